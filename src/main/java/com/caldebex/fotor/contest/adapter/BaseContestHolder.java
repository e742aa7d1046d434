/*
 * Base view holder for contest cards: it looks up the image, title and photo-count views that
 * every contest list layout shares. It also keeps the contest most recently bound to it in data,
 * which the list adapter uses to skip reloading the same banner and to report clicks.
 */
package com.caldebex.fotor.contest.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;

public class BaseContestHolder extends RecyclerView.ViewHolder {
    protected DynamicHeightCardImageView imageView;
    protected TextView titleView;
    protected TextView photoNumView;

    protected ContestJsonObjects.ContestData data;

    public BaseContestHolder(View v) {
        super(v);
        imageView = v.findViewById(R.id.contest_list_item_imageview);
        titleView = v.findViewById(R.id.contest_list_item_title_textview);
        photoNumView = v.findViewById(R.id.contest_list_item_photo_num_textview);
    }
}
