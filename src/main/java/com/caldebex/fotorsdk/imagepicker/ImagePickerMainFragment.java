/*
 * Runs the image picker screen: a title bar, a collapsible album list run by AlbumPage, and a grid
 * area that shows one ImagePickerPanel at a time, which here is always the LocalAlbumPage.
 * AlbumPage reports album loading through albumListListener. On the first finished load, and again
 * after resetForReload, a default album is chosen and opened in the grid. Taps in the grid go
 * through panelListener into the shared ImageSelectionUtils selection or out to itemListener. In
 * picker type 1 the fragment also listens for selection changes to update a count footer and the
 * confirm button. The album list's show and hide callbacks drive the back button, the album icon
 * and the title text.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.entity.PictureAlbumItem;
import com.caldebex.fotorsdk.imagepicker.localalbum.LocalAlbumPage;
import com.caldebex.fotorsdk.imagepicker.pref.PicturePrefs;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class ImagePickerMainFragment extends ImagePickerBaseFragment implements AlbumPageHost, View.OnClickListener, ImageSelectionUtils.SelectionListener {
    private static final String LOG_TAG = ImagePickerMainFragment.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(LOG_TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private FrameLayout albumContainer;
    private FrameLayout gridContainer;

    private MainFragmentCallback callback;

    private FotorImageButton backButton;
    private FotorTextView titleView;
    private FotorImageButton albumButton;
    private View myWorksContainer;
    private TextView myPhotoText;

    private RelativeLayout titleContainer;

    private View progressBar;

    private AlbumPage albumController;

    private LocalAlbumPage localAlbumPanel;
    private ImagePickerPanel currentPanel;
    /**
     * The panel last shown through {@link #showAlbum(Picture, String)}
     */
    private ImagePickerPanel displayedPanel;
    private View multiModeFooter;
    private FotorTextView selectedCountView;
    private View confirmButton;

    /**
     * Set to true by every panelListener callback. In picker type 1, onResume returns early once
     * this is set, so the user's selection is kept rather than reloaded.
     */
    private boolean contentChanged;

    /**
     * True until the first album load has chosen a default album. resetForReload sets it back to
     * true so the next load chooses again.
     */
    private boolean needsSelectionSync = true;

    /**
     * Kept so the album name can be put back in the title when the album list's onShow fires.
     */
    private String currentAlbumName = "";

    /**
     * Read from the fragment arguments in onCreate. A value of 1 turns on the multi-select footer
     * and the selection listener; any other value hides them.
     */
    private int pickerType = 0;

    /**
     * Fades the title in, swapping the text halfway through the animation
     */
    private void updateTitle(final String title, boolean animate) {
        // The current text is read before anything changes. The animation runs only when it
        // replaces a visible title that is different from the new one.
        CharSequence text = titleView.getText();
        titleView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(text) && !TextUtils.equals(title, text) && animate) {
            // Alpha goes from its current value to 0 and back to 1 over 400 ms, with the keyframes
            // evenly spaced. The fraction 0.5 is therefore the moment the view is fully
            // transparent, and that is where the text is swapped.
            ObjectAnimator animator
                    = ObjectAnimator.ofFloat(titleView, "alpha", titleView.getAlpha(), 0f, 1f).setDuration(400L);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (valueAnimator.getAnimatedFraction() > 0.5) {
                        titleView.setText(title);
                    }
                }
            });
            animator.start();
        } else {
            // With an empty current title, an unchanged title, or no animation requested, the text
            // is set at once.
            titleView.setText(title);
        }
    }

    /**
     * Switch the image thumbnail grid to the given panel
     *
     * @param albumName custom title
     */
    private void showPanel(final ImagePickerPanel panel, String albumName) {
        // If the same panel is shown again, its view is not rebuilt and only the title changes.
        // That is the case each time a new album opens in the reused LocalAlbumPage.
        if (currentPanel != panel) {

            if (currentPanel != null) {
                currentPanel.setInactive();
            }

            // The grid holds one panel view at a time, so the old panel's view is removed before
            // the new one is added.
            gridContainer.removeAllViews();

            currentPanel = panel;
            gridContainer.addView(currentPanel.createView(),
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            currentPanel.setActive();
        }

        currentAlbumName = albumName;
        setTitle(albumName);
    }

    /**
     * Called only from applyFirstLoad, after the default album is opened. The album list is
     * touched only when the host listener reports multi-select.
     */
    private void syncAlbumList() {
        if (null != mainListener && mainListener.isMultiSelect()) {
            albumController.showAnimated(false);
        }
    }

    public static ImagePickerMainFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // onCreate reads this key back and falls back to 0 when the key is missing.
        bundle.putInt("params_image_picker_type", type);
        ImagePickerMainFragment fragment = new ImagePickerMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on every onAlbumsReady, but opens the default album only on the first load. Later
     * reloads leave the album the user picked. The flag is cleared even when selectDefaultAlbum
     * returns early.
     */
    private void applyFirstLoad(HashMap<String, Picture> pictureAlbumMap) {
        if (needsSelectionSync) {
            selectDefaultAlbum(pictureAlbumMap);
            syncAlbumList();
        }

        needsSelectionSync = false;
    }

    /**
     * Chooses in this order: the host's current picture, then the map entry under the host's
     * selected title, then the key_custom_album entry, then a null directory with an empty title.
     * For example, with no current picture and a title missing from the map, the custom album
     * opens if it exists.
     */
    private void selectDefaultAlbum(HashMap<String, Picture> pictureAlbumMap) {
        if (mainListener == null) {
            return;
        }
        String key = mainListener.getSelectedTitle();
        Picture defaultPicture = mainListener.getCurrentPicture();
        if (defaultPicture == null) {
            defaultPicture = pictureAlbumMap.get(key);
        }
        if (defaultPicture != null) {
            showAlbum(defaultPicture, defaultPicture.getAlbumName());
        } else {
            defaultPicture = pictureAlbumMap.get("key_custom_album");
            if (defaultPicture != null) {
                showAlbum(defaultPicture, defaultPicture.getAlbumName());
            } else {
                showAlbum(null, "");
            }
        }
    }

    /**
     * Show a local album
     *
     * @param albumName name displayed in the title, see {@link #showPanel(ImagePickerPanel, String)}
     */
    private void showAlbum(Picture directory, String albumName) {
        // The panel is created on first use and reused for every album afterwards, always wired to
        // panelListener.
        if (localAlbumPanel == null) {
            localAlbumPanel = new LocalAlbumPage(this, pickerType);
            localAlbumPanel.setListener(panelListener);
        }

        // Set here so that isAlbumShowing reflects whether this panel reports ready.
        displayedPanel = localAlbumPanel;
        localAlbumPanel.loadAlbumPictures(directory);
        showPanel(localAlbumPanel, albumName);
    }

    /**
     * Resets the saved list position and scroll offset to the top and stores the picture through
     * PicturePrefs, so a newly chosen album opens at its start.
     */
    private void resetPicturePosition(Picture picture) {
        picture.setRestorePositionInRecyclerView(0);
        picture.setRestoreScrollOffset(0);

        PicturePrefs.saveLastPicture(hostActivity, picture);
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void toggleAlbumPanel() {
        // A selected title container means the album list is hidden. onCreateView and onHide set
        // it; onShow clears it. Each tap therefore flips the list.
        if (titleContainer.isSelected()) {
            albumController.show();
        } else {
            albumController.hide();
        }

    }

    private void updateTitleFromResource(int stringId, boolean animate) {
        updateTitle(hostActivity.getString(stringId), animate);
    }

    public void setTitle(String title) {
        updateTitle(title, true);
    }

    private ImagePickerPanel.PanelListener panelListener = new ImagePickerPanel.PanelListener() {

        @Override
        public void onSelectionStarted() {
            contentChanged = true;
            if (itemListener != null) {
                itemListener.onCameraItemClicked();
            }
        }

        @Override
        public void onPictureToggled(AppCompatCheckBox checkBox, Picture picture, boolean isChecked) {
            contentChanged = true;
            if (isChecked) {
                // Selections live in the static ImageSelectionUtils. In picker type 1 this
                // fragment is registered there, so onSelectionChanged refreshes the footer.
                ImageSelectionUtils.addSelection(picture.getImageId(), picture.getImageUri());
            } else {
                ImageSelectionUtils.removeSelection(picture.getImageId());
            }
        }

        @Override
        public void onPictureClicked(ImagePickerPanel recyclerView, List<Picture> albumPictures, Picture picture) {
            contentChanged = true;
            if (itemListener != null) {
                itemListener.onPictureSelected(ImagePickerMainFragment.this, albumPictures, picture);
            }
        }
    };


    /**
     * Forwards AlbumPage's load lifecycle to selectionListener. A load start counts as attach and
     * a cancel counts as detach.
     */
    private AlbumPage.AlbumPageCallback albumListListener = new AlbumPage.AlbumPageCallback() {

        @Override
        public void onLoadCancelled() {
            if (selectionListener != null) {
                selectionListener.onFragmentDetached(ImagePickerMainFragment.this);
            }
        }

        @Override
        public void onLoadStarted() {
            if (selectionListener != null) {
                selectionListener.onFragmentAttached(ImagePickerMainFragment.this);
            }
        }

        @Override
        public void onAlbumsReady(List<Picture> localAlbums, HashMap<String, Picture> pictureAlbumMap) {
            applyFirstLoad(pictureAlbumMap);
            // The progress bar shown in onCreateView is hidden only here, when the albums are
            // ready.
            setProgressVisible(false);

            if (selectionListener != null) {
                selectionListener.onPicturesLoaded(ImagePickerMainFragment.this, localAlbums);
            }
        }
    };


    private AlbumPage.VisibilityListener albumVisibilityListener = new AlbumPage.VisibilityListener() {
        @Override
        public void onShow(AlbumPage albumPage, boolean animated) {
            // While the album list is shown, the back button is visible and the title shows the
            // current album's name.
            backButton.setVisibility(View.VISIBLE);
            titleContainer.setSelected(false);
            albumButton.setImageResource(R.drawable.fotor_imagepicker_album_button_default);
            updateTitle(currentAlbumName, animated);
        }

        @Override
        public void onHide(AlbumPage albumPage, boolean animated) {
            backButton.setVisibility(View.INVISIBLE);
            titleContainer.setSelected(true);
            albumButton.setImageResource(R.drawable.fotor_imagepicker_album_button_pressed);
            // While the list is hidden the title shows a fixed string rather than the album name,
            // chosen by albumPage.flipping.
            updateTitleFromResource(albumPage.flipping ? R.string.fotor_image_picker_web_album_facebook : R.string.fotor_image_picker_album, animated);
        }
    };

    /**
     * Called when an album is picked in the album list. The album opens scrolled to the top.
     */
    @Override
    public void onAlbumSelected(PictureAlbumItem item) {
        Picture picture = item.getPicture();
        resetPicturePosition(picture);
        showAlbum(picture, picture.getAlbumName());
    }

    @Override
    public void setTitle(int stringId) {
        setTitle(hostActivity.getString(stringId));
    }

    @Override
    public Context getHostContext() {
        return hostActivity;
    }

    @Override
    public boolean canGoBack() {
        // Going back is allowed only when a host listener exists and reports checked.
        return mainListener != null && mainListener.isChecked();
    }

    /**
     * Returns an empty string when no panel exists or no album has been loaded.
     */
    public String getCurrentAlbumId() {
        if (localAlbumPanel != null && localAlbumPanel.getCurrentPicture() != null) {
            return localAlbumPanel.getCurrentPicture().getAlbumId();
        }
        return "";
    }

    public boolean isAlbumShowing() {
        return displayedPanel != null && displayedPanel.isReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (albumController != null) {
            albumController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainFragmentCallback) {
            callback = (MainFragmentCallback) context;
        }
    }

    /**
     * The album list gets the first chance to handle back, then the current panel. A false result
     * leaves the back press to the caller.
     */
    public boolean onBackPressed() {
        if (albumController != null && albumController.handleBack()) {
            return true;
        }
        return currentPanel != null && currentPanel.handleBackPress();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == backButton) {
            if (callback != null) {
                callback.onBackClicked();
            }
        } else if (v == titleContainer) {
            // Tapping the title clears the host's selection before it shows or hides the album
            // list.
            if (null != mainListener) {
                mainListener.clearSelection();
            }

            toggleAlbumPanel();
        } else if (v == myWorksContainer) {
            if (callback != null) {
                callback.onMyWorksClicked();
            }
        } else if (v == confirmButton) {
            if (callback != null) {
                // Saves the current album's scroll position before confirming, so it can be
                // restored later.
                if (localAlbumPanel != null && localAlbumPanel.getCurrentPicture() != null) {
                    Picture currentPicture = localAlbumPanel.getCurrentPicture();
                    localAlbumPanel.saveRestorePosition(currentPicture);
                }
                callback.onConfirm();
            }
        }
        // Runs for every click, including views that match no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            pickerType = arguments.getInt("params_image_picker_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fotor_imagepicker_main_fragment, container, false);

        myWorksContainer = view.findViewById(R.id.my_works_container);
        myPhotoText = view.findViewById(R.id.btn_my_photo);
        myWorksContainer.setOnClickListener(this);

        multiModeFooter = view.findViewById(R.id.multi_mode_footer);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        selectedCountView = view.findViewById(R.id.fotor_tv_selected_count);

        // onAttach runs before this method, so callback is already set if the host context
        // implements MainFragmentCallback.
        if (pickerType == 1) {
            multiModeFooter.setVisibility(View.VISIBLE);
            if (callback != null) {
                boolean isMyWorksVisible = callback.isMyWorksVisible();
                myWorksContainer.setVisibility(isMyWorksVisible ? View.VISIBLE : View.GONE);
                if (isMyWorksVisible) {
                    myPhotoText.setText(callback.getMyPhotoTitle());
                }
            } else {
                myWorksContainer.setVisibility(View.GONE);
            }
            // This registration is undone in onDetach.
            ImageSelectionUtils.addListener(this);
        } else {
            myWorksContainer.setVisibility(View.GONE);
            multiModeFooter.setVisibility(View.GONE);
        }

        progressBar = view.findViewById(R.id.fotor_progress_bar);

        titleContainer = view.findViewById(R.id.imagepicker_title_container);
        titleContainer.setOnClickListener(this);
        // The album list starts hidden, so the first tap on the title shows it.
        titleContainer.setSelected(true);

        setProgressVisible(true);

        gridContainer = view.findViewById(R.id.fotor_imagepicker_grid_container);
        albumContainer = view.findViewById(R.id.fotor_imagepicker_album_container);

        albumController = new AlbumPage(this, albumListListener);
        albumController.setVisibilityListener(albumVisibilityListener);

        albumContainer.addView(albumController.getRootView(),
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        // Global layout callbacks fire on every layout pass. The last width and height are cached
        // in the listener, so only real size changes, such as a rotation, reach
        // updateAnimationProgress.
        albumContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastWidth = 0;
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                int w = albumContainer.getWidth();
                int h = albumContainer.getHeight();

                if (lastWidth != w || lastHeight != h) {
                    lastWidth = w;
                    lastHeight = h;
                    albumController.updateAnimationProgress(w, h);
                }
            }
        });


        backButton = view.findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(this);

        titleView = view.findViewById(R.id.fotor_actionbar_title);
        // The title stays hidden until the first updateTitle call makes it visible.
        titleView.setVisibility(View.INVISIBLE);

        albumButton = (FotorImageButton) view.findViewById(R.id.fotor_actionbar_image);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Undoes the selection listener registration from onCreateView, stops any album load in
        // progress, and releases the grid panel.
        ImageSelectionUtils.removeListener(this);

        if (albumController != null) {
            albumController.cancelLoad();
        }

        if (localAlbumPanel != null) {
            localAlbumPanel.release();
        }

        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In picker type 1, once the user has interacted with the grid, the reload and the panel's
        // onResume are skipped entirely.
        if (pickerType == 1 && contentChanged) {
            return;
        }

        // Albums are reloaded only when the read-external-storage permission is granted. Without
        // it the grid keeps its current content.
        if (null != albumController && getActivity() != null &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            albumController.reload();
        }

        if (currentPanel != null) {
            currentPanel.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Re-arms default album selection for the next onAlbumsReady and starts a fresh album load.
     */
    public void resetForReload() {
        needsSelectionSync = true;
        if (albumController != null) {
            albumController.loadAlbums();
        }
    }

    /**
     * Expected to be implemented by the host context. onAttach picks it up and onDetach drops it.
     */
    interface MainFragmentCallback {

        boolean isMyWorksVisible();

        String getMyPhotoTitle();

        void onBackClicked();

        void onMyWorksClicked();

        void onConfirm();
    }

    @Override
    public void onSelectionChanged(boolean valid) {
        if (localAlbumPanel != null) {
            localAlbumPanel.setMultipleMode(valid);
        }
        selectedCountView.setText(MessageFormat.format("{0}/{1}", ImageSelectionUtils.getSelectedCount(), ImageSelectionUtils.MAX_COUNT));
        confirmButton.setEnabled(ImageSelectionUtils.getSelectedCount() > 0);
    }

    @Override
    public String getFragmentTag() {
        return "fotor_imagepicker_main_fragment";
    }
}
