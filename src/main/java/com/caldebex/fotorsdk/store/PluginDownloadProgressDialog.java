/*
 * Shows a progress dialog while one product is installed or upgraded through the store manager.
 * The arguments supply the mode and the product. onCreate registers the fragment as a pack-state
 * listener, and onActivityCreated starts the download once. The manager then calls back with
 * progress, failures and completions, which move packs from the pending list to the finished list
 * and close the dialog when none remain. Pressing back asks whether to cancel, and confirming
 * removes the pending packs from the manager. onDestroy unregisters the listener.
 */
package com.caldebex.fotorsdk.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 下载特效包的进度对话框
 */

public class PluginDownloadProgressDialog extends DialogFragment implements StoreManager.PackStateListener {
    private static final String TAG = PluginDownloadProgressDialog.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Created in onCreateDialog; onPackProgress sets its value between 0 and 100.
     */
    private MaterialProgressBar progressBar;
    /**
     * Packs still waiting for a failure or completion callback; each callback moves its pack to
     * finishedPacks.
     */
    private ArrayList<PurchasedPack> pendingPacks;
    private ArrayList<PurchasedPack> finishedPacks;
    private Store2ListBean product;
    /**
     * Number of pending packs when the download began; a value above one switches progress to
     * whole-pack steps and suppresses the error toast.
     */
    private int totalCount;
    /**
     * Cleared at the first start and saved across recreation, so a restored dialog does not start
     * the download again.
     */
    private boolean autoStart = true;
    // 1: install, 2: upgrade
    private int type = 1;
    private String message = "";

    private void dismissDialog() {
        // Allowing state loss lets callbacks that arrive after the host saved its state still
        // close the dialog.
        dismissAllowingStateLoss();
    }

    private void startDownload() {
        logger.info("download product:" + product);
        // Requires product, which onCreate reads from the "product_info" argument.
        PurchasedPack pack = product.buildPurchasedPack();
        long packID = pack.getPackID();

        // A pack the manager already knows is not queued again; in that case pendingPacks stays
        // empty and totalCount is 0, so progress takes the single-pack path.
        if (StoreManager.getInstance().indexOf(packID) < 0) {
            pendingPacks.add(pack);
        }
        totalCount = pendingPacks.size();
        for (PurchasedPack p : pendingPacks) {
            StoreManager.getInstance().addPack(p, false);
        }
        // Saved once, after every pending pack has been added.
        StoreManager.getInstance().save();
        onDownloadRequested(product.getPackType(), product.name, true);

    }

    private void onDownloadRequested(String type, String name, boolean single) {

    }

    private void initLists() {
        totalCount = 0;
        finishedPacks = new ArrayList<>();
        pendingPacks = new ArrayList<>();
    }

    public static PluginDownloadProgressDialog newInstance() {
        return new PluginDownloadProgressDialog();
    }

    private void beginDownload() {
        // Leaves indeterminate mode so the setProgress values become visible.
        progressBar.setIndeterminate(false);
        startDownload();
    }

    private void showCancelConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int ok;
        // Upgrade mode (2) gets a stop label and an upgrade message; any other value uses OK and
        // the install message.
        if (type == 2) {
            ok = R.string.string_stop;
            builder.setMessage(R.string.dialog_download_cancel_upgrade);
        } else {
            ok = android.R.string.ok;
            builder.setMessage(R.string.fotor_store_download_pkg_cancel);
        }
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only packs the manager still holds are removed, and the dialog closes whether or
                // not anything was removed.
                if (pendingPacks != null) {
                    int count = pendingPacks.size();
                    for (int i = 0; i < count; i++) {
                        PurchasedPack p = pendingPacks.get(i);
                        PurchasedPack matched = StoreManager.getInstance().findPack(p.getPackID());
                        if (matched != null) {
                            StoreManager.getInstance().removePack(p);
                        }
                    }
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });


        // Cancel only closes the confirmation; the download continues and this dialog stays open.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    public void show(FragmentManager manager, String tag, boolean useTransaction) {
        // The transaction path commits while allowing state loss, so it works after the host saved
        // its state, where the plain show call would throw.
        if (useTransaction) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }

    @Override
    public void onPackProgress(PurchasedPack pkg, float percentage) {
        logger.info(pkg.getPackName() + " , download progress is : " + percentage * 100);
        // With several packs, progress counts only finished packs and ignores percentage. The int
        // cast applies to the quotient, so with 3 packs each step is 33, and 1 finished pack shows
        // 33.
        if (totalCount > 1) {
            progressBar.setProgress((int) (100F / totalCount) * finishedPacks.size());
        } else {
            // With one pack or none, a fraction of 0.42 shows as 42.
            progressBar.setProgress((int) (percentage * 100));
        }
    }

    @Override
    public void onDownloadStart(PurchasedPack pkg) {

    }

    @Override
    public void onPackStateChanged(PurchasedPack pkg, int errorCode) {
        // Any state change is treated as a failure: the pack leaves pending, counts as finished,
        // and the dialog closes once nothing is pending.
        logger.info(pkg.getPackName() + " , download failed.");
        pendingPacks.remove(pkg);
        finishedPacks.add(pkg);
        // Only a single-pack download shows the error toast, and only while the fragment is
        // attached to an activity.
        if (totalCount <= 1 && getActivity() != null) {
            EToast.make(getActivity(), R.string.fotor_store_download_pkg_error, Toast.LENGTH_SHORT).show();
        }

        if (pendingPacks.size() <= 0) {
            dismissDialog();
        }
    }

    @Override
    public void onInstallComplete(PurchasedPack pkg, String saveDir) {
        logger.info(pkg.getPackName() + " , download finished.");
        // Success is tracked only when the "from" argument equals Store, ignoring case; the item
        // is the type name plus the resource id.
        if (getArguments() != null) {
            String from = getArguments().getString("from");
            // This local shadows the field, so the mode is read as this.type below.
            String type = PluginTypeHelper.typeIdToName(pkg.getType());
            if ("Store".equalsIgnoreCase(from)) {
                if (this.type == 1) {
                    Analytics.trackEvent("store_resource_install_success", "item", type + "_" + pkg.getResourceId());
                } else if (this.type == 2) {
                    Analytics.trackEvent("store_resource_upgrade_success", "item", type + "_" + pkg.getResourceId());
                }
            }
        }

        pendingPacks.remove(pkg);
        finishedPacks.add(pkg);

        if (pendingPacks.size() <= 0) {
            dismissDialog();
        }
    }

    @Override
    public void onPackRemoved(PurchasedPack pkg) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared before starting, so a later call does not start the download a
        // second time.
        if (autoStart) {
            autoStart = false;
            beginDownload();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag saved in onSaveInstanceState and closes the restored dialog at once.
        if (savedInstanceState != null) {
            autoStart = savedInstanceState.getBoolean("arg_no_request");
            dismissDialog();
        } else {
            autoStart = true;
        }
        Bundle args = getArguments();
        if (args != null) {
            product = args.getParcelable("product_info");
        }
        // The lists must exist before registering, because the manager callbacks read them.
        initLists();
        // Paired with unregister in onDestroy.
        StoreManager.getInstance().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent; the AlertDialog hosts it as its custom view.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fotor_store_plugin_progress_layout, null);
        progressBar = (MaterialProgressBar) contentView.findViewById(R.id.plugin_download_progress);
        progressBar.setIndeterminateDrawable(new IndeterminateHorizontalProgressDrawable(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        // Relies on type having already been set through setArguments.
        if (type == 2) {
            builder.setTitle(R.string.dialog_download_title_upgrade);
        } else {
            builder.setTitle(R.string.fotor_store_pkg_installing);
        }
        Dialog dialog = builder.create();
        // Outside touches cannot close the dialog; it closes only through the cancel confirmation
        // or the pack callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key release only; consuming that event stops the dialog from
                // closing itself and shows the confirmation instead.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    showCancelConfirm();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StoreManager.getInstance().unregister(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under this key in onCreate.
        outState.putBoolean("arg_no_request", autoStart);
    }

    /**
     * Each tracked lifecycle override calls super first, then reports the event to the tracking
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The mode defaults to install (1) when the key is absent; a null bundle leaves the
            // current value unchanged.
            type = args.getInt("type", 1);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
