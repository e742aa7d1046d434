/*
 * Shows one withdrawal record: the payout account icon, amount, status and its color, failure
 * reason, platform, account, serial number and creation time. newInstance stores the
 * AccountWithDrawInfo under withdrawInfoKey, and onCreateView reads it back before inflating.
 * initViews then fills every field from it in one pass. The remaining overrides only forward
 * lifecycle events to analytics tracking.
 */
package com.caldebex.fotor.account.wallet.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.wallet.entity.AccountWithDrawInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WithDrawDetailFragment extends Fragment {

    /**
     * Argument key shared by newInstance, which stores the record, and onCreateView, which reads
     * it.
     */
    private static String withdrawInfoKey = "withdraw_info";

    private AccountWithDrawInfo withdrawInfo;

    private ImageView iconView;
    private FotorTextView moneyView;
    private FotorTextView statusView;
    private View failureContainer;
    private FotorTextView failureView;
    private FotorTextView platformView;
    private FotorTextView accountView;
    private FotorTextView orderIdView;
    private FotorTextView createTimeView;

    /**
     * The info is kept in the fragment arguments, so it comes back with the fragment when the
     * fragment manager recreates it.
     */
    static WithDrawDetailFragment newInstance(AccountWithDrawInfo withDrawInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(withdrawInfoKey, withDrawInfo);
        WithDrawDetailFragment fragment = new WithDrawDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View rootView) {
        iconView = rootView.findViewById(R.id.withdraw_account_icon);
        // withdrawIcon supplies a drawable resource id straight from the record.
        iconView.setImageResource(withdrawInfo.withdrawIcon());
        moneyView = rootView.findViewById(R.id.withdraw_money_view);
        // Shown as $ plus two decimals, so 100 gives $100.00. Status text and color share one
        // mapping in which unknown statuses read as processing.
        moneyView.setText("$" + AccountRecordFormatter.formatMoney(withdrawInfo.getWithdrawMoney()));
        statusView = rootView.findViewById(R.id.withdraw_money_status);
        statusView.setText(AccountRecordFormatter.getWithdrawStatusText(withdrawInfo.getDealStatus()));
        int colorId = getResources().getColor(AccountRecordFormatter.getWithdrawStatusColor(withdrawInfo.getDealStatus()));
        statusView.setTextColor(colorId);
        failureContainer = rootView.findViewById(R.id.withdraw_failure_container);
        failureView = rootView.findViewById(R.id.withdraw_failure);
        // deal status 2: withdraw failed
        if (withdrawInfo.getDealStatus() == 2) {
            failureContainer.setVisibility(View.VISIBLE);
            failureView.setText(withdrawInfo.getFailedReason());
        } else {
            // Any other status hides the failure row.
            failureContainer.setVisibility(View.GONE);
        }
        platformView = rootView.findViewById(R.id.withdraw_platform_view);
        // An account type outside 1 to 4 makes the formatter return -1, which is not a valid
        // string resource, so the platform text is left empty then.
        int accountTypeText = AccountRecordFormatter.getAccountTypeText(withdrawInfo.getWithdrawAccountType());
        if (accountTypeText != -1) {
            platformView.setText(accountTypeText);
        } else {
            platformView.setText("");
        }
        accountView = rootView.findViewById(R.id.withdraw_account_view);
        accountView.setText(withdrawInfo.getWithdrawAccount());
        orderIdView = rootView.findViewById(R.id.withdraw_order_id_view);
        orderIdView.setText(withdrawInfo.getSerialNumber());
        createTimeView = rootView.findViewById(R.id.withdraw_create_time_view);
        // createTime is in seconds, and formatTime renders it as yyyy-MM-dd HH:mm in the default
        // time zone.
        createTimeView.setText(AccountRecordFormatter.formatTime(withdrawInfo.getCreateTime()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // withdrawInfo must be read before initViews, which dereferences it for every field. The
        // arguments come from newInstance.
        withdrawInfo = args.getParcelable(withdrawInfoKey);
        View rootView = inflater.inflate(R.layout.account_record_withdraw_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Lifecycle overrides call super, then pass the event to the analytics FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
