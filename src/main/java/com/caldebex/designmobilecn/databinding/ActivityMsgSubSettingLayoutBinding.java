/*
 * Binds the sub-message-settings layout, whose only exposed view is its FrameLayout root. bind
 * does no child lookups; it checks the argument, casts it, and stores it as both rootView and
 * settingRoot.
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

public final class ActivityMsgSubSettingLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout settingRoot;

    private ActivityMsgSubSettingLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout settingRoot) {
        this.rootView = rootView;
        this.settingRoot = settingRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMsgSubSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgSubSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens below on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_msg_sub_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgSubSettingLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups there is no labeled block, so this explicit check is the only
        // guard. It throws a NullPointerException whose message is the argument name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is also exposed as its own field.
        FrameLayout settingRoot = (FrameLayout) rootView;
        // The same FrameLayout fills both parameters. The cast on the line above throws
        // ClassCastException if the root has another type.
        return new ActivityMsgSubSettingLayoutBinding(settingRoot, settingRoot);
    }
}
