/*
 * Runs a side drawer: a header showing the signed-in user's name, email, avatar and role (or a
 * signed-out layer), above a RecyclerView of menu entries. onCreate builds two fixed entry lists,
 * account and settings, and registers a session receiver. refreshDrawerItems merges them into
 * displayItems, adding account entries only while a session is open. The adapter reads
 * displayItems with a blank spacer row at each end, so adapter positions are one past list
 * indexes. Session changes, onResume and onActivityResult rebuild the list and header, and taps go
 * to a DrawerListener. refreshDrawerItems needs the views from onCreateView and the adapter from
 * onViewCreated.
 */
package com.caldebex.fotor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RecyclerItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click handler for the ripple button, as the row-tap callback for
 * RecyclerItemClickListener and as the source of separator decisions for SectionSeparator.
 */
public class LeftDrawerFragment extends Fragment implements View.OnClickListener,
        RecyclerItemClickListener.OnItemClickListener, SectionSeparator.SectionSeparatorListener {
    private static final String TAG = LeftDrawerFragment.class.getSimpleName();

    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * One menu entry: resource ids for icon and title, the actionId passed to the listener, a type
     * used to group entries, and badge data read according to badgeMode.
     */
    static class DataModule {
        public DataModule() {
        }

        public int iconRes;
        public int titleRes;
        public int actionId;
        public DataType type;
        /**
         * With the defaults (0 and false), no badge is shown: CHECK mode needs showNew true and
         * NUM mode needs a count above 0.
         */
        public int newCount = 0;
        public boolean showNew = false;

        /**
         * CHECK mode toggles a dot on the icon through setIsShowNew, and NUM mode writes newCount
         * into the count view.
         */
        public static final int BADGE_MODE_CHECK = 0;
        public static final int BADGE_MODE_NUM = 1;

        public int badgeMode;

        /**
         * Adjacent entries of different types get a separator drawn between them (see
         * shouldDrawSeparator).
         */
        enum DataType {
            ACCOUNT,
            SETTING
        }
    }

    /**
     * 侧滑菜单的事件监听
     */
    public interface DrawerListener {
        /**
         * Receives this fragment when the ripple button in the header is clicked.
         */
        void onRippleClick(LeftDrawerFragment fragment);

        void onAvatarClick();

        /**
         * Receives the actionId of the tapped entry, one of the R.id values assigned in onCreate.
         */
        void onItemSelected(int actionId);
    }

    /**
     * Also used for spacer rows, which are bare Views with no children, so these lookups leave the
     * fields null for them; onBindViewHolder returns before touching spacers.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public FotorNewIndicatorBtn iconView;
        public TextView titleView;
        public TextView countView;

        public ItemViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.left_drawer_list_item_icon);
            titleView = view.findViewById(R.id.left_drawer_list_item_text);
            countView = view.findViewById(R.id.left_drawer_list_item_new_count);
        }
    }

    /**
     * Holds no copy of the data and reads the fragment's displayItems directly, so every change to
     * that list must be followed by notifyDataSetChanged.
     */
    class DrawerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public DrawerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Ids are simply positions (see getItemId), so an entry's id shifts when account
            // entries are added or removed in front of it.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            // 包含上下的间隔项
            return displayItems.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With 7 rows, positions 0 and 6 are spacers and 1 to 5 are entries.
            if (position == 0 || position == getItemCount() - 1) {
                // 空白的头或是尾
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                return;
            }

            // Skips the leading spacer: position 1 maps to displayItems[0].
            DataModule item = displayItems.get(position - 1);

            holder.iconView.setImageResource(item.iconRes);
            holder.titleView.setText(item.titleRes);

            // Clears both badges first because holders are recycled; a reused row could otherwise
            // keep the dot or count of the entry it showed before.
            holder.iconView.setIsShowNew(false);
            holder.countView.setVisibility(View.INVISIBLE);

            if (item.badgeMode == DataModule.BADGE_MODE_CHECK) {
                // newCount defaults to 0, so this test passes unless the count is negative, and
                // showNew decides.
                if (item.showNew && item.newCount >= 0) {
                    holder.iconView.setIsShowNew(true);
                } else {
                    holder.iconView.setIsShowNew(false);
                }
            } else if (item.badgeMode == DataModule.BADGE_MODE_NUM) {
                if (item.newCount > 0) {
                    String text = String.valueOf(item.newCount);
                    // Caps the label: 42 shows "42", while 150 shows "99+".
                    if (item.newCount > 99) {
                        text = "99+";
                    }
                    holder.countView.setText(text);
                    holder.countView.setVisibility(View.VISIBLE);
                } else {
                    holder.countView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // A spacer is an empty View held open by a minimum height from dimens;
                // getResources needs the fragment to be attached.
                View divider = new View(getActivity());
                int height = (int) getResources().getDimension(R.dimen.left_drawer_holder_height);
                divider.setMinimumHeight(height);
                return new ItemViewHolder(divider);
            } else {
                View view = inflater.inflate(R.layout.left_drawer_list_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater inflater;
    }

    /**
     * The activity captured in onCreate. It is used to build the adapter and layout manager, to
     * fetch user info and to unregister the session receiver.
     */
    private Context context;

    private View unsignLayer;
    private View signLayer;
    private FotorTextView usernameView;
    private FotorTextView emailView;
    private UserRoleView avatarView;
    private View rippleButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * accountItems and settingItems are fixed templates built once; displayItems is the list the
     * adapter shows and is rebuilt on each refresh.
     */
    private List<DataModule> accountItems;
    private List<DataModule> settingItems;
    private List<DataModule> displayItems;
    private DrawerAdapter adapter;
    private DrawerListener listener;
    private DisplayImageOptions imageOptions;
    /**
     * Views shown at the top and bottom edges when entries are scrolled out of sight in that
     * direction.
     */
    private View indicatorUp;
    private View indicatorDown;

    class DrawerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Recomputes both indicators on every scroll step.
            updateIndicators();
        }
    }

    /**
     * Non-null while a user-info fetch is in flight; requestUserInfo checks it to avoid starting a
     * second fetch, and both callbacks clear it.
     */
    private Request userInfoRequest;

    /**
     * 调整遮罩块的显示情况
     */
    private void updateIndicators() {
        int itemCount = adapter.getItemCount();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Position 0 is the spacer, so if the spacer or the first entry is fully visible nothing
        // is hidden above. If position 3 is the first fully visible row, the up indicator shows. A
        // result of -1 (no row fully visible) also hides it.
        if (firstCompletelyVisibleItemPosition <= 1) {
            indicatorUp.setVisibility(View.INVISIBLE);
        } else {
            indicatorUp.setVisibility(View.VISIBLE);
        }

        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // The last index is the trailing spacer. With 7 rows, last fully visible 6 hides the down
        // indicator, while 5 shows it.
        if (lastCompletelyVisibleItemPosition >= (itemCount - 1)) {
            indicatorDown.setVisibility(View.INVISIBLE);
        } else {
            indicatorDown.setVisibility(View.VISIBLE);
        }
    }

    private void requestUserInfo() {
        if (userInfoRequest == null) {
            userInfoRequest = LoginHelper.fetchUserInfo(context, Session.tryToGetAccessToken(),
                    new LoginHelper.LoginCallback() {
                        @Override
                        public void onSuccess(UserInfoResp userInfoResp) {
                            // The session may already be closed while we do asynchronous stuff
                            if (Session.isSessionOpend()) {
                                bindUserInfo(userInfoResp.data, true);
                            }
                            // Cleared on success whether or not the result was bound, so a later
                            // refresh can fetch again.
                            userInfoRequest = null;
                        }

                        @Override
                        public void onFailure(String msg) {
                            userInfoRequest = null;
                        }
                    });
        }
    }

    private void refreshDrawerItems() {
        final boolean isSessionOpened = Session.isSessionOpend();
        // Exactly one of the signed-in and signed-out header layers is visible.
        signLayer.setVisibility(isSessionOpened ? View.VISIBLE : View.GONE);
        unsignLayer.setVisibility(isSessionOpened ? View.GONE : View.VISIBLE);

        displayItems.clear();

        // 没有登录，需要隐藏个人中心和个人收藏
        if (isSessionOpened) {
            // Account entries go first, so the type change from ACCOUNT to SETTING is where the
            // separator appears.
            displayItems.addAll(accountItems);
        }
        displayItems.addAll(settingItems);

        adapter.notifyDataSetChanged();
    }

    private void refreshUserInfo() {
        final Session session = Session.getActiveSession();
        // Uses cached user info only for a non-tourist token with stored info. Otherwise the
        // header is cleared right away and, if the session is open, a fetch starts. On success the
        // fetch binds with saveAvatar true, which stores the info in the session, so the next
        // refresh takes this cached path.
        if (Session.getActiveSession() != null && !Session.getActiveSession().getAccessToken().isTouristToken()
                && Session.hasUserInfo(session)) {
            UserInfo userInfo = session.getUserInfo();
            bindUserInfo(userInfo, false);
        } else {
            if (Session.isSessionOpend(session)) {
                requestUserInfo();
            }
            bindUserInfo(null, false);
        }
    }

    /**
     * Fills the header from userInfo, or resets it to placeholders when userInfo or its profile is
     * null. saveAvatar true also stores userInfo in the active session.
     */
    private void bindUserInfo(UserInfo userInfo, boolean saveAvatar) {
        // 左边菜单数据显示
        LOGGER.debug("userinfo:" + userInfo);
        if (userInfo != null && userInfo.getProfile() != null) {
            if (saveAvatar) {
                Session.getActiveSession().setUserInfo(context, userInfo);
            }
            usernameView.setText(userInfo.getProfile().getNickname());
            emailView.setText(userInfo.getProfile().getEmail());
            final Session session = Session.getActiveSession();
            if (session != null && session.getAccessToken() != null) {
                if (session.getAccessToken().isFacebook()) {
                    emailView.setVisibility(View.INVISIBLE);// Facebook 自己的的这个字段不可用
                } else {
                    emailView.setVisibility(View.VISIBLE);
                }

                // The role badge and the email visibility are updated only when the session has an
                // access token; otherwise they keep their previous state.
                avatarView.setUserRole(userInfo.getProfile().getRole(), userInfo.getProfile().contactInfoIsPass());
            }
            ImageLoader.getInstance().displayImage(userInfo.getProfile().getHeaderUrl(), avatarView, imageOptions);
        } else {
            // 未登录
            usernameView.setText("");
            emailView.setText("");
            avatarView.setImageResource(R.drawable.profile_photo_placeholde);
            avatarView.setUserRole(UserRole.ORDINARY_USER.getRole(), false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Spacer rows are not entries and have no action.
        if (adapter.getItemViewType(position) == 1) {
            return;// 侧滑菜单的上下间隔块点击忽略
        }
        // Converts the adapter position to a list index, with a bounds check so a tap that lands
        // after the list has shrunk is ignored.
        int tempPos = position - 1;
        if (tempPos >= 0 && tempPos < displayItems.size()) {
            DataModule item = displayItems.get(tempPos);
            if (listener != null) {
                listener.onItemSelected(item.actionId);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives session changes for the
     * fragment's whole lifetime.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int sessionChangeType) {
            // Every change type except 3 refreshes the drawer
            if (sessionChangeType != 3) {
                refreshDrawerItems();
                refreshUserInfo();
                // Indicator state depends on the new rows being laid out, so a one-shot listener
                // runs updateIndicators after the next layout pass and then removes itself.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                updateIndicators();
                                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
            }
        }
    };

    @Override
    public boolean shouldDrawSeparator(int position) {
        // Gets an adapter position and returns true only for the last entry of a type group that
        // is followed by an entry of another type. Signed in, displayItems is [ACC, ACC, SET, SET,
        // SET]: position 2 gives index 1, ACC before SET, so true. Spacers and the final entry
        // give false. Signed out, all entries are SETTING, so no separator is drawn.
        int tempPos = position - 1;
        if (tempPos < 0 || tempPos >= displayItems.size()) {
            return false;
        }
        DataModule item = displayItems.get(tempPos);
        DataModule nextItem = null;
        if (tempPos < displayItems.size() - 1) {
            nextItem = displayItems.get(tempPos + 1);
        }
        if (nextItem != null && item.type != nextItem.type) {
            LOGGER.debug("need draw separator:true,position:" + tempPos);
            return true;
        }
        return false;
    }

    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the login helper consume the result first. Both callbacks are empty, so a handled
        // login updates this drawer only through the session receiver.
        boolean handled = AccountSessionHelper.handleLoginResult(getActivity(), requestCode, resultCode, data,
                new AccountSessionHelper.AccountResultCallback() {
                    @Override
                    public void onLoginSuccess() {
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
        // For results the helper did not handle, re-syncs the list and re-binds any cached user
        // info without saving it again.
        if (!handled) {
            refreshDrawerItems();
            if (Session.getActiveSession() != null && Session.getActiveSession().getUserInfo() != null) {
                bindUserInfo(Session.getActiveSession().getUserInfo(), false);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the ripple button is forwarded; every click is still reported to the tracking
        // helper.
        if (v.getId() == R.id.left_drawer_ripple_btn && listener != null) {
            listener.onRippleClick(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Registered against the activity; onDestroy unregisters with the same saved context.
        sessionListener.registerSessionReceiver(getActivity());

        displayItems = new ArrayList<>();

        settingItems = new ArrayList<>();

        // 设置
        int[] defaultSettingIcons = {R.drawable.left_drawer_rate_us_in_stroe,
                R.drawable.left_drawer_feedback_default, R.drawable.left_drawer_settings};
        int[] defaultSettingTitles = {R.string.action_rate_us, R.string.setting_main_other_feedback,
                R.string.action_settings};
        int[] itemIds = {R.id.action_rate_us, R.id.action_feedback, R.id.action_settings};
        // The three arrays are parallel and indexed together, so they must keep the same length;
        // the loop bound uses the icon array. Fields set after add still apply because the list
        // holds the same object.
        for (int i = 0; i < defaultSettingIcons.length; i++) {
            DataModule item = new DataModule();
            item.titleRes = defaultSettingTitles[i];
            item.iconRes = defaultSettingIcons[i];
            item.type = DataModule.DataType.SETTING;
            settingItems.add(item);
            item.actionId = itemIds[i];
            item.badgeMode = DataModule.BADGE_MODE_CHECK;
        }

        accountItems = new ArrayList<>();

        int[] accountTitleRes = {R.string.account_left_drawer_contest_photos, R.string.account_left_drawer_collection};

        int[] defaultAccountIcons = {R.drawable.left_drawer_contest_photos,
                R.drawable.left_drawer_collection_selector};
        int[] itemAccountIds = {R.id.left_drawer_personal, R.id.left_drawer_collection};
        // Contest photos show a numeric count badge, and collection shows a dot badge.
        int[] itemBadgeModes = {DataModule.BADGE_MODE_NUM, DataModule.BADGE_MODE_CHECK};
        for (int i = 0; i < accountTitleRes.length; i++) {
            DataModule item = new DataModule();
            item.iconRes = defaultAccountIcons[i];
            item.titleRes = accountTitleRes[i];
            item.type = DataModule.DataType.ACCOUNT;
            item.actionId = itemAccountIds[i];
            item.badgeMode = itemBadgeModes[i];
            accountItems.add(item);
        }

        // Caches avatars in memory and on disk, honours EXIF orientation and shows the placeholder
        // while loading.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnLoading(R.drawable.profile_photo_placeholde).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.left_drawer_layout, container, false);

        unsignLayer = view.findViewById(R.id.left_drawer_unsign_layer);
        signLayer = view.findViewById(R.id.left_drawer_sign_layer);
        avatarView = view.findViewById(R.id.left_drawer_user_avatar);
        usernameView = view.findViewById(R.id.left_drawer_username);
        emailView = view.findViewById(R.id.left_drawer_email);
        rippleButton = view.findViewById(R.id.left_drawer_ripple_btn);
        rippleButton.setOnClickListener(this);
        indicatorUp = view.findViewById(R.id.left_drawer_item_indicator_up);
        indicatorDown = view.findViewById(R.id.left_drawer_item_indicator_down);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView = view.findViewById(R.id.left_drawer_recylerview);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With the animator removed, rows update in place with no change animation when the list
        // is rebuilt.
        recyclerView.setItemAnimator(null);
        // Indicators then follow scrolling; the initial state is set by the layout listener in
        // onViewCreated.
        recyclerView.addOnScrollListener(new DrawerScrollListener());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the context saved in onCreate, pairing with the registration there.
        sessionListener.unregisterSessionReceiver(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Re-syncs the list and header each time the fragment resumes, which picks up session
        // changes made on other screens.
        refreshDrawerItems();
        refreshUserInfo();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created here, after onCreateView has found the views, and
        // refreshDrawerItems runs only after this point because it calls into the adapter.
        adapter = new DrawerAdapter(context);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, this));
        recyclerView.addItemDecoration(new SectionSeparator(context, RecyclerView.VERTICAL, this,
                R.drawable.leftdrawer_divider));

        refreshDrawerItems();

        // Row positions are known only after the first layout, so indicators are computed once
        // then and the listener removes itself.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                updateIndicators();
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
