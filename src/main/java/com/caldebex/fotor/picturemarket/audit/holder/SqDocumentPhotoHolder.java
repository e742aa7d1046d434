/*
 * A RecyclerView row for one document photo slot. It either shows an add button or shows the photo
 * with a delete button, and it forwards taps to a DocumentPhotoActionListener. The constructor
 * looks up the three views once and registers this holder on the add and delete buttons. bind then
 * chooses which views are visible and loads the image path through an image loader helper. Because
 * rows are recycled, each bind replaces photoData, and clicks report whichever photo was bound
 * last.
 */
package com.caldebex.fotor.picturemarket.audit.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentPhotoData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

/**
 * 功能：添加证件相关资质 Holders
 * <p>
 */
public class SqDocumentPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private UilAutoFitHelper imageHelper;

    private DocumentPhotoActionListener listener;

    private DocumentPhotoData photoData;

    private DynamicHeightCardImageView photoImageView;
    private View addButton;
    private ImageView deleteButton;

    public SqDocumentPhotoHolder(Context context, View itemView, DocumentPhotoActionListener listener) {
        super(itemView);

        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context))
                .build();
        imageHelper = new UilAutoFitHelper(displayOptions);

        this.listener = listener;
        photoImageView = itemView.findViewById(R.id.document_image_view);
        addButton = itemView.findViewById(R.id.add_item_btn);
        addButton.setOnClickListener(this);

        deleteButton = itemView.findViewById(R.id.delete_item_btn);
        deleteButton.setOnClickListener(this);
    }

    public void bind(DocumentPhotoData photoData) {
        this.photoData = photoData;
        // In the add state the image is not loaded or cleared, so a recycled row's image view
        // keeps its old picture while hidden.
        if (photoData.isShowAddView()) {
            addButton.setVisibility(View.VISIBLE);
            photoImageView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
            photoImageView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            // The image is loaded only in the photo state, after the view is made visible, through
            // the helper built in the constructor.
            imageHelper.displayImage(photoData.getImagePath(), photoImageView);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored.
        if (listener == null) {
            return;
        }
        // Only the add and delete buttons were given this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.add_item_btn:
                // Sends the photoData from the latest bind, which can be null if the row is tapped
                // before it is bound.
                listener.onAddClick(photoData);
                break;
            case R.id.delete_item_btn:
                listener.onRemoveClick(photoData);
                break;
        }
    }
}
