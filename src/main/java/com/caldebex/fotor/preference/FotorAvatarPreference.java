/*
 * Shows the settings row with the user's avatar and role badge. setAvatarUrl, showDefaultAvatar
 * and setRoleBadge store their values and call notifyChanged so the list rebinds the row.
 * onBindViewHolder then pushes the stored url and role into the widget layout's UserRoleView, and
 * a null or empty url clears the image instead of loading one.
 */
package com.caldebex.fotor.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;

/**
 * The personal page row of the settings: the user's avatar, with the badge of their role.
 */
public class FotorAvatarPreference extends Preference {

    private String avatarUrl;
    private int role;
    private boolean photographer;

    public FotorAvatarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The widget layout must hold a UserRoleView with the id photoImageView, because
        // onBindViewHolder casts the found view to that type.
        setWidgetLayoutResource(R.layout.preference_avatar_widget);
    }

    public void setAvatarUrl(String url) {
        avatarUrl = url;
        notifyChanged();
    }

    public void showDefaultAvatar() {
        setAvatarUrl(null);
    }

    public void setRoleBadge(int role, boolean photographer) {
        this.role = role;
        this.photographer = photographer;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        UserRoleView avatar = (UserRoleView) holder.findViewById(R.id.photoImageView);
        // Without that view neither the image nor the role is set.
        if (avatar == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            // Clearing is needed because a row view bound earlier would otherwise keep the last
            // picture it showed.
            avatar.setImageDrawable(null);
        } else {
            ImageLoadUtils.displayImage(avatarUrl, avatar);
        }
        avatar.setRole(role, photographer);
    }
}
