/*
 * Binds the home_float_menu_tool layout: a FrameLayout root with three FloatMenuButton items,
 * their FrameLayout panels, a rotate ImageView, a TextView border and a nested float-button layout
 * exposed as its own HomeFloatButtonBinding. bind looks up the nine ids one at a time in a fixed
 * order and leaves at the first missing one to throw with its resource name. The nested
 * placeholder is bound through HomeFloatButtonBinding.bind as soon as it is found, so that
 * binding's null check and cast run before the other eight ids are examined.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.FloatMenuButton;

public final class HomeFloatMenuToolBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding whose root and floatButton are both the view found at
     * float_dialog_float_button_placeholder.
     */
    @NonNull
    public final HomeFloatButtonBinding floatDialogFloatButtonPlaceholder;

    @NonNull
    public final TextView floatDialogMenuPanelTopBoder;

    @NonNull
    public final FrameLayout floatMenuButtonAnimalPanel;

    @NonNull
    public final FloatMenuButton floatMenuButtonCamera;

    @NonNull
    public final FloatMenuButton floatMenuButtonCollage;

    @NonNull
    public final FloatMenuButton floatMenuButtonEdit;

    @NonNull
    public final FrameLayout floatMenuButtonPanel;

    @NonNull
    public final FrameLayout floatMenuDialogAnimalPanel;

    @NonNull
    public final ImageView floatMenuDialogRotateButton;

    /**
     * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
     */
    private HomeFloatMenuToolBinding(@NonNull FrameLayout rootView,
            @NonNull HomeFloatButtonBinding floatDialogFloatButtonPlaceholder,
            @NonNull TextView floatDialogMenuPanelTopBoder,
            @NonNull FrameLayout floatMenuButtonAnimalPanel,
            @NonNull FloatMenuButton floatMenuButtonCamera,
            @NonNull FloatMenuButton floatMenuButtonCollage,
            @NonNull FloatMenuButton floatMenuButtonEdit,
            @NonNull FrameLayout floatMenuButtonPanel,
            @NonNull FrameLayout floatMenuDialogAnimalPanel,
            @NonNull ImageView floatMenuDialogRotateButton) {
        this.rootView = rootView;
        this.floatDialogFloatButtonPlaceholder = floatDialogFloatButtonPlaceholder;
        this.floatDialogMenuPanelTopBoder = floatDialogMenuPanelTopBoder;
        this.floatMenuButtonAnimalPanel = floatMenuButtonAnimalPanel;
        this.floatMenuButtonCamera = floatMenuButtonCamera;
        this.floatMenuButtonCollage = floatMenuButtonCollage;
        this.floatMenuButtonEdit = floatMenuButtonEdit;
        this.floatMenuButtonPanel = floatMenuButtonPanel;
        this.floatMenuDialogAnimalPanel = floatMenuDialogAnimalPanel;
        this.floatMenuDialogRotateButton = floatMenuDialogRotateButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFloatMenuToolBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, leaving the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFloatMenuToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added manually when requested; a null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.home_float_menu_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFloatMenuToolBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.float_dialog_float_button_placeholder;
            // Fetched as a plain View, because the nested binding performs its own cast.
            View floatDialogFloatButtonPlaceholder = rootView.findViewById(id);
            if (floatDialogFloatButtonPlaceholder == null) {
                break missingId;
            }
            // HomeFloatButtonBinding.bind casts this view to FloatingActionButton, so a
            // placeholder of any other type throws ClassCastException here, ahead of the
            // missing-view checks that follow.
            HomeFloatButtonBinding binding_floatDialogFloatButtonPlaceholder = HomeFloatButtonBinding.bind(floatDialogFloatButtonPlaceholder);

            // Each lookup from here follows the same pattern: id is set first so that the throw
            // after the block names this view if it is absent.
            id = R.id.float_dialog_menu_panel_top_boder;
            TextView floatDialogMenuPanelTopBoder = rootView.findViewById(id);
            if (floatDialogMenuPanelTopBoder == null) {
                break missingId;
            }

            id = R.id.float_menu_button_animal_panel;
            FrameLayout floatMenuButtonAnimalPanel = rootView.findViewById(id);
            if (floatMenuButtonAnimalPanel == null) {
                break missingId;
            }

            id = R.id.float_menu_button_camera;
            // The generic findViewById casts on assignment, so a view of another class under this
            // id fails with ClassCastException rather than with the missing-view exception.
            FloatMenuButton floatMenuButtonCamera = rootView.findViewById(id);
            if (floatMenuButtonCamera == null) {
                break missingId;
            }

            id = R.id.float_menu_button_collage;
            FloatMenuButton floatMenuButtonCollage = rootView.findViewById(id);
            if (floatMenuButtonCollage == null) {
                break missingId;
            }

            id = R.id.float_menu_button_edit;
            FloatMenuButton floatMenuButtonEdit = rootView.findViewById(id);
            if (floatMenuButtonEdit == null) {
                break missingId;
            }

            id = R.id.float_menu_button_panel;
            FrameLayout floatMenuButtonPanel = rootView.findViewById(id);
            if (floatMenuButtonPanel == null) {
                break missingId;
            }

            id = R.id.float_menu_dialog_animal_panel;
            FrameLayout floatMenuDialogAnimalPanel = rootView.findViewById(id);
            if (floatMenuDialogAnimalPanel == null) {
                break missingId;
            }

            id = R.id.float_menu_dialog_rotate_button;
            ImageView floatMenuDialogRotateButton = rootView.findViewById(id);
            if (floatMenuDialogRotateButton == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all nine lookups succeed.
            return new HomeFloatMenuToolBinding((FrameLayout) rootView,
                    binding_floatDialogFloatButtonPlaceholder, floatDialogMenuPanelTopBoder,
                    floatMenuButtonAnimalPanel, floatMenuButtonCamera, floatMenuButtonCollage,
                    floatMenuButtonEdit, floatMenuButtonPanel, floatMenuDialogAnimalPanel,
                    floatMenuDialogRotateButton);
        }
        // Runs only after a break; id still holds the value set just before the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
