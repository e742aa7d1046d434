/*
 * Binds the model-release welcome layout to typed references. inflate builds the tree from
 * R.layout.activity_model_release_sign_welcome, and bind finds four children by id and casts the
 * root to FrameLayout. The binding is returned only when all four are present; otherwise bind
 * throws with the name of the first missing one.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityModelReleaseSignWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FotorTextButton btnStart;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FotorTextView tvName;

    /**
     * Found by R.id.user_avatar and typed as the custom UserRoleView, so a layout that declares
     * another view type under this id fails at the assignment.
     */
    @NonNull
    public final UserRoleView userAvatar;

    private ActivityModelReleaseSignWelcomeBinding(@NonNull FrameLayout rootView,
            @NonNull FotorTextButton btnStart, @NonNull LinearLayout contentLayout,
            @NonNull FotorTextView tvName, @NonNull UserRoleView userAvatar) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.contentLayout = contentLayout;
        this.tvName = tvName;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModelReleaseSignWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller must attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModelReleaseSignWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_model_release_sign_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModelReleaseSignWelcomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block past the return, with id left at the missing
        // view, so only the first absent id in this order is reported.
        missingId: {
            id = R.id.btn_start;
            FotorTextButton btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_name;
            FotorTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            UserRoleView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. The root cast throws
            // ClassCastException if the layout's root is not a FrameLayout.
            return new ActivityModelReleaseSignWelcomeBinding((FrameLayout) rootView, btnStart,
                    contentLayout, tvName, userAvatar);
        }
        // Converts the integer id into its full resource name, so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
