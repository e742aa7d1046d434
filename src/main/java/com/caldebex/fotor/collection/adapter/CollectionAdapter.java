/*
 * Shows a paged grid of collected photos with an optional selection mode. Photos are appended
 * through addPhotos, which also refreshes an id-to-photo index used by containsPhoto. Selection is
 * stored by photo id, not by position, so it survives appends and rebinds. Each bind reads the
 * mode flag and the selection map, so every mode or selection change calls notifyDataSetChanged to
 * redraw all rows. Taps go straight from each view holder to the listener given at construction.
 */
package com.caldebex.fotor.collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends LoadMoreRecycleAdapter {

    private final UilAutoFitHelper imageLoader;
    /**
     * This list is also handed out by getPhotos. After changing it directly, call rebuildIndex, or
     * containsPhoto will answer from the old contents.
     */
    private List<ContestPhotoData> photos = new ArrayList<>();
    /**
     * Keyed by photo id. A missing id reads as unselected.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();
    private SparseArray<ContestPhotoData> photosById = new SparseArray<>();
    private CollectionItemListener listener;
    private boolean selectionMode;

    public CollectionAdapter(final Context context, CollectionItemListener listener, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        this.listener = listener;
        DisplayImageOptions imageOptions = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(context)).build();
        imageLoader = new UilAutoFitHelper(imageOptions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.personal_collection_staggerd_imags_item, viewGroup, false);
        CollectionItemViewHolder itemViewHolder = new CollectionItemViewHolder(view);
        itemViewHolder.setListener(listener);
        return itemViewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int i1) {
        CollectionItemViewHolder itemViewHolder = (CollectionItemViewHolder) viewHolder;
        ContestPhotoData itemData = (ContestPhotoData) getItem(position);

        // INVISIBLE rather than GONE keeps the delete view's space, so the cell layout does not
        // shift when selection mode toggles.
        itemViewHolder.deleteView.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
        ContestPhotoData existedData = (ContestPhotoData) itemViewHolder.getItem();
        // The image is reloaded only when the holder is new or shows a different photoUri. This
        // way the full redraws caused by selection changes don't restart loading of images already
        // on screen.
        if (existedData == null || !TextUtils.equals(itemData.photoUri, existedData.photoUri)) {
            imageLoader.displayImage(itemData.photoUri, itemViewHolder.photoImage);
        }
        itemViewHolder.setItem(itemData);
        itemViewHolder.setSelected(selectedStates.get(itemData.id, false));
    }

    @Override
    public int getDataCount() {
        return photos.size();
    }

    /**
     * Appends in order and keeps duplicates. Null input still triggers a redraw.
     */
    public void addPhotos(List<? extends ContestPhotoData> datas) {
        if (datas != null) {
            photos.addAll(datas);
            rebuildIndex();
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return photos.get(position);
    }

    public List<ContestPhotoData> getPhotos() {
        return photos;
    }

    public boolean containsPhoto(ContestPhotoData data) {
        return photosById.get(data.id) != null;
    }

    /**
     * Clears and refills the index from photos. When two photos share an id, the later one wins
     * the slot, which is enough for containsPhoto since it only tests presence.
     */
    public void rebuildIndex() {
        photosById.clear();
        for (ContestPhotoData photo : photos) {
            photosById.put(photo.id, photo);
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void clearSelection() {
        selectedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores false as an entry rather than removing it. A false entry and a missing entry both
     * read as unselected in onBindItemViewHolder.
     */
    public void setItemSelected(int id, boolean select) {
        selectedStates.put(id, select);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }
}
