/*
 * Shows one stored payout record, with an icon chosen from its type code and its account text, and
 * sends the user on to AccountBindActivity to change it. The record and a region flag arrive as
 * intent extras put there by start.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * 修改银行账户信息
 */

public class EditBankInfoActivity extends BaseActivity {
    private BankAccountInfo bankInfo;
    private boolean isChina = false;

    private FotorTextView accountView;
    private ImageView typeIconView;

    /**
     * A null record is ignored, since onCreate reads its type without a check; the region flag is
     * only carried through to the bind screen.
     */
    static void start(Context context, boolean isChina, BankAccountInfo item) {
        if (item == null) return;
        Intent starter = new Intent(context, EditBankInfoActivity.class);
        starter.putExtra("params_bank_info", item);
        starter.putExtra("params_is_china", isChina);

        context.startActivity(starter);
    }

    /**
     * A missing region extra defaults to false.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        isChina = intent.getBooleanExtra("params_is_china", false);
        bankInfo = (BankAccountInfo) intent.getParcelableExtra("params_bank_info");
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // close this screen once the bind screen reports success
        if (requestCode == 22001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bank_info_activity);

        readIntentExtras();

        // bind views
        this.typeIconView = (ImageView) findViewById(R.id.bank_type_view);
        // Type 1 shows the UnionPay icon, 2 the Alipay icon and 4 the PayPal icon; any other code
        // sets no icon here.
        int type = bankInfo.getType();
        if (type == 1) {
            typeIconView.setImageResource(R.drawable.account_coin_type_unionpay);
        } else if (type == 2) {
            typeIconView.setImageResource(R.drawable.account_coin_type_alipay);
        } else if (type == 4) {
            typeIconView.setImageResource(R.drawable.account_coin_type_paypal);
        }

        this.accountView = (FotorTextView) findViewById(R.id.bank_account_view);
        accountView.setText(bankInfo.getAccount());

        setTitleWithAnimation(getString(R.string.account_income_bind_account));
    }

    /**
     * Passes the region flag and record read from the intent on to AccountBindActivity.
     */
    public void onEditAccountBtnClick(View view) {
        AccountBindActivity.start(this, isChina, bankInfo);
    }
}
