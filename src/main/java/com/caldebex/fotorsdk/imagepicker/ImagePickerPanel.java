/*
 * Base class for a page shown in the picker's grid area. Subclasses build their view, report
 * whether they are ready, and handle back presses. The host marks the page active or inactive when
 * it switches pages and receives picture events through PanelListener.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;

import java.util.List;

public abstract class ImagePickerPanel {

    protected View rootView;

    protected PanelListener listener;

    /**
     * Only setActive and setInactive change this flag. The host calls them when it switches pages.
     */
    protected boolean active = false;

    protected AlbumPageHost host;

    protected Context context;

    /**
     * The context is taken from the host once, at construction, and kept for later use.
     */
    public ImagePickerPanel(AlbumPageHost host) {
        this.host = host;
        this.context = host.getHostContext();
    }

    public void setInactive() {
        active = false;
    }

    public void setActive() {
        active = true;
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public abstract View createView();

    public void onResume() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public abstract boolean isReady();

    /**
     * Returns true when the page consumed the back press.
     */
    public abstract boolean handleBackPress();

    public interface PanelListener {

        void onPictureToggled(AppCompatCheckBox checkBox, Picture picture, boolean isChecked);

        void onPictureClicked(ImagePickerPanel recyclerView, List<Picture> albumPictures, Picture currentPicture);

        void onSelectionStarted();

    }

}
