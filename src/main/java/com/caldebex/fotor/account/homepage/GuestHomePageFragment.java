/*
 * Shows another user's home page: onCreate reads the uid, nickname and header URL from the
 * arguments, requestUserInfo asks the presenter for that user's info, and the loaded or failed
 * callbacks set the status view, bind the header and refresh the tab titles. Two tabs are built,
 * works at index 0 and likes at index 1, and existing tab fragments are reused. Following needs an
 * active session; unfollowing goes through a confirmation from FollowHelper. A 410 failure, or
 * logging in as the viewed user, is reported to the host through OnUserNotExistListener. The
 * fragment listens to FollowsManager from onActivityCreated until onDestroyView so the header's
 * follow state stays current.
 */
package com.caldebex.fotor.account.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.AccountHeartTipsActivity;
import com.caldebex.fotor.account.GuestHomePageActivity;
import com.caldebex.fotor.account.homepage.header.GuestHeaderHolder;
import com.caldebex.fotor.account.homepage.header.HeaderViewHolder;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.contest.follows.FollowsChangeListener;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.post.FollowHelper;
import com.caldebex.fotor.social.RelationshipActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.share.ShareActivity;

import java.util.ArrayList;
import java.util.List;

public class GuestHomePageFragment extends BaseHomePageFragment implements FollowsChangeListener {

    private final String TAG = GuestHomePageFragment.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private String userId;
    private String nickname;
    private String headerUrl;

    /**
     * Set once non-null user info arrives and never cleared, so later empty loads or failures keep
     * state 1 instead of 3.
     */
    private boolean hasUserInfo = false;

    /**
     * Assigned in onAttach only when the host context implements the interface, and cleared in
     * onDestroy.
     */
    private OnUserNotExistListener userNotExistListener;

    private void showUserNotExistDialog() {
        try {
            final String DLG_TAG = GuestHomePageActivity.class.getSimpleName() + "_UserNotExist_Dlg";
            FragmentManager fragmentManager = getChildFragmentManager();
            // The tag lookup keeps repeated 410 failures from stacking a second dialog on top of
            // one still showing.
            if (fragmentManager.findFragmentByTag(DLG_TAG) == null) {
                final FotorAlertDialog alertDialog = FotorAlertDialog.newInstance();
                // Not cancelable, so pressing OK is the only way out and always reaches the
                // listener.
                alertDialog.setCancelable(false);
                Bundle bundle = new Bundle();
                bundle.putString("MESSAGE", getString(R.string.accounts_guest_home_user_not_exist));
                bundle.putString("POSITIVE_BUTTON_TEXT", getString(android.R.string.ok));
                alertDialog.setArguments(bundle);
                alertDialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        alertDialog.dismiss();
                        if (userNotExistListener != null) {
                            userNotExistListener.onUserNotExist();
                        }
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });
                alertDialog.show(fragmentManager, DLG_TAG, true);
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and the dialog is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo, boolean isFromCache) {
        // Runs before the null check, so the refresh state is updated on every callback, with or
        // without data.
        updateRefreshState();
        if (userInfo != null) {
            hasUserInfo = true;
            statusView.setState(1);
            // Nickname and header URL are overwritten from the profile, so loadData and
            // onHeartClick use the values from the server rather than the arguments.
            nickname = userInfo.getProfile().getNickname();
            headerUrl = userInfo.getProfile().getHeaderUrl();
            headerPresenter.bindUser(userInfo, true);
        } else {
            if (hasUserInfo) {
                statusView.setState(1);
            } else {
                statusView.setState(3);
            }
        }

        // Titles are refreshed on both branches, including when no info came back.
        pagerAdapter.refreshTitles();

        logger.debug("fetch user info request success");
    }

    @Override
    HeaderViewHolder createHeaderPresenter(View view) {
        // Depends on userId, which onCreate must have set first.
        return new GuestHeaderHolder(getActivity(), view, userId);
    }

    @Override
    public void onFollowClick(final boolean isFollow, final FollowCallback callback) {
        logger.debug("onFollowClick: isFollow = [" + isFollow + "]");
        if (isFollow) {
            Session session = Session.getActiveSession();
            // Without a session the callback is cancelled and a login prompt is shown; its OK
            // starts login, whose result comes back through onActivityResult.
            if (session == null) {
                logger.error("onFollowClick:token is null");
                callback.onCancel();
                ToastUtils.showAlertDialog(getContext(), getChildFragmentManager(),
                        getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                            @Override
                            public void onPositiveClick(FotorAlertDialog dialog) {
                                AccountSessionHelper.startLogin(getActivity());
                                TextUtils.isEmpty(AccountSessionHelper.getSavedEmail());
                            }

                            @Override
                            public void onNegativeClick(FotorAlertDialog dialog) {

                            }

                            @Override
                            public void onNeutralClick(FotorAlertDialog dialog) {

                            }
                        });
                return;
            }

            FollowHelper.followUser(getActivity(), isFollow, userId, callback);
            callback.onConfirm();
        } else {
            // 显示对话框
            FollowHelper.confirmUnfollow(getActivity(), getChildFragmentManager(), getString(R.string.fotor_unfollow_confirm_text), userId, callback);
        }

    }

    @Override
    List<Fragment> createTabFragments() {
        List<Fragment> result = new ArrayList<>();
        // findTabFragment returns a fragment already held at that index, so a new instance is
        // created only when none exists. Index 1 must stay the likes tab because onRefresh casts
        // it to GuestLikesFragment.
        Fragment fragment = findTabFragment(0);
        fragment = fragment == null ? GuestWorksFragment.newInstance(userId) : fragment;
        result.add(fragment);
        fragment = findTabFragment(1);
        fragment = fragment == null ? GuestLikesFragment.newInstance(userId) : fragment;
        result.add(fragment);
        return result;
    }

    @Override
    public void onUserInfoRequestFailed(String errorMsg, String errorCode) {
        updateRefreshState();
        // A 410 code sets state 3 and shows the dialog even if info was loaded earlier; other
        // failures fall back the same way as a null load.
        if (ResponseCodes.isCode410(errorCode)) {
            statusView.setState(3);
            showUserNotExistDialog();
        } else {
            if (hasUserInfo) {
                statusView.setState(1);
            } else {
                statusView.setState(3);
            }
        }
        logger.error("request user info  failure  errorCode:" + errorCode);
    }

    @Override
    UserInfo getCurrentUserInfo() {
        // Null until the header presenter has been created.
        if (headerPresenter != null) {
            return headerPresenter.getUserInfo();
        }
        return null;
    }

    @Override
    void loadData(boolean isFans) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", userId);
        bundle.putString("extra_username", nickname);
        // Fans use mode 3 and any other list uses mode 2. The uid and current nickname go along as
        // extras.
        Intent intent = RelationshipActivity.createIntent(getContext(), isFans ? 3 : 2, bundle);
        startActivity(intent);
    }

    @Override
    void onRetry() {
        // State 0 is set before requesting again, the same order used in onActivityCreated.
        statusView.setState(0);
        requestUserInfo();
    }

    void requestUserInfo() {
        // Does nothing without a presenter; the token is whatever Session.tryToGetAccessToken
        // returns.
        if (presenter != null) {
            presenter.fetchUserInfo(getContext(), userId, Session.tryToGetAccessToken());
        }
    }

    public void shareProfile() {
        UserInfo userInfo = headerPresenter.getUserInfo();
        // Sharing quietly does nothing until the header holds info with a profile.
        if (userInfo == null || userInfo.getProfile() == null) {
            return;
        }
        ShareActivity.start(getActivity(), userId, userInfo.getProfile().getHomePage(),2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeListener in onDestroyView.
        FollowsManager.getInstance().addListener(this);
        bottomNavLayout.setVisibility(View.GONE);
        statusView.setState(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountSessionHelper.handleLoginResult(getActivity(), requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                // The uid check runs only after a login result. When the logged-in uid equals the
                // viewed uid, the app opens the own profile and the host gets the same callback
                // used for a missing user.
                if (userId.equals(Session.tryToGetUsingUid())) {
                    AccountSessionHelper.openMyProfile(getActivity());
                    if (userNotExistListener != null) {
                        userNotExistListener.onUserNotExist();
                    }
                }
            }

            @Override
            public void onLoginCancel() {
                onLoginSuccess();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUserNotExistListener) {
            userNotExistListener = (OnUserNotExistListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be present; the keys are "uid", "nickname" and "headerUrl".
        userId = bundle.getString("uid");
        nickname = bundle.getString("nickname");
        headerUrl = bundle.getString("headerUrl");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userNotExistListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FollowsManager.getInstance().removeListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the user info and reloads likes from the first page; the works tab is not
        // reloaded here.
        requestUserInfo();
        GuestLikesFragment fragment = (GuestLikesFragment) findTabFragment(1);
        if (fragment != null) {
            fragment.loadLikes(true);
        }
    }

    @Override
    public void onHeartClick(int channelCount) {
        AccountHeartTipsActivity.start(getContext(), channelCount, nickname);
    }

    @Override
    public void onFollowsChanged() {
        if (headerPresenter != null) {
            headerPresenter.refreshFollowState();
        }
    }

    /**
     * Implemented by the host context to learn that this guest page should no longer be used.
     */
    public interface OnUserNotExistListener {
        void onUserNotExist();
    }
}
