/*
 * Shows the photo results for one tag. start passes the tag text and an analytics key as extras,
 * and a SearchPhotoResultFragment built from those extras fills the content area with this
 * activity as its ResultListener. Fragment callbacks fill the header's title and works count.
 * Swipe-to-refresh asks the fragment to reload, but it is blocked while the app bar is collapsed
 * or the list is scrolled. Both upload buttons open the image picker when a session is open and
 * otherwise go through login, whose result is handled in onActivityResult before it is forwarded
 * to the fragment.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.picturemarket.UploadImagePickerActivity;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchPhotoResultActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        SwipeRefreshLayout.OnChildScrollUpCallback, SearchPhotoResultFragment.ResultListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Used both to add the fragment and to find it again, including after recreation.
     */
    final String fragmentTag = "search_photo_result_tag";
    private SwipeRefreshLayout refreshLayout;
    private View headerView;
    private FotorTextView tagTitleView;
    private FotorTextView worksCountView;
    /**
     * Last offset from the app bar, 0 when fully expanded and negative as it collapses.
     */
    private int appBarOffset;
    /**
     * Sent with the login request and compared when the login result comes back.
     */
    final int requestCode = 11103;
    private AppBarLayout appBarLayout;
    private FloatingActionButton uploadFab;
    /**
     * Scroll position reported by the fragment through onScrollOffsetChanged.
     */
    private int contentScrollY;
    /**
     * Read by the app bar drag callback. It stays false until setStatusVisibility receives a
     * status other than 0, 2 or 3.
     */
    private boolean headerCollapsible = false;
    /**
     * Set from the server count in onResultCountUpdated, then adjusted locally by upload events.
     */
    private int workCount = 0;

    /**
     * The whole extras bundle, with keys "search_item" and "search_analytics_key", is handed to
     * the fragment's newInstance.
     */
    public static void start(Context context, String tagText, int analyticsKey) {
        Bundle extras = new Bundle();
        extras.putString("search_item", tagText);
        extras.putInt("search_analytics_key", analyticsKey);
        Intent intent = new Intent(context, SearchPhotoResultActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Reuses a fragment already registered under the tag. The synchronous commit means
     * findResultFragment can see the new fragment as soon as this method returns.
     */
    private void attachResultFragment() {
        Fragment searchFragment = findResultFragment();
        if (searchFragment == null) {
            searchFragment = SearchPhotoResultFragment.newInstance(getIntent().getExtras());
        }
        if (!searchFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.search_result_content, searchFragment, fragmentTag);
            transaction.commitNowAllowingStateLoss();
        }
    }

    private Fragment findResultFragment() {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    private void initViews() {
        FotorImageButton backButton = findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        headerView = findViewById(R.id.search_photo_header);
        // The header starts hidden with status 0, so it cannot be dragged until the fragment
        // reports a status.
        setStatusVisibility(View.GONE, 0);
        tagTitleView = findViewById(R.id.search_tags_title);
        worksCountView = findViewById(R.id.search_tags_works);

        FotorTextView uploadButton = findViewById(R.id.tags_upload_btn);
        uploadButton.setOnClickListener(this);

        uploadFab = findViewById(R.id.upload_tag_float_btn);
        uploadFab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_search_result);
        initAppBarAndRefresh();
        attachResultFragment();
    }

    private void initAppBarAndRefresh() {
        appBarLayout = (AppBarLayout) findViewById(R.id.search_result_appbar_layout);

        // The drag callback is installed on a layout pass where the app bar's behavior is present,
        // and the listener then removes itself. If the behavior is still null, the listener stays
        // registered for the next pass.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout
                        .getLayoutParams();
                if (params != null) {
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                    if (behavior != null) {
                        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return headerCollapsible;
                            }
                        });
                        // Older platform levels only offer the deprecated removal method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(this);
        initViews();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_refresh_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnChildScrollUpCallback(this);

        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);
    }

    @Override
    public void onRefresh() {
        SearchPhotoResultFragment fragment = (SearchPhotoResultFragment) findResultFragment();
        if (fragment != null) {
            fragment.loadPhotos(true);
        }
    }

    @Override
    public void onScrollOffsetChanged(int offset) {
        this.contentScrollY = offset;
    }

    @Override
    public void setLoadingVisible(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.appBarOffset = verticalOffset;
        final int totalScrollRange = appBarLayout.getTotalScrollRange();

        // The app bar counts as fully collapsed once the offset's size reaches the scroll range.
        // For a range of 300, an offset of -300 shows the button and -150 hides it.
        if (Math.abs(appBarOffset) >= totalScrollRange) {
            uploadFab.setVisibility(View.VISIBLE);
        } else {
            uploadFab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout p, @Nullable View v) {
        // Reporting that the child can scroll up stops the pull-to-refresh gesture. An app bar
        // offset of -10 or a list scroll of 5 blocks it, and only both at 0 allows it.
        return appBarOffset < 0 || contentScrollY > 0;
    }

    @Override
    public void onListRefreshed() {
        // The app bar is expanded and the tracked values reset, so the next pull is allowed
        // straight away. onOffsetChanged updates appBarOffset again as the bar moves.
        appBarLayout.setExpanded(true);
        contentScrollY = 0;
        appBarOffset = 0;
    }

    @Override
    public void onUploadsChanged(boolean added) {
        if (added) {
            workCount++;
        } else {
            // Removal is floored at 0, so extra removal events never show a negative count.
            workCount = workCount > 0 ? workCount - 1 : 0;
        }

        // Counts 0 and 1 use the singular string and 2 or more use the plural, so 1 shows "1 "
        // followed by the singular text.
        if (workCount <= 1) {
            String workString = getString(R.string.search_tag_header_work_odd_number);
            worksCountView.setText(workCount + " " + workString);
        } else {
            String workString = getString(R.string.search_tag_header_work_plural);
            worksCountView.setText(workCount + " " + workString);
        }
    }

    @Override
    public void onResultCountUpdated(String tagText, int count) {
        // The reported count replaces the local counter, so later upload events adjust from this
        // total.
        workCount = count;
        tagTitleView.setText("#" + tagText);
        if (count <= 1) {
            String workString = getString(R.string.search_tag_header_work_odd_number);
            worksCountView.setText(count + " " + workString);
        } else {
            String workString = getString(R.string.search_tag_header_work_plural);
            worksCountView.setText(count + " " + workString);
        }
    }

    @Override
    public void setStatusVisibility(int visibility, int status) {
        // Visibility is only set when it differs from the current state.
        if (visibility != headerView.getVisibility()) {
            headerView.setVisibility(visibility);
        }
        // Statuses 0, 2 and 3 lock the header against dragging, and any other status allows it.
        headerCollapsible = status != 2
                && status != 3 && status != 0;
    }

    private void openUploadPicker() {
        UploadImagePickerActivity.launch(this, true, false, false, null, 4, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tags_upload_btn || id == R.id.upload_tag_float_btn) {
            // With an open session the picker opens. With an active session that is not open,
            // ensureLoggedIn gets that session's access token. With no session at all, an alert's
            // positive button starts login for a result under requestCode.
            if (Session.isSessionOpend()) {
                openUploadPicker();
            } else {
                if (Session.getActiveSession() != null) {
                    String accessToken = Session.getActiveSession().getAccessToken().access_token;
                    LoginHelper.ensureLoggedIn(this, Session.getActiveSession(), accessToken);
                } else {
                    ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                        @Override
                        public void onPositiveClick(FotorAlertDialog dialog) {
                            LoginHelper.launchLoginForResult(SearchPhotoResultActivity.this, requestCode);
                        }

                        @Override
                        public void onNegativeClick(FotorAlertDialog dialog) {
                        }

                        @Override
                        public void onCancel(FotorAlertDialog dialog) {
                        }
                    });
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper receives both the incoming and the activity's own request code. A successful
        // login opens the picker that the click could not open earlier.
        AccountSessionHelper.handleLoginResult(this,
                requestCode,
                this.requestCode,
                resultCode,
                data,
                new AccountSessionHelper.AccountResultCallback() {
                    @Override
                    public void onLoginSuccess() {
                        openUploadPicker();
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });

        // Every result is also forwarded to the fragment, whatever the request code, so it sees
        // results for its own requests.
        SearchPhotoResultFragment fragment = (SearchPhotoResultFragment) findResultFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
