/*
 * Hosts one home-page fragment under a toolbar with back, share and message buttons, and keeps a
 * red dot on the message button in step with stored message data. onCreate registers a session
 * receiver and a red-point receiver, creates the presenter that getListController hands out,
 * builds the action bar, adds the fragment and sets the dot once. onDestroy unregisters both
 * receivers. Share clicks and activity results go to the fragment, which is found by its tag each
 * time. The activity finishes when the result pair 257/1 arrives, when no session is open after a
 * result, or when the login helper reports a cancel.
 */
package com.caldebex.fotor.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.account.homepage.ListControllerProvider;
import com.caldebex.fotor.account.homepage.MyHomePageFragment;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.message.PersonalMsgEntranceActivity;
import com.caldebex.fotor.message.RedPointReceiver;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.message.redpoint.RedPointManager;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class MyHomePageActivity extends BaseActivity implements View.OnClickListener, FlagListener, ListControllerProvider {

    private Toolbar toolbar;

    private FotorImageButton backButton;
    private FotorImageButton shareButton;
    private FotorNewIndicatorBtn messageButton;

    private final String homePageTag = "my_home_page_tag";

    private HomePagePresenter presenter;

    /**
     * Sets the dot from the grouped map this receiver delivers, so the indicator follows changes
     * while the receiver is registered between onCreate and onDestroy.
     */
    private RedPointReceiver msgRedListener = new RedPointReceiver() {
        @Override
        protected void onMsgRedChanged(Map<Integer, List<MsgRedEntity>> groupMap) {
            updateMessageRedDot(groupMap);
        }
    };

    /**
     * For states 0, 5 and 1 the grouped map is reloaded from RedPointManager, because the session
     * callback carries no message data; any other state leaves the dot unchanged.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int state) {
            if (state == 0 || state == 5 || state == 1) {
                updateMessageRedDot(getMsgRedMap());
            }
        }
    };

    /**
     * A fragment already registered under homePageTag, such as one the FragmentManager restored
     * after recreation, is reused instead of being duplicated. replace clears whatever
     * homepage_content held. commitNowAllowingStateLoss runs synchronously, so
     * findHomePageFragment sees the fragment as soon as this returns, and it does not throw if
     * state was already saved.
     */
    private void addHomePageFragment() {
        Fragment fragment = findHomePageFragment();
        if (fragment == null) {
            fragment = new MyHomePageFragment();
        }
        if (!fragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.homepage_content, fragment, homePageTag);
            ft.commitNowAllowingStateLoss();
        }
    }

    private Map<Integer, List<MsgRedEntity>> getMsgRedMap() {
        return RedPointManager.loadGrouped(this);
    }

    /**
     * Returns null until addHomePageFragment has committed; the cast assumes the tag only ever
     * names a MyHomePageFragment.
     */
    private MyHomePageFragment findHomePageFragment() {
        return (MyHomePageFragment) getSupportFragmentManager().findFragmentByTag(homePageTag);
    }

    private void openMessageEntrance() {
        Intent intent = new Intent(this, PersonalMsgEntranceActivity.class);
        startActivity(intent);
    }

    /**
     * actionView is inflated without a parent, so its size comes from lp when it is added to the
     * toolbar. If the toolbar is missing, the buttons still get their listeners but are never
     * shown. messageButton is assigned here, which is why onCreate calls this before
     * updateMessageRedDot.
     */
    private void initActionBar() {
        toolbar = findViewById(R.id.homepage_toolbar);
        View actionView = LayoutInflater.from(this).inflate(R.layout.homepage_actionbar_layout, null);
        backButton = (FotorImageButton) actionView.findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MyHomePageActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton = actionView.findViewById(R.id.homepage_share_btn);
        shareButton.setOnClickListener(this);
        messageButton = actionView.findViewById(R.id.homepage_message_btn);
        messageButton.setVisibility(View.VISIBLE);
        messageButton.setOnClickListener(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbar.addView(actionView, lp);
        }
    }

    /**
     * The dot shows whenever the map has at least one key, even if that key's list is empty; a
     * null or empty map hides it.
     */
    private void updateMessageRedDot(Map<Integer, List<MsgRedEntity>> groupMap) {
        if (groupMap != null && groupMap.size() > 0) {
            messageButton.setIsShowNew(true);
        } else {
            messageButton.setIsShowNew(false);
        }
    }

    /**
     * Returns null if called before onCreate has created the presenter.
     */
    @Override
    public HomePagePresenter getListController() {
        return presenter;
    }

    /**
     * The 257/1 check runs first, then the session check, so without an open session the activity
     * finishes before the login helper or the fragment sees the result. finish does not end this
     * method: after a cancel from the helper, the fragment still receives the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 257 && resultCode == 1) {
            finish();
            return;
        }
        boolean sessionOpened = Session.isSessionOpend();
        if (!sessionOpened) {
            finish();
            return;
        }

        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginCancel() {
                finish();
            }
        });
        MyHomePageFragment fragment = findHomePageFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment is looked up on every click, and share does nothing while none is attached.
     * Click ids other than the two buttons are only tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MyHomePageFragment fragment = findHomePageFragment();
        switch (v.getId()) {
            case R.id.homepage_message_btn:
                openMessageEntrance();
                break;
            case R.id.homepage_share_btn:
                if (fragment != null) {
                    fragment.shareHomePage();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order matters: initActionBar must run before updateMessageRedDot, since messageButton is
     * null until then. The receivers are registered before the first dot update, so a change that
     * arrives during setup still reaches the dot.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_homepage_activity);
        sessionListener.registerSessionReceiver(this);
        msgRedListener.register(this);
        presenter = new HomePagePresenter();
        initActionBar();
        addHomePageFragment();
        updateMessageRedDot(getMsgRedMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionListener.unregisterSessionReceiver(this);
        msgRedListener.unregister(this);
        isCreated = false;
    }

    @Override
    public void onFlagChanged(boolean isPro) {

    }

}
