/*
 * Shows one album's pictures in a three-column grid inside the image picker and forwards taps and
 * checks to the panel listener. loadAlbumPictures stores the album's Picture as currentPicture,
 * cancels any running PictureLoadTask and starts a new one on the thread pool. onAlbumsLoaded then
 * clears the task and passes the list to bindPictures. bindPictures may prepend a back
 * placeholder, creates the adapter once according to selectionMode, restores a saved scroll
 * position and switches between the grid and the empty panel. onResume reloads currentPicture, and
 * opening a picture first saves the grid position into it and to PicturePrefs.
 */
package com.caldebex.fotorsdk.imagepicker.localalbum;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caldebex.fotorsdk.imagepicker.AlbumGridItemDecoration;
import com.caldebex.fotorsdk.imagepicker.AlbumPageHost;
import com.caldebex.fotorsdk.imagepicker.ImagePickerPanel;
import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.adapter.BasePhotoGridAdapter;
import com.caldebex.fotorsdk.imagepicker.adapter.MultiplePhotoGridAdapter;
import com.caldebex.fotorsdk.imagepicker.adapter.SinglePhotoGridAdapter;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.pref.PicturePrefs;
import com.caldebex.fotorsdk.imagepicker.task.AlbumsLoadCallback;
import com.caldebex.fotorsdk.imagepicker.task.PictureLoadTask;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumPage extends ImagePickerPanel implements BasePhotoGridAdapter.PhotoGridListener, AlbumsLoadCallback<List<Picture>> {
    /**
     * 1 selects MultiplePhotoGridAdapter; any other value gives SinglePhotoGridAdapter.
     */
    private int selectionMode;
    private GridLayoutManager gridLayoutManager;
    private BasePhotoGridAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private View emptyPanel;
    /**
     * Null until loadAlbumPictures receives a non-null picture; its restore fields drive the
     * scroll restore in bindPictures.
     */
    private Picture currentPicture;
    /**
     * Set when a load starts and cleared in onAlbumsLoaded; kept so a running load can be
     * cancelled before another starts or on back press.
     */
    private PictureLoadTask loadTask;
    private Handler mainHandler;

    public LocalAlbumPage(AlbumPageHost host, int selectionMode) {
        super(host);
        this.selectionMode = selectionMode;
        mainHandler = new Handler(context.getMainLooper());
        rootView = LayoutInflater.from(context).inflate(R.layout.fotor_imagepicker_sub_photo_grid_page, null);
        initViews(rootView);
    }

    private void initViews(final View rootView) {
        // Three columns, the same count passed to AlbumGridItemDecoration below.
        gridLayoutManager = new GridLayoutManager(context,
                3,
                GridLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.fotor_imagepicker_photo_grid_recyclerview);
        recyclerView.setHasFixedSize(true);

        // With no item animator, replacing items redraws cells without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setClipToPadding(false);
        int spaceSize = context.getResources().getDimensionPixelOffset(R.dimen.fotor_image_picker_album_item_decoration);
        AlbumGridItemDecoration itemDecoration = new AlbumGridItemDecoration(spaceSize, spaceSize, 3);
        recyclerView.addItemDecoration(itemDecoration);
        emptyPanel = rootView.findViewById(R.id.fotor_imagepicker_no_photo_panel);
    }

    private void showEmptyState(boolean isShow) {
        // INVISIBLE rather than GONE keeps both views laid out, so swapping them does not shift
        // the page.
        recyclerView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        emptyPanel.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inserts into the list it is given, so the loaded list itself gains the placeholder at index
     * 0.
     */
    private void bindPictures(List<Picture> items) {
        // a leading placeholder item that lets the user go back
        if (this.host != null && this.host.canGoBack()) {
            // Marked by albumType 3 and imageId -10000; with a null or empty list it becomes the
            // only item, so the grid shows instead of the empty panel.
            Picture custom = new Picture();
            custom.setAlbumType(3);
            custom.setImageId(-10000);
            if (items == null) {
                items = new ArrayList<Picture>();
            }
            items.add(0, custom);
        }

        if (items != null && items.size() > 0) {
            // Built once and reused for later albums, so selectionMode matters only on the first
            // non-empty bind.
            if (adapter == null) {
                if (selectionMode == 1) {
                    adapter = new MultiplePhotoGridAdapter(context, recyclerView, gridLayoutManager);
                } else {
                    adapter = new SinglePhotoGridAdapter(context, gridLayoutManager);
                }
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            }
            adapter.setItems(items);
            // 0 means nothing was saved, and loadAlbumPictures has already scrolled to the top.
            // Example: position 12 with offset -40 puts item 12 at the top, 40 pixels above the
            // list's edge.
            if (currentPicture.getRestorePositionInRecyclerView() != 0) {
                gridLayoutManager.scrollToPositionWithOffset(currentPicture.getRestorePositionInRecyclerView(), currentPicture.getRestoreScrollOffset());
            }
            showEmptyState(false);
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public boolean isReady() {
        // Ready only for the album whose id is key_custom_album; a null currentPicture is never
        // ready.
        return currentPicture != null && "key_custom_album".equals(currentPicture.getAlbumId());
    }

    @Override
    public boolean handleBackPress() {
        // Returns false whether or not a load was cancelled, so the back press is never consumed
        // here.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        return false;
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; if no album was set yet, loadAlbumPictures shows the empty
        // panel.
        loadAlbumPictures(currentPicture);
    }

    @Override
    public void onCheckChanged(AppCompatCheckBox checkBox, Picture item, boolean isChecked) {
        if (listener != null) {
            listener.onPictureToggled(checkBox, item, isChecked);
        }
    }

    @Override
    public void onPhotoClick() {
        if (listener != null) {
            listener.onSelectionStarted();
        }
    }

    @Override
    public void onPhotosChanged(List<Picture> pictures, int position) {
        if (listener != null) {
            // With no listener nothing is saved; otherwise the tapped picture gets the grid
            // position before the listener sees it.
            saveRestorePosition(pictures.get(position));
            listener.onPictureClicked(this, pictures, pictures.get(position));
        }
    }

    public Picture getCurrentPicture() {
        return currentPicture;
    }

    /**
     * A null picture keeps the previous currentPicture and only shows the empty panel.
     */
    public void loadAlbumPictures(Picture picture) {
        if (picture != null) {
            currentPicture = picture;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            if (gridLayoutManager != null) {
                // Jumps to the top first; bindPictures may then restore a saved position.
                gridLayoutManager.scrollToPosition(0);
            }
            loadTask = new PictureLoadTask(context, currentPicture);
            loadTask.setCallback(this);
            loadTask.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public void onAlbumsLoaded(List<Picture> albums) {
        loadTask = null;
        bindPictures(albums);
    }

    public void release() {

    }

    public void setMultipleMode(boolean isMultipleMode) {
        // Before the first bind there is no adapter, and in single mode the adapter is not a
        // MultiplePhotoGridAdapter, so the call does nothing in either case.
        if (adapter != null && adapter instanceof MultiplePhotoGridAdapter) {
            ((MultiplePhotoGridAdapter) adapter).setMultiSelectMode(isMultipleMode);
        }
    }

    /**
     * Only Local pictures are saved; web pictures leave both the picture and the prefs untouched.
     */
    public void saveRestorePosition(Picture picture) {
        if (picture.getPicType() != Picture.PictureType.Local) return;

        // Example: if item 12 is first visible with its top at -40 pixels, the picture stores
        // position 12 and offset -40; if no view is found, the previous offset stays.
        int position = gridLayoutManager.findFirstVisibleItemPosition();
        View v = gridLayoutManager.findViewByPosition(position);
        if (v != null) {
            picture.setRestoreScrollOffset(v.getTop());
        }
        picture.setRestorePositionInRecyclerView(position);
        // Persists the updated picture as the last picture through PicturePrefs.
        PicturePrefs.saveLastPicture(context, picture);
    }
}
