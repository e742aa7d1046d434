/*
 * Hosts Store2ProFragment as a standalone full-screen subscription page and reflects
 * SubscribeManager's view state: a progress dialog while loading and a toast on errors. An options
 * menu, shown only when payment is supported, offers a restore item. That item opens a help dialog
 * whose two buttons start a subscription or an in-app purchase through the manager. The activity
 * registers with the manager in onCreate and unregisters in onDestroy.
 */
package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeHelpDialog;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.R;

public class Store2SubscribeAct extends FotorBaseActivity implements SubscribeManager.ViewStateListener {

    private FotorProgressDialog progressDialog;
    private SubscribeHelpDialog helpDialog;

    @Override
    protected boolean isFullScreenEnabled() {
        return true;
    }

    @Override
    protected int shouldHideToolbar() {
        // flip the lowest display flag bit
        return super.shouldHideToolbar() ^ 1;
    }

    @Override
    protected void onNavigateBack() {
        // With more than one back-stack entry, only the top entry is popped; otherwise the
        // activity handles back as usual.
        int cnt = getSupportFragmentManager().getBackStackEntryCount();
        if (cnt > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and reused across calls, and hideLoading does nothing if it
        // was never created.
        if (progressDialog == null) {
            progressDialog = new FotorProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sotre2_subscribe);
        setToolbarTitle(getText(R.string.fotor_store_title));

        helpDialog = new SubscribeHelpDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_location", "subscribe_page");
        helpDialog.setArguments(bundle);
        helpDialog.setMemberClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeManager.getInstance().purchaseSubs();
            }
        });
        helpDialog.setIapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeManager.getInstance().purchaseInApp();
            }
        });

        SubscribeManager.getInstance().addViewListener(this);
        // When a subscription becomes active, this fragment posts an event and finishes this
        // activity, because the host is not a FotorStoreActivity2.
        BaseStore2Fragment fragment = new Store2ProFragment();
        fragment.tryLoadData();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.store2_subscribe_fl, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (SubscribeManager.getInstance().isPaymentSupported()) {
            getMenuInflater().inflate(R.menu.fotor_store_main, menu);
        }
        // Returning false when payment is unsupported keeps the menu from being displayed.
        return SubscribeManager.getInstance().isPaymentSupported();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fotor_store_restore) {
            helpDialog.show(getSupportFragmentManager(), "FotorStoreActivity2_helpDialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        SubscribeManager.getInstance().removeViewListener(this);
        super.onDestroy();
    }

    @Override
    public void onSubscribeError(String errorInfo) {
        SubscribeManager.getInstance().showSubscribeToast(this, errorInfo);
    }
}
