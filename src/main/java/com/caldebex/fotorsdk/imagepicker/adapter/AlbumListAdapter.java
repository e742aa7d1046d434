/*
 * Binds album rows into a RecyclerView. Each AlbumItem picks its view type from its ItemType
 * ordinal, and all rows share one layout. Picture albums show a name, a photo count and a Glide
 * thumbnail. The adapter keeps the caller's list rather than copying it, so new rows appear only
 * after setItems or another notify call.
 */
package com.caldebex.fotorsdk.imagepicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.entity.AlbumItem;
import com.caldebex.fotorsdk.imagepicker.entity.AlbumItemEntities.ItemType;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.entity.PictureAlbumItem;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AlbumItem> items;

    public AlbumListAdapter(Context context, List<AlbumItem> items) {
        this.context = context;
        this.items = items;

        // Ids are the positions (see getItemId), so a row's id changes whenever rows move.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        AlbumViewHolder vh;
        // Both holder kinds are held as AlbumViewHolder; bind dispatches to the subclass, so web
        // album rows run WebAlbumViewHolder.bind.
        if (getItemViewType(position) == ItemType.WebAlbum.ordinal()) {
            vh = (WebAlbumViewHolder) viewHolder;
        } else {
            vh = (AlbumViewHolder) viewHolder;
        }
        AlbumItem item = items.get(position);
        vh.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater inflater = LayoutInflater.from(context);
        View albumView = inflater
                .inflate(R.layout.fotor_imagepicker_albumlist_item_view, viewGroup, false);
        // WebAlbum rows reuse the album layout but get a holder whose bind is empty, so they show
        // the layout as inflated.
        if (viewType == ItemType.WebAlbum.ordinal()) {
            vh = new AlbumListAdapter.WebAlbumViewHolder(albumView);
        } else {
            vh = new AlbumViewHolder(albumView);
        }

        return vh;
    }

    public AlbumItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        AlbumItem item = items.get(position);
        return item.getItemType().ordinal();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<AlbumItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView icon;
        private AlbumItem boundEntry;

        public AlbumViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.fotor_imagepicker_albums_item_icon);
            title = (TextView) v.findViewById(R.id.fotor_imagepicker_albums_item_title);
            subtitle = (TextView) v.findViewById(R.id.fotor_imagepicker_albums_item_subtitle);

        }

        /**
         * With zero photos, the row uses the singular count string with 0 and a bundled no-photos
         * image, and returns before any thumbnail load. One photo uses the singular string and
         * more than one the plural string. A negative count yields an empty string, which hides
         * the subtitle.
         */
        public void bind(AlbumItem entry) {
            PictureAlbumItem item = (PictureAlbumItem) entry;
            Picture picture = item.getPicture();

            String photoCount;
            int num = picture.getCount();
            if (num == 0) {
                title.setText(picture.getAlbumName());
                photoCount = context.getString(R.string.fotor_image_picker_album_picture_count, 0);
                subtitle.setText(photoCount);
                subtitle.setVisibility(View.VISIBLE);

                // CENTER_INSIDE centers the placeholder without cropping it.
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.setImageResource(R.drawable.fotor_imagepicker_no_photos);
                return;
            } else {
                if (picture.getCount() > 1) {
                    photoCount = context
                            .getString(R.string.fotor_image_picker_album_picture_counts,
                                    picture.getCount());
                } else if (picture.getCount() == 1) {
                    photoCount = context
                            .getString(R.string.fotor_image_picker_album_picture_count,
                                    picture.getCount());
                } else {
                    photoCount = "";
                }
            }

            title.setText(picture.getAlbumName());
            subtitle.setText(photoCount);
            subtitle
                    .setVisibility(!TextUtils.isEmpty(photoCount) ? View.VISIBLE : View.GONE);
            // reload the thumbnail only when the holder shows a different album
            if (boundEntry == null || boundEntry != item) {
                // The check compares references, so an equal but newly created item still triggers
                // a load; a failed load shows the error drawable.
                Glide.with(icon)
                        .load(picture.getImageUri())

                        .error(R.drawable.fotor_imagepicker_load_error)

                        .centerCrop()
                        .into(icon);
            }
            boundEntry = entry;
        }

    }

    private class WebAlbumViewHolder extends AlbumViewHolder {

        public WebAlbumViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(AlbumItem entry) {

        }
    }

}
