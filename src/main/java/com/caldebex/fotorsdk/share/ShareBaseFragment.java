/*
 * Base for the share pages: it reads the launch arguments, inflates the layout a subclass names,
 * and gives subclasses closing and share tracking. onCreate reads the share params, the page type
 * stored as an enum ordinal, and the rate-us and ad flags, so the arguments Bundle must be set
 * before the fragment is created. The lifecycle overrides only add Sensors Data fragment tracking
 * to the framework calls.
 */
package com.caldebex.fotorsdk.share;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ShareBaseFragment extends Fragment implements ShareAdapterBase.ShareCardCallback {


    /**
     * Click debounce timestamp shared with subclasses, which read and update it.
     */
    protected long lastClickTime = 0L;

    protected ShareParams shareParams;
    protected SharePageType pageType;
    protected boolean rateUsEnabled = false;

    protected boolean showAd = false;

    protected abstract void onActivityIntent(Intent data);

    /**
     * The host activity must implement ShareFinishListener or the cast throws; once detached
     * nothing happens.
     */
    protected void closeShare() {
        if (getActivity() != null) {
            ((ShareFinishListener) getActivity()).onShareFinish();
        }
    }

    /**
     * Reports the share to the AppHost application, under "unknow" when the executor or its name
     * is missing. If arguments exist, it also sends an image_save_share event whose item is the
     * tool type joined to the executor name. Launched by collage_saved with collage type T and
     * executor name X, the item is T_X; any other launcher gives edit_X.
     */
    protected void trackShareEvent(ShareExecutor executor) {
        if (getActivity() != null) {
            Application application = getActivity().getApplication();
            if (application != null && application instanceof AppHost) {
                String name = "unknow";
                if (executor != null && executor.getName() != null) {
                    name = executor.getName().toString();
                }
                ((AppHost) application).onShareItemClick(application, name);
            }
        }

        final Bundle args = getArguments();

        if (args == null) {
            return;
        }
        final String from = args.getString("extra_launch_by");
        String toolType = "edit";

        if (TextUtils.equals(from, "edit_saved")) {
            toolType = "edit";
        } else if (TextUtils.equals(from, "collage_saved")) {
            toolType = args.getString(CollageExtras.EXTRA_COLLAGE_TYPE);
        }

        Analytics.trackEvent("image_save_share",
                             "item",
                             (executor != null && executor.getName() != null)
                                     ? toolType + "_" + executor.getName() : toolType);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments checking and restoring
        final Bundle arguments = getArguments();
        shareParams = arguments.getParcelable("extra_params");
        // A missing key yields ordinal 0, which is SIMPLE; an index outside the enum throws.
        pageType = SharePageType.values()[arguments.getInt("extra_page_type")];
        rateUsEnabled = arguments.getBoolean("extra_rate_us", false);
        showAd = arguments.getBoolean("extra_flag_show_ad", false);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // This method is final, so subclasses only supply getLayoutId; the inflated view is not
        // attached to the container here.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void onPreShow() {
    }

    public void onPostShow() {
    }

    protected interface ShareImageLoader {

        int getMarginTop();

        void loadImage(String path, ImageView imageView);
    }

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
