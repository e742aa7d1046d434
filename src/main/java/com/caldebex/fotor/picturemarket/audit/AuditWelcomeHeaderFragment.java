/*
 * Shows a single-item welcome header inside a RecyclerView that sits on a page of the host
 * activity's vertical pager. onAttach requires the host to implement AuditPagerHost and reads the
 * device locale to choose between the China and overseas header layouts. onCreateView then wires
 * the list to the host's pager. A page-change listener keeps isScrolling in step with the pager's
 * scroll state, and each header view asks shouldIntercept through InterceptFrameLayout, so touches
 * are taken from its children while the pager moves. Header buttons open the audit entrance
 * screen, forward a bottom-area tap to the host, or finish the activity.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.VerticalViewPager.VerticalPagerTouchListener;
import com.caldebex.fotorsdk.widget.VerticalViewPager.VerticalViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class AuditWelcomeHeaderFragment extends Fragment implements InterceptFrameLayout.TouchInterceptDelegate {

    /**
     * Set once in onAttach and true only for language "zh" with country "CN", so zh-TW or en-CN
     * get the overseas layout.
     */
    private boolean isChinaLocale;
    /**
     * Host cast in onAttach and cleared in onDetach. onClick null-checks it, while setupRecycler
     * relies on onCreateView running after onAttach.
     */
    private AuditPagerHost pagerHost;
    /**
     * Written by the pager listener and read by shouldIntercept; true for every non-idle state.
     */
    private boolean isScrolling;

    /**
     * All wiring happens once per inflated header: it registers the fragment as the intercept
     * delegate, hooks the three clickable views and starts arrow animations that keep running for
     * the life of the view.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View applyButton;
        private View arrowOne;
        private View arrowTwo;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // Each header layout's root must be an InterceptFrameLayout, or this cast throws
            // ClassCastException.
            InterceptFrameLayout frameLayout = (InterceptFrameLayout) itemView;
            frameLayout.setInterceptTouchEventDelegate(AuditWelcomeHeaderFragment.this);
            arrowOne = itemView.findViewById(R.id.iv_arrow1);
            arrowTwo = itemView.findViewById(R.id.iv_arrow2);
            applyButton =  itemView.findViewById(R.id.btn_apply);
            applyButton.setOnClickListener(this);
            // The arrows fade in opposite phase: arrowOne goes 0.1 to 1.0 while arrowTwo goes 1.0
            // to 0.1. Each 400 ms leg reverses forever, giving an 800 ms full cycle where one
            // brightens as the other dims.
            ObjectAnimator arrowOneAnimator = ObjectAnimator.ofFloat(arrowOne, "alpha", 0.1f, 1.0f);
            arrowOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            arrowOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            arrowOneAnimator.setDuration(400);
            arrowOneAnimator.start();
            ObjectAnimator arrowTwoAnimator = ObjectAnimator.ofFloat(arrowTwo, "alpha", 1.0f, 0.1f);
            arrowTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            arrowTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            arrowTwoAnimator.setDuration(400);
            arrowTwoAnimator.start();

            itemView.findViewById(R.id.bottom_layout).setOnClickListener(this);
            itemView.findViewById(R.id.iv_back).setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // One listener serves the apply button, the bottom area and the back icon, told apart
            // by view id.
            if(v.getId() == R.id.btn_apply) {
                AuditEntranceActivity.start(getActivity(), null);
            } else if (v.getId() == R.id.bottom_layout) {
                if(pagerHost != null) {
                    pagerHost.onBottomLayoutClick();
                }
            } else if (v.getId() == R.id.iv_back) {
                getActivity().finish();
            }
            // Click tracking runs after the action, for every id.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Always holds exactly one item. Its view type comes from isChinaLocale, so the locale alone
     * picks the layout.
     */
    private class HeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {

        /**
         * The two type values only need to differ. getItemViewType returns one of them, and
         * onCreateViewHolder maps it back to a layout.
         */
        private int chinaViewType = 0;
        private int overseasViewType = 1;

        @Override
        public int getItemViewType(int position) {
            if(isChinaLocale) {
                return chinaViewType;
            } else {
                return overseasViewType;
            }
        }

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if(viewType == chinaViewType) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.personal_audit_welcome_header_layout_china, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.personal_audit_welcome_header_layout_overseas, parent, false);
            }
            return new HeaderViewHolder(view);
        }

        /**
         * Left empty because the header has no per-position data; the holder constructor does all
         * setup.
         */
        @Override
        public void onBindViewHolder(HeaderViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AuditPagerHost; otherwise attaching fails with
        // IllegalArgumentException.
        if (context instanceof AuditPagerHost) {
            pagerHost = (AuditPagerHost) context;
        } else {
            throw new IllegalArgumentException("audit welcome activity no instanceof AuditWelcomeListener");
        }

        Locale locale;
        // From API 24 the first entry of the locale list is the primary locale. Older versions
        // expose a single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        isChinaLocale = (TextUtils.equals("zh", language) && TextUtils.equals("CN", country));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_welcome_recycler_layout, container, false);
        setupRecycler(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here makes onClick skip the bottom-layout callback after detach.
        pagerHost = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void setupRecycler(View rootView) {
        VerticalViewPager pager = pagerHost.getPager();
        // Any non-idle state counts as scrolling. For example, SCROLL_STATE_DRAGGING (1) or
        // SCROLL_STATE_SETTLING (2) sets isScrolling to true, and SCROLL_STATE_IDLE (0) clears it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                isScrolling = (state != ViewPager.SCROLL_STATE_IDLE);
            }
        });
        HeaderAdapter adapter = new HeaderAdapter();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setOnTouchListener(new VerticalPagerTouchListener(pager));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off the overscroll edge effect on the list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
    }

    // Header touches are intercepted while the outer vertical pager is scrolling.
    @Override
    public boolean shouldIntercept(ViewGroup parent) {
        // Returns the flag last written by the pager listener; it stays false until the first
        // scroll state change.
        return isScrolling;
    }
}
