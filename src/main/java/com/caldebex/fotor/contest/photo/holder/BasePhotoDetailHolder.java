/*
 * Binds one contest photo card: author, follow button, photo at a clamped aspect ratio, a favorite
 * button with a fly-in heart animation, a row of like, comment and sale-status labels, and a
 * collapsible info panel. Taps are routed to collectListener, and nearly every routed tap is
 * dropped until isReady() sees both that listener and item. Views are looked up once in the
 * constructor; subclasses supply bindImage and call the protected bind helpers. Several values are
 * shared between methods: favoriteBtn's tag carries the favorite state from updateFavoriteView to
 * onClick, favoriteCache carries a per-photo follow-in-progress flag from toggleFollow to
 * bindFollowState, and shiftX/shiftY are measured after the first layout for the animators.
 * updateCountsVisibility reads the label visibilities, so it belongs after updateFavoriteCount and
 * bindSaleStatus.
 */
package com.caldebex.fotor.contest.photo.holder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.input.CommentCreateTimeComparator;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.contest.photo.ExpandStateStore;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.CircleProgressAnimView;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.FansData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.utils.IDataItem;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LinkMovementHelper;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Abstract holder that also serves as the PhotoInfoListener of the PhotoDetailInfoPanel it
 * creates, so the panel's tag clicks and expand-visibility changes come back here.
 */
public abstract class BasePhotoDetailHolder<T extends IDataItem> extends BaseViewHolder<T>
        implements View.OnClickListener, PhotoDetailInfoPanel.PhotoInfoListener {

    private final String TAG = BasePhotoDetailHolder.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    protected LinearLayout infoContainer;
    protected CircleProgressAnimView progressAnim;
    protected FotorTextView followBtn;
    private View commentBtn;
    private View shareBtn;
    private View joinSaleBtn;
    private View moreBtn;
    private DynamicHeightImageView photoImage;
    private View fullImageBtn;
    protected UserRoleView avatarView;
    protected FotorTextView nameView;
    protected FotorTextView fromAuthorView;
    private FotorTextView timeView;
    private ImageView favoriteBtn;
    private ImageView favoriteAnimView;
    private AnimatorSet animatorSet;
    private float offsetX;
    private float offsetY;
    private float shiftX;
    private float shiftY;
    private View countStatusView;
    private FotorTextView collectCountView;
    private View pointOneView;
    protected FotorTextView commentCountView;
    private View pointTwoView;
    private FotorTextView statusView;
    private View unfoldBtn;
    protected PhotoDetailInfoPanel infoHolder;
    /**
     * Shared store keyed by String.valueOf(photo.id); its flag is true between a confirmed follow
     * request and its result. Keying by photo id keeps the flag with the photo rather than with
     * this recycled view.
     */
    private ExpandStateStore favoriteCache;

    /**
     * Uptime of the last photo tap; onClick drops a photo tap that comes within CLICK_INTERVAL
     * milliseconds of the one before it.
     */
    private long lastClickTime;
    private final long CLICK_INTERVAL = 500;

    /**
     * Favorite states kept in favoriteBtn's tag. PENDING draws the same icon as NONE and means a
     * positive count that the current user has not liked.
     */
    private final int STATE_NONE = 0;
    private final int STATE_PENDING = 1;
    private final int STATE_FAVORITED = 2;

    /**
     * Bounds for the height-to-width ratio; anything outside is clamped and the full-image button
     * is shown.
     */
    private final double MIN_RATIO = 0.5;
    private double maxRatio = 2.0;

    /**
     * initViews runs here, so every view field is set before any bind method can run.
     */
    public BasePhotoDetailHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
        initViews(itemView);
    }

    /**
     * 播放喜欢动画
     */
    private void playFavoriteAnim(boolean like) {
        // A running set is cancelled first so two sets never drive the same view properties.
        // Cancelling an old like set fires its listener, which hides the view, so the visibility
        // change below must come after the cancel.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // A new set is built on each call so it picks up the current shiftX/shiftY, which stay 0
        // until the favorite button has been laid out.
        animatorSet = like ? buildShowAnimator() : buildHideAnimator();
        favoriteAnimView.setVisibility(View.VISIBLE);
        if (like) {
            // Only a like reports back, and only after its animation. An unlike is reported by
            // onClick straight away.
            animatorSet.addListener(new SimpleAnimatorListener() {
                // Android calls onAnimationEnd after onAnimationCancel as well. This flag keeps a
                // cancelled like from also being reported as finished.
                boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    favoriteAnimView.setVisibility(View.INVISIBLE);
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!cancelled) {
                        favoriteAnimView.setVisibility(View.INVISIBLE);
                        if (isReady()) {
                            // A like therefore reaches onPhotoFavorited only after the heart has
                            // played through in full.
                            collectListener.onPhotoFavorited(item);
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    cancelled = false;
                }
            });
        }
        animatorSet.start();
    }

    /**
     * 查找更新本地已存在的评论
     */
    private boolean updateExistingComment(CommentInfo comment, List<CommentInfo> currentList) {
        // The first entry whose getCommentUnique matches takes the incoming createTime.
        // TextUtils.equals treats two nulls as equal, so a comment with a null key matches the
        // first null-keyed entry.
        String commentUm = comment.getCommentUnique();
        for (CommentInfo c : currentList) {
            if (TextUtils.equals(commentUm, c.getCommentUnique())) {
                c.setCreateTime(comment.getCreateTime());
                return true;
            }
        }
        return false;
    }

    /**
     * 获取喜欢列表（如果包含当前用户则替换成最新保存的头像和角色）
     */
    private ArrayList<FansData> mergeFavoriteFans(ContestPhotoData photoData, ArrayList<FansData> favorUserList, boolean like) {
        // Copying protects the caller's list from the inserts and removals below. The FansData
        // entries are still the same objects, however, so the avatar and role refresh also changes
        // the caller's entries.
        ArrayList<FansData> temp = new ArrayList<>();

        if (favorUserList != null && !favorUserList.isEmpty()) {
            temp.addAll(favorUserList);
        }

        // Starts at the current time and is lowered only while a session is open. With no session
        // it stays at now, and the loop makes no changes.
        long earliestTime = System.currentTimeMillis();
        boolean found = false;
        for (Iterator<FansData> iterator = temp.iterator(); iterator.hasNext(); ) {
            FansData fansData = iterator.next();
            if (Session.isSessionOpend()) {
                String myUid = Session.getActiveSession().getUID();
                logger.debug("myUid " + myUid + "\n" + "uid" + fansData.getUid());
                // Only the first entry carrying the user's own uid gets the session's current
                // avatar, photographer flag and role.
                if (!found && isOwnUid(fansData.getUid())) {
                    UserInfo userInfo = Session.getActiveSession().getUserInfo();
                    if (null != userInfo && null != userInfo.getProfile()) {
                        fansData.setHeaderUrl(userInfo.getProfile().getHeaderUrl());
                        fansData.setPhotographerFlag(userInfo.getProfile().contactInfoIsPass());
                        fansData.setRole(userInfo.getProfile().getRole());
                    }
                    found = true;
                }

                earliestTime = Math.min(earliestTime, fansData.getFavoriteTimestamp());
            }
        }

        // Any exception from the lookup leaves userPhotoStatus null, which is then handled as
        // having no local favorite.
        PhotoFavStatusColumns.PhotoFavoriteData userPhotoStatus = null;
        try {
            userPhotoStatus = PhotoFavoriteManager.getInstance().findLocalFavorite(Session.getActiveSession().getUID(), photoData.id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean localOlder = false;
        if (userPhotoStatus != null && userPhotoStatus.isServerData()) {
            long localStamp = userPhotoStatus.getFavoriteTimestamp();
            // Example: list timestamps 3000 and 2000, so earliestTime is 2000. A server-sourced
            // local favorite stamped 1500 sets localOlder, and the user is then treated as already
            // listed and is not inserted.
            if (!temp.isEmpty() && earliestTime > 0 && localStamp < earliestTime) {
                //如果服务器返回的数据比本地喜欢数据新，则不插入
                localOlder = true;
            }
        }
        boolean selfListed = found || localOlder;
        // A like with no own entry puts a self entry at the front. The entry is stamped with the
        // local record's time, or with the current time if there is no record.
        if (like && !selfListed) {
            long favoriteStamp;
            if (userPhotoStatus == null) {
                favoriteStamp = System.currentTimeMillis();
            } else {
                favoriteStamp = userPhotoStatus.getFavoriteTimestamp();
            }
            //当当前用户喜欢图片，并且列表中没有找到用户自己，则需要在列表中插入用户自己信息
            FansData self = new FansData();
            self.setFavoriteTimestamp(favoriteStamp);

            // Any exception from a missing session or profile falls back to the default nickname,
            // no avatar, and the uid from tryToGetUsingUid, or else "random_uid" followed by 0 to
            // 999.
            try {
                UserInfo userInfo = Session.getActiveSession().getUserInfo();
                self.setNickname(userInfo.getProfile().getNickname());
                self.setHeaderUrl(userInfo.getProfile().getHeaderUrl());
                self.setUid(Session.getActiveSession().getUID());
                self.setPhotographerFlag(Session.tryToGetAuditInfoIsPass());
                self.setRole(userInfo.getProfile().getRole());
            } catch (Exception e) {
                //没有登陆
                self.setNickname(context.getResources().getString(R.string.account_personal_default_nickname));
                self.setHeaderUrl(null);
                String uid = Session.tryToGetUsingUid();
                self.setUid(uid == null ? "random_uid" + new Random().nextInt(1000) : uid);
            }
            temp.add(0, self);
        } else if (!like && selfListed) {
            //当不喜欢且列表存在当前用户喜欢记录则删除
            for (Iterator<FansData> iterator = temp.iterator(); iterator.hasNext(); ) {
                FansData fansData = iterator.next();
                if (isOwnUid(fansData.getUid())) {
                    iterator.remove();
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 设置喜欢的View
     *
     * @param state 状态
     * @param count 喜欢的数量
     */
    private void updateFavoriteView(int state, int count) {
        int resId = 0;
        switch (state) {
            case STATE_NONE:
            case STATE_PENDING:
                resId = R.drawable.contest_photo_favorite_default;
                break;
            case STATE_FAVORITED:
                resId = R.drawable.contest_photo_favorited;
                break;
        }
        favoriteBtn.setImageResource(resId);
        // The state is kept on the button because onClick reads it back to decide between like and
        // unlike.
        favoriteBtn.setTag(state);

        // Counts above 1 use the plural string. A count of 1 uses the singular string, and a count
        // of 0 or below hides the label.
        if (count > 1) {
            collectCountView.setText(context.getString(R.string.photo_detail_mul_photo_be_likes, String.valueOf(count)));
        } else {
            collectCountView.setText(context.getString(R.string.photo_detail_one_photo_be_like, String.valueOf(count)));
        }
        //初始化当前的喜欢的view显示状态
        collectCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    protected void bindPhotoInfo(ContestPhotoData photoData) {
        infoHolder.bind(infoContainer, photoData);
    }

    /**
     * 设置关注按钮的状态
     */
    protected void updateFollowButton(boolean following) {
        // Text, text color and background are each picked from `following`, so calling this with
        // the new state redraws the whole button.
        String text = following ? context.getString(R.string.accounts_followed) : context.getString(R.string.accounts_follow);
        followBtn.setText(text);

        int colorResId = following ? R.color.recommend_user_unfollowed_btn_color : R.color.recommend_user_followed_btn_color;
        ColorStateList textColors = ContextCompat.getColorStateList(context, colorResId);
        followBtn.setTextColor(textColors);

        int resId = following ? R.drawable.recommend_user_follow_btn_bg : R.drawable.recommend_user_followed_btn_bg;
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setBackground exists only from API 16. Older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            followBtn.setBackground(drawable);
        } else {
            followBtn.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 监听器和图片数据是否可以使用
     */
    protected final boolean isReady() {
        // Guards every listener call that passes item, so a holder that has not been bound, or has
        // no listener, ignores those taps.
        return collectListener != null && item != null;
    }

    protected boolean isOwnUid(String uid) {
        Session activeSession = Session.getActiveSession();
        // With no active session, no uid counts as the user's own.
        return activeSession != null ? TextUtils.equals(uid, activeSession.getUID()) : false;
    }

    /**
     * 合并两个评论列表并按时间排序
     */
    protected List<CommentInfo> mergeComments(List<CommentInfo> prevList, List<CommentInfo> childList) {
        // 检查两个列表
        boolean isPrevListEmpty = prevList == null || prevList.size() <= 0;
        // There are four cases. When both lists are empty the result is null. With only childList,
        // childList is sorted in place and then copied. With only prevList, it is copied unsorted.
        boolean isChildListEmpty = childList == null || childList.size() <= 0;

        if (isPrevListEmpty && isChildListEmpty) {
            return null;
        } else if (isPrevListEmpty && !isChildListEmpty) {
            List<CommentInfo> tempList = new ArrayList<>();
            Collections.sort(childList, new CommentCreateTimeComparator());
            tempList.addAll(childList);
            return tempList;
        } else if (!isPrevListEmpty && isChildListEmpty) {
            List<CommentInfo> tempList = new ArrayList<>();
            tempList.addAll(prevList);
            return tempList;
        } else {
            List<CommentInfo> mergeList = new ArrayList<>();
            // Children already present in prevList have their createTime copied onto the prevList
            // entry and are removed from the caller's childList. Example: prev [A t1, B t2] and
            // child [B t5, C t3] give B t5, child [C], and [C, A, B] before sorting.
            for (Iterator<CommentInfo> childIterator = childList.iterator(); childIterator.hasNext(); ) {
                CommentInfo comment = childIterator.next();
                if (updateExistingComment(comment, prevList)) {
                    childIterator.remove();
                }
            }
            mergeList.addAll(childList);
            mergeList.addAll(prevList);
            // The order is whatever CommentCreateTimeComparator defines, applied to the combined
            // list.
            Collections.sort(mergeList, new CommentCreateTimeComparator());
            return mergeList;
        }
    }

    /**
     * 打开用户详情
     */
    protected void openUserProfile() {
        // Used for taps on both the avatar and the name. It reports through onPhotoRated only when
        // ready.
        if (isReady()) {
            collectListener.onPhotoRated(item);
        }
    }

    /**
     * Does nothing without a listener, without favoriteCache, or while this photo's flag is set,
     * so repeat taps during a confirmed request are ignored.
     */
    protected void toggleFollow(final String userId, final ContestPhotoData photo) {
        if (collectListener != null) {
            if (favoriteCache != null && !favoriteCache.isExpanded(String.valueOf(photo.id))) {
                // The follow state is read before the request. The listener is asked for the
                // opposite state, and onConfirm shows that opposite state right away.
                final boolean isFollow = FollowsManager.getInstance().isFollowing(userId);
                collectListener.onRequestFinished(!isFollow, userId, new FollowCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the flag is cleared and onErrorShown is called with the user
                        // id. On cancel or failure the button is redrawn from FollowsManager's
                        // current answer.
                        if (collectListener != null) {
                            collectListener.onErrorShown(userId);
                        }
                        updateFavoriteCache(photo, false);
                    }

                    @Override
                    public void onCancel() {
                        updateFavoriteCache(photo, false);
                        progressAnim.setVisibility(View.INVISIBLE);
                        updateFollowButton(FollowsManager.getInstance().isFollowing(userId));
                    }

                    @Override
                    public void onConfirm() {
                        // The flag is set only after confirmation, so bindFollowState keeps
                        // showing the spinner when this photo is bound again mid-request.
                        updateFavoriteCache(photo, true);
                        progressAnim.setVisibility(View.VISIBLE);
                        updateFollowButton(!isFollow);
                    }

                    @Override
                    public void onFailure() {
                        updateFavoriteCache(photo, false);
                        updateFollowButton(FollowsManager.getInstance().isFollowing(userId));
                    }
                });
                doNothing();
            }
        }
    }

    private void doNothing() {
    }

    /**
     * 创建显示喜欢动画
     */
    private AnimatorSet buildShowAnimator() {
        // Heart flies in from above and right. Example: with a 40x40 button, shiftX is 12 and
        // shiftY is 140, so it moves from (12, -140) to (0, 0), shrinks from 1.6x, fades in, and
        // wobbles to 45 degrees and back over 400 ms.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(500);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(favoriteAnimView, "translationX",
                offsetX + shiftX, offsetX);
        translationX.setDuration(500);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(favoriteAnimView, "translationY",
                -shiftY, offsetY);
        translationY.setDuration(500);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(favoriteAnimView, "rotation",
                0, 45, 0);
        rotation.setDuration(400);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteAnimView, "scaleX", 1.6f, 1);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(favoriteAnimView, "scaleY", 1.6f, 1);
        scaleY.setDuration(500);

        animatorSet.playTogether(alphaAnimator, translationX, translationY, scaleX, scaleY, rotation);
        return animatorSet;
    }

    /**
     * 创建取消喜欢动画
     */
    private AnimatorSet buildHideAnimator() {
        // Reverse of the show set. The 100 ms delay on the 400 ms rotation makes it end together
        // with the other 500 ms animators.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(favoriteAnimView, "alpha", 1f, 0f);
        alphaAnimator.setDuration(500);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(favoriteAnimView, "translationX",
                offsetX, offsetX + shiftX);
        translationX.setDuration(500);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(favoriteAnimView, "translationY",
                offsetY, -shiftY);
        translationY.setDuration(500);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(favoriteAnimView, "rotation",
                0, 45, 0);
        rotation.setDuration(400);
        rotation.setStartDelay(100);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteAnimView, "scaleX", 1f, 1.6f);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(favoriteAnimView, "scaleY", 1f, 1.6f);
        scaleY.setDuration(500);

        animatorSet.playTogether(alphaAnimator, translationX, translationY, scaleX, scaleY, rotation);
        return animatorSet;
    }

    /**
     * 更新关注进度状态的缓存
     */
    private void updateFavoriteCache(ContestPhotoData photoData, boolean expand) {
        // Without a store this is a no-op, and toggleFollow also refuses to run in that case.
        if (favoriteCache != null) {
            favoriteCache.setExpanded(String.valueOf(photoData.id), expand);
        }
    }

    private void initViews(View itemView) {

        // Passing this as the listener is what routes the panel's onTagClick and
        // onExpandVisibilityChanged into this class.
        infoHolder = new PhotoDetailInfoPanel(context, this);

        progressAnim = (CircleProgressAnimView) itemView.findViewById(R.id.user_follow_anim);
        followBtn = (FotorTextView) itemView.findViewById(R.id.user_follow_btn);
        followBtn.setOnClickListener(this);

        commentBtn = itemView.findViewById(R.id.comment_btn);
        commentBtn.setOnClickListener(this);
        shareBtn = itemView.findViewById(R.id.photo_share_btn);
        shareBtn.setOnClickListener(this);
        joinSaleBtn = itemView.findViewById(R.id.join_sale_btn);
        joinSaleBtn.setOnClickListener(this);
        moreBtn = itemView.findViewById(R.id.photo_more_btn);
        moreBtn.setOnClickListener(this);

        photoImage = (DynamicHeightImageView) itemView.findViewById(R.id.photo_image_view);
        photoImage.setOnClickListener(this);

        fullImageBtn = itemView.findViewById(R.id.full_image_btn);
        fullImageBtn.setOnClickListener(this);

        avatarView = (UserRoleView) itemView.findViewById(R.id.user_avatar_view);
        avatarView.setOnClickListener(this);
        nameView = (FotorTextView) itemView.findViewById(R.id.user_name_view);
        nameView.setOnClickListener(this);

        fromAuthorView = (FotorTextView) itemView.findViewById(R.id.from_author_view);
        // Setting a movement method makes a TextView focusable and clickable, so these flags are
        // cleared after it, letting the view stay unfocusable and unclickable.
        fromAuthorView.setMovementMethod(LinkMovementHelper.getInstance());
        fromAuthorView.setFocusable(false);
        fromAuthorView.setClickable(false);
        fromAuthorView.setLongClickable(false);

        timeView = (FotorTextView) itemView.findViewById(R.id.photo_time_view);
        favoriteBtn = (ImageView) itemView.findViewById(R.id.favorite_btn);
        favoriteBtn.setOnClickListener(this);
        // Sizes are zero before layout, so the shifts are taken on the first global layout. The
        // listener then removes itself so it runs only once. shiftX is 30% of the width and shiftY
        // is 3.5 times the height.
        favoriteBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; older releases use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    favoriteBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    favoriteBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                shiftX = favoriteBtn.getWidth() * 0.3f;
                shiftY = favoriteBtn.getHeight() * 3.5f;
                offsetX = 0;
                offsetY = 0;
            }
        });
        favoriteAnimView = (ImageView) itemView.findViewById(R.id.favorite_anim_view);

        countStatusView = itemView.findViewById(R.id.count_and_status_view);
        collectCountView = (FotorTextView) itemView.findViewById(R.id.photo_collect_count);
        collectCountView.setOnClickListener(this);
        pointOneView = itemView.findViewById(R.id.circle_point_one);
        commentCountView = (FotorTextView) itemView.findViewById(R.id.photo_comment_count);
        commentCountView.setOnClickListener(this);
        pointTwoView = itemView.findViewById(R.id.circle_point_two);
        statusView = (FotorTextView) itemView.findViewById(R.id.photo_status);
        statusView.setOnClickListener(this);

        unfoldBtn = itemView.findViewById(R.id.unfold_btn);
        unfoldBtn.setOnClickListener(this);

        infoContainer = (LinearLayout) itemView.findViewById(R.id.photo_info_container);
    }

    /**
     * 绑定图片数据
     */
    protected abstract void bindImage(ContestPhotoData data, ImageView imageView);

    public void expandInfo() {
        if (infoHolder != null) {
            // Only forwards to the info panel's detach; does nothing if the panel is missing.
            infoHolder.detach();
        }
    }

    /**
     * The store is shared from outside. Until it is set, toggleFollow does nothing and no follow
     * spinner is shown.
     */
    public void setFavoriteCache(ExpandStateStore favoriteCache) {
        this.favoriteCache = favoriteCache;
    }

    protected final void bindImageRatio(ContestPhotoData photoData) {
        // Height over width. Example: 1000 wide by 400 high gives 0.4, which is clamped to 0.5.
        // 400 wide by 1000 high gives 2.5, which is clamped to 2.0. Both show the full-image
        // button. A zero width with a positive height gives Infinity, which is clamped to
        // maxRatio.
        double ratio = (double) photoData.photoHeight / photoData.photoWidth;
        if (ratio < MIN_RATIO) {
            ratio = MIN_RATIO;
            photoImage.setHeightRatio(ratio);
            fullImageBtn.setVisibility(View.VISIBLE);
        } else if (ratio > maxRatio) {
            photoImage.setHeightRatio(maxRatio);
            fullImageBtn.setVisibility(View.VISIBLE);
        } else {
            photoImage.setHeightRatio(ratio);
            fullImageBtn.setVisibility(View.GONE);
        }
        // The ratio is set before bindImage, so the view already has its height proportion when
        // the subclass loads into it.
        bindImage(photoData, photoImage);
    }

    /**
     * Panel tag clicks are forwarded as onUserFollowed with the tapped user id.
     */
    @Override
    public void onTagClick(String userId) {
        if (collectListener != null) {
            collectListener.onUserFollowed(userId);
        }
    }

    @Override
    public void onExpandVisibilityChanged(int visibility) {
        // The unfold button takes whatever visibility the info panel reports.
        unfoldBtn.setVisibility(visibility);
    }

    /**
     * The first dot sits after the like count, and the second sits before the status when a
     * comment count precedes it. The row is hidden when all three labels are GONE. An INVISIBLE
     * label matches no branch, and the dots then keep their previous visibility.
     */
    protected final void updateCountsVisibility() {
        int collectVisible = collectCountView.getVisibility();
        int commentVisible = commentCountView.getVisibility();
        int statusVisible = statusView.getVisibility();

        if (statusVisible != View.GONE || collectVisible != View.GONE || commentVisible != View.GONE) {
            countStatusView.setVisibility(View.VISIBLE);
            if (collectVisible == View.VISIBLE && commentVisible == View.GONE && statusVisible == View.GONE) {
                pointOneView.setVisibility(View.GONE);
                pointTwoView.setVisibility(View.GONE);
            } else if (collectVisible == View.VISIBLE && commentVisible == View.GONE && statusVisible == View.VISIBLE) {
                pointOneView.setVisibility(View.VISIBLE);
                pointTwoView.setVisibility(View.GONE);
            } else if (collectVisible == View.VISIBLE && commentVisible == View.VISIBLE && statusVisible == View.GONE) {
                pointOneView.setVisibility(View.VISIBLE);
                pointTwoView.setVisibility(View.GONE);
            } else if (collectVisible == View.VISIBLE && commentVisible == View.VISIBLE && statusVisible == View.VISIBLE) {
                pointOneView.setVisibility(View.VISIBLE);
                pointTwoView.setVisibility(View.VISIBLE);
            } else if (collectVisible == View.GONE && commentVisible == View.VISIBLE && statusVisible == View.GONE) {
                pointOneView.setVisibility(View.GONE);
                pointTwoView.setVisibility(View.GONE);
            } else if (collectVisible == View.GONE && commentVisible == View.VISIBLE && statusVisible == View.VISIBLE) {
                pointOneView.setVisibility(View.GONE);
                pointTwoView.setVisibility(View.VISIBLE);
            } else if (collectVisible == View.GONE && commentVisible == View.GONE && statusVisible == View.VISIBLE) {
                pointOneView.setVisibility(View.GONE);
                pointTwoView.setVisibility(View.GONE);
            }
        } else {
            countStatusView.setVisibility(View.GONE);
        }
    }

    protected void bindPhotoMeta(ContestPhotoData photoData) {
        // uploadTime is multiplied by a long 1000, so the seconds-to-milliseconds product is
        // computed in long arithmetic.
        timeView.setText(TimeFormatUtils.formatRelativeTime(context, photoData.uploadTime * 1000l, targetId));
        boolean own = isOwnUid(photoData.uid);
        // The join-sale button appears only on the user's own photos. When the audit info has been
        // submitted, it is hidden once the photo has sellingRight.
        if (own) {
            if (Session.tryToGetAuditInfoIsSubmit()) {
                joinSaleBtn.setVisibility(photoData.sellingRight ? View.GONE : View.VISIBLE);
            } else {
                joinSaleBtn.setVisibility(View.VISIBLE);
            }
        } else {
            joinSaleBtn.setVisibility(View.GONE);
        }
    }

    protected final void updateFavoriteCount(ContestPhotoData photoData, ArrayList<FansData> favoriteFans) {
        // Whether the user likes the photo comes from PhotoFavoriteManager.hasPendingChange, and
        // it drives both the merge and the icon state.
        boolean photoLiked = PhotoFavoriteManager.getInstance().hasPendingChange(photoData.id);
        ArrayList<FansData> mergedFans = mergeFavoriteFans(photoData, favoriteFans, photoLiked);
        // The server total is adjusted by how many entries the merge added or removed relative to
        // photoData.favoriteUsers. Example: favoriteTimes 10, favoriteUsers 3, merged 4 gives 11.
        int favoriteCount = photoData.favoriteTimes + mergedFans.size() - photoData.favoriteUsers.size();
        int state = resolveFavoriteState(favoriteCount, photoLiked);
        updateFavoriteView(state, favoriteCount);
    }

    private int resolveFavoriteState(int favoriteCount, boolean liked) {
        // A count of 0 or below always yields NONE, even when liked. A positive count yields
        // FAVORITED if liked, and PENDING otherwise. The next tap then treats both NONE and
        // PENDING as a like.
        int state = STATE_NONE;
        if (favoriteCount > 0) {
            state = liked ? STATE_FAVORITED : STATE_PENDING;
        }
        return state;
    }

    protected void bindFollowState(String uid, ContestPhotoData photoData) {
        boolean own = isOwnUid(uid);
        if (own) {
            followBtn.setVisibility(View.GONE);
            progressAnim.setVisibility(View.INVISIBLE);
        } else {
            // An author the user already follows shows the button only when the listener's
            // isFollowing also says true. An author not yet followed always shows it.
            boolean hasFollow = collectListener != null ? collectListener.isFollowing(uid) : false;

            boolean isFollow = FollowsManager.getInstance().isFollowing(uid);
            updateFollowButton(isFollow);
            if (isFollow) {
                followBtn.setVisibility(hasFollow ? View.VISIBLE : View.GONE);
            } else {
                followBtn.setVisibility(View.VISIBLE);
            }

            // The spinner follows the shared per-photo flag, so a request still in flight survives
            // view recycling.
            boolean caching = favoriteCache != null && favoriteCache.isExpanded(String.valueOf(photoData.id));
            progressAnim.setVisibility(caching ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected final void bindSaleStatus(ContestPhotoData photoData) {
        int status = photoData.status;
        int closeSellStatus = photoData.closeSellStatus;

        boolean own = isOwnUid(photoData.uid);
        if (own) {
            // The status label appears only for the user's own photo when the audit info is both
            // submitted and passed. Without sellingRight it always shows the not-for-sale text.
            if (Session.tryToGetAuditInfoIsSubmit()) {
                if (Session.tryToGetAuditInfoIsPass()) {
                    if (photoData.sellingRight) {
                        statusView.setVisibility(View.VISIBLE);
                        // Each listed status value picks a string resource, with status 1 further
                        // split on closeSellStatus. Any unlisted value hides the label.
                        switch (status) {
                            case 0:
                                statusView.setText(R.string.picture_market_photo_in_review);
                                break;
                            case 2:
                                statusView.setText(R.string.picture_market_photo_not_approved);
                                break;
                            case 1:
                                if (closeSellStatus == 0) {
                                    statusView.setText(R.string.picture_market_photo_closing_text);
                                } else {
                                    statusView.setText(R.string.picture_market_photo_in_sale);
                                }
                                break;
                            case -1:
                                statusView.setText(R.string.picture_market_photo_not_sale);
                                break;
                            default:
                                statusView.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(R.string.picture_market_photo_not_sale);
                    }
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    protected void bindAuthor(ContestPhotoData photoData) {
        // The author line is hidden on every bind, so any earlier visibility is reset.
        fromAuthorView.setVisibility(View.GONE);
        try {
            // The throw routes a photo that is not the user's own into the same fallback as a
            // missing session or profile. The fallback shows the nickname, avatar and role stored
            // on the photo.
            if (!photoData.uid.equals(Session.getActiveSession().getUID())) {
                throw new Exception("not my own photo");
            }
            UserInfo userInfo = Session.getActiveSession().getUserInfo();
            nameView.setText(userInfo.getProfile().getNickname());
            ImageLoadUtils.displayImage(userInfo.getProfile().getHeaderUrl(), avatarView);

            UserInfo.Profile profile = userInfo.getProfile();
            avatarView.setRole(profile.getRole(), profile.contactInfoIsPass());
        } catch (Exception e) {
            nameView.setText(photoData.nickname);
            ImageLoadUtils.displayImage(photoData.headerUrl, avatarView);
            avatarView.setRole(photoData.role, photoData.photographerFlag);
        }
        // bindAuthor also binds the upload time and the join-sale button through bindPhotoMeta, so
        // callers need not call it separately.
        bindPhotoMeta(photoData);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_image_btn:
            case R.id.photo_image_view: {
                if (isReady()) {
                    // lastClickTime is updated even on a dropped tap. Example: taps at 1000, 1400
                    // and 1800 ms drop the second and third, because each comes within 500 ms of
                    // the tap before it.
                    long uptime = SystemClock.uptimeMillis();
                    long interval = uptime - lastClickTime;
                    lastClickTime = uptime;
                    if (interval <= CLICK_INTERVAL) {
                        //防止连续点击
                        break;
                    }
                    collectListener.onPhotoCommented(item);
                }
                break;
            }
            case R.id.comment_btn: {
                if (isReady()) {
                    collectListener.onPhotoPositionBound(item, position);
                }
                break;
            }
            case R.id.photo_share_btn: {
                if (isReady()) {
                    collectListener.onPhotoShared(item);
                }
                break;
            }
            case R.id.join_sale_btn: {
                if (isReady()) {
                    collectListener.onPhotoClicked(item);
                }
                break;
            }
            case R.id.photo_more_btn: {
                if (isReady()) {
                    collectListener.onPhotoOpened(item);
                }
                break;
            }
            case R.id.favorite_btn: {
                if (isReady()) {
                    // When the listener reports the photo as liked, the tap is ignored entirely.
                    if (collectListener.isPhotoLiked(item)) {
                        break;
                    }
                    // The tag is unboxed, so updateFavoriteView must have run before a tap. NONE
                    // and PENDING both count as a like, and only FAVORITED leads to an unlike.
                    boolean like = (Integer) favoriteBtn.getTag() != STATE_FAVORITED;
                    playFavoriteAnim(like);
                    if (!like) {
                        // An unlike is reported at once while the hide animation plays. A like
                        // waits for its show animation to end.
                        collectListener.onPhotoFavorited(item);
                    }
                }
                break;
            }
            case R.id.user_avatar_view:
            case R.id.user_name_view: {
                //打开用户详情
                openUserProfile();
                break;
            }
            case R.id.photo_comment_count: {
                if (isReady()) {
                    collectListener.onPhotoReported(item);
                }
                break;
            }
            case R.id.photo_status: {
                if (isReady()) {
                    collectListener.onPhotoDeleted(item);
                }
                break;
            }
            case R.id.unfold_btn: {
                // Not guarded by isReady, so the panel expands even on an unbound holder.
                infoHolder.animateExpand();
                break;
            }
            default:
                break;
        }
        // Runs after the switch for every click, including taps dropped by the guards, since those
        // break only out of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
