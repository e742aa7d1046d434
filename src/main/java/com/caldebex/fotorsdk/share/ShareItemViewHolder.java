/*
 * Holds one share platform row, with the icon and name views found by id and the click listener
 * set on the whole row.
 */
package com.caldebex.fotorsdk.share;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;

/**
 * ViewHolder for sharing item
 */

public class ShareItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView nameView;

    public ShareItemViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
    }

    /**
     * The listener goes on the entire item view, so a tap anywhere on the row triggers it; a
     * missing icon view is skipped.
     */
    public void bindIcon(Drawable icon, View.OnClickListener clickListener) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
        itemView.setOnClickListener(clickListener);
    }

    public void setName(CharSequence name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }
}
