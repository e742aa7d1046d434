/*
 * Gives typed access to the views of the fragment_vip_center layout: a CoordinatorLayout root
 * holding an app bar, a toolbar, tabs, two lists, price and status texts and user details. inflate
 * and inflateAndAttach build the hierarchy and always finish in bind. bind resolves twenty-one
 * required children by ID in a fixed order. It either returns a fully populated binding or throws,
 * naming the first ID it could not find. Every field is final and set once in the private
 * constructor, so a binding stays tied to the one hierarchy it was created from; another inflate
 * produces a separate binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVipCenterBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, held privately and returned by getRoot; bind fills it by
     * casting the incoming view to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout fotorStore2Loading;
    /**
     * Typed as plain View, so any widget carrying the helper_2 ID satisfies the lookup, but only
     * View methods are reachable through this field.
     */
    @NonNull
    public final View helper2;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final Button vipCenterButton;
    @NonNull
    public final TextView vipCenterDiscount;
    @NonNull
    public final ImageView vipCenterHeaderImg;
    @NonNull
    public final ImageView vipCenterHelper;
    @NonNull
    public final LinearLayoutCompat vipCenterLlPrivilege;
    @NonNull
    public final RecyclerView vipCenterPollList;
    @NonNull
    public final TextView vipCenterPrice;
    @NonNull
    public final TextView vipCenterPrivilege;
    @NonNull
    public final RecyclerView vipCenterProductList;
    @NonNull
    public final LinearLayout vipCenterSvipTip;
    @NonNull
    public final ImageView vipCenterSvipTipClose;
    @NonNull
    public final TabLayout vipCenterTab;
    /**
     * This is the AppCompat Toolbar, not android.widget.Toolbar, so the element under
     * vip_center_toolbar must be the AppCompat class for bind's typed assignment to pass.
     */
    @NonNull
    public final Toolbar vipCenterToolbar;
    /**
     * Must be a CircleImageView or a subclass; a plain ImageView under vip_center_user_avatar
     * would fail bind's typed assignment with ClassCastException.
     */
    @NonNull
    public final CircleImageView vipCenterUserAvatar;
    @NonNull
    public final TextView vipCenterUserName;
    @NonNull
    public final ImageView vipCenterUserVipIcon;
    @NonNull
    public final TextView vipCenterVipStatus;

    /**
     * Arguments are positional and must follow the same order as the call in bind. Several
     * parameters share a type: five TextViews, four ImageViews and two RecyclerViews. A swapped
     * pair of the same type would still compile and would bind each field to the wrong widget.
     */
    private FragmentVipCenterBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull FrameLayout fotorStore2Loading,
            @NonNull View helper2,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull Button vipCenterButton,
            @NonNull TextView vipCenterDiscount,
            @NonNull ImageView vipCenterHeaderImg,
            @NonNull ImageView vipCenterHelper,
            @NonNull LinearLayoutCompat vipCenterLlPrivilege,
            @NonNull RecyclerView vipCenterPollList,
            @NonNull TextView vipCenterPrice,
            @NonNull TextView vipCenterPrivilege,
            @NonNull RecyclerView vipCenterProductList,
            @NonNull LinearLayout vipCenterSvipTip,
            @NonNull ImageView vipCenterSvipTipClose,
            @NonNull TabLayout vipCenterTab,
            @NonNull Toolbar vipCenterToolbar,
            @NonNull CircleImageView vipCenterUserAvatar,
            @NonNull TextView vipCenterUserName,
            @NonNull ImageView vipCenterUserVipIcon,
            @NonNull TextView vipCenterVipStatus
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fotorStore2Loading = fotorStore2Loading;
        this.helper2 = helper2;
        this.nestedScrollView = nestedScrollView;
        this.vipCenterButton = vipCenterButton;
        this.vipCenterDiscount = vipCenterDiscount;
        this.vipCenterHeaderImg = vipCenterHeaderImg;
        this.vipCenterHelper = vipCenterHelper;
        this.vipCenterLlPrivilege = vipCenterLlPrivilege;
        this.vipCenterPollList = vipCenterPollList;
        this.vipCenterPrice = vipCenterPrice;
        this.vipCenterPrivilege = vipCenterPrivilege;
        this.vipCenterProductList = vipCenterProductList;
        this.vipCenterSvipTip = vipCenterSvipTip;
        this.vipCenterSvipTipClose = vipCenterSvipTipClose;
        this.vipCenterTab = vipCenterTab;
        this.vipCenterToolbar = vipCenterToolbar;
        this.vipCenterUserAvatar = vipCenterUserAvatar;
        this.vipCenterUserName = vipCenterUserName;
        this.vipCenterUserVipIcon = vipCenterUserVipIcon;
        this.vipCenterVipStatus = vipCenterVipStatus;
    }

    /**
     * Inflates with parent only as the source of layout params, then adds the view by hand when
     * attachToRoot is true. Attaching separately keeps view pointing at the inflated root;
     * inflating with attach true would hand back parent, and bind would then search a different
     * tree. With attachToRoot true and a null parent, addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentVipCenterBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_vip_center, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Resolves each child under view in order and returns only after all twenty-one are non-null;
     * the first null ends the chain and falls through to the exception below. Each typed
     * assignment from findViewById is checked at run time. So a view with the right ID but a
     * different class, such as a plain FrameLayout under vip_center_tab, raises ClassCastException
     * at that lookup rather than the missing-view error.
     */
    @NonNull
    public static FragmentVipCenterBinding bind(@NonNull View view) {
        int id;
        {
            // Each id assignment comes just before its lookup, so a failed lookup leaves id naming
            // the view that was not found. If vip_center_price were absent, id would hold
            // R.id.vip_center_price and none of the lookups after it would run.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = view.findViewById(id);
            if (appBarLayout != null) {
                id = R.id.fotor_store2_loading;
                FrameLayout fotorStore2Loading = view.findViewById(id);
                if (fotorStore2Loading != null) {
                    id = R.id.helper_2;
                    View helper2 = view.findViewById(id);
                    if (helper2 != null) {
                        id = R.id.nestedScrollView;
                        NestedScrollView nestedScrollView = view.findViewById(id);
                        if (nestedScrollView != null) {
                            id = R.id.vip_center_button;
                            Button vipCenterButton = view.findViewById(id);
                            if (vipCenterButton != null) {
                                id = R.id.vip_center_discount;
                                TextView vipCenterDiscount = view.findViewById(id);
                                if (vipCenterDiscount != null) {
                                    id = R.id.vip_center_header_img;
                                    ImageView vipCenterHeaderImg = view.findViewById(id);
                                    if (vipCenterHeaderImg != null) {
                                        id = R.id.vip_center_helper;
                                        ImageView vipCenterHelper = view.findViewById(id);
                                        if (vipCenterHelper != null) {
                                            id = R.id.vip_center_ll_privilege;
                                            LinearLayoutCompat vipCenterLlPrivilege = view.findViewById(id);
                                            if (vipCenterLlPrivilege != null) {
                                                id = R.id.vip_center_poll_list;
                                                RecyclerView vipCenterPollList = view.findViewById(id);
                                                if (vipCenterPollList != null) {
                                                    id = R.id.vip_center_price;
                                                    TextView vipCenterPrice = view.findViewById(id);
                                                    if (vipCenterPrice != null) {
                                                        id = R.id.vip_center_privilege;
                                                        TextView vipCenterPrivilege = view.findViewById(id);
                                                        if (vipCenterPrivilege != null) {
                                                            id = R.id.vip_center_product_list;
                                                            RecyclerView vipCenterProductList = view.findViewById(id);
                                                            if (vipCenterProductList != null) {
                                                                id = R.id.vip_center_svip_tip;
                                                                LinearLayout vipCenterSvipTip = view.findViewById(id);
                                                                if (vipCenterSvipTip != null) {
                                                                    id = R.id.vip_center_svip_tip_close;
                                                                    ImageView vipCenterSvipTipClose = view.findViewById(id);
                                                                    if (vipCenterSvipTipClose != null) {
                                                                        id = R.id.vip_center_tab;
                                                                        TabLayout vipCenterTab = view.findViewById(id);
                                                                        if (vipCenterTab != null) {
                                                                            id = R.id.vip_center_toolbar;
                                                                            Toolbar vipCenterToolbar = view.findViewById(id);
                                                                            if (vipCenterToolbar != null) {
                                                                                id = R.id.vip_center_user_avatar;
                                                                                CircleImageView vipCenterUserAvatar = view.findViewById(id);
                                                                                if (vipCenterUserAvatar != null) {
                                                                                    id = R.id.vip_center_user_name;
                                                                                    TextView vipCenterUserName = view.findViewById(id);
                                                                                    if (vipCenterUserName != null) {
                                                                                        id = R.id.vip_center_user_vip_icon;
                                                                                        ImageView vipCenterUserVipIcon = view.findViewById(id);
                                                                                        if (vipCenterUserVipIcon != null) {
                                                                                            id = R.id.vip_center_vip_status;
                                                                                            TextView vipCenterVipStatus = view.findViewById(id);
                                                                                            if (vipCenterVipStatus != null) {
                                                                                                // Reached only when every lookup succeeded; the root
                                                                                                // cast requires the layout's top-level element to be
                                                                                                // a CoordinatorLayout, matching the type getRoot
                                                                                                // returns.
                                                                                                return new FragmentVipCenterBinding((CoordinatorLayout) view, appBarLayout, fotorStore2Loading, helper2, nestedScrollView, vipCenterButton, vipCenterDiscount, vipCenterHeaderImg, vipCenterHelper, vipCenterLlPrivilege, vipCenterPollList, vipCenterPrice, vipCenterPrivilege, vipCenterProductList, vipCenterSvipTip, vipCenterSvipTipClose, vipCenterTab, vipCenterToolbar, vipCenterUserAvatar, vipCenterUserName, vipCenterUserVipIcon, vipCenterVipStatus);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID to its resource name in package:type/entry form. The thrown
        // NullPointerException then says which view the layout lacks instead of printing a bare
        // integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params come only from the
     * layout file and the caller places getRoot() in a container.
     */
    @NonNull
    public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout type, so callers can use
     * the root without a cast.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
