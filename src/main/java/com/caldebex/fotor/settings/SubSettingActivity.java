/*
 * Hosts one settings fragment chosen by the "type" intent extra: 0 selects other, 1 general and 2
 * about. start builds that intent. onCreate closes the activity when the extra is missing;
 * otherwise it shows the fragment and uses that fragment's title.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotor.BaseActivity;
import com.caldebex.designmobilecn.R;

public class SubSettingActivity extends BaseActivity {

    private BaseSettingFragment currentFragment;

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    /**
     * The cast assumes that any fragment under the tag is a BaseSettingFragment.
     */
    private BaseSettingFragment findSettingFragment(String tag) {
        return (BaseSettingFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A fragment found by tag is reused, for example one the FragmentManager restored after
     * recreation. A new one is created only when none exists.
     */
    private void showFragment(int type) {
        switch (type) {
            case 0:
                currentFragment = findSettingFragment("TAG_OTHER");
                if (currentFragment == null) {
                    currentFragment = new OtherSettingFragment();
                }
                break;
            case 1:
                currentFragment = findSettingFragment("TAG_GENERAL");
                if (currentFragment == null) {
                    currentFragment = new GeneralSettingFragment();
                }
                break;
            case 2:
                currentFragment = findSettingFragment(AboutPxBeeFragment.fragmentTag);
                if (currentFragment == null) {
                    currentFragment = new AboutPxBeeFragment();
                }
                break;
            default:
                break;
        }

        // An already added fragment is left in place. commitNowAllowingStateLoss runs the replace
        // at once, even after state was saved.
        if (currentFragment != null && !currentFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, currentFragment, currentFragment.getFragmentTag());
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldebex.designmobilecn.R.layout.setting_main);
        // -1 is the missing-extra default, so an intent not built by start ends the activity
        // before any fragment is shown.
        int type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
            return;
        }
        showFragment(type);
        setTitleWithAnimation(currentFragment.getTitle());
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SubSettingActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
