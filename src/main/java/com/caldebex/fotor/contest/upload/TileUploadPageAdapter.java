/*
 * Backs a load-more RecyclerView grid of contest photos and pending uploads, keeping two lists
 * that must stay index-aligned: photos, and ratios (width over height), which getAspectRatio hands
 * to the BaseTable size delegate by position. setPhotos, appendPhotos, removePhotoById and
 * replaceUploadedPhoto each rebuild or extend ratios after changing photos, then call
 * notifyDataSetChanged. Items bind through LocalPhotoHolder, which treats each entry as an
 * UploadEntity, shows its thumbnail and lets the base holder draw upload status.
 * findHolderByUploadId reaches an on-screen holder through the callback's RecyclerView so upload
 * progress can be pushed to it directly.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TileUploadPageAdapter extends LoadMoreRecycleAdapter implements BaseTable.SizeDelegate {

    /**
     * Extends the item listener with photo selection and access to the hosting RecyclerView, which
     * findHolderByUploadId scans for attached children.
     */
    public interface UploadAdapterCallback extends UploadItemListener {

        void onPhotoChosen(ContestPhotoData photoData);

        RecyclerView getRecyclerView();
    }

    protected long timestamp;
    protected final long refreshDelay = 500;
    /**
     * Entries in data order; index i here must correspond to ratios index i.
     */
    protected final List<IDetailPhotosData> photos = new ArrayList<>();

    protected UploadAdapterCallback listener;
    /**
     * One width/height ratio per photos entry, in the same order, with 1.0 when no size is known.
     */
    private List<Float> ratios;
    protected final UilAutoFitHelper imageHelper;

    public TileUploadPageAdapter(Context context, UploadAdapterCallback listener, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        this.listener = listener;
        setHasStableIds(true);

        ratios = new ArrayList<>();

        // Every holder shares this helper, so all thumbnails fade in over 1000 ms.
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        imageHelper = new UilAutoFitHelper(displayOptions);

        showIdle();
    }

    /**
     * Appends exactly one ratio per element in iteration order, so callers must pass the same
     * elements, in the same order, that they added to photos. For example, a 1200x800
     * ContestPhotoData yields 1.5, while an UploadEntity without a FileEntity, or any other type,
     * yields 1.0.
     */
    private void addRatios(List<? extends IDetailPhotosData> data) {
        for (IDetailPhotosData detailPhotosData : data) {
            if (detailPhotosData instanceof ContestPhotoData) {
                ContestPhotoData photoData = (ContestPhotoData) detailPhotosData;
                // The float cast avoids integer division (3/2 would give 1); a zero height gives
                // Infinity or NaN, not an exception.
                float ratio = (float) photoData.photoWidth / photoData.photoHeight;
                ratios.add(ratio);
            } else if (detailPhotosData instanceof UploadEntity) {
                UploadEntity uploadEntity = (UploadEntity) detailPhotosData;
                FileEntity fileEntity = uploadEntity.getFileEntity();
                if (fileEntity != null) {
                    float ratio = (float) fileEntity.getWidth() / fileEntity.getHeight();
                    ratios.add(ratio);
                } else {
                    ratios.add(1.f);
                }
            } else {
                ratios.add(1.f);
            }
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int location) {
        // The cast holds because onCreateItemViewHolder only ever creates LocalPhotoHolder.
        LocalPhotoHolder photoHolder = (LocalPhotoHolder) holder;
        photoHolder.setListener(listener);
        photoHolder.bindPhoto(photos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getDataItemViewType(int position) {
        // The view type is the enum ordinal of the entry's data type, but onCreateItemViewHolder
        // inflates the same layout for every type.
        return photos.get(position).getDataType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_personal_homepage_local_item_view, parent, false);
        return new LocalPhotoHolder(context, imageHelper, view);
    }

    @Override
    public boolean hasHeader() {
        return hasHeader;
    }

    @Override
    public boolean hasFooter() {
        return hasFooter;
    }

    public List<IDetailPhotosData> getPhotos() {
        return photos;
    }

    public boolean isPhotosEmpty() {
        return photos == null || photos.size() == 0;
    }

    public void setPhotos(List<? extends IDetailPhotosData> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        photos.clear();
        photos.addAll(data);

        ratios.clear();
        addRatios(data);

        notifyDataSetChanged();
    }

    /**
     * Only the new entries' ratios are appended, which keeps the two lists aligned without
     * recomputing the existing ones; a null list is treated as empty.
     */
    public void appendPhotos(List<ContestPhotoData> photoDatas) {
        if (photoDatas == null) {
            photoDatas = new ArrayList<>();
        }

        photos.addAll(photoDatas);
        addRatios(photoDatas);

        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return photos.size();
    }

    @Override
    public int getSpanSizeForItem(int position, int maxSpanSize) {
        return 0;
    }

    @Override
    public double getAspectRatio(int position) {
        // Reads ratios directly by data position, so it relies on ratios being as long as photos.
        return ratios.get(position);
    }

    /**
     * Removes only the first entry whose id matches; because every later position shifts, ratios
     * is rebuilt from the whole list instead of patched.
     */
    public void removePhotoById(int photoId) {
        Iterator<IDetailPhotosData> iterator = photos.iterator();
        while (iterator.hasNext()) {
            IDetailPhotosData data = iterator.next();
            if (data.getPhotoId() == photoId) {
                iterator.remove();
                // keep the ratio list aligned with the photo list
                ratios.clear();
                addRatios(photos);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Finds the uploader's entity with indexOf, which uses equals. It puts a ContestPhotoData
     * built from the server result in that same slot, then rebuilds ratios because the new entry's
     * ratio now comes from photoWidth/photoHeight. If the entity is not in the list, nothing
     * changes.
     */
    public void replaceUploadedPhoto(IUploader uploader, UploadResult uploadResult) {

        int position = photos.indexOf(uploader.getUploadEntity());

        if (position > -1) {
            photos.remove(position);
            ContestPhotoData photoData = new ContestPhotoData();
            photoData.resetContestPhotoData(uploadResult);
            photos.add(position, photoData);

            ratios.clear();
            addRatios(photos);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the first entry with the same photo id at its old index; ratios is left as it was,
     * and the default position 0 is used only when a match sets it.
     */
    public void replacePhoto(ContestPhotoData photo) {
        if (photos == null || photos.size() <= 0) {
            return;
        }

        IDetailPhotosData photosData = null;
        int position = 0;
        for (int index = 0; index < photos.size(); index++) {
            IDetailPhotosData detailPhotosData = photos.get(index);
            if (photo.id == detailPhotosData.getPhotoId()) {
                position = index;
                photosData = detailPhotosData;
                break;
            }
        }

        if (photosData != null) {
            photos.remove(photosData);
            photos.add(position, photo);
            notifyDataSetChanged();
        }
    }

    public void clearPhotos() {
        photos.clear();
        ratios.clear();
    }

    /**
     * Scans only the views currently attached to the RecyclerView, so an item scrolled off screen
     * returns null even when it is in photos; a null uploadId never matches.
     */
    public UploadItemHolder findHolderByUploadId(String uploadId) {
        if (photos == null || photos.size() == 0) {
            return null;
        }

        RecyclerView recyclerView = listener.getRecyclerView();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = recyclerView.getChildAt(i);
            if (childView == null) {
                continue;
            }

            // The children and their holders both come from the callback's RecyclerView.
            RecyclerView.ViewHolder holder = listener.getRecyclerView().getChildViewHolder(childView);
            if (holder == null || !(holder instanceof UploadItemHolder)) {
                continue;
            }

            UploadItemHolder photoHolder = (UploadItemHolder) holder;

            UploadEntity entity = photoHolder.entity;
            if (entity != null && uploadId != null && uploadId.equals(entity.getUploadId())) {
                return photoHolder;
            }
        }

        return null;
    }

    private class LocalPhotoHolder extends UploadItemHolder {

        private DynamicHeightImageView imageView;

        public LocalPhotoHolder(Context context, UilAutoFitHelper imageHelper, View itemView) {
            super(context, imageHelper, itemView);
            imageView = (DynamicHeightImageView) itemView.findViewById(R.id.my_homepage_local_item_view);
            errorLayout = itemView.findViewById(R.id.my_homepage_local_upload_error_layout);
            progressLayout = itemView.findViewById(R.id.my_homepage_local_upload_progress_layout);
        }

        /**
         * Casts every entry to UploadEntity and reads its FileEntity before any null check.
         */
        public void bindPhoto(IDetailPhotosData data) {
            UploadEntity entity = (UploadEntity) data;
            FileEntity fileEntity = entity.getFileEntity();

            // 只设置缩略图
            if (this.fileEntity == null || !TextUtils.equals(this.fileEntity.getMediumTempUri(), fileEntity.getMediumTempUri())) {
                // The image is reloaded only when the thumbnail URI differs from the last one
                // bound to this holder, so rebinding the same item on notifyDataSetChanged does
                // not restart the load and fade.
                imageHelper.displayImage(fileEntity.getMediumTempUri(), imageView);
            }

            // The status overlay is drawn first; entity and fileEntity are then stored for the
            // next URI comparison and for findHolderByUploadId.
            super.bind(entity);
            this.entity = entity;
            this.fileEntity = fileEntity;
        }
    }
}
