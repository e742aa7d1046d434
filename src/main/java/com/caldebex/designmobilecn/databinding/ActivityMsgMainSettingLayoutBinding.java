/*
 * Binds the main message-settings layout, which has a FrameLayout root and one required child
 * container. bind finds that container by id and reuses the root as settingRoot. It throws naming
 * the id if the container is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityMsgMainSettingLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by R.id.msg_main_container; this is the only child that bind looks up.
     */
    @NonNull
    public final FrameLayout msgMainContainer;

    @NonNull
    public final FrameLayout settingRoot;

    private ActivityMsgMainSettingLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout msgMainContainer, @NonNull FrameLayout settingRoot) {
        this.rootView = rootView;
        this.msgMainContainer = msgMainContainer;
        this.settingRoot = settingRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMsgMainSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgMainSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens below on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_msg_main_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgMainSettingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the break can only be taken for msg_main_container, so that is the
        // id reported below.
        missingId: {
            id = R.id.msg_main_container;
            FrameLayout msgMainContainer = rootView.findViewById(id);
            if (msgMainContainer == null) {
                break missingId;
            }

            // The root view is also exposed as its own field.
            FrameLayout settingRoot = (FrameLayout) rootView;
            // The same object fills both the rootView and settingRoot parameters, so getRoot and
            // settingRoot are interchangeable. The cast throws ClassCastException for a root that
            // is not a FrameLayout.
            return new ActivityMsgMainSettingLayoutBinding(settingRoot,
                    msgMainContainer, settingRoot);
        }
        // Resolves the integer id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
