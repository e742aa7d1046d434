/*
 * Hosts a tabbed pager of content-type feeds. It opens with a single page for the type taken from
 * the intent or from saved state and requests the first data with the initial flag set. When that
 * data returns, onDataLoaded rebuilds the pager with one page per header type, binds the data to
 * the page whose type matches the response, and selects it. Selecting a tab stores its type in
 * pgcType, which onSaveInstanceState keeps, and loads that page if it is still empty. The alive
 * flag makes callbacks that arrive after onDestroy return without doing anything.
 */
package com.caldebex.fotor.post.official;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FotorOfficialHomeActivity extends BaseActivity {

    private FotorImageButton backButton;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private boolean alive;
    /**
     * Kept so onDestroy can cancel the first-data request.
     */
    private Request<PgcServerResponse> request;
    private int pgcType;
    private PgcPagerAdapter pagerAdapter;
    /**
     * The same list object is handed to the pager adapter through setFragments, so clearing or
     * filling it here changes what the adapter reports.
     */
    private final List<FotorOfficialPgcFragment> fragments = new ArrayList<>();
    private List<PgcType> headerTypes = new ArrayList<>();
    private FotorOfficialPgcFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        setContentView(R.layout.fotor_official_page);
        readIntentType();
        if (savedInstanceState != null) {
            // Saved state overrides the intent value, so after recreation the request asks for the
            // last selected tab's type.
            pgcType = savedInstanceState.getInt("type");
        }
        initViews();
        requestPgcData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        if (request != null && !request.isCanceled()) {
            request.cancel();
            request = null;
        }
    }

    private void requestPgcData() {
        // Requests the first page with no page flag and the initial flag set; the page fragment
        // uses the same flag to send its own first load back through onDataLoaded.
        request = ApiRequest.fetchPgcDatas(this, null, pgcType, true, new ApiCenter.Callback2<PgcServerResponse>() {
            @Override
            public void onSuccessed(PgcServerResponse response) {
                if (!alive) {
                    return;
                }
                // A non-000 code shows the empty state, as a transport failure does.
                if (ResponseCodes.isCode000(response.code)) {
                    onDataLoaded(response);
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (!alive) {
                    return;
                }
                showEmptyState();
            }
        });
    }

    private Fragment findFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag(position));
    }

    private int indexOfType(int type) {
        // Returns the position of the first header with the given type, or 0 when none matches;
        // for header types [3, 5, 7], type 5 gives 1 and type 9 gives 0.
        int index = 0;
        for (int i = 0; i < headerTypes.size(); i++) {
            if (headerTypes.get(i).type == type) {
                index = i;
                break;
            }
        }
        return index;
    }

    private String fragmentTag(int position) {
        // findFragment looks up a page added under this tag and returns null when none was.
        return "android:switcher:2131298040:" + position;
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            pgcType = intent.getIntExtra("type", -1);
        }
    }

    private void setupPages(PgcResponseData response) {
        // Clearing the shared list empties the old adapter as well, and notifying it before
        // detaching lets the pager drop the old pages.
        fragments.clear();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(null);
        pagerAdapter = null;
        // The state adapter gives its pages no tag, so pages the FragmentManager restored after a
        // recreation are not found below; those still held once the old adapter is gone are
        // removed rather than kept beside the new pages.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof FotorOfficialPgcFragment) {
                transaction.remove(page);
            }
        }
        transaction.commitNowAllowingStateLoss();
        pagerAdapter = new PgcPagerAdapter(getSupportFragmentManager());
        // The limit equals the number of tabs, so the pager keeps every page alive and a page
        // keeps its loaded list when the user moves to another tab.
        viewPager.setOffscreenPageLimit(headerTypes.size());
        for (int i = 0; i < headerTypes.size(); i++) {
            PgcType type = headerTypes.get(i);
            FotorOfficialPgcFragment fragment = (FotorOfficialPgcFragment) findFragment(i);
            // Every page except the first is built without the initial flag, so its own loads bind
            // locally instead of going back to this activity.
            if (fragment == null) {
                fragment = FotorOfficialPgcFragment.createInstance(type);
            }
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTypes(headerTypes);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pgcType = headerTypes.get(position).type;
                fragments.get(position).refreshIfEmpty();
            }
        });
        tabStrip.setVisibility(View.VISIBLE);
        // The response's type picks the page that gets this data, so the first screen opens on
        // that type's tab.
        int position = indexOfType(response.getPgcType());
        FotorOfficialPgcFragment fragment = fragments.get(position);
        fragment.bindData(response);
        viewPager.setCurrentItem(position);
    }

    private void showEmptyState() {
        // Index 0 is the page initViews always adds, which is the page on screen before the first
        // data arrives.
        fragments.get(0).setEmptyState();
        pagerAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        backButton = (FotorImageButton) findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fragments.clear();
        viewPager = (ViewPager) findViewById(R.id.pgc_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pgc_tabstrip);
        pagerAdapter = new PgcPagerAdapter(getSupportFragmentManager());
        // Reuses a page that is already under position 0's tag, and otherwise builds one flagged
        // as initial for the requested type.
        currentFragment = (FotorOfficialPgcFragment) findFragment(0);
        if (currentFragment == null) {
            currentFragment = FotorOfficialPgcFragment.createInstanceWithFlag(new PgcType(pgcType), true);
        }
        fragments.add(currentFragment);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Also called by a page fragment whose initial flag is set, so each successful load of that
     * page rebuilds the whole pager.
     */
    public void onDataLoaded(PgcServerResponse response) {
        headerTypes = response.data.getHeader();
        setupPages(response.data);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", pgcType);
    }

    /**
     * Serves the prebuilt page list by position; titles come from the types list, which must line
     * up with the pages index by index.
     */
    private class PgcPagerAdapter extends FragmentStatePagerAdapter {
        private List<PgcType> types = new ArrayList<>();
        private List<FotorOfficialPgcFragment> fragments = new ArrayList<>();

        public PgcPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<FotorOfficialPgcFragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setTypes(List<PgcType> types) {
            this.types = types;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).typeDesc;
        }
    }

}
