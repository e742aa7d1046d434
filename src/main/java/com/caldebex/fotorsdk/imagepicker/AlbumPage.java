/*
 * Drives the album-list page of the image picker. It starts an album load, turns the loaded
 * pictures into list rows and an album-id map, and shows the rows in a vertical RecyclerView. When
 * an album is tapped, it reports that album to the host and then slides itself away. Load progress
 * and results go to AlbumPageCallback, and show or hide changes go to VisibilityListener. The root
 * view is built in the constructor, so show, hide and updateAnimationProgress can be called at
 * once, but rows appear only after onAlbumsLoaded.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.imagepicker.adapter.AlbumListAdapter;
import com.caldebex.fotorsdk.imagepicker.entity.AlbumItem;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.entity.PictureAlbumItem;
import com.caldebex.fotorsdk.imagepicker.task.AlbumLoadTask;
import com.caldebex.fotorsdk.imagepicker.task.AlbumsLoadCallback;
import com.caldebex.fotorsdk.imagepicker.utils.FacebookUtil;
import com.caldebex.fotorsdk.imagepicker.utils.PageAnimator;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.FotorFlipperBarContainer;
import com.caldebex.fotorsdk.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPage implements RecyclerItemClickListener.OnItemClickListener, AlbumsLoadCallback<List<Picture>> {
    private static final FotorLoggerFactory.FotorLogger LOG = FotorLoggerFactory.getLogger(AlbumPage.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * True from the start of showAnimated until hideAnimated; handleBack consumes back presses
     * only while it is set.
     */
    protected boolean visible = false;
    protected View rootView;

    private FacebookUtil.PenddingAction pendingAction = FacebookUtil.PenddingAction.NONE;

    protected AlbumPageHost host;
    protected Context context;
    protected boolean flipping = false;
    /**
     * Rows handed to the adapter; the adapter keeps this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<AlbumItem> items;
    /**
     * Rows built by the last buildAlbumMap call that got a non-null list; a null list leaves the
     * previous rows in place.
     */
    private List<PictureAlbumItem> albums;

    private ImagePickerPanel subListController;
    protected VisibilityListener visibilityListener;
    protected AlbumPageCallback callback;

    private FotorFlipperBarContainer flipperBar;
    private FrameLayout sublistContainer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AlbumListAdapter adapter;
    private PageAnimator animator;
    private AlbumLoadTask loadTask;

    /**
     * The host must already provide its context, because initViews inflates the layout with it
     * before the constructor returns.
     */
    public AlbumPage(AlbumPageHost host, AlbumPageCallback callback) {
        this.host = host;
        this.context = host.getHostContext();

        this.callback = callback;

        this.items = new ArrayList<AlbumItem>();

        initViews();
        setupListeners();
    }

    private void setupListeners() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void showAlbumList() {
        Animation in = AnimationUtils.loadAnimation(context, R.anim.fotor_imagepicker_album_fadein);
        Animation out = AnimationUtils
                .loadAnimation(context, R.anim.fotor_imagepicker_album_fadeout);
        // The fade-in is delayed by the fade-out's duration, so the list appears only after the
        // sub-list has faded away instead of both overlapping.
        in.setStartOffset(out.getDuration());
        out.setStartOffset(0);
        flipperBar.setInAnimation(in);
        flipperBar.setOutAnimation(out);
        flipperBar.setOnFlipperBarAnimListener(new FotorFlipperBarContainer.OnFlipperBarAnimListener() {
            @Override
            public void onAnimationEnd(final FotorFlipperBarContainer fotorFlipperBarContainer) {
                // The sub-list is told it is hidden only once the flip animation has ended.
                if (subListController != null) {
                    subListController.onPageHidden();
                }
            }

            @Override
            public void onAnimationStart(final FotorFlipperBarContainer fotorFlipperBarContainer) {

            }
        });
        flipperBar.flipBack();
        flipping = false;

        host.setTitle(R.string.fotor_image_picker_album);
    }

    private void onAlbumChosen(PictureAlbumItem item) {
        host.onAlbumSelected(item);
        hide();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.fotor_imagepicker_album_page, null);

        flipperBar = (FotorFlipperBarContainer) rootView
                .findViewById(R.id.fotor_imagepicker_album_viewsflipper);
        sublistContainer = (FrameLayout) rootView
                .findViewById(R.id.fotor_imagepicker_sublist_container);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fotor_imagepicker_ablum_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);

        // Stays invisible until showAnimated makes it visible at the start of its animation.
        rootView.setVisibility(View.INVISIBLE);

        animator = new PageAnimator(rootView);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // have the deprecated removeGlobalOnLayoutListener.
                        if (Utils.hasJellyBean()) {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Runs once, after the first layout pass, and forces the page's height to
                        // zero so it takes no space in its container.
                        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                        lp.height = 0;
                        rootView.setLayoutParams(lp);
                    }
                });

    }

    private void updateAlbumList() {
        items.clear();
        if (albums != null) {
            items.addAll(albums);
        }

        // The adapter and its click listener are created on the first load only; later loads just
        // swap the rows, so the click listener is never registered twice.
        if (adapter == null) {
            adapter = new AlbumListAdapter(context, items);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, this));
        } else {
            adapter.setItems(items);
        }
    }

    /**
     * call this method to hide the panel
     */
    void hide() {
        hideAnimated(true);
    }

    void hideAnimated(boolean animated) {
        // Marked hidden at once, while the view becomes INVISIBLE only when the animation ends, so
        // it stays drawn during the exit animation.
        visible = false;
        PageAnimator.AnimationCallback cb = new PageAnimator.AnimationCallback() {

            @Override
            public void onAnimationEnd() {
                rootView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart() {
            }
        };
        animator.animate(false, animated, cb);

        // The listener hears of the change as the animation starts, not when it finishes.
        if (visibilityListener != null) {
            visibilityListener.onHide(this, animated);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        LOG.debug("onItemClick position:" + position);
        // Only picture album rows react to a tap; any other AlbumItem kind is ignored.
        AlbumItem item = adapter.getItem(position);
        if (item instanceof PictureAlbumItem) {
            onAlbumChosen((PictureAlbumItem) item);
        }
    }

    public void loadAlbums() {
        LOG.debug("loadAlbum");
        // A task already running is cancelled before the new one starts, so repeated calls, such
        // as from reload, leave one current task.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AlbumLoadTask(context);
        loadTask.setCallback(this);
        loadTask.executeOnExecutor(AlbumLoadTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onLoadStarted() {
        if (callback != null) {
            callback.onLoadStarted();
        }
    }

    @Override
    public void onLoadCancelled() {
        if (callback != null) {
            callback.onLoadCancelled();
        }
    }

    public boolean handleBack() {
        // Returning false lets the caller handle back itself when the page is not shown.
        if (visible == false) {
            return false;
        }
        // Child 0 of the flipper is the album list; any other child means a sub-list is showing,
        // so back returns to the list instead of hiding the page.
        if (flipperBar.getDisplayedChild() != 0) {
            showAlbumList();
            return true;
        } else {
            hide();
            return true;
        }
    }

    public void updateAnimationProgress(int width, int height) {
        animator.updateProgress(width, height);
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /*
     * When album collection is loaded completely.
     */
    @Override
    public void onAlbumsLoaded(List<Picture> pictures) {
        // Cleared first so that a later cancelLoad has no finished task to cancel.
        loadTask = null;

        // buildAlbumMap must run before updateAlbumList, because it refills albums, which
        // updateAlbumList then copies into the adapter's rows.
        HashMap<String, Picture> albumsMap = buildAlbumMap(pictures);

        updateAlbumList();

        if (callback != null) {
            callback.onAlbumsReady(pictures, albumsMap);
        }
    }

    /**
     * Makes one row per picture and maps each picture's album id to that picture. Pictures that
     * share an album id each get a row, but the map keeps only the last of them: two pictures with
     * the same id give 2 rows and 1 map entry. A null list returns an empty map and leaves albums
     * unchanged.
     */
    public HashMap<String, Picture> buildAlbumMap(List<Picture> pictures) {
        // collect all the albums
        HashMap<String, Picture> albumsMap = new HashMap<String, Picture>();
        if (pictures != null) {
            albums = new ArrayList<PictureAlbumItem>();

            for (Picture picture : pictures) {
                PictureAlbumItem item = new PictureAlbumItem();
                item.setPicture(picture);
                albums.add(item);

                albumsMap.put(picture.getAlbumId(), picture);
            }
        }
        return albumsMap;
    }

    public void reload() {
        loadAlbums();
    }

    void show() {
        showAnimated(true);
    }

    void showAnimated(boolean animated) {
        visible = true;
        PageAnimator.AnimationCallback cb = new PageAnimator.AnimationCallback() {

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationStart() {
                // Made visible as the entry animation begins, so the animation is seen from its
                // first frame.
                rootView.setVisibility(View.VISIBLE);
            }
        };
        animator.animate(true, animated, cb);
        if (visibilityListener != null) {
            visibilityListener.onShow(this, animated);
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Notified by showAnimated and hideAnimated with the animated flag they were given.
     */
    interface VisibilityListener {

        void onHide(AlbumPage v, boolean animated);

        void onShow(AlbumPage v, boolean animated);
    }

    /**
     * Receives the load start and cancel events from the task this page starts, and after a load
     * the full picture list with its album map.
     */
    interface AlbumPageCallback {

        public void onAlbumsReady(List<Picture> pictures, HashMap<String, Picture> albumsMap);

        public void onLoadStarted();

        public void onLoadCancelled();
    }
}
