/*
 * Binds R.layout.account_bind_activity to typed fields: a FrameLayout root with a RelativeLayout
 * container, a FrameLayout content area and a FotorTextView header. Both inflate overloads inflate
 * without attaching, add the view to the parent if asked, and call bind. bind looks up the three
 * children in a fixed order and builds the binding only if all are present; otherwise it throws.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountBindActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final FotorTextView header;

    private AccountBindActivityBinding(@NonNull FrameLayout root,
            @NonNull RelativeLayout container, @NonNull FrameLayout content,
            @NonNull FotorTextView header) {
        this.root = root;
        this.container = container;
        this.content = content;
        this.header = header;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root; with attachToParent true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.account_bind_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBindActivityBinding bind(@NonNull View rootView) {
        // Breaks out at the first missing view so that its id can be reported.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the missing view; if
            // container and content are found but header is not, id holds account_bind_header.
            id = R.id.account_bind_container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.account_bind_content;
            FrameLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.account_bind_header;
            FotorTextView header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            return new AccountBindActivityBinding((FrameLayout) rootView, container, content, header);
        }
        // Reached only through a break; getResourceName turns the int id into its readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
