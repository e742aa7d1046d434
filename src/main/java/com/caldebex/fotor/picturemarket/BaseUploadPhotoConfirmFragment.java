/*
 * Base fragment that shows a preview of one photo and tells the host activity whether it loaded.
 * onAttach takes the host as the PhotoConfirmListener when it implements that interface. onCreate
 * builds a loader that skips disk caching and lets the subclass read its arguments, finishing the
 * host activity if there are none. onViewCreated binds the views and loads getPhotoUri, toggling
 * the loading view and reporting true on completion, or false with a broken-file message on
 * failure. viewCreated is true from onViewCreated until onDestroyView and guards releasePreview.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseUploadPhotoConfirmFragment extends Fragment {

    private static final String TAG = BaseUploadPhotoConfirmFragment.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * True only while the fragment's view exists, so the view fields below are valid to use.
     */
    protected boolean viewCreated;
    /**
     * Set when a load fails; nothing in this class clears it again.
     */
    protected boolean loadFailed;
    /**
     * Assigned in onAttach only when the host implements the interface; otherwise it stays null.
     */
    protected PhotoConfirmListener listener;
    protected TextView incorrectText;
    protected View loadingView;
    protected FotorImageView previewImage;
    protected View incorrectLayout;
    private UilAutoFitHelper autoFitHelper;

    public interface PhotoConfirmListener {
        void onConfirmResult(int photoId, boolean result);
    }

    /**
     * Releases the preview image only while the view exists; before onViewCreated or after
     * onDestroyView it does nothing.
     */
    public void releasePreview() {
        if (viewCreated) {
            previewImage.release();
        }
    }

    protected abstract int getPhotoId();

    protected abstract Uri getPhotoUri();

    /**
     * Called from onCreate with non-null arguments; subclasses keep the values that getPhotoId and
     * getPhotoUri later return.
     */
    protected abstract void readArguments(Bundle arguments);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhotoConfirmListener) {
            listener = (PhotoConfirmListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the default display options but turns off disk caching for these previews.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder().cacheOnDisk(false).build();
        autoFitHelper = new UilAutoFitHelper(options);
        if (null != getArguments()) {
            readArguments(getArguments());
        } else {
            logger.debug("init params is empty!");
            // Without arguments there is no photo to show, so the host activity is closed.
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.upload_confirm_image_holder_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View holderLayout, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(holderLayout, savedInstanceState);
        viewCreated = true;
        previewImage = (FotorImageView) holderLayout.findViewById(R.id.preview_iv);
        loadingView = holderLayout.findViewById(R.id.loading_view);
        previewImage.setDrawMargin(0);
        incorrectLayout = holderLayout.findViewById(R.id.contest_photo_confirm_incorrect_layout);
        incorrectText = (TextView) holderLayout.findViewById(R.id.contest_photo_confirm_incorrect_text);

        // Loads the URI string through the auto-fit helper, and each callback shows or hides the
        // loading view. Only completion and failure notify the listener, so a cancelled load
        // reports nothing.
        autoFitHelper.displayImage(getPhotoUri().toString(), previewImage, new com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                loadFailed = true;
                loadingView.setVisibility(View.INVISIBLE);
                incorrectText.setText(R.string.fotor_image_picker_breaking_file);
                incorrectLayout.setVisibility(View.VISIBLE);
                listener.onConfirmResult(getPhotoId(), false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                loadingView.setVisibility(View.INVISIBLE);
                listener.onConfirmResult(getPhotoId(), true);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, holderLayout, savedInstanceState);
    }

    /**
     * This override and the ones after it keep the default lifecycle behaviour and then forward
     * the event to the analytics fragment tracker.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
