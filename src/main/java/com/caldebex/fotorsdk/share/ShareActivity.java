package com.caldebex.fotorsdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.share.card.SharePicDetailParams;
import com.caldebex.fotorsdk.share.executor.ShareParams;

/**
 * Shares a picture, a link or a text: it shows the share page of the page type it was started
 * with (the plain targets, the page after a save, a user's or a photo's business card), whose
 * targets send the share. Its extras are the page's arguments, in "extra_bundle".
 */
public class ShareActivity extends FotorBaseActivity implements ShareFinishListener {

    private ShareBaseFragment fragment;

    private static void start(Activity activity, SharePageType pageType, Bundle args) {
        // The page type travels as its ordinal and is mapped back through SharePageType.values(),
        // so reordering that enum changes the page an intent already sent will open.
        args.putInt("extra_page_type", pageType.ordinal());
        Intent intent = new Intent(activity, ShareActivity.class);
        // The whole bundle becomes the page's arguments as it is.
        intent.putExtra("extra_bundle", args);
        activity.startActivity(intent);
    }

    /**
     * The plain share page for the params. Also called launch and startShare.
     */
    public static void start(Activity activity, ShareParams params) {
        Bundle args = new Bundle();
        args.putParcelable("extra_params", params);
        start(activity, SharePageType.SIMPLE, args);
    }

    public static void launch(Activity activity, ShareParams params) {
        start(activity, params);
    }

    public static void startShare(Activity activity, ShareParams params) {
        start(activity, params);
    }

    /**
     * The page after a save: with an ad unless the user has a subscription.
     */
    public static void start(Activity activity, ShareParams params, String launchBy, boolean rateUsEnabled) {
        SharePageType pageType = SharePageType.getEditorSaveImageConfig();
        Bundle args = new Bundle();
        args.putParcelable("extra_params", params);
        args.putString("extra_launch_by", launchBy);
        args.putBoolean("extra_rate_us", rateUsEnabled);
        // The ad flag is true only when the chosen type is EDITOR_TYPE_B.
        args.putBoolean("extra_flag_show_ad", pageType == SharePageType.EDITOR_TYPE_B);
        start(activity, pageType, args);
    }

    /**
     * A photo's business card.
     */
    public static void start(Activity activity, SharePicDetailParams params, String uid, int fromType) {
        Bundle args = new Bundle();
        args.putParcelable("pic_detail_params", params);
        args.putString("uid", uid);
        args.putInt("from_type", fromType);
        start(activity, SharePageType.CARD_TYPE_PIC_DETAIL, args);
    }

    /**
     * A user's business card, with the link to the user's page. Also called startShare.
     */
    public static void start(Activity activity, String uid, String userPage, int fromType) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("user_page", userPage);
        args.putInt("from_type", fromType);
        start(activity, SharePageType.CARD_TYPE_USER, args);
    }

    public static void startShare(Activity activity, String uid, String userPage, int fromType) {
        start(activity, uid, userPage, fromType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotor_share_activity);
        Bundle args = getIntent().getBundleExtra("extra_bundle");
        // Without the bundle there is no page to show, so the activity closes.
        if (args == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the page with its arguments, so it is
        // looked up rather than made again.
        if (savedInstanceState == null) {
            fragment = SharePageType.values()[args.getInt("extra_page_type")].newFragmentInstance();
            fragment.setArguments(args);
            // commitNow adds the page before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fotor_share_container, fragment).commitNow();
        } else {
            fragment = (ShareBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fotor_share_container);
        }
    }

    /**
     * A share target's app answers here (WeChat's callback).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page is null when onCreate closed the activity early.
        if (fragment != null) {
            fragment.onActivityIntent(intent);
        }
    }

    @Override
    public void onShareFinish() {
        finish();
    }
}
