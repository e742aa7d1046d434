/*
 * Hosts a single relationship list fragment, chosen by an integer page type passed in the launch
 * intent. createIntent packs the page type and optional fragment arguments. onCreate resolves them
 * through RelationshipFragmentFactory, shows the fragment under a fixed tag and sets the title
 * from it. When the fragment requires a session, a session receiver reloads the list on change
 * type 0. A successful login result also reloads it, while a cancelled login closes the screen;
 * every result is then passed on to the fragment.
 */
package com.caldebex.fotor.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.social.fragments.RelationshipBaseFragment;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;

/**
 * 我的关注、粉丝、TA的关注列表页
 */

public class RelationshipActivity extends BaseActivity {

    /**
     * Stays null when the intent carries no known page type; onCreate then shows no fragment and
     * registers no receiver.
     */
    private RelationshipBaseFragment fragment;

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int changeType) {
            // Only change type 0 reloads the list; every other change type is ignored.
            switch (changeType) {
                case 0:
                    reloadFragment();
                    break;
            }
        }
    };

    /**
     * Extras written here are read back by initFragment under the same keys; a null args bundle is
     * simply not stored.
     */
    public static Intent createIntent(Context context, int pageType, @Nullable Bundle args) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra("extra_page_type", pageType);
        if (args != null) {
            intent.putExtra("extra_fragment_args", args);
        }
        return intent;
    }

    /**
     * On a fresh start the fragment is built from the intent extras; after recreation it is looked
     * up by the tag used in onCreate, so the restored instance is reused.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                int pageType = -1;
                if (intent.hasExtra("extra_page_type")) {
                    pageType = intent.getIntExtra("extra_page_type", -1);
                }
                Bundle args = null;
                if (intent.hasExtra("extra_fragment_args")) {
                    args = intent.getBundleExtra("extra_fragment_args");
                }
                // Unknown types collapse to -1. For example, type 5 becomes -1 and no fragment is
                // created, while type 2 is kept and builds the guest-follow fragment with its flag
                // false.
                pageType = RelationshipFragmentFactory.normalizePageType(pageType);
                if (pageType != -1) {
                    fragment = RelationshipFragmentFactory.createFragment(pageType, args);
                }
            }
        } else {
            fragment = (RelationshipBaseFragment) getSupportFragmentManager().findFragmentByTag("relationship_frag_tag");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relationship_activity);
        initFragment(savedInstanceState);
        // Title, transaction and receiver registration all depend on a fragment existing, so a bad
        // page type leaves an empty screen.
        if (fragment != null) {
            setTitleWithAnimation(getText(fragment.getTitleResId()));
            getSupportFragmentManager().beginTransaction().replace(R.id.relationship_fragment_container, fragment, "relationship_frag_tag").commit();
            // The receiver is registered only for fragments that need a session, so only those
            // react to session changes.
            if (fragment.requiresSession()) {
                sessionListener.registerSessionReceiver(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration runs unconditionally, even when onCreate skipped registration; any
        // exception it throws is caught and ignored.
        try {
            sessionListener.unregisterSessionReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results are handled before the fragment sees the result. A success reloads the
        // list, and a cancel finishes the activity.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                reloadFragment();
            }

            @Override
            public void onLoginCancel() {
                finish();
            }
        });
        // The result is forwarded whether or not the login helper acted on it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Calls loadUsers on the current fragment with both flags set to true; the fragment defines
     * what those flags mean.
     */
    private void reloadFragment() {
        fragment.loadUsers(true, true);
    }

    @Override
    protected void onActionBarBackClick() {
        super.onBackPressed();
    }
}
