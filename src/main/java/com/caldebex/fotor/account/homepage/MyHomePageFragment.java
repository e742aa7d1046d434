/*
 * Drives the signed-in user's own home page: a header bound to the active session's user, two tabs
 * (works at index 0, likes at index 1) and an upload flow. onCreate registers this fragment with
 * UploadManager and attaches a contest-photo listener and a session listener; onDestroy removes
 * all three. loadUserData makes sure the user is logged in, then asks the presenter for user info;
 * the answer comes back through onUserInfoLoaded or onAuthResult, which bind the header and set
 * the status view. An upload starts from a click that opens the image picker; the result in
 * onActivityResult is wrapped, submitted to UploadManager and opened in the batch editor. Each
 * upload success raises the works count on the main thread.
 */
package com.caldebex.fotor.account.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.AccountHeartTipsActivity;
import com.caldebex.fotor.account.homepage.header.HeaderViewHolder;
import com.caldebex.fotor.account.homepage.header.OwnerHeaderHolder;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.upload.BatchEditUploadActivity;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.entity.UploadMarketPicEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;
import com.caldebex.fotor.picturemarket.UploadImagePickerActivity;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.settings.PersonalInfoSettingActivity;
import com.caldebex.fotor.social.RelationshipActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyHomePageFragment extends BaseHomePageFragment
        implements UploadManager.UploadCallback, View.OnClickListener {

    private final String tag = MyHomePageFragment.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(tag, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Bound to the main looper in onCreate; onUploadSuccess posts through it so the pager adapter
     * is touched on the main thread whatever thread delivers the callback.
     */
    private Handler mainHandler;
    /**
     * Index of the selected tab, kept by the tab strip listener and reset to 0 by a forced
     * upload-data change; updateCurrentFragment reads it to pick which tab to scroll.
     */
    private int currentPage;
    /**
     * Set once a non-null UserInfo arrives and never cleared here, so a later failed or empty load
     * keeps state 1 instead of falling to state 3.
     */
    private boolean userInfoLoaded = false;
    /**
     * Last value from onLoginStateChanged; the pager listener uses it to restore the no-works
     * container when the user returns to tab 0.
     */
    private boolean uploadButtonVisible = false;

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int operateType) {
            // Operate type 0 puts the status view back to the same state that onRetry and
            // onActivityCreated set before loading.
            if (operateType == 0) {
                statusView.setState(0);
            }
        }
    };

    private ContestPhotoReceiver contestListener = new ContestPhotoReceiver() {
        @Override
        public void onPhotoModified(ContestPhotoData cpd) {

        }

        @Override
        public void onPhotoDeleted(int contestId, int photoId, long phoneId) {
            // A deleted contest photo takes one off the works count in the tab title; an
            // upload success (onUploadSuccess) adds one.
            pagerAdapter.updatePhotoCount(false);
        }

        @Override
        public void onUploadDataChanged(boolean force) {
            // submitUploadEntities announces its change with force set, which sends the pager back
            // to the works tab so new uploads are in view.
            if (force) {
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
            }
        }
    };

    /**
     * Each entity gets source 2 before its upload starts, and one forced upload-data change is
     * sent after the loop; an empty list still sends it.
     */
    private void submitUploadEntities(final List<UploadEntity> entityList) {
        for (UploadEntity entity : entityList) {
            entity.setSource(2);
            UploadManager.getInstance().startUpload(getContext(), entity);
        }
        ContestPhotoReceiver.sendUploadDataChange(getContext(), true);
    }

    @Override
    public void onLoginStateChanged(boolean isOpen) {
        // Stored as well as applied so later page switches can restore the container for tab 0.
        this.uploadButtonVisible = isOpen;
        noWorksContainer.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUploadProgress(IUploader uploader, int progress) {

    }

    @Override
    public void onUploadSuccess(IUploader uploader, UploadResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.updatePhotoCount(true);
            }
        });
    }

    @Override
    public void onUploadError(IUploader uploader, String errMsg) {

    }

    @Override
    void onStatisticsUpdated(UserStatistics statistics) {
        // Kept per uid so onActivityCreated can show these numbers for the same user before any
        // fresh load.
        AppPreferences.saveUserStatistics(getContext(), Session.tryToGetUsingUid(), statistics);
    }

    @Override
    HeaderViewHolder createHeaderPresenter(View headerView) {
        return new OwnerHeaderHolder(getActivity(), headerView);
    }

    @Override
    List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<>();

        Fragment myWorks = findTabFragment(0);
        if (myWorks == null) {
            myWorks = new MyWorksFragment();
        }
        fragments.add(myWorks);

        Fragment myLikes = findTabFragment(1);
        if (myLikes == null) {
            myLikes = new MyLikesFragment();
        }
        fragments.add(myLikes);

        return fragments;
    }

    @Override
    public void onAuthResult(String uid, String errCode) {
        updateRefreshState();

        // Auth errors hand the active session to expiry handling; other errors pick the status
        // state from userInfoLoaded, the same rule as a null result in onUserInfoLoaded.
        if (ResponseCodes.isAuthError(errCode)) {
            final Session session = Session.getActiveSession();
            AccountSessionHelper.handleSessionExpired(getActivity(), session, uid);
        } else {
            if (userInfoLoaded) {
                statusView.setState(1);
            } else {
                statusView.setState(3);
            }
        }
    }

    @Override
    void onRetry() {
        statusView.setState(0);
        loadUserData();
    }

    @Override
    public void onHeartClick(int type) {
        // Stays empty when the session, its user info or its profile is missing.
        String userNickName = "";
        if (Session.getActiveSession() != null && Session.getActiveSession().getUserInfo() != null && Session.getActiveSession().getUserInfo().getProfile() != null) {
            userNickName = Session.getActiveSession().getUserInfo().getProfile().getNickname();
        }
        AccountHeartTipsActivity.start(getContext(), type, userNickName);
    }

    @Override
    public void onUserInfoLoaded(final UserInfo userInfo, final boolean isUpdated) {

        updateRefreshState();

        if (userInfo != null) {
            userInfoLoaded = true;
            statusView.setState(1);

            // Only a fresh result (isUpdated false) is copied into the active session, which is
            // then set again as the active session; an updated result only rebinds the header.
            headerPresenter.bindUser(userInfo, !isUpdated);
            if (!isUpdated && Session.getActiveSession() != null) {
                Session.getActiveSession().setUserInfo(getContext(), userInfo);
                Session.setActiveSession(getContext(), Session.getActiveSession());
            }
        } else {
            if (userInfoLoaded) {
                statusView.setState(1);
            } else {
                statusView.setState(3);
            }
        }

        // Runs for null results too, so the tab titles are refreshed after every load attempt.
        pagerAdapter.refreshTitles();
    }

    void loadUserData() {
        // The info request runs only from onSessionOpened, after the login check passes; it is
        // skipped while presenter is null.
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                String accessToken = Session.tryToGetAccessToken();
                String uid = Session.getActiveSession().getUID();
                if (presenter != null) {
                    presenter.loadUserInfo(getContext(), false, uid, accessToken);
                }
            }
        });
    }

    @Override
    UserInfo getCurrentUserInfo() {
        // Returns null when the session holds no user info.
        if (Session.hasUserInfo()) {
            return Session.getActiveSession().getUserInfo();
        }
        return null;
    }

    @Override
    public void onAvatarClick() {
        PersonalInfoSettingActivity.start(getContext());
    }

    @Override
    void loadData(boolean isFans) {
        // isFans false opens the relationship screen with mode 1, true with mode 0.
        startActivity(RelationshipActivity.createIntent(getContext(), !isFans ? 1 : 0, null));
    }

    @Override
    public void onContributorClick() {
        startActivity(PicMarketJumpActivity.buildDefaultIntent(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        currentPage = 0;
        // The listener goes on the tab strip, so currentPage follows the tab the user selects; the
        // pager listener added in onCreateView handles the no-works container.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        viewPager.setCurrentItem(currentPage);

        // Cached statistics for the current uid fill the header before any network load.
        onStatisticsLoaded(AppPreferences.getUserStatistics(getContext(), Session.tryToGetUsingUid()));

        uploadButton.setOnClickListener(this);

        statusView.setState(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked photos come back wrapped as market entities and go straight to the batch editor
        if (1200 == requestCode
                && Activity.RESULT_OK == resultCode) {
            ArrayList<UploadEntity> result = data.getParcelableArrayListExtra("upload_result_data");
            if (result != null && result.size() > 0) {

                // The same wrapped list goes both to UploadManager and to the batch editor, so
                // both work on the same entity objects.
                ArrayList<UploadEntity> entities = new ArrayList<>();
                for (UploadEntity entity : result) {
                    entities.add(new UploadMarketPicEntity(entity));
                }
                submitUploadEntities(entities);
                BatchEditUploadActivity.start(getActivity(), entities, 1, 0, null);
            }
        }
        logger.debug("onActivityResult:" + requestCode + ",resultCode:" + resultCode);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both the empty-state upload button and the floating upload button open the image picker;
        // the tracking call below runs for every click.
        if (id == R.id.no_photo_upload || id == R.id.upload_float_btn) {
            UploadImagePickerActivity.launch(getActivity(), true, false, false, null, 1, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());

        // Each registration here is undone in onDestroy; the upload callback must be removed or
        // UploadManager keeps a reference to this fragment.
        UploadManager.getInstance().addCallback(this);

        contestListener.register(getContext());
        sessionListener.registerSessionReceiver(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The no-works container is shown only on tab 0 and only when the last login state
                // allowed it; any other tab hides it.
                if (position == 0) {
                    noWorksContainer.setVisibility(uploadButtonVisible ? View.VISIBLE : View.GONE);
                } else {
                    noWorksContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeCallback(this);
        contestListener.unregister(getContext());
        sessionListener.unregisterSessionReceiver(getContext());
    }

    @Override
    public void onRefresh() {
        loadUserData();

        if (Session.getActiveSession() != null) {
            MyLikesFragment myLikesFragment = (MyLikesFragment) findTabFragment(1);
            if (myLikesFragment != null) {
                myLikesFragment.loadLikes(true);
            }
        }
    }

    /**
     * Scrolls the selected tab to top if it is a BaseHomePageFragment2; any other index or type
     * does nothing, and the result is always false.
     */
    public boolean updateCurrentFragment(boolean isNotify) {
        Fragment fragment = null;
        if (currentPage == 0) {
            fragment = findTabFragment(0);
        } else if (currentPage == 1) {
            fragment = findTabFragment(1);
        }
        if (fragment != null && fragment instanceof BaseHomePageFragment2) {
            ((BaseHomePageFragment2) fragment).scrollToTop(isNotify);
        }
        return false;
    }

    public void shareHomePage() {
        UserInfo userInfo = headerPresenter.getUserInfo();
        // Does nothing until the header holds a user with a profile.
        if (userInfo == null || userInfo.getProfile() == null) {
            return;
        }
        ShareActivity.start(getActivity(), userInfo.getProfile().getId(), userInfo.getProfile().getHomePage(), 2);
    }
}
