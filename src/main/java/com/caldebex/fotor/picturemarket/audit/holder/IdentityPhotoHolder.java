/*
 * Fills one FrameLayout with one of two inflated layouts for a single identity photo slot and
 * passes taps on to a DocumentPhotoActionListener. Each bindPhoto call empties the container. It
 * then inflates either the add layout, which shows the placeholder drawable, or the display
 * layout, which loads the photo's image path through an image loader helper built once in the
 * constructor. Taps are routed by the tapped view's id, and each callback receives the photo data
 * from the latest bindPhoto. Call setPlaceholderRes before bindPhoto, otherwise the add layout is
 * given resource id 0.
 */
package com.caldebex.fotor.picturemarket.audit.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentPhotoData;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

/**
 * 功能：添加身份证正反面照 Holders
 * <p>
 */
public class IdentityPhotoHolder implements View.OnClickListener {

    private Context context;
    private FrameLayout container;
    private DocumentPhotoActionListener listener;
    private DocumentPhotoData photoData;

    private UilAutoFitHelper imageHelper;
    /**
     * Drawable for the add layout's image view. It stays 0 until setPlaceholderRes is called, and
     * it is read only at bind time.
     */
    @DrawableRes
    private int placeholderRes;

    public IdentityPhotoHolder(Context context, FrameLayout container, DocumentPhotoActionListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;

        // One loader helper per holder, built from the default display options with a CGE
        // displayer and reused on every rebind.
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(this.context))
                .build();
        imageHelper = new UilAutoFitHelper(displayOptions);
    }

    public void bindPhoto(DocumentPhotoData photoData) {
        this.photoData = photoData;

        if(photoData.isShowAddView()) {
            // Each bind inflates a new view, so clearing first keeps exactly one slot view in the
            // container instead of stacking them.
            container.removeAllViews();
            // The view is inflated with no parent, so the layout's own root layout params are not
            // applied. The MATCH_PARENT width and WRAP_CONTENT height set at addView take their
            // place.
            View view = LayoutInflater.from(context).inflate(R.layout.audit_select_identity_item_layout, null);
            ImageView imageView = view.findViewById(R.id.document_image_view);
            imageView.setImageResource(placeholderRes);
            view.findViewById(R.id.document_add_view).setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
        } else {
            // The display branch clears the container for the same reason, so switching from add
            // to display replaces the old view.
            container.removeAllViews();
            View view = LayoutInflater.from(context).inflate(R.layout.audit_show_identity_item_layout, null);
            DynamicHeightCardImageView itemView = view.findViewById(R.id.show_identity_item);
            itemView.setHeightRatio(0.6143);
            itemView.setLimitHeight(false);
            // The image is loaded from the photo's path into the new card view. Only the remove
            // control is wired to this holder in this layout.
            imageHelper.displayImage(photoData.getImagePath(), itemView);
            view.findViewById(R.id.remove_identity_item).setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
        }
    }

    public void setPlaceholderRes(@DrawableRes int drawableRes) {
        this.placeholderRes = drawableRes;
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps do nothing.
        if (listener == null) {
            return;
        }
        // Only the add view and the remove control have this holder as click listener, so any
        // other id falls through with no call.
        switch (v.getId()) {
            case R.id.document_add_view:
                // Passes the photoData from the most recent bindPhoto. A tap before any bind
                // passes null.
                listener.onAddClick(photoData);
                break;
            case R.id.remove_identity_item:
                listener.onRemoveClick(photoData);
                break;
        }
    }
}
