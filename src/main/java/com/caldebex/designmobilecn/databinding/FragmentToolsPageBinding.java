/*
 * Binds the views of the fragment_tools_page layout to typed final fields so callers reach them
 * without repeated lookups. inflate and inflateAndAttach create the view hierarchy and pass its
 * root to bind. bind finds all eight required children by ID and builds the binding, or throws if
 * any of them is absent. A caller that already holds an inflated root can call bind directly, and
 * getRoot returns that root as a FrameLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class FragmentToolsPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FotorTextView toolsAuthorPrefix;
    @NonNull
    public final ImageView toolsBackground;
    @NonNull
    public final FotorTextView toolsBackgroundAuthor;
    @NonNull
    public final LinearLayout toolsBackgroundAuthorLayout;
    @NonNull
    public final LinearLayout toolsBottomContainer;
    @NonNull
    public final LinearLayout toolsButtonCamera;
    @NonNull
    public final LinearLayout toolsButtonCollage;
    @NonNull
    public final LinearLayout toolsButtonEditor;

    /**
     * Private so that each instance comes from bind, after every argument has been found non-null;
     * all fields are final, so a binding never changes after it is built.
     */
    private FragmentToolsPageBinding(
            @NonNull FrameLayout rootView,
            @NonNull FotorTextView toolsAuthorPrefix,
            @NonNull ImageView toolsBackground,
            @NonNull FotorTextView toolsBackgroundAuthor,
            @NonNull LinearLayout toolsBackgroundAuthorLayout,
            @NonNull LinearLayout toolsBottomContainer,
            @NonNull LinearLayout toolsButtonCamera,
            @NonNull LinearLayout toolsButtonCollage,
            @NonNull LinearLayout toolsButtonEditor
    ) {
        this.rootView = rootView;
        this.toolsAuthorPrefix = toolsAuthorPrefix;
        this.toolsBackground = toolsBackground;
        this.toolsBackgroundAuthor = toolsBackgroundAuthor;
        this.toolsBackgroundAuthorLayout = toolsBackgroundAuthorLayout;
        this.toolsBottomContainer = toolsBottomContainer;
        this.toolsButtonCamera = toolsButtonCamera;
        this.toolsButtonCollage = toolsButtonCollage;
        this.toolsButtonEditor = toolsButtonEditor;
    }

    /**
     * parent is passed to inflate only so the inflater can build layout params suited to it. The
     * view is added in a separate step so that bind gets the inflated root, because inflating with
     * attach true would return parent instead. When attachToRoot is true, parent must be non-null
     * or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentToolsPageBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_tools_page, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Looks up each child in a fixed order and stops at the first one not found; findViewById
     * searches view itself and its descendants. The root is cast to FrameLayout, so a root of
     * another type ends in ClassCastException rather than in the missing-view error.
     */
    @NonNull
    public static FragmentToolsPageBinding bind(@NonNull View view) {
        int id;
        {
            // id is set before each lookup so that a failed lookup leaves it naming the view that
            // was not found. For example, if tools_background is absent, id equals
            // R.id.tools_background when control reaches the throw.
            id = R.id.tools_author_prefix;
            FotorTextView toolsAuthorPrefix = view.findViewById(id);
            if (toolsAuthorPrefix != null) {
                id = R.id.tools_background;
                ImageView toolsBackground = view.findViewById(id);
                if (toolsBackground != null) {
                    id = R.id.tools_background_author;
                    FotorTextView toolsBackgroundAuthor = view.findViewById(id);
                    if (toolsBackgroundAuthor != null) {
                        id = R.id.tools_background_author_layout;
                        LinearLayout toolsBackgroundAuthorLayout = view.findViewById(id);
                        if (toolsBackgroundAuthorLayout != null) {
                            id = R.id.tools_bottom_container;
                            LinearLayout toolsBottomContainer = view.findViewById(id);
                            if (toolsBottomContainer != null) {
                                id = R.id.tools_button_camera;
                                LinearLayout toolsButtonCamera = view.findViewById(id);
                                if (toolsButtonCamera != null) {
                                    id = R.id.tools_button_collage;
                                    LinearLayout toolsButtonCollage = view.findViewById(id);
                                    if (toolsButtonCollage != null) {
                                        id = R.id.tools_button_editor;
                                        LinearLayout toolsButtonEditor = view.findViewById(id);
                                        if (toolsButtonEditor != null) {
                                            return new FragmentToolsPageBinding((FrameLayout) view, toolsAuthorPrefix, toolsBackground, toolsBackgroundAuthor, toolsBackgroundAuthorLayout, toolsBottomContainer, toolsButtonCamera, toolsButtonCollage, toolsButtonEditor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // Throwing here means a caller never receives a partly filled binding.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, no layout params come from a container and nothing is attached, so the
     * caller adds getRoot() wherever it should appear.
     */
    @NonNull
    public static FragmentToolsPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
