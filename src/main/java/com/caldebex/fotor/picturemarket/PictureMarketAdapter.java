/*
 * Backs a load-more recycler list that mixes local and server photo entries. Each entry's data
 * type ordinal serves as its view type, which picks a local or a server holder both when holders
 * are created and when they are bound. Every holder shares one image-loading helper and the action
 * listener. The edit methods change the single photo list in place and then call
 * notifyDataSetChanged so the list redraws. setClickListener must run before findHolderByUploadId,
 * because that lookup reaches the RecyclerView through the listener.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PictureMarketAdapter extends LoadMoreRecycleAdapter {

    /**
     * Single backing list for counts, lookups and edits; it is created empty in the constructor
     * and never reassigned here, so the null checks below never fire.
     */
    private List<IDetailPhotosData> photoList;
    /**
     * One image-loading helper, handed to every holder this adapter creates.
     */
    private final UilAutoFitHelper autoFitHelper;
    private AuditActionListener clickListener;
    /**
     * Passed only to server-row holders at bind time; it stays 0 until setContestId is called.
     */
    private int contestId;

    public PictureMarketAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Starts from the project's default display options and adds a CGE displayer bound to this
        // context; every row's image is then loaded through the helper built from them.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context))
                .build();
        autoFitHelper = new UilAutoFitHelper(options);
        photoList = new ArrayList<>();
        showIdle();
    }

    @Override
    public int getDataCount() {
        return photoList.size();
    }

    @Override
    protected int getDataItemViewType(int position) {
        // The enum ordinal doubles as the view type, so the create and bind methods compare
        // against ordinals as well.
        return photoList.get(position).getDataType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Local entries get the local layout, and every other type falls to the server layout.
        if (viewType == IDetailPhotosData.DataType.Local.ordinal()) {
            View localMarketItemView = LayoutInflater.from(context).inflate(R.layout.picture_market_local_item_view, parent, false);
            return new LocalMarketItemHolder(context, autoFitHelper, localMarketItemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.picture_market_item_view, parent, false);
            return new MarketPicItemHolder(itemView, autoFitHelper);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast must match the holder made in onCreateItemViewHolder. Server rows get
        // MarketPicItemHolder plus the contest id, and all other rows get LocalMarketItemHolder.
        if (viewType == IDetailPhotosData.DataType.Server.ordinal()) {
            MarketPicItemHolder marketPicItemHolder = (MarketPicItemHolder) holder;
            // The listener is set on every bind because RecyclerView reuses holders across
            // positions.
            marketPicItemHolder.setListener(clickListener);
            marketPicItemHolder.bindData(photoList.get(position), contestId);
        } else {
            LocalMarketItemHolder localMarketItemHolder = (LocalMarketItemHolder) holder;
            localMarketItemHolder.setListener(clickListener);
            localMarketItemHolder.bindData(photoList.get(position));
        }
    }

    public void clearPhotos() {
        photoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Searches only the views the layout manager has attached right now, so an upload whose row is
     * scrolled off screen returns null even though it is in the list; a null uploadId also returns
     * null.
     */
    public UploadItemHolder findHolderByUploadId(String uploadId) {
        if (photoList == null || photoList.size() == 0) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = layoutManager.getChildAt(index);
            if (childView != null) {
                // Needs the listener from setClickListener to reach the RecyclerView that owns
                // these child views.
                RecyclerView.ViewHolder childViewHolder = clickListener.getRecyclerView().getChildViewHolder(childView);
                if (childViewHolder != null && childViewHolder instanceof UploadItemHolder) {
                    UploadItemHolder holder = (UploadItemHolder) childViewHolder;
                    UploadEntity holderUploadEntity = holder.entity;
                    if (holderUploadEntity != null) {
                        if (uploadId != null && uploadId.equals(holderUploadEntity.getUploadId())) {
                            return holder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ContestPhotoData whose photo id equals id and skips entries of other
     * classes; null comes back when nothing matches or the list is empty.
     */
    public ContestPhotoData findContestPhotoById(int id) {
        if (photoList == null || photoList.size() == 0) {
            return null;
        }
        ContestPhotoData rsPhotoData = null;
        for (IDetailPhotosData photosData : photoList) {
            if (photosData instanceof ContestPhotoData) {
                if (photosData.getPhotoId() == id) {
                    rsPhotoData = (ContestPhotoData) photosData;
                    break;
                }
            }
        }

        return rsPhotoData;
    }

    /**
     * Hands out the live list, so a caller that changes it must notify the adapter itself.
     */
    public List<IDetailPhotosData> getPhotoList() {
        return photoList;
    }

    /**
     * Swaps a finished upload for a server photo in the same slot. The uploader's entity is found
     * in the list by equality and replaced by a new ContestPhotoData filled from the result; if
     * the entity is not there, nothing changes.
     */
    public void replaceUploadedItem(IUploader uploader, UploadResult result) {
        int index = photoList.indexOf(uploader.getUploadEntity());
        if (index > -1) {
            photoList.remove(index);
            ContestPhotoData contestPhotoData = new ContestPhotoData();
            contestPhotoData.resetContestPhotoData(result);
            photoList.add(index, contestPhotoData);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by photo id on entries of any type, then puts the new data where the old entry was.
     * Example: with ids [7, 9, 12] and an incoming id 9, index 1 is found, emptied and refilled,
     * giving [7, new 9, 12].
     */
    public void replacePhoto(ContestPhotoData contestPhotoData) {
        if (photoList != null && photoList.size() > 0) {
            IDetailPhotosData rsData = null;
            for (IDetailPhotosData serverData : photoList) {
                if (serverData.getPhotoId() == contestPhotoData.id) {
                    rsData = serverData;
                    break;
                }
            }
            if (rsData != null) {
                // The index is read before the removal so that the replacement lands in the same
                // slot.
                int index = photoList.indexOf(rsData);
                photoList.remove(rsData);
                photoList.add(index, contestPhotoData);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Only Server entries are candidates, so a local entry with the same id stays. The first match
     * is removed, and an id that is not present changes nothing.
     */
    public void removeServerPhoto(int id) {
        if (photoList != null && photoList.size() > 0) {
            IDetailPhotosData removeData = null;
            for (IDetailPhotosData serverData : photoList) {
                if (serverData.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                    if (serverData.getPhotoId() == id) {
                        removeData = serverData;
                        break;
                    }
                }
            }

            if (removeData != null) {
                photoList.remove(removeData);
                notifyDataSetChanged();
            }
        }
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    /**
     * A null or empty list is ignored and the old photos remain; clearPhotos is the way to empty
     * the adapter.
     */
    public void setPhotos(List<IDetailPhotosData> list) {
        if (list != null && list.size() > 0) {
            photoList.clear();
            photoList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The span is set each time a row attaches, because StaggeredGridLayoutManager reads it from
     * the row's layout params; rows under any other layout manager are left untouched.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            final int viewType = holder.getItemViewType();
            // rows with the adapter's reserved view types span all columns
            if (viewType == -1 ||
                    viewType == -2) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    public void setClickListener(AuditActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
