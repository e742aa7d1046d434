/*
 * Renders one photo row: the author name, the contest name in upper case, and the photo scaled to
 * its aspect ratio with a height cap. Clicks on the photo, name and contest views go to the
 * listener's photo, author and contest callbacks with the bound data. The image is loaded again
 * only when photoMedium differs from the previously bound item's. The height cap is computed once
 * per holder in the constructor.
 */
package com.caldebex.fotor.inspire.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class InspirationViewHolder extends BaseInspirationHolder implements View.OnClickListener {
    private final UilAutoFitHelper imageHelper;
    private DynamicHeightCardImageView photoView;
    private FotorTextView usernameView;
    private FotorTextView contestNameView;
    private ContestJsonObjects.InsipiationPhotoData data;
    private int maxImageHeight;

    public InspirationViewHolder(Context context, View itemView, UilAutoFitHelper imageHelper) {
        super(context, itemView);
        photoView = (DynamicHeightCardImageView) itemView.findViewById(R.id.discovery_inspiration_item_imageview);
        usernameView = (FotorTextView) itemView.findViewById(R.id.contest_inspiration_item_username_textview);
        contestNameView = (FotorTextView) itemView.findViewById(R.id.contest_inspiration_item_contestname_textview);
        // The cap is the screen height minus the tab strip, four vertical content paddings, the
        // winner bottom size and two card bottom margins. For example, a 1920 px screen with
        // values of 150, 10, 100 and 8 gives 1920 - 150 - 40 - 100 - 16 = 1614.
        maxImageHeight = DeviceUtils.getScreenHeight()
                - context.getResources().getDimensionPixelSize(R.dimen.home_tabstrip_height)
                - context.getResources().getDimensionPixelSize(R.dimen.contest_inspire_guide_item_content_padding_v) * 4
                - context.getResources().getDimensionPixelSize(R.dimen.contest_detail_winner_bottom_size)
                - context.getResources().getDimensionPixelSize(R.dimen.discovery_cardview_margin_bottom) * 2;
        this.imageHelper = imageHelper;
    }

    @Override
    public void bindData(ContestJsonObjects.InsipiationPhotoData data) {
        // When the photo's uid matches the signed-in session, the session's current nickname is
        // shown instead of the one stored with the photo. If any exception is thrown, such as a
        // null uid, the name falls back to data.nickname.
        try {
            if (data.uid.equals(Session.getActiveSession().getUID())) {
                UserInfo userInfo = Session.getActiveSession().getUserInfo();
                usernameView.setText(userInfo.getProfile().getNickname());
            } else {
                usernameView.setText(data.nickname);
            }
        } catch (Exception e) {
            usernameView.setText(data.nickname);
        }

        usernameView.setOnClickListener(this);
        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
        contestNameView.setText(new String(data.contestName).toUpperCase(Locale.ENGLISH));
        contestNameView.setOnClickListener(this);

        // This compares against the previously bound item, so the first bind always loads the
        // image.
        if (this.data == null ||
                !TextUtils.equals(this.data.photoMedium, data.photoMedium)) {
            // only reload when the photo changed
            ImageLoader.getInstance();
            photoView.setMaxHeight(maxImageHeight);
            // The ratio is height over width; for example, an 800 wide by 600 high photo gives
            // 0.75.
            photoView.setHeightRatio((double) data.photoHeight / (double) data.photoWidth);
            imageHelper.displayImage(data.photoMedium, photoView);
        }

        photoView.setOnClickListener(this);
        // The item is stored only after the comparison above, so that comparison still sees the
        // old item.
        this.data = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click before the first bind is only tracked and is not forwarded.
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == photoView) {
            if (listener != null) {
                listener.onPhotoClicked(data);
            }
        } else if (v == usernameView) {
            if (listener != null) {
                listener.onAuthorClicked(data);
            }
        } else if (v == contestNameView) {
            if (listener != null) {
                listener.onContestClicked(data);
            }
        }
        // Every click is tracked, whichever view received it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
