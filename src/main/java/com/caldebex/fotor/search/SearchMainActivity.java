/*
 * Hosts a two-tab search screen in which a toolbar SearchView drives a ViewPager of pager
 * fragments, with the tag tab at index 0 and the user tab at index 1. Typing non-blank text shows
 * results on the selected tab, clearing the text sends both tabs back to their default fragment,
 * and switching tabs re-sends the current query to the newly selected page. Submitted queries are
 * written to search history, and the submitHandled flag, copied from the loading callback, decides
 * whether a submit also pushes the query to the current tab. setupToolbar must run after
 * setContentView because it finds all views and builds the pager fragments.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActivity
        implements BaseSearchDefaultFragment.KeywordSubmitListener,
        BaseSearchMainFragment.LoadingStateListener,
        ViewPager.OnPageChangeListener,
        InterceptFrameLayout.TouchInterceptDelegate {

    /**
     * Both indexes must match the order initPagerFragments adds fragments in and the position 0
     * check in getPageTitle.
     */
    private final int tagTabIndex = 0;
    private final int userTabIndex = 1;
    private SearchView searchView;
    private List<BaseSearchPagerFragment> pagerFragments;
    /**
     * Starts true, so a submit made before any loading callback only records history.
     * onLoadingStateChanged overwrites it with the reported loading flag.
     */
    private boolean submitHandled = true;
    private InterceptFrameLayout interceptContainer;
    /**
     * Kept in step by onPageSelected. The query listeners use it to pick which fragment receives
     * the text.
     */
    private int currentPage = 0;

    /**
     * Finds a fragment the FragmentManager restored under the pager's tag, so a recreated activity
     * reuses that instance instead of building a second one.
     */
    private Fragment findPagerFragment(int pos) {
        return getSupportFragmentManager().findFragmentByTag(buildFragmentTag(pos));
    }

    // Same tag that FragmentPagerAdapter gives the fragments it adds
    private String buildFragmentTag(int index) {
        // The tag embeds the pager's view id, so it only matches while the pager keeps the id
        // R.id.search_viewpager.
        return "android:switcher:" + R.id.search_viewpager + ":" + index;
    }

    /**
     * FragmentPagerAdapter only calls getItem when no fragment with its tag exists. Reusing
     * restored instances keeps this list pointing at the fragments that are actually shown, so
     * queries reach the visible page.
     */
    private void initPagerFragments() {
        pagerFragments = new ArrayList<>();
        SearchTagsPagerFragment tagFragment = (SearchTagsPagerFragment) findPagerFragment(tagTabIndex);
        if (tagFragment == null) {
            tagFragment = new SearchTagsPagerFragment();
        }
        pagerFragments.add(tagFragment);
        SearchUserPagerFragment userFragment = (SearchUserPagerFragment) findPagerFragment(userTabIndex);
        if (userFragment == null) {
            userFragment = new SearchUserPagerFragment();
        }
        pagerFragments.add(userFragment);
    }

    private void recordSearchKeyword(String keyword) {
        SearchHistoryManager.addHistory(keyword);
    }

    /**
     * Sets up the query field with a 64-character limit, white 14sp text, a hint color and a
     * white-tinted close button.
     */
    private void setupSearchView(View v) {
        searchView = (SearchView) v.findViewById(R.id.search_view);
        final TextView searchText = (TextView) searchView.findViewById(com.caldebex.designmobilecn.R.id.search_src_text);
        searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.search_main_action_bar_text_hint_color, null));

        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ImageView iconClose = (ImageView) searchView.findViewById(com.caldebex.designmobilecn.R.id.search_close_btn);
        iconClose.setImageDrawable(tintDrawable(iconClose.getDrawable(), ColorStateList.valueOf(Color.WHITE)));
        // Expanding the view and turning off iconified-by-default keep the field open as an input
        // box rather than a collapsed icon.
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_main_hint_text));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is recorded on every submit, even when the tab is not updated.
                recordSearchKeyword(query);
                if (!submitHandled) {
                    BaseSearchPagerFragment pagerFragment = pagerFragments.get(currentPage);
                    pagerFragment.showSearchResult(query);
                }
                // Returning false leaves SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming makes whitespace-only input count as empty. For example, "  cat " shows
                // results for "cat".
                String word = newText.trim();
                if (TextUtils.isEmpty(word)) {
                    // Both tabs are reset, so the tab that is not selected also drops its old
                    // results.
                    pagerFragments.get(tagTabIndex).showDefaultFragment();
                    pagerFragments.get(userTabIndex).showDefaultFragment();
                } else {
                    BaseSearchPagerFragment pagerFragment = pagerFragments.get(currentPage);
                    pagerFragment.showSearchResult(word);
                }
                return false;
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle("");
        // This local view is the inflated custom action bar and shadows the field. setupSearchView
        // assigns the field from the view's search_view child.
        View searchView = LayoutInflater.from(this).inflate(R.layout.search_main_actionbar_custom_view, null);
        View backView = searchView.findViewById(R.id.fotor_actionbar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setupSearchView(searchView);

        toolbar.addView(searchView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT));

        // The toolbar becomes the support action bar only when none is set yet.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }

        // The fragment list must exist before the adapter is attached, because getCount and
        // getItem read it.
        initPagerFragments();
        interceptContainer = findViewById(R.id.search_intercept_container);
        interceptContainer.setInterceptTouchEventDelegate(this);
        ViewPager pager = findViewById(R.id.search_viewpager);
        pager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager()));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.search_pager_tabstrip);
        tabStrip.setViewPager(pager);
        // Page changes are registered through the tab strip, which leads to onPageSelected here.
        tabStrip.setOnPageChangeListener(this);
    }

    /**
     * The wrapped drawable carries the tint list, so callers must use the returned drawable in
     * place of the one passed in.
     */
    public static Drawable tintDrawable(Drawable d, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchRecommendCache.loadHotTags(this);
        setContentView(R.layout.activity_search_main);
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is saved first so later text changes reach this tab. The current query,
        // possibly empty, is then sent to it at once.
        currentPage = position;
        BaseSearchPagerFragment pagerFragment = pagerFragments.get(position);
        CharSequence cs = searchView.getQuery();
        pagerFragment.showSearchResult(cs.toString());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onKeywordSubmitted(String keyword) {
        // Passing true submits the query, so onQueryTextSubmit runs and records the keyword in
        // history.
        searchView.setQuery(keyword, true);
    }

    @Override
    public void onLoadingStateChanged(boolean loading) {
        submitHandled = loading;
    }

    @Override
    public boolean shouldIntercept(ViewGroup viewGroup) {
        // The keyboard is hidden on each touch the container sees. Returning false lets the touch
        // carry on to the children.
        hideKeyboard();
        return false;
    }

    protected void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the fragments straight from pagerFragments, so the page count is always the list
     * size.
     */
    private class SearchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private Context context;

        SearchPagerAdapter(Context context, androidx.fragment.app.FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return pagerFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pagerFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the tag title, and any other position gets the user title.
            return position == 0 ? context.getString(R.string.search_main_tab_tag_text) :
                    context.getString(R.string.search_main_tag_user_text);
        }
    }
}
