/*
 * Binds one contest photo's data to a card view: the zoomable photo, owner name and upload time,
 * favorite count with a row of fan avatars, tags, contests and the selling and portrait-right
 * status. The constructor normalizes the data, binds views and calls updateUI, which builds a
 * pending Runnable and runs it only once the scroll view has a non-zero size; otherwise
 * onGlobalLayout runs it after layout. The Runnable fills the detail sections only outside
 * selected mode, then refreshUI loads the photo and sets the interactive state. Clicks, scrolls
 * and the favorite animation report back through PhotoDetailListener, and release detaches the
 * listener and the layout callback.
 */
package com.caldebex.fotor.contest.photo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.portraiture_right.AssociatePortraitRightWebActivity;
import com.caldebex.fotor.search.SearchPhotoResultActivity;
import com.caldebex.fotor.utils.ScaleAnimationDisplayer;
import com.caldebex.fotor.widget.UnAutoMovedScrollView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.FansData;
import com.caldebex.fotorsdk.account.pojo.PhotoContestData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener;
import com.caldebex.fotorsdk.uil.utils.MemoryCacheUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.UIUtils;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@Deprecated
public class PhotoDetailCard implements View.OnClickListener, UnAutoMovedScrollView.OnScrollListener, FotorImageView.FotorImageViewListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = PhotoDetailCard.class.getSimpleName();
    private static final LoggerFactory.Logger LOG = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Static, so every card shares it; bindFavoriteUsers recomputes it from the screen width on
     * each call, for example 1080 px at density 3 gives 1080 / (44 * 3 + 0.5) = 8 avatars.
     */
    private static int avatarsPerRow = 4;

    private UnAutoMovedScrollView scrollView;
    public View rootView;
    private View mainLayout;
    private LinearLayout favoriteInfoLayout;
    private FotorImageView photoView;
    private View photoParent;
    private ProgressBar loadingProgress;
    private LinearLayout fansList;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView uploadTimeView;
    private TextView favoriteCountView;
    private ImageView favoriteButton;
    private View bottomLayout;
    private View fansLayout;
    private View downArrow;
    private ImageView favoriteAnimView;
    private PhotoDetailListener listener;
    private boolean isSelectedMode;
    private Context context;
    private View tagLayout;
    private FlexboxLayout tagsContainer;
    private View tagContainers;
    private LinearLayout locationLayout;
    private TextView locationText;
    private LinearLayout nameInfoLayout;
    private TextView titleText;
    private TextView descText;
    private LinearLayout contestLayout;
    private FlexboxLayout contestContainer;
    private View mPortraitStatusContainer;
    private View mCompatPortraitStatusLayout;
    private View viewPhotoBtn;
    private TextView mCompatStatusText;
    private View mRatePersonStatusText;
    private TextView photoIdText, photoStatusText;

    private FotorTextView mPortraitStatusText;
    private View editPortraitBtn;
    private View imageInfoLayout;


    /**
     * Duration in milliseconds for every favorite animator; the rotation parts use 80% of it.
     */
    private long animDuration = 500;
    /**
     * Filled by the layout callback registered in updateFavoriteUsers; until that callback runs,
     * all four stay 0 and the favorite animations start and end at the view's current spot.
     */
    private float initialTranslationX, initialTranslationY, offsetX, offsetY;
    private AnimatorSet animatorSet;
    /**
     * Main photo options: an empty or failed URI shows a transparent drawable instead of a
     * placeholder, results go to memory and disk cache so loadPhoto can look them up in the memory
     * cache, and the displayer is given a 0.5 scale.
     */
    private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.fotor_transparent)
            .showImageOnFail(R.drawable.fotor_transparent)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new ScaleAnimationDisplayer(0.5f))
            .build();
    /**
     * Avatar options shared by the owner avatar and every fan avatar; an empty URL shows the
     * profile placeholder.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.profile_photo_placeholde)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    /**
     * Holds the deferred UI refresh; runPendingUpdate sets it to null after running it, so one
     * task runs at most once.
     */
    private Runnable pendingUpdate;
    /**
     * Bound to the main looper so scrollToTop can post its scroll to the UI thread after the
     * current layout work.
     */
    private Handler handler;
    /**
     * Never null after the constructor, which swaps in an empty object for a null argument.
     */
    ContestPhotoData photoData;

    /**
     * Calls equals on photoData.uid, so the uid must be set before any code path that reaches this
     * (updatePortraitStatus calls it on every detail refresh).
     */
    public boolean isOwnPhoto() {
        return photoData.uid.equals(Session.tryToGetUsingUid());
    }

    /**
     * setSelectedMode and the handler must be set before updateUI, because the pending task reads
     * isSelectedMode and may call scrollToTop right away when the scroll view is already measured.
     */
    public PhotoDetailCard(View rootView, ContestPhotoData photoData, boolean isSelectedMode) {
        this.photoData = photoData;
        this.rootView = rootView;
        setSelectedMode(isSelectedMode);

        handler = new Handler(Looper.getMainLooper());

        if (this.photoData == null) {
            this.photoData = new ContestPhotoData();
        }
        // Later code takes favoriteUsers.size() to compute the total favorite count, so a null
        // list is replaced with an empty one here.
        if (this.photoData.favoriteUsers == null) {
            this.photoData.favoriteUsers = new ArrayList<>();
        }

        bindViews(rootView);

        updateUI();
    }

    /**
     * Called from refreshUI with the result of loadPhoto, where true means the medium-size photo
     * was not in the memory cache yet.
     */
    private void updateInteractiveState(boolean isLoadFailed) {
        // 如果视图状态切换，重置滑动距离
        boolean needResetPosition = (scrollView.getVisibility() != (isSelectedMode ? View.GONE : View.VISIBLE));
        if (needResetPosition) {
            // Undoes the translation that onScrollChanged applied while scrolling, and turns
            // gestures back on, before the scroll view is reset to the top.
            ViewCompat.setTranslationY(photoParent, 0);
            setPhotoInteractive(true);
            scrollToTop();
        }
        scrollView.setVisibility(isSelectedMode ? View.GONE : View.VISIBLE);
        photoParent.setSelected(isSelectedMode);
        // Double-tap and pinch zoom are allowed only in selected mode and only once the medium
        // photo is shown; the load listener enables pinch zoom again when loading completes.
        photoView.setDoubleClickEnable(isSelectedMode && !isLoadFailed);
        photoView.setMultiTouchZoomEnable(isSelectedMode && !isLoadFailed);
    }

    /**
     * 当前用户的点赞信息需要从本地获取，合并任何其他用户，需要根据后台返回的数据为准
     */
    private ArrayList<FansData> mergeFavoriteUsers(ArrayList<FansData> originFavList, boolean isPhotoFavChanged) {
        boolean hasMyFavRecord = false;
        // copy一份，避免修改到原始数据集
        ArrayList<FansData> fansList = new ArrayList<>();
        if (originFavList != null && !originFavList.isEmpty()) {
            fansList.addAll(originFavList);
        }
        PhotoFavStatusColumns.PhotoFavoriteData photoFavData = null;
        // Starts at the current time so the minimum below finds the oldest favorite time in the
        // list; with an empty list it stays at now.
        long earliestFavTime = System.currentTimeMillis();
        Iterator<FansData> iterator = fansList.iterator();
        while (iterator.hasNext()) {
            FansData fansData = iterator.next();
            // The own-entry check and the earliest time are gathered only while a session is open;
            // with no session the list passes through unchanged by this loop.
            if (Session.isSessionOpend()) {
                String myUid = Session.getActiveSession().getUID();
                LOG.debug("myUid " + myUid
                        + "\nuid" + fansData.getUid());
                if (!hasMyFavRecord && fansData.getUid().equals(myUid)) {
                    // 点赞列表中有自己，获取自己的头像信息同步更新点赞用户列表的自己头像信息
                    UserInfo userInfo = Session.getActiveSession().getUserInfo();
                    if (userInfo != null && userInfo.getProfile() != null) {
                        fansData.setHeaderUrl(userInfo.getProfile().getHeaderUrl());
                        fansData.setPhotographerFlag(userInfo.getProfile().contactInfoIsPass());
                    }
                    // 我在点赞用户列表中
                    hasMyFavRecord = true;
                }
                // Example: entries favorited at 2000 and 3000 leave earliestFavTime at 2000.
                earliestFavTime = Math.min(earliestFavTime, fansData.getFavoriteTimestamp());
            }
        }

        // Any exception here leaves photoFavData null, which is then treated the same as having no
        // local record.
        try {
            // 本地数据库获取点赞状态信息
            photoFavData = PhotoFavoriteManager.getInstance()
                    .findLocalFavorite(Session.getActiveSession().getUID(), photoData.id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isDbFavorited = false;
        if (photoFavData != null && photoFavData.isServerData()) {
            long dbFavTimestamp = photoFavData.getFavoriteTimestamp();
            // 服务端记录的点赞时间早于列表中最早的点赞时间
            isDbFavorited = !fansList.isEmpty() && (earliestFavTime > 0 && dbFavTimestamp < earliestFavTime);
        }

        // With no own entry anywhere, a self entry is added only while a favorite change is
        // pending; with an own entry and no pending change, the own entry is removed; in the other
        // two cases the list is left as it is.
        if (!hasMyFavRecord && !isDbFavorited) {
            // 点赞列表中没有自己，本地数据库也没有
            if (isPhotoFavChanged) {
                // 数据集中没有包含自己的点赞信息，需要手动加入点赞用户
                long timestamp = photoFavData == null ? System.currentTimeMillis() : photoFavData.getFavoriteTimestamp();

                FansData fansData = new FansData();
                fansData.setFavoriteTimestamp(timestamp);
                // Any failure while reading the session profile falls back to a default nickname,
                // no avatar and the current uid, or a made-up uid such as random_uid42 when none
                // is available.
                try {
                    UserInfo userInfo = Session.getActiveSession().getUserInfo();
                    fansData.setNickname(userInfo.getProfile().getNickname());
                    fansData.setHeaderUrl(userInfo.getProfile().getHeaderUrl());
                    fansData.setUid(Session.getActiveSession().getUID());
                    fansData.setPhotographerFlag(Session.tryToGetAuditInfoIsPass()); // 摄影家标识
                } catch (Exception e) {
                    fansData.setNickname(context.getResources().getString(R.string.account_personal_default_nickname));
                    fansData.setHeaderUrl(null);
                    String uid = Session.tryToGetUsingUid();
                    if (uid == null) {
                        uid = "random_uid" + new Random().nextInt(1000);
                    }
                    fansData.setUid(uid);
                }
                // Index 0 puts the current user's new favorite first in the avatar row.
                fansList.add(0, fansData);
            }
        } else if (!isPhotoFavChanged) {
            // 移除数据集中的自己点赞用户信息
            Iterator<FansData> iter = fansList.iterator();
            while (iter.hasNext()) {
                if (iter.next().getUid().equals(Session.getActiveSession().getUID())) {
                    iter.remove();
                    break;
                }
            }
        }
        // The isFavorited flag and photoFavData let bindFavoriteUsers move an unsubmitted own
        // favorite to the front of the row.
        bindFavoriteUsers(fansList, hasMyFavRecord || isDbFavorited, photoFavData);
        return fansList;
    }

    /**
     * Rebuilt by updateUI and by onGlobalLayout when the viewport size changes; each call replaces
     * any task not yet run.
     */
    private void initUpdateTask() {
        pendingUpdate = new Runnable() {
            @Override
            public void run() {
                // 详情页才需要初始化这部分信息
                if (!isSelectedMode) {
                    // Sizes mainLayout to the scroll viewport so the detail content fills one
                    // visible screen before scrolling.
                    mainLayout.getLayoutParams().width = getScrollWidth();
                    mainLayout.getLayoutParams().height = getAvailableHeight();

                    updateOwnerInfo();
                    updateInfoUI();
                    updateTags();
                    // Must run before the bottomLayout check below, because hasFavoriteCount reads
                    // the count text that this call writes.
                    updateFavoriteUsers(photoData.favoriteUsers);
                    updateContests();

                    bottomLayout.setVisibility(hasDetailContent() ? View.VISIBLE : View.GONE);
                }
                // 刷新图片及交互状态
                refreshUI();
            }
        };
    }

    /**
     * Shows the reason layout only when failedReason is non-empty; the value "2" also shows a
     * button that opens the duplicate photo screen through onClick.
     */
    private void updateFailedReason() {
        if (TextUtils.isEmpty(photoData.failedReason)) {
            mCompatPortraitStatusLayout.setVisibility(View.GONE);
        } else {
            mCompatPortraitStatusLayout.setVisibility(View.VISIBLE);
            mCompatStatusText.setText(photoData.failedReasonRemark);
            if (photoData.failedReason.equals("2")) {
                viewPhotoBtn.setVisibility(View.VISIBLE);
                viewPhotoBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * Fade-in animation: the view starts offset right by offsetX and up at -offsetY at 1.6x scale,
     * then returns to its resting translation at 1x over 500 ms, while the rotation swings 0 to 45
     * to 0 degrees in 400 ms.
     */
    private AnimatorSet buildFavoriteInAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "alpha", 0, 1);
        alphaAnimator.setDuration(animDuration);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(favoriteAnimView, "translationX",
                initialTranslationX + offsetX, initialTranslationX);
        translationX.setDuration(animDuration);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(favoriteAnimView, "translationY",
                -offsetY, initialTranslationY);
        translationY.setDuration(animDuration);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "rotation", 0, 45f, 0);
        rotationAnimator.setDuration((long) (animDuration * 0.8f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteAnimView, "scaleX", 1.6f, 1f);
        scaleX.setDuration(animDuration);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(favoriteAnimView, "scaleY", 1.6f, 1f);
        scaleY.setDuration(animDuration);

        animatorSet.playTogether(alphaAnimator, translationX, translationY, scaleX, scaleY, rotationAnimator);
        return animatorSet;
    }

    /**
     * Height of the scroll viewport inside its padding, for example 1920 minus 48 top and 0 bottom
     * gives 1872.
     */
    private int getAvailableHeight() {
        return scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
    }

    /**
     * Writes the scroll view's width into mainLayout's layout params as a side effect and returns
     * it.
     */
    private int getScrollWidth() {
        return mainLayout.getLayoutParams().width = scrollView.getWidth();
    }

    /**
     * Reverse of the fade-in: the view moves out and grows to 1.6x while fading. Rotation waits
     * 500 - 400 = 100 ms and then runs 400 ms, so it ends together with the 500 ms animators.
     */
    private AnimatorSet buildFavoriteOutAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "alpha", 1, 0);
        alphaAnimator.setDuration(animDuration);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(favoriteAnimView, "translationX",
                initialTranslationX, initialTranslationX + offsetX);
        translationX.setDuration(animDuration);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(favoriteAnimView, "translationY",
                initialTranslationY, -offsetY);
        translationY.setDuration(animDuration);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "rotation", 0, 45f, 0);
        long rotationDelay = (long) (animDuration - animDuration * 0.8f);
        rotationAnimator.setDuration(animDuration - rotationDelay);
        rotationAnimator.setStartDelay(rotationDelay);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteAnimView, "scaleX", 1f, 1.6f);
        scaleX.setDuration(animDuration);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(favoriteAnimView, "scaleY", 1f, 1.6f);
        scaleY.setDuration(animDuration);

        animatorSet.playTogether(alphaAnimator, translationX, translationY, scaleX, scaleY, rotationAnimator);
        return animatorSet;
    }

    /**
     * True when there is anything to scroll down to: a favorite count above zero, tags or
     * contests; it drives bottomLayout and the down arrow.
     */
    private boolean hasDetailContent() {
        boolean hasFavoriteInfo = hasFavoriteCount();
        boolean hasTags = hasTags();
        boolean hasContests = hasContests();
        return hasFavoriteInfo || hasTags || hasContests;
    }

    private boolean hasContests() {
        return photoData.contests != null && !photoData.contests.isEmpty();
    }

    /**
     * Looks up every child view, registers this card as the scroll view's global layout listener
     * so deferred updates can run after measuring, and routes clicks, image gestures and scrolling
     * to this card.
     */
    private void bindViews(final View rootView) {
        context = rootView.getContext();

        scrollView = (UnAutoMovedScrollView) rootView.findViewById(R.id.svRoot);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        photoParent = rootView.findViewById(R.id.photoParent);
        fansList = (LinearLayout) rootView.findViewById(R.id.fansListLayout);

        mainLayout = rootView.findViewById(R.id.mMainLayout);
        // Temporary full-screen size until onGlobalLayout or the pending task replace it with the
        // real viewport size.
        int screenWidth = DeviceUtils.getScreenWidth();
        int screenHeight = DeviceUtils.getScreenHeight();
        (mainLayout.getLayoutParams()).width = screenWidth;
        (mainLayout.getLayoutParams()).height = screenHeight;

        favoriteInfoLayout = (LinearLayout) rootView.findViewById(R.id.llFavoriteInfo);

        photoView = (FotorImageView) rootView.findViewById(R.id.ivPhoto);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pbLoading);

        View fansMoreView = rootView.findViewById(R.id.tvFansMore);

        avatarView = (ImageView) rootView.findViewById(R.id.ivAvatar);
        favoriteCountView = (TextView) rootView.findViewById(R.id.tvCollectionCount);
        userNameView = (TextView) rootView.findViewById(R.id.tvUserName);
        uploadTimeView = (TextView) rootView.findViewById(R.id.tvUploadTime);
        favoriteButton = (ImageView) rootView.findViewById(R.id.focabFavorite);
        bottomLayout = rootView.findViewById(R.id.llBottom);
        fansLayout = rootView.findViewById(R.id.fansLayout);
        downArrow = rootView.findViewById(R.id.ivDown);
        favoriteAnimView = (ImageView) rootView.findViewById(R.id.favoriteAnimView);
        tagLayout = rootView.findViewById(R.id.flTagLayout);
        tagsContainer = (FlexboxLayout) rootView.findViewById(R.id.cvTags);
        mPortraitStatusContainer = rootView.findViewById(R.id.photo_portrait_status_container);
        mCompatPortraitStatusLayout = rootView.findViewById(R.id.layout_failed_reason);
        viewPhotoBtn = rootView.findViewById(R.id.btn_view_photo);
        mCompatStatusText = (TextView) rootView.findViewById(R.id.tv_photo_failed_reason);
        photoIdText = (TextView) rootView.findViewById(R.id.photo_id);
        photoStatusText = (TextView) rootView.findViewById(R.id.photo_status);
        mRatePersonStatusText = rootView.findViewById(R.id.portrait_status_container);
        mPortraitStatusText = (FotorTextView) rootView.findViewById(R.id.portrait_status);
        editPortraitBtn = rootView.findViewById(R.id.edit_portrait_btn);
        imageInfoLayout = rootView.findViewById(R.id.ll_image_info);
        tagContainers = rootView.findViewById(R.id.tagContainers);
        photoView.setDrawMargin(0);

        // 地点、标题、描述、参赛各个信息块
        locationLayout = (LinearLayout) rootView.findViewById(R.id.ll_location);
        locationText = (TextView) rootView.findViewById(R.id.tv_image_location);
        nameInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_image_name_info);
        titleText = (TextView) rootView.findViewById(R.id.tv_image_title);
        descText = (TextView) rootView.findViewById(R.id.tv_image_desc);
        contestLayout = (LinearLayout) rootView.findViewById(R.id.ll_contest);
        contestContainer = (FlexboxLayout) rootView.findViewById(R.id.fbl_contest_container);

        rootView.findViewById(R.id.llNameAndTime).setOnClickListener(this);
        downArrow.setOnClickListener(this);
        favoriteInfoLayout.setOnClickListener(this);
        photoView.setFotorImageViewListener(this);
        avatarView.setOnClickListener(this);
        fansMoreView.setOnClickListener(this);
        scrollView.setOnScrollListener(this);

        editPortraitBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);

        // 关闭父布局视图的阴影效果
        UIUtils.hideAllFakeElevationDefault((ViewGroup) rootView);
    }

    private void startPortraitAuthorization() {
        AssociatePortraitRightWebActivity.startWithImage(context, photoData.photoUri, photoData.id);
    }

    /**
     * Ignored while the progress bar is visible, so a click during loading does nothing.
     */
    private void onPhotoAreaClick() {
        int photoLoadingVisibility = loadingProgress.getVisibility();
        if (photoLoadingVisibility != View.VISIBLE) {
            if (listener != null) {
                listener.onPhotoClick(photoView, photoData);
            }
        }
    }

    /**
     * Clearing the field after running keeps later layout passes from repeating the work until
     * initUpdateTask builds a new task.
     */
    private void runPendingUpdate() {
        if (pendingUpdate != null) {
            pendingUpdate.run();
            pendingUpdate = null;
        }
    }

    /**
     * Maps to the three states that updateFavoriteUI draws and stores as the button tag: 0 when
     * the total is zero or below, 2 when a favorite change is pending, 1 otherwise; for example a
     * total of 5 with a pending change gives 2.
     */
    private int resolveFavoriteState(int totalFavoriteCount, boolean isPhotoFavChanged) {
        int favoriteState;
        if (totalFavoriteCount <= 0) {
            // 没有点赞用户的时候，点赞状态为默认
            favoriteState = 0;
        } else {
            favoriteState = isPhotoFavChanged ? 2 : 1;
        }
        return favoriteState;
    }

    /**
     * The state is stored as the button tag because onClick reads it back to decide whether the
     * next tap favorites or unfavorites.
     */
    private void updateFavoriteUI(int favoriteState, int totalFavoriteCount) {
        int favDrawableId = 0;
        switch (favoriteState) {
            case 0:
                // 无点赞用户，默认状态
                favDrawableId = R.drawable.contest_imagepreview_favorite;
                break;
            case 1:
                // 点赞用户中不包含自己
                favDrawableId = R.drawable.contest_imagepreview_favorited_exluce_me;
                break;
            case 2:
                // 点赞用户中包含自己
                favDrawableId = R.drawable.contest_imagepreview_favorited;
                break;
        }
        favoriteButton.setImageResource(favDrawableId);
        favoriteButton.setTag(favoriteState);

        // 更新点赞数量
        favoriteCountView.setText(String.valueOf(totalFavoriteCount));
        // The count text is also parsed later by hasFavoriteCount, so it must stay a plain number.
        favoriteCountView.setVisibility(totalFavoriteCount > 0 ? View.VISIBLE : View.GONE);
        // 滚动区域内容发生变化，更新滚动提示视图显示
        updateScrollHintVisibility();
    }

    /**
     * Clears and rebuilds one clickable item per contest; each item opens ContestDetailActivity
     * with that contest's id.
     */
    private void updateContests() {
        if (photoData == null || photoData.contests == null || photoData.contests.size() == 0) {
            contestLayout.setVisibility(View.GONE);
            return;
        }
        contestLayout.setVisibility(View.VISIBLE);

        // 刷新前 清空内容
        contestContainer.removeAllViews();

        List<PhotoContestData> contestDatas = photoData.contests;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final PhotoContestData data : contestDatas) {
            View item = inflater.inflate(R.layout.item_photo_detail_contest_description, null, false);
            TextView textView = (TextView) item.findViewById(R.id.tv_contest_name);
            textView.setText(data.contestName);
            item.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContestDetailActivity.class);
                    intent.putExtra("extra_contest_details_id", data.contestId);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contestContainer.addView(item);
        }
    }

    /**
     * Merges local favorite state into the fan list, derives the count and button state, then
     * positions the animation view over the button after layout.
     */
    private void updateFavoriteUsers(ArrayList<FansData> fansDatas) {
        final boolean isPhotoFavChanged = PhotoFavoriteManager.getInstance()
                .hasPendingChange(photoData.id);

        // 合并点赞用户的数据
        fansDatas = mergeFavoriteUsers(fansDatas, isPhotoFavChanged);
        // Adjusts the server total by the entries the merge added or removed, for example 10
        // favorites with 4 listed users: a prepended self entry gives 10 + 5 - 4 = 11, a removed
        // own entry gives 10 + 3 - 4 = 9.
        int totalFavoriteCount = photoData.favoriteTimes + fansDatas.size() - photoData.favoriteUsers.size();
        int favoriteState = resolveFavoriteState(totalFavoriteCount, isPhotoFavChanged);
        updateFavoriteUI(favoriteState, totalFavoriteCount);

        // Positions must be read after layout, so the listener waits for the next layout pass and
        // removes itself so it acts once per call.
        favoriteButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                favoriteButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                float favoriteY = ViewCompat.getY(favoriteButton);
                LOG.debug("fo check animation button layout finish...favoriteY:"
                        + favoriteY);
                float llFavoriteX = ViewCompat.getX(favoriteInfoLayout);
                float favoriteX = ViewCompat.getX(favoriteButton);
                ViewCompat.setY(favoriteAnimView, favoriteY);
                // X is the favorite layout's position plus the button's position inside it,
                // placing the animation view over the button.
                ViewCompat.setX(favoriteAnimView, llFavoriteX + favoriteX);
                // Offsets scale with the view, for example a 40 px view gives offsetX 12 and
                // offsetY 140.
                offsetX = 0.3f * favoriteAnimView.getWidth();
                offsetY = 3.5f * favoriteAnimView.getHeight();
                initialTranslationX = ViewCompat.getTranslationX(favoriteAnimView);
                initialTranslationY = ViewCompat.getTranslationY(favoriteAnimView);
            }
        });
    }

    /**
     * Shows at most avatarsPerRow avatars, hiding the whole fans block when the list is empty.
     */
    private void bindFavoriteUsers(ArrayList<FansData> fansDatas, boolean isFavorited, PhotoFavStatusColumns.PhotoFavoriteData photoFavData) {
        float density = context.getResources().getDisplayMetrics().density;
        avatarsPerRow = (int) (DeviceUtils.getScreenWidth() / (44 * density + 0.5f));
        fansList.removeAllViews();
        if (fansDatas.isEmpty()) {
            fansLayout.setVisibility(View.GONE);
            return;
        }

        int count = 0;
        for (FansData fansData : fansDatas) {
            View fanItem = LayoutInflater.from(context)
                    .inflate(R.layout.con_photo_detail_collector_list_item, fansList, false);
            fanItem.setOnClickListener(new FanClickListener(fansData));
            ImageView fanAvatar = (ImageView) fanItem.findViewById(R.id.ivAvatar);
            ImageLoader.getInstance().displayImage(fansData.getHeaderUrl(), fanAvatar, avatarOptions);

            // True only for the current user's entry when the local favorite record exists but has
            // not come from the server yet.
            boolean userInfoNeedRefresh = isFavorited && Session.hasUserInfo()
                    && Session.getActiveSession().getUID().equals(fansData.getUid())
                    && photoFavData != null && !photoFavData.isServerData(); // 是本地未提交的点赞本人数据

            if (userInfoNeedRefresh) {
                // That unsubmitted own entry goes to the front; every other entry keeps list
                // order.
                fansList.addView(fanItem, 0);
            } else {
                fansList.addView(fanItem);
            }

            // The count is checked after adding, so at least one avatar is shown; if avatarsPerRow
            // were 0 the check would never match and every entry would be added.
            if (++count == avatarsPerRow)
                break;
        }
        fansLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Sets visibility for the info sections from the photo data; the contest visibility here
     * matches the one updateContests sets.
     */
    private void updateInfoUI() {

        updatePortraitStatus();

        // 是否显示图片地点、标题、描述、参赛、头像布局
        if (TextUtils.isEmpty(photoData.title)
                && TextUtils.isEmpty(photoData.describe)
                && TextUtils.isEmpty(photoData.positionDesc)) {
            if (photoData.tags == null || photoData.tags.size() == 0) {
                imageInfoLayout.setVisibility(View.GONE);
            } else {
                imageInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            imageInfoLayout.setVisibility(View.VISIBLE);
        }

        // 是否显示图片标题、描述布局
        if (TextUtils.isEmpty(photoData.title) && TextUtils.isEmpty(photoData.describe)) {
            nameInfoLayout.setVisibility(View.GONE);
        } else {
            nameInfoLayout.setVisibility(View.VISIBLE);
            // 是否显示图片标题、描述
            if (TextUtils.isEmpty(photoData.title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(photoData.title);
            }

            if (TextUtils.isEmpty(photoData.describe)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(photoData.describe);
            }
        }

        // 图片地点布局
        if (TextUtils.isEmpty(photoData.position) || TextUtils.isEmpty(photoData.positionDesc)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(photoData.positionDesc);
        }

        // 是否显示参赛布局
        if (photoData.contests == null || photoData.contests.size() <= 0) {
            contestLayout.setVisibility(View.GONE);
        } else {
            contestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载图片
     *
     * @return 高清图不在内存缓存中时返回 true
     */
    private boolean loadPhoto() {
        boolean isImageLoadFail = false;
        int photoLoadingVisibility = loadingProgress.getVisibility();
        // 加载前先显示内存缓存中的缩略图
        if (photoLoadingVisibility != View.INVISIBLE) {
            List<Bitmap> lowBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(photoData.photoUri,
                    ImageLoader.getInstance().getMemoryCache());
            List<Bitmap> highBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(photoData.photoMedium,
                    ImageLoader.getInstance().getMemoryCache());
            // With no medium-size bitmap in memory, the small cached bitmap, if any, is shown at
            // half scale while the full load runs.
            if (highBitmaps == null || highBitmaps.size() == 0) {
                // 高清图没有了显示小图
                isImageLoadFail = true;
                if (lowBitmaps != null && lowBitmaps.size() > 0) {
                    photoView.setImageBitmap(lowBitmaps.get(0));
                    ViewCompat.setScaleX(photoView, 0.5f);
                    ViewCompat.setScaleY(photoView, 0.5f);
                }
            }

            // The load runs even when a cached medium bitmap was found; the progress bar then
            // reflects the library's callbacks.
            ImageLoader.getInstance().displayImage(photoData.photoMedium,
                    new ImageViewAware(photoView, false), photoOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String uri, View view) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                loadingProgress.setVisibility(View.INVISIBLE);
                                // Pinch zoom is turned on once a bitmap arrives, but only in
                                // selected mode.
                                photoView.setMultiTouchZoomEnable(isSelectedMode);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String uri, View view, FailReason reason) {
                            loadingProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String uri, View view) {
                        }
                    });
        }

        return isImageLoadFail;
    }

    /**
     * For other users' photos, status 1 shows the selling block; for own photos, it depends on the
     * submitted audit and the selling right.
     */
    private void updatePortraitStatus() {
        int photoStatus = photoData.status;
        int sellingStatus = photoData.photoReleaseStatus;
        if (!isOwnPhoto()) {
            //他人photo，根据服务器返回状态显示
            if (photoStatus == 1) {
                mPortraitStatusContainer.setVisibility(View.VISIBLE);
                // The id text puts "1" in front of the photo id, so id 234 shows as 1234.
                photoIdText.setText(context.getString(R.string.picture_market_photo_id_title, "1" + photoData.id));
                photoStatusText.setText(R.string.picture_market_photo_in_sale);
                if (sellingStatus == 2) {
                    mRatePersonStatusText.setVisibility(View.VISIBLE);
                    mPortraitStatusText.setText(R.string.picture_market_portrait_success);
                    editPortraitBtn.setVisibility(View.GONE);
                } else {
                    mRatePersonStatusText.setVisibility(View.GONE);
                }

            } else {
                mPortraitStatusContainer.setVisibility(View.GONE);
            }
        } else {
            //自己的photo
            photoIdText.setText(context.getString(R.string.picture_market_photo_id_title,
                    "1" + photoData.id));
            boolean isAuditSubmitted = Session.tryToGetAuditInfoIsSubmit();
            if (isAuditSubmitted) {
                if (photoData.sellingRight) { //有出售权限
                    mRatePersonStatusText.setVisibility(View.VISIBLE);

                    switch (photoStatus) {
                        case -1:
                            photoStatusText.setText(R.string.picture_market_photo_not_sale);
                            mRatePersonStatusText.setVisibility(View.GONE);
                            break;
                        case 0:
                            //photo待审核
                            photoStatusText.setText(R.string.picture_market_photo_in_review);
                            break;
                        case 1:
                            photoStatusText.setText(R.string.picture_market_photo_in_sale);
                            break;
                        case 2:
                            //审核未通过，需要显示失败原因
                            photoStatusText.setText(R.string.picture_market_photo_not_approved);
                            updateFailedReason();
                            break;
                    }
                    // Status 2 shows only the failed-reason block, so the portrait-right line is
                    // hidden and the second switch is skipped.
                    if (photoStatus == 2) {
                        mRatePersonStatusText.setVisibility(View.GONE);
                        return;
                    }
                    // Sets the portrait-right text from photoReleaseStatus; only value 2 hides the
                    // edit button and only -2 hides the line.
                    switch (sellingStatus) {
                        case -2: // 不需要获取肖像权
                            mRatePersonStatusText.setVisibility(View.GONE);
                            mPortraitStatusText.setText(R.string.picture_market_portrait_no_need_authorized);
                            break;
                        case -3:
                            mPortraitStatusText.setText(R.string.picture_market_portrait_whether);
                            break;
                        case -1:
                            mPortraitStatusText.setText(R.string.picture_market_portrait_need_authorized);
                            break;
                        case 0:
                        case 1:
                            mPortraitStatusText.setText(R.string.picture_market_portrait_not_obtained_authorized);
                            break;
                        case 2: // 肖像权已获取
                            mPortraitStatusText.setText(R.string.picture_market_portrait_success);
                            editPortraitBtn.setVisibility(View.GONE);
                            break;
                        case 3:
                            mPortraitStatusText.setText(R.string.picture_market_portrait_not_obtained_authorized);
                            break;
                    }

                } else { // 没有出售权限
                    mPortraitStatusContainer.setVisibility(View.VISIBLE);
                    photoStatusText.setText(R.string.picture_market_photo_not_sale);
                    mRatePersonStatusText.setVisibility(View.GONE);
                }
            } else {
                mPortraitStatusContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the tag section only when tags exist, and rebuilds one clickable chip per tag that
     * opens the photo search for that tag.
     */
    private void updateTags() {
        if (photoData.tags == null || photoData.tags.isEmpty()) {
            tagContainers.setVisibility(View.GONE);
        } else {
            tagContainers.setVisibility(View.VISIBLE);
        }

        if (!hasTags()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        LOG.debug("updateTagUI:");

        // Cannot be true after the hasTags check above, so only the rebuild branch runs.
        if (photoData.tags == null || photoData.tags.isEmpty()) {
            tagsContainer.removeAllViews();
        } else {
            // 刷新前 清空内容
            tagsContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);
            for (final String tag : photoData.tags) {
                View item = inflater.inflate(R.layout.item_photo_detail_tag, null, false);
                TextView textView = (TextView) item.findViewById(R.id.tv_tag_name);
                textView.setText(tag);
                item.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // 搜索结果页面
                        SearchPhotoResultActivity.start(context, tag, ApiCommonParams.SEARCH_ANALYTICS_KEY_PHOTO_DETAIL);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tagsContainer.addView(item);
            }

        }
        tagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for a full refresh; the work runs now only if the scroll view already has a
     * size, otherwise it waits for onGlobalLayout.
     */
    public void updateUI() {
        LOG.debug("updateUI:");
        initUpdateTask();
        if (scrollView.getWidth() > 0 && scrollView.getHeight() > 0){
            runPendingUpdate();
        }
    }

    /**
     * Uses the session profile for the user's own photo and the photo's own avatar and nickname
     * otherwise; the thrown exception routes a photo of another user, or any session failure, to
     * that fallback.
     */
    private void updateOwnerInfo() {
        UserInfo userInfo;
        try {
            if (!photoData.uid.equals(Session.getActiveSession()
                    .getUID())) {
                throw new Exception("not my own photo");
            }
            userInfo = Session.getActiveSession().getUserInfo();
            ImageLoader.getInstance().displayImage(userInfo.getProfile().getHeaderUrl(),
                    avatarView, avatarOptions);
            userNameView.setText(userInfo.getProfile().getNickname());
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoader.getInstance().displayImage(photoData.headerUrl,
                    avatarView, avatarOptions);
            userNameView.setText(photoData.nickname);
        }
        // The upload time is set in every case, outside the try block.
        uploadTimeView.setText(ContestDateUtils.formatFullDate(photoData.uploadTime));
    }

    /**
     * Cancels a running animation first so two sets never drive the view at once; only the
     * favorite-in set notifies the listener when it ends.
     */
    private void playFavoriteAnimation(boolean isFavorite) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        if (isFavorite) {
            animatorSet = buildFavoriteInAnimator();
        } else {
            animatorSet = buildFavoriteOutAnimator();
        }

        favoriteAnimView.setVisibility(View.VISIBLE);
        if (isFavorite) {
            animatorSet.addListener(new SimpleAnimatorListener() {
                // Reset on start and set on cancel, so a cancelled animation hides the view
                // without sending onFavoriteAnimationEnd.
                boolean hasCanceled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    favoriteAnimView.setVisibility(View.INVISIBLE);
                    hasCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!hasCanceled) {
                        favoriteAnimView.setVisibility(View.INVISIBLE);
                        if (listener != null) {
                            listener.onFavoriteAnimationEnd(favoriteButton, photoData, PhotoDetailCard.this);
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    hasCanceled = false;
                }
            });
        }
        animatorSet.start();
    }

    /**
     * The down arrow shows only when there is detail content and the scroll is less than the
     * design_margin_high dimension from the top.
     */
    private void updateScrollHintVisibility() {
        boolean hasDetail = hasDetailContent();
        if (hasDetail) {
            int offset = (int) context.getResources().getDimension(R.dimen.design_margin_high);
            boolean isAtTop = scrollView.getScrollY() < offset;
            if (isAtTop) {
                downArrow.setVisibility(View.VISIBLE);
            } else {
                downArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            // 不可下拉 隐藏
            downArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears images and the listener so later callbacks do nothing, and removes this card's layout
     * callback with the method name available at the running API level.
     */
    public void release() {
        avatarView.setImageDrawable(null);
        fansList.removeAllViews();
        photoView.setImageDrawable(null);

        listener = null;

        if (Build.VERSION.SDK_INT >= 16) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onImageScaleStart(FotorImageView view) {

    }

    @Override
    public void onImageScaleEnd(FotorImageView view) {

    }

    @Override
    public void onImageClicked(FotorImageView view) {
        onPhotoAreaClick();
    }

    @Override
    public void onImageDoubleClicked(FotorImageView view) {
    }

    /**
     * Reads back the number written by updateFavoriteUI; empty or non-numeric text counts as 0.
     */
    public boolean hasFavoriteCount() {
        int favoriteCount;
        try {
            favoriteCount = Integer.valueOf(favoriteCountView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            favoriteCount = 0;
        }
        return favoriteCount > 0;
    }

    public boolean hasTags() {
        return photoData.tags != null && !photoData.tags.isEmpty();
    }

    /**
     * Toggles gestures on the photo view; the null check guards calls made before bindViews has
     * run.
     */
    public void setPhotoInteractive(boolean interactive) {
        if(photoView != null) {
            if (interactive) {
                photoView.enableGestures();
            } else {
                photoView.disableGestures();
            }
        }
    }

    /**
     * Holds the fan for one avatar so the click reports that fan to the listener.
     */
    class FanClickListener implements View.OnClickListener {
        private FansData fansData;

        public FanClickListener(FansData fansData) {
            this.fansData = fansData;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFanClick(v, fansData);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Posted to the handler so the scroll runs after the visibility change in
     * updateInteractiveState has been applied.
     */
    public void scrollToTop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Callbacks for the host screen; shouldInterceptFavorite lets it block a favorite tap before
     * any animation runs.
     */
    public interface PhotoDetailListener {
        void onPhotoClick(View photoView, ContestPhotoData photoData);

        void onFansMoreClick(View v, ContestPhotoData photoData, boolean isFavorited);

        void onUserClick(View v, ContestPhotoData photoData);

        void onDownClick(View v, PhotoDetailCard card);

        void onFavoriteAnimationEnd(View favoriteButton, ContestPhotoData photoData, PhotoDetailCard card);

        boolean shouldInterceptFavorite(ContestPhotoData photoData);

        void onFanClick(View v, FansData fansData);
    }

    public void setListener(PhotoDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; the change takes effect at the next updateUI or refreshUI.
     */
    public void setSelectedMode(boolean isSelectedMode) {
        this.isSelectedMode = isSelectedMode;
    }

    /**
     * Reloads the photo if needed and applies the interactive state for the current mode.
     */
    public void refreshUI() {
        updateInteractiveState(loadPhoto());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every branch except the intercepted favorite tap ends at the tracking call after the
        // switch.
        switch (v.getId()) {
            case R.id.btn_view_photo:
                DuplicateConPhotoActivity.start(context, String.valueOf(photoData.duplicatePhotoId));
                break;
            case R.id.edit_portrait_btn:
                startPortraitAuthorization();
                break;
            case R.id.llNameAndTime:
            case R.id.ivAvatar:
                if (listener != null) {
                    listener.onUserClick(v, photoData);
                }
                break;

            case R.id.ivDown:
                if (listener != null) {
                    listener.onDownClick(v, PhotoDetailCard.this);
                }
                break;
            case R.id.llFavoriteInfo:
                // An intercepted tap is tracked here because the early return skips the tracking
                // call at the end.
                if (listener != null && listener.shouldInterceptFavorite(photoData)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tag 2 means the current user's favorite is shown, so the tap unfavorites; states
                // 0 and 1 favorite.
                boolean isFavorite = ((int) favoriteButton.getTag()) != 2;
                playFavoriteAnimation(isFavorite);

                // Unfavoriting reports right away, while favoriting reports from the fade-in
                // animation's end callback.
                if (!isFavorite && listener != null){
                    // 取消点击手动触发动画结束，收藏操作在收藏动画中操作
                    listener.onFavoriteAnimationEnd(favoriteButton, photoData, PhotoDetailCard.this);
                }
                break;
            case R.id.mMainLayout:
                onPhotoAreaClick();
                break;
            case R.id.tvFansMore:
                if (listener != null) {
                    boolean isPhotoFavChanged = PhotoFavoriteManager.getInstance()
                            .hasPendingChange(photoData.id);

                    // Passes the pending-change flag as the listener's isFavorited argument.
                    listener.onFansMoreClick(v, photoData, isPhotoFavChanged);
                }
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on every layout pass of the scroll view and waits until it has a real size.
     */
    @Override
    public void onGlobalLayout() {
        int scrollWidth = getScrollWidth();
        int availableHeight = getAvailableHeight();
        if (scrollWidth <= 0 || availableHeight <= 0) {
            return;
        }

        // getScrollWidth has just written the width, so only a height difference makes this true.
        boolean sizeChanged = mainLayout.getLayoutParams().width != scrollWidth
                || mainLayout.getLayoutParams().height != availableHeight;

        if (sizeChanged) {
            initUpdateTask();
        }

        // Runs the task built by updateUI or just rebuilt; once it has run, later passes do
        // nothing until the size changes.
        runPendingUpdate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the photo up by the scroll amount, for example t = 120 gives a translation of
        // -120, so it scrolls with the content above it.
        ViewCompat.setTranslationY(photoParent, -t);

        updateScrollHintVisibility();
    }
}
