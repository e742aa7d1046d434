/*
 * Defines the shared state and contract for loaders that fetch a contest's photos in steps and
 * report the results to a LoaderListener. Subclasses supply fetch, loadMore, removeItem and
 * isLastPage. load decides whether to run a network fetch or to replay the item list it already
 * has. Full photo records go into a per-loader ContestPhotoCache, while items holds entries that
 * carry only a photo id, so consumers read the full data through getPhotoStore. The PhotoFilter
 * lets callers drop photos by id before they reach the cache or the list.
 */
package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.model.ServerPhotoData;
import com.caldebex.fotor.contest.photo.ContestPhotoCache;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class ContestPhotosBaseLoader {

    /**
     * Subclasses overwrite this on each request, so cancelRequest stops only the most recent one.
     */
    protected Request pendingRequest;
    protected Context context;
    protected PhotoFilter photoFilter;
    protected int contestId;
    protected PageType pageType = PageType.Hot;
    protected LoaderListener listener;
    /**
     * Null means nothing has been loaded yet, and load treats that as the cue to fetch from the
     * network.
     */
    protected ArrayList<IDetailPhotosData> items;
    protected boolean isLoading = false;
    /**
     * Each loader instance gets its cache key from a random UUID string.
     */
    protected ContestPhotoCache photoStore =
            new ContestPhotoCache(UUID.randomUUID().toString());

    protected ContestPhotosBaseLoader(Context context,
                                      PhotoFilter photoFilter,
                                      int contestId,
                                      PageType pageType) {
        this.context = context;
        this.photoFilter = photoFilter;
        this.contestId = contestId;
        this.pageType = pageType;
    }

    protected abstract void fetch(boolean isRefresh);

    public abstract void removeItem(int photoId);

    public void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    public ContestPhotoCache getPhotoStore() {
        return photoStore;
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * Every PageType value has a code here, so 0 is returned only when pageType is null.
     */
    public int getApiType() {
        if (pageType == PageType.Winners) {
            return 4;
        } else if (pageType == PageType.Hot) {
            return 5;
        } else if (pageType == PageType.New) {
            return 6;
        } else if (pageType == PageType.All) {
            return 7;
        } else if (pageType == PageType.MyPhoto) {
            return 3;
        } else if (pageType == PageType.EditorChoice){
            return 11;
        } else if (pageType == PageType.SectionMore) {
            return 12;
        }
        return 0;
    }

    public ArrayList<IDetailPhotosData> getItems() {
        return items;
    }

    protected boolean isItemsNull() {
        return items == null;
    }

    public abstract boolean isLastPage();

    /**
     * Removes in place, through the iterator, each photo whose id the filter flags, and leaves a
     * null list alone. photoFilter must be non-null whenever the list has entries.
     */
    protected <T extends ContestPhotoData> void removeFiltered(List<T> photos) {
        if (photos != null) {
            Iterator<T> iterator = photos.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (photoFilter.isFiltered(item.id)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes and returns only the first entry with a matching id. Returns null if nothing matches
     * or the list is null.
     */
    protected <T extends IDetailPhotosData> T removeById(List<T> photos, int photoId) {
        if (photos != null) {
            Iterator<T> iterator = photos.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (photoId == item.getPhotoId()) {
                    iterator.remove();
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A refresh, or a loader with no items yet, goes to the subclass fetch. Otherwise the current
     * items are handed straight back to the listener and no request is made.
     */
    public final void load(boolean isRefresh) {
        if (isRefresh || isItemsNull()) {
            fetch(isRefresh);
        } else {
            if (listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
        }
    }

    public abstract void loadMore();

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook that subclasses override to rebuild their own state.
     */
    public void onReset() {

    }

    /**
     * Replaces the item list instead of appending to it, which suits a first page. photos must be
     * non-null.
     */
    protected <T extends ContestPhotoData> void initItems(List<T> photos) {
        items = new ArrayList<>();
        photoStore.addPhotos(context, photos);
        for (T item : photos) {
            items.add(new ServerPhotoData(item.id));
        }
    }

    public interface LoaderListener {
        void onLoginRequired(ContestPhotosBaseLoader loader, String token);

        void onLoadSuccess(ContestPhotosBaseLoader loader, ArrayList<IDetailPhotosData> items, boolean isLastPage);

        void onLoadFailure(ContestPhotosBaseLoader loader, @Nullable ArrayList<IDetailPhotosData> items, boolean isLastPage, String message);
    }

    public interface PhotoFilter {
        boolean isFiltered(int photoId);
    }

    /**
     * Each type pairs a title string resource with an event key name. New and All share the same
     * title and key.
     */
    public enum PageType {
        New(R.string.contest_tab_all, "all"),
        Hot(R.string.contest_tab_hot, "hot"),
        Winners(R.string.contest_tab_winners, "winners"),
        MyPhoto(R.string.contest_tab_myphotots, "my_photos"),
        All(R.string.contest_tab_all, "all"),
        EditorChoice(R.string.contest_tab_highlights, "highlights"),
        SectionMore(R.string.contest_tab_highlights, "sectionMore");

        private int titleResId;
        private String eventKeyName;

        PageType(int iTitleResId, String name) {
            this.titleResId = iTitleResId;
            this.eventKeyName = name;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }
}
