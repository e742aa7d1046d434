/*
 * Fills a page of the host's VerticalViewPager with a single footer item in a RecyclerView. The
 * host activity must implement AuditPagerHost, which is checked in onAttach and used in
 * onCreateView to get the pager. The footer has three cells that open web pages and an apply
 * button that opens AuditEntranceActivity. Touches on the list go through PagerTouchListener tied
 * to the pager, and the list scrolls back to its top whenever page 0 is selected. The remaining
 * lifecycle overrides call super and then report the event to the analytics helper.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.widget.VerticalViewPager.PagerTouchListener;
import com.caldebex.fotorsdk.widget.VerticalViewPager.VerticalViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AuditWelcomeFooterFragment extends Fragment {
    private RecyclerView recyclerView;
    private AuditPagerHost callback;
    private LinearLayoutManager layoutManager;

    /**
     * Holds exactly one item whose content is fixed in its layout. onBindViewHolder has nothing to
     * bind because the click listeners are set once in the holder's constructor.
     */
    private class FooterAdapter extends RecyclerView.Adapter<FooterViewHolder> {

        @Override
        public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.personal_audit_welcome_footer_layout, parent, false);
            return new FooterViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(FooterViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.fl_sell_req).setOnClickListener(this);
            itemView.findViewById(R.id.fl_profit).setOnClickListener(this);
            itemView.findViewById(R.id.fl_right).setOnClickListener(this);
            itemView.findViewById(R.id.btn_apply).setOnClickListener(this);
        }

        /**
         * Uses the same "extra_web_url" extra key as the welcome activity's FAQ button.
         */
        private void openWebPage(String url) {
            Intent intent = new Intent(getActivity(), ShareableWebViewActivity.class);
            intent.putExtra("extra_web_url", url);
            startActivity(intent);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Each button is told apart by its view id. A click on any other view only reaches the
            // tracking call at the end.
            if (view.getId() == R.id.btn_apply) {
                AuditEntranceActivity.start(getActivity(), null);
            } else if (view.getId() == R.id.fl_sell_req) {
                openWebPage("https://media.example/affiliate/photographer/selling-guide.html");
            } else if (view.getId() == R.id.fl_profit) {
                openWebPage("https://media.example/affiliate/photographer/revenue.html");
            } else if (view.getId() == R.id.fl_right) {
                openWebPage("https://media.example/affiliate/photographer/licensing.html");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Relies on callback already being set; onAttach runs before onCreateView, so the pager is
     * available here.
     */
    private void setupRecycler(View rootView) {
        layoutManager = new LinearLayoutManager(getActivity());
        VerticalViewPager verticalViewPager = callback.getPager();
        verticalViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Returning to page 0 resets this list to its first item, so it shows its top the
                // next time it is reached.
                if (position == 0) {
                    layoutManager.scrollToPosition( 0);
                }
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnTouchListener(new PagerTouchListener(verticalViewPager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new FooterAdapter());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks AuditPagerHost makes the fragment fail at attach time rather than
        // later, when setupRecycler calls getPager.
        if (!(context instanceof AuditPagerHost)) {
            throw new IllegalArgumentException("audit welcome activity no instanceof AuditWelcomeListener");
        }
        callback = (AuditPagerHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_welcome_recycler_layout, container, false);
        setupRecycler(rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
