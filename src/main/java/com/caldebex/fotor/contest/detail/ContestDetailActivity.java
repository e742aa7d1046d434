/*
 * Shows one contest: a collapsible header with the contest banner above a tabbed pager of photo
 * lists, with swipe-to-refresh, sharing and photo upload. Contest data comes from the intent or
 * the saved state, or else is fetched by id. createLoaders then picks the page types and builds
 * one loader per page, and setupContest builds one fragment per page; each fragment asks this
 * activity for its loader by index. pageTypes, loaders and fragments share the same indexes, and
 * the my-photos page is added last. Actions that need an account store a pending OpenType, start
 * login, and continue from the login result in onActivityResult.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.detail.loader.ContestPhotosBaseLoader;
import com.caldebex.fotor.contest.detail.loader.ContestPhotosLoaderFactory;
import com.caldebex.fotor.contest.detail.loader.MyPhotosLoader;
import com.caldebex.fotor.contest.records.DeletedPhotoDao;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.contest.upload.BatchEditUploadActivity;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.entity.UploadContestEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestStyleUtils;
import com.caldebex.fotor.jump.JumpType;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.PictureChangeReceiver;
import com.caldebex.fotor.picturemarket.UploadImagePickerActivity;
import com.caldebex.fotor.picturemarket.helper.PhotographerGuideHelper;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.Strings;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the refresh listener, the deleted-photo filter the loaders consult, the loader source
 * for its fragments, the back-button click handler and the app bar offset listener.
 */
public class ContestDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ContestPhotosBaseLoader.PhotoFilter,
        ContestDetailFragment.LoaderFactory,
        View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = ContestDetailActivity.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Index of the my-photos page; every page list built by createLoaders has three entries with
     * MyPhoto last.
     */
    private static final int LOADER_TYPE_MY = 2;

    /**
     * Only saved to and restored from the instance state in the code shown.
     */
    private String takePhotoUri;
    /**
     * Used to fetch the contest only when no contest data came with the intent or the saved state;
     * defaults to 0 when the extra is absent.
     */
    private int contestId;
    private ContestJsonObjects.ContestData contestData;
    private List<ContestPhotosBaseLoader.PageType> pageTypes;
    private List<ContestPhotosBaseLoader> loaders;
    private List<ContestDetailFragment> fragments;
    /**
     * Page shown first; set from the segment name once data is loaded, and 0 when data came with
     * the intent.
     */
    private int initialPageIndex;

    /**
     * The last loader built by createLoaders, kept separately so it can be compared with
     * currentLoader and registered with the upload manager.
     */
    private MyPhotosLoader myPhotosLoader;

    private ContestDetailFragment currentFragment;
    private ContestPhotosBaseLoader currentLoader;


    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FotorImageButton backButton;
    private TextView titleView;
    /**
     * Last page other than my-photos that the user reached; the pager returns to it when login is
     * refused or cancelled.
     */
    private int lastValidPageIndex = 0;
    /**
     * Pending user-info request, cleared when it completes so onDestroy only cancels a request
     * still in flight.
     */
    private Request userInfoRequest;
    /**
     * Action to resume once login succeeds.
     */
    private OpenType pendingOpenType;
    /**
     * Set in onDestroy; every network callback checks it first and returns, so none touches views
     * after the activity is gone.
     */
    private boolean destroyed = false;
    private String segmentName;
    private FrameLayout bannerContainer;
    private ContestHeaderHolder headerView;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private int totalScrollRange;
    private UploadEntity pendingUploadEntity;
    private boolean pendingPageRestore = false;
    /**
     * Never set back to true, so at most one error toast is shown per activity instance.
     */
    private boolean errorToastPending = true;
    /**
     * Ids of photos deleted in this contest, keyed by photo id; isFiltered checks them so loaders
     * can leave those photos out.
     */
    private SparseArray<DeletedPhotoDao.DeletedPhoto> deletedPhotos = new SparseArray<>();

    public void openImagePicker() {
        startImagePicker();
    }

    /**
     * Opens the picker with the current contest id, so contestData must already be loaded.
     */
    private void startImagePicker() {
        UploadImagePickerActivity.launch(
                this, true, false, false, null, 0, contestData.id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share icon is wrapped and tinted white before it is set back on the item.
        getMenuInflater().inflate(R.menu.contest_detail_menu, menu);
        MenuItem item = menu.findItem(R.id.personal_home_share);
        Drawable drawable = DrawableCompat.wrap(item.getIcon());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.WHITE));
        item.setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getDefaultSystemUiFlags() {
        // From KitKat on, layout is also requested as fullscreen and stable so content can draw
        // behind the status bar; the header mask is sized to the status bar on Lollipop and later.
        int flags = super.getDefaultSystemUiFlags();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        return flags;
    }

    /**
     * Action that was waiting for login; onActivityResult resumes LOAD_MY_PHOTOS and RETRY_UPLOAD,
     * PICK_PHOTO calls an empty handler, and REFRESH has no branch there.
     */
    public enum OpenType {
        PICK_PHOTO, LOAD_MY_PHOTOS, RETRY_UPLOAD, REFRESH
    }

    /**
     * Records the action to resume before the session helper handles the expired session, so the
     * login result can be routed back to it.
     */
    public void performLogin(OpenType pendingOpenType, String openId) {
        this.pendingOpenType = pendingOpenType;
        AccountSessionHelper.handleSessionExpired(this, Session.getActiveSession(),
                openId);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setPendingUploadEntity(UploadEntity pendingUploadEntity) {
        this.pendingUploadEntity = pendingUploadEntity;
    }

    // Shows the error toast only the first time it is requested.
    public void showErrorToast(String errorCode) {
        if (errorToastPending) {
            EToast.makeText(this, ResponseCodes.getErrorStringId(this, errorCode), Toast.LENGTH_SHORT).show();
            errorToastPending = false;
        }
    }

    /**
     * Runs on a background thread: it first clears expired deleted-photo records for this contest,
     * then replaces deletedPhotos with the records that remain. Any exception is swallowed, so a
     * failure leaves the previous set in place.
     */
    private class ContestCacheLoadTask extends FotorAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                DeletedPhotoDao.clearExpired(ContestDetailActivity.this, contestData.id);
                SparseArray<DeletedPhotoDao.DeletedPhoto> deleted =
                        DeletedPhotoDao.getDeletedPhotos(ContestDetailActivity.this, contestData.id);
                deletedPhotos = deleted;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The action bar is built first, because it also looks up the app bar and banner container
     * that onCreate uses right after.
     */
    private void bindViews() {
        setupActionBar();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.detail_swiperefresh);
        swipeRefreshLayout.setProgressBackgroundColor(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4,
                R.color.swiperefresh_progress_color5);
        // Pull-to-refresh is routed to onRefresh; onOffsetChanged later enables it only while the
        // app bar is fully expanded.
        swipeRefreshLayout.setOnRefreshListener(this);

        viewPager = (ViewPager) findViewById(R.id.contest_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.contest_pager_tabstrip);
    }

    private void setupActionBar() {
        LayoutInflater inflater = getLayoutInflater();
        // Custom action bar view holding a white back button and a title that starts invisible; it
        // is added to the toolbar only when the layout has one.
        View view = inflater.inflate(R.layout.fotor_actionbar_custom_view, null);
        backButton = (FotorImageButton) view.findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(this);
        ContestStyleUtils.setTintColor(Color.WHITE, backButton);
        titleView = (TextView) view.findViewById(R.id.fotor_actionbar_title);
        titleView.setPadding(0, 0, 0, 0);
        titleView.setVisibility(View.INVISIBLE);

        appBarLayout = (AppBarLayout) findViewById(R.id.contest_appbarLayout);
        toolbar = (Toolbar) findViewById(R.id.contest_detail_toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            toolbar.addView(view, params);
        }

        bannerContainer = (FrameLayout) findViewById(R.id.contest_banner);
    }

    /**
     * Returns without sharing when the contest data or its share URL is missing.
     */
    private void shareContest() {
        if (contestData == null) {
            return;
        }

        String content = contestData.genShareUrl();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String title = getString(R.string.contest_detail_share_content, contestData.contestName);
        String desc = "";
        String thumbPath = contestData.contestBanner;
        ShareParams.Builder builder = new ShareParams.Builder();
        builder.withType(3).withImageThumbUrl(thumbPath)
                .withUrl(content).withTitle(title).withDesc(desc);
        // Uses the banner file from the image cache as the share thumbnail when there is one, and
        // the bundled default icon otherwise; the banner URL is passed either way.
        File fileCachePath = UilFileCacheProxy.getCachedFile(thumbPath);
        if (fileCachePath != null) {
            builder.withImageThumbPath(fileCachePath.getAbsolutePath());
        } else {
            builder.withImageThumbResId(R.raw.fotor_share_default_icon);
        }
        ShareParams params = builder.build();
        ShareActivity.start(this, params);
    }

    private void onMyPhotosLoaded() {
        openImagePicker();
    }

    /**
     * Opens the image picker once the user's photos for this contest are known. When they were
     * loaded before, the dialog is closed at once and the picker opens; otherwise the my-photos
     * loader refreshes with the dialog showing. An auth error starts login with PICK_PHOTO
     * pending, and any other error shows a toast.
     */
    private void ensureMyPhotosThenPick() {
        final FotorProgressDialog progressDialog = FotorProgressDialog.show(this, "", "");
        progressDialog.setTitle("");
        progressDialog.setMessage("");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        if (myPhotosLoader.hasLoadedOnce()) {
            progressDialog.dismiss();
            onMyPhotosLoaded();
        } else {
            progressDialog.show();
            myPhotosLoader.refreshWithCallback(new MyPhotosLoader.MyPhotosCallback() {

                @Override public void onSuccess(ContestJsonObjects.ContestMyPhotosResponse resp, String errorCode) {
                    // The activity may be gone by the time the response arrives; no dialog or
                    // picker is touched then.
                    if(destroyed) {
                        return;
                    }
                    onMyPhotosLoaded();
                    progressDialog.dismiss();
                }

                @Override public void onFailure(String errorCode, String openId) {

                    if(destroyed) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (ResponseCodes.isAuthError(errorCode)) {
                        performLogin(OpenType.PICK_PHOTO, openId);
                    } else {
                        ToastUtils.showError(ContestDetailActivity.this, errorCode);
                    }
                }
            });
        }
    }

    private void onPickPhotoReturned() {
    }

    /**
     * Runs on every page change. Opening my-photos without an open session stores LOAD_MY_PHOTOS;
     * with no session at all the pager jumps back to lastValidPageIndex and a login alert is
     * shown, while an expired session goes to performLogin. Any other case shows the loader's
     * cached items, or clears the page and starts a load. The my-photos page counts as cached only
     * after its loader has loaded once.
     */
    private void selectPage(int index) {
        currentLoader = loaders.get(index);
        currentFragment = fragments.get(index);

        if (currentLoader.getPageType() == ContestPhotosBaseLoader.PageType.MyPhoto && !Session.isSessionOpend()) {
            pendingOpenType = OpenType.LOAD_MY_PHOTOS;
            if (Session.getActiveSession() == null) {
                viewPager.setCurrentItem(lastValidPageIndex);
                ToastUtils.showAlertDialog(this, getSupportFragmentManager(),
                        getString(R.string.accounts_login_alert),
                        new FotorAlertDialog.AlertDialogListener() {

                            @Override
                            public void onPositiveClick(FotorAlertDialog dialog) {
                                launchLogin();
                                TextUtils.isEmpty(AccountSessionHelper.getSavedEmail());
                            }

                            @Override
                            public void onNegativeClick(FotorAlertDialog dialog) {

                            }

                            @Override
                            public void onNeutralClick(FotorAlertDialog dialog) {

                            }
                        });
            } else {
                // The expired session is dropped and the relogin dialog offers the login.
                performLogin(pendingOpenType, Session.getActiveSession().getAccessToken().access_token);
            }
        } else {
            pendingPageRestore = false;
            // Only pages other than my-photos are remembered. With pages Hot, New, MyPhoto,
            // selecting index 1 stores 1, and selecting 2 leaves the stored value as it was.
            int myPhotosPage = pageTypes.indexOf(ContestPhotosBaseLoader.PageType.MyPhoto);
            if (myPhotosPage >= 0 && index != myPhotosPage) {
                lastValidPageIndex = index;
            }
            ContestDetailFragment fragment = currentFragment;
            ArrayList<IDetailPhotosData> items = currentLoader.getItems();
            fragment.setStateViews(false);

            if (items != null && (
                    (currentLoader.getPageType() != ContestPhotosBaseLoader.PageType.MyPhoto) ||
                            (currentLoader.getPageType() == ContestPhotosBaseLoader.PageType.MyPhoto && myPhotosLoader
                                    .hasLoadedOnce()))) {
                fragment.updatePhotos(items);
            } else {
                fragment.updatePhotos(null);
                fragment.setLoadingVisible(true);
                // A non-forced load, since the page only needs its data filled in.
                currentLoader.load(false);
            }
        }
    }


    /**
     * Called after login succeeds for LOAD_MY_PHOTOS. It loads the my-photos page by its fixed
     * index, clears its exception and empty views, and forces a fresh load.
     */
    private void loadMyPhotosPage() {
        int position = LOADER_TYPE_MY;
        currentLoader = loaders.get(position);
        currentFragment = fragments.get(position);
        currentFragment.updatePhotos(null);
        currentFragment.setExceptionLayoutVisible(false);
        currentFragment.setNoPhotosVisible(false);
        currentFragment.setLoadingVisible(true);
        currentLoader.load(true);
    }

    /**
     * Builds the loaders for the fetched data, then sets up the header and pager starting on the
     * page named by segmentName.
     */
    private void onContestDataLoaded(ContestJsonObjects.ContestData contestData) {
        this.contestData = contestData;
        initialPageIndex = 0;
        createLoaders();

        if (!TextUtils.isEmpty(segmentName)) {
            int pageIndex = -1;
            // The segment is matched against the enum names ignoring case, so "hot" selects Hot at
            // index 0 of an unfinished standard contest. A name that matches nothing keeps page 0.
            for (int i = 0; i < pageTypes.size(); i++) {
                ContestPhotosBaseLoader.PageType pageType = pageTypes.get(i);
                if (pageType.name().equalsIgnoreCase(segmentName)) {
                    pageIndex = i;
                    break;
                }
            }
            if (pageIndex >= 0) {
                initialPageIndex = pageIndex;

                // A segment naming my-photos falls back to page 0 when there is no session or its
                // token has expired, so the first page never needs login.
                if (pageTypes.get(pageIndex) == ContestPhotosBaseLoader.PageType.MyPhoto) {
                    if (Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().isExpired()) {
                        initialPageIndex = 0;
                    }
                }
            }
        }
        setupContest();
    }

    /**
     * Preloads the contest terms, then asks for login when there is no valid session and otherwise
     * goes on to the picker. PICK_PHOTO is stored first so the login result can be matched to this
     * action.
     */
    private void requestPickPhoto() {
        TermDataCache.getInstance().preloadTerm(contestData.id);
        if (Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().isExpired()) {
            pendingOpenType = OpenType.PICK_PHOTO;
            if (Session.getActiveSession() == null) {
                ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getString(R.string.accounts_login_alert),
                        new FotorAlertDialog.AlertDialogListener() {
                            @Override
                            public void onPositiveClick(FotorAlertDialog dialog) {
                                launchLogin();
                            }

                            @Override
                            public void onNegativeClick(FotorAlertDialog dialog) {
                            }
                        });
            } else {
                // The expired session is dropped and the relogin dialog offers the login.
                performLogin(pendingOpenType, Session.getActiveSession().getAccessToken().access_token);
            }
        } else {
            ensureMyPhotosThenPick();
        }
    }

    /**
     * Broadcast receiver that keeps every loader in step with photo deletions and upload changes
     * made anywhere in the app.
     */
    private ContestPhotoReceiver contestUpdateListener = new ContestPhotoReceiver() {
        @Override
        public void onPhotoDeleted(int contestId, int photoId, long deletedDate) {
            // The deletion is recorded before items are removed, so later loads are filtered as
            // well.
            deletedPhotos.put(photoId, new DeletedPhotoDao.DeletedPhoto(contestId, photoId, deletedDate));
            if (loaders != null && loaders.size() > 0) {
                for (ContestPhotosBaseLoader loader : loaders) {
                    loader.removeItem(photoId);
                }
            }
        }

        @Override
        public void onPhotoModified(ContestPhotoData photo) {
        }

        @Override
        public void onUploadDataChanged(boolean needSendUnRegister) {
            if (loaders != null && loaders.size() > 0) {
                for (ContestPhotosBaseLoader loader : loaders) {
                    // Every loader is reset, because an upload change can affect more than the
                    // list on screen.
                    loader.onReset();
                }
            }
        }
    };

    /**
     * Fragments get their loader from the same list, so fragment i and loaders.get(i) always share
     * the page.
     */
    @Override public ContestPhotosBaseLoader createLoader(int index) {
        return loaders.get(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_detail_page);
        destroyed = false;
        // Arguments are read before anything else, because this may already build the loaders that
        // setupContest needs.
        readArguments(getIntent(), savedInstanceState);

        bindViews();
        contestUpdateListener.register(this);
        uploadStateListener.register(this);

        // The header learns whether the activity was opened from the store; the same extra decides
        // what a store link does in headerListener.
        headerView = new ContestHeaderHolder(this,
                getIntent().getBooleanExtra("arg_unlock_jump_from_store", false));
        headerView.setListener(headerListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerView.setMaskHeight(getStatusBarHeight());
        }
        bannerContainer.addView(headerView.getView());
        appBarLayout.addOnOffsetChangedListener(this);
        totalScrollRange = appBarLayout.getTotalScrollRange();
        // Without contest data the contest is fetched by id behind a progress dialog, and setup
        // waits for the response. Cancelling the dialog cancels the request and closes the
        // activity.
        if (contestData == null) {
            final FotorProgressDialog progressDialog = FotorProgressDialog.show(this, "", "");
            final Request request = ApiRequest.requestContestDetail(contestId,
                    new ApiCenter.Callback2<ContestJsonObjects.ContestDataResponse>() {
                        @Override
                        public void onSuccessed(ContestJsonObjects.ContestDataResponse resp) {
                            if(destroyed) {
                                return;
                            }

                            progressDialog.dismiss();
                            onContestDataLoaded(resp.data);
                        }

                        @Override
                        public void onFailure(String errorCode) {

                            if(destroyed) {
                                return;
                            }

                            progressDialog.dismiss();

                            // A failed fetch shows a dialog that closes the activity on OK, since
                            // the page cannot work without contest data.
                            showErrorDialog(errorCode);
                        }
                    });
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (request != null) {
                        request.cancel();
                    }
                    finish();
                }
            });
        } else {
            setupContest();
        }
    }

    private void showErrorDialog(String errorCode) {
        // The tag lookup keeps a second error dialog from stacking on top of one already shown.
        if (getSupportFragmentManager().findFragmentByTag("contest_detail_error_dialog") == null) {
            FotorAlertDialog dialog = FotorAlertDialog.newInstance();
            dialog.setCancelable(false);
            Bundle args = new Bundle();
            CharSequence message = getText(ResponseCodes.getErrorStringId(this,
                    errorCode));
            args.putCharSequence("MESSAGE", message);
            args.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
            dialog.setArguments(args);
            dialog.setListener(new FotorAlertDialog.DialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "contest_detail_error_dialog", true);
        }
    }

    /**
     * Requires loaders to exist, built either in readArguments or in onContestDataLoaded. The
     * deleted-photo cache loads in the background while the header and pager are set up.
     */
    private void setupContest() {
        ContestCacheLoadTask task = new ContestCacheLoadTask();
        task.execute();
        headerView.bindData(contestData);
        currentLoader = loaders.get(initialPageIndex);
        setupViewPager();
    }

    /**
     * Builds or reuses one fragment per page, attaches them to the pager, starts on
     * initialPageIndex and sends each page change to selectPage.
     */
    private void setupViewPager() {
        createFragments();

        currentFragment = fragments.get(initialPageIndex);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ContestPagerAdapter adapter = new ContestPagerAdapter(supportFragmentManager, this);
        adapter.setFragments(fragments);
        adapter.setPageTypes(pageTypes);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPageIndex);
        // A limit of 3 keeps every page of a three-page list alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(3);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                LOGGER.debug("onPageSelected ---> position : " + position);
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1,
                                       final int arg2) {
            }
        });

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Starts each upload, tells the loaders that upload data changed, and moves the pager to
     * my-photos unless that page is already current. Switching pages goes through selectPage like
     * a tab tap.
     */
    private void submitUploads(List<UploadEntity> uploadEntities) {
        for (UploadEntity entity : uploadEntities) {
            entity.setSource(1);
            UploadManager.getInstance().startUpload(this, entity);
        }

        ContestPhotoReceiver.sendUploadDataChange(this, true);
        if (currentLoader != myPhotosLoader && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(LOADER_TYPE_MY);
        }
    }

    /**
     * When a contest picture changes, the pager moves to my-photos with the refresh spinner on. A
     * forced reload runs only if the current loader is then the my-photos loader.
     */
    private PictureChangeReceiver uploadStateListener = new PictureChangeReceiver() {
        @Override public void onContestPictureChanged() {
            viewPager.setCurrentItem(LOADER_TYPE_MY);
            swipeRefreshLayout.setRefreshing(true);
            if (currentLoader == myPhotosLoader) {
                currentLoader.load(true);
            }
            PhotographerGuideHelper.showGuideIfNeeded(ContestDetailActivity.this);
        }
    };

    /**
     * Fetches the user's profile after login and stores it on the active session, if there still
     * is one.
     */
    private void refreshUserInfo() {
        userInfoRequest = LoginHelper.fetchUserInfo(this,
                Session.tryToGetAccessToken(), new LoginHelper.LoginCallback() {

                    @Override public void onSuccess(final UserInfoResp result) {

                        if(destroyed) {
                            return;
                        }

                        if (result != null && result.data != null && Session.getActiveSession() != null) {
                            Session.getActiveSession().setUserInfo(ContestDetailActivity.this, result.data);
                        }
                        userInfoRequest = null;
                        LOGGER.debug("fetch user info is success.");
                    }

                    @Override public void onFailure(final String errorCode) {
                        if(destroyed) {
                            return;
                        }

                        userInfoRequest = null;
                        LOGGER.error("fetch user info error and error code : " + errorCode);
                    }
                });
    }

    /**
     * Finds a pager fragment that the fragment manager already holds, for example one restored
     * after the activity was recreated.
     */
    private Fragment findFragmentAt(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getFragmentTag(index);
        return fragmentManager.findFragmentByTag(tag);
    }

    // Same tag that FragmentPagerAdapter gives the fragments of the view pager.
    private String getFragmentTag(int index) {
        return "android:switcher:" + R.id.contest_view_pager + ":" + index;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        takePhotoUri = state.getString("key_take_photo_uri");
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_take_photo_uri", takePhotoUri);
        // The contest data is saved so readArguments can rebuild the page without fetching it
        // again.
        outState.putParcelable("contest_data", contestData);
    }

    /**
     * Contest data from the saved state takes precedence over the intent. When data is present the
     * loaders are built at once with page 0; segmentName is applied only on the fetch path.
     */
    private void readArguments(Intent intent, Bundle savedInstanceState) {
        contestData = intent.getParcelableExtra("extra_contest_details_data");
        segmentName = intent.getStringExtra("extra_contest_details_segment_name");
        if (savedInstanceState != null) {
            contestData = savedInstanceState.getParcelable("contest_data");
        }
        if (contestData == null) {
            contestId = intent.getIntExtra("extra_contest_details_id", 0);
        } else {
            initialPageIndex = 0;
            createLoaders();
        }
    }

    /**
     * Returns the fragments built by the activity in page order and titles each tab from its page
     * type's string resource; the page count follows pageTypes.
     */
    class ContestPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<ContestDetailFragment> fragments;
        private List<ContestPhotosBaseLoader.PageType> pageTypes;

        public ContestPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public void setFragments(List<ContestDetailFragment> fragments) {
            this.fragments = fragments;
        }

        public void setPageTypes(List<ContestPhotosBaseLoader.PageType> pageTypes) {
            this.pageTypes = pageTypes;
        }

        @Override
        public int getCount() {
            return pageTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(pageTypes.get(position).getTitleResId());
        }

    }

    /**
     * Chooses the tabs from the contest type: Winners, All, MyPhoto for a finished standard
     * contest; Hot, New, MyPhoto for a running one; EditorChoice, All, MyPhoto for a long-term
     * one. It then creates one loader per tab. A contest of neither type gets no pages.
     */
    private void createLoaders() {
        if (contestData == null) {
            LOGGER.error("initFragmentList catch exception: contest data is null.");
            return;
        }

        pageTypes = new ArrayList<ContestPhotosBaseLoader.PageType>();
        if (contestData.isStandardType()) {
            if (contestData.isFinished()) {
                pageTypes.add(ContestPhotosBaseLoader.PageType.Winners);
                pageTypes.add(ContestPhotosBaseLoader.PageType.All);
                pageTypes.add(ContestPhotosBaseLoader.PageType.MyPhoto);
            } else {
                pageTypes.add(ContestPhotosBaseLoader.PageType.Hot);
                pageTypes.add(ContestPhotosBaseLoader.PageType.New);
                pageTypes.add(ContestPhotosBaseLoader.PageType.MyPhoto);
            }
        } else if (contestData.isLongTermType()) {
            pageTypes.add(ContestPhotosBaseLoader.PageType.EditorChoice);
            pageTypes.add(ContestPhotosBaseLoader.PageType.All);
            pageTypes.add(ContestPhotosBaseLoader.PageType.MyPhoto);
        }

        loaders = new ArrayList<ContestPhotosBaseLoader>();
        for (int i = 0; i < pageTypes.size(); ++i) {
            ContestPhotosBaseLoader.PageType pageType = pageTypes.get(i);
            ContestPhotosBaseLoader loader = ContestPhotosLoaderFactory.createLoader(this, this, contestData.id, pageType);
            loaders.add(loader);
            // The last page is always MyPhoto, so its loader is cast and registered for upload
            // callbacks; onDestroy removes that registration.
            if (i == pageTypes.size() - 1) {
                myPhotosLoader = (MyPhotosLoader) loader;
                UploadManager.getInstance().addCallback(myPhotosLoader);
            }
        }
    }

    private void createFragments() {
        fragments = new ArrayList<ContestDetailFragment>();
        for (int i = 0; i < pageTypes.size(); ++i) {
            // Fragments the fragment manager already holds are reused, so none are duplicated
            // after recreation. New ones get their page index and the contest in their arguments.
            ContestDetailFragment fragment = (ContestDetailFragment) findFragmentAt(i);
            if (fragment == null) {
                fragment = new ContestDetailFragment();
                Bundle extras = new Bundle();
                extras.putInt("page", i);
                extras.putParcelable("contest", contestData);
                fragment.setArguments(extras);
            }
            fragments.add(fragment);
        }
    }

    /**
     * True for any photo recorded as deleted, whether it came from the database or from a
     * broadcast.
     */
    @Override public boolean isFiltered(int photoId) {
        return deletedPhotos.get(photoId) != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picker result turns each chosen item into a contest upload for this
        // contest, starts the uploads and opens batch editing; batch editing later returns with
        // request code 126, which shows the photographer guide.
        if (requestCode == 1200 && resultCode == RESULT_OK) {
            ArrayList<UploadEntity> list = data.getParcelableArrayListExtra("upload_result_data");
            if (list != null && list.size() > 0) {
                ArrayList<UploadEntity> uploadEntities = new ArrayList<UploadEntity>();
                for (UploadEntity en : list) {
                    UploadContestEntity uploadEntity = new UploadContestEntity(en);
                    uploadEntity.setContestId(contestData.id);
                    uploadEntities.add(uploadEntity);
                }

                submitUploads(uploadEntities);
                BatchEditUploadActivity.start(this, uploadEntities, 0, 126,
                        null);
            }
        } else if (requestCode == 126) {
            PhotographerGuideHelper.showGuideIfNeeded(this);
        } else if (requestCode == 125) {
            LOGGER.debug("back from preview and clean data:");
        }
        // Every result also goes to the login helper, which calls back only for login results; the
        // pending action then picks what happens next.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {

                refreshUserInfo();
                if (pendingOpenType == ContestDetailActivity.OpenType.PICK_PHOTO) {
                    onPickPhotoReturned();
                } else if (pendingOpenType == ContestDetailActivity.OpenType.LOAD_MY_PHOTOS) {
                    loadMyPhotosPage();
                } else if (pendingOpenType == ContestDetailActivity.OpenType.RETRY_UPLOAD) {
                    // The stored upload's error code is cleared only when it was an auth error,
                    // then the reference is dropped.
                    if (pendingUploadEntity != null && ResponseCodes.isAuthError(
                            pendingUploadEntity.getErrorCode())) {
                        pendingUploadEntity.setErrorCode(null);
                        pendingUploadEntity = null;
                    }
                }
            }

            @Override
            public void onLoginCancel() {
                // Cancelling login moves the pager back off the my-photos page to the last page
                // that needed no login.
                pendingPageRestore = true;
                viewPager.setCurrentItem(lastValidPageIndex);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        }
        // Every click is tracked, including clicks that do nothing here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        // Nothing can refresh before the loaders exist, so the spinner is stopped at once.
        if (loaders == null || loaders.size() <= 0) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Refreshing my-photos needs a valid session. Otherwise REFRESH is stored, login starts
        // (with no session) or the expired session is handled, and the spinner stops.
        if (currentLoader != null && currentLoader == myPhotosLoader) {
            if (Session.getActiveSession() == null || Session
                .getActiveSession().getAccessToken().isExpired()) {
                pendingOpenType = OpenType.REFRESH;
                if (Session.getActiveSession() == null) {
                    launchLogin();
                } else {
                    performLogin(pendingOpenType,
                            Session.getActiveSession().getAccessToken().access_token);
                }
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
        // State views are hidden before the forced reload.
        currentFragment.setStateViews(false);

        if (currentLoader != null) {
            currentLoader.load(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a request still in flight is cancelled; its callback clears the field when it
        // finishes.
        if(userInfoRequest != null) {
            userInfoRequest.cancel();
        }
        // Set before unregistering, so any callback that still arrives returns early.
        destroyed = true;
        UploadManager.getInstance().removeCallback(myPhotosLoader);
        contestUpdateListener.unregister(this);
        uploadStateListener.unregister(this);
        Utils.printMemoryInfo();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The share item is handled here; every other item goes to the superclass. Both paths are
        // tracked.
        switch (item.getItemId()) {
            case R.id.personal_home_share:
                shareContest();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return handled;
        }
    }

    public void launchLogin() {
        AccountSessionHelper.startLogin(this);
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
     * downward swipe on a collapsed bar scrolls the content instead of refreshing.
     */
    @Override public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        if (verticalOffset >= 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        totalScrollRange = appBarLayout.getTotalScrollRange();
        if (totalScrollRange == 0) {
            return;
        }
        int absOffset = Math.abs(verticalOffset);
        // Converts the collapse offset to a percentage of the scroll range, e.g. an offset of -60
        // with a range of 300 gives 20. The range is read fresh on every call; it can still be 0
        // right after layout, so the float menu is left as it is until the range is known.
        int collapsePercent = absOffset * 100 / totalScrollRange;
        // At exactly 20 both branches run, so the float menu ends up shown.
        if (collapsePercent >= 20) {
            headerView.hideFloatMenu();
        }
        if (collapsePercent <= 20) {
            headerView.showFloatMenu();
        }
    }

    /**
     * Handles the header's float menu, toggle and link callbacks.
     */
    private ContestHeaderHolder.HeaderListener headerListener = new ContestHeaderHolder.HeaderListener() {
        @Override
        public void onFloatMenuClicked() {
            // The float menu starts the upload flow, with login checks, through requestPickPhoto.
            requestPickPhoto();
        }

        @Override
        public void onToggleClicked() {
            LOGGER.debug("onDetailContentExpanded");
        }

        @Override
        public void onLinkClicked(String label) {
            boolean jumped = false;
            // A store link on an activity that was itself opened from the store just finishes,
            // returning to the store instead of opening it again.
            if (JumpType.parseFromAction(label) == JumpType.STORE) {
                boolean fromStore = getIntent().getBooleanExtra("arg_unlock_jump_from_store", false);
                if (fromStore) {
                    LOGGER.debug("jumpUtils: src from store and finish");
                    finish();
                    return;
                }
                jumped = JumpUtils.jumpWithListener(ContestDetailActivity.this, label, new JumpIntentModifier() {
                    @Override public void configure(Intent intent) {
                        // Only intents that carry package info get the contest flag and the
                        // contest id.
                        if (intent.hasExtra("arg_package_info")) {
                            intent.putExtra("arg_unlock_jum_from_contest", true);
                            intent.putExtra("arg_unlock_jum_from_contest_id", contestData.id);
                        }
                    }
                });
            } else {
                jumped = JumpUtils.jump(ContestDetailActivity.this, label);
            }
            LOGGER.debug("jump success:" + jumped);
        }
    };
}
