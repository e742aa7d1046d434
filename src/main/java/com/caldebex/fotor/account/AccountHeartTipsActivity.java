/*
 * Shows one line of text built from a like count and a nickname, both passed in through start's
 * intent extras.
 */
package com.caldebex.fotor.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;

/**
 * Tells how many likes a user's works have received, opened from the heart in a home page's
 * header.
 */
public class AccountHeartTipsActivity extends BaseActivity {

    private static final String EXTRA_LIKES = "likes_count";
    private static final String EXTRA_NICKNAME = "nickname";

    public static void start(Context context, int likesCount, String nickname) {
        Intent intent = new Intent(context, AccountHeartTipsActivity.class);
        intent.putExtra(EXTRA_LIKES, likesCount);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_hearts_tips_activity);
        // Defaults to 0 when the extra is missing.
        int likes = getIntent().getIntExtra(EXTRA_LIKES, 0);
        String nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        TextView desView = findViewById(R.id.user_hearts_des);
        // A null nickname is formatted as an empty string, so the text never shows "null".
        desView.setText(getString(R.string.account_hearts_tips_text, nickname == null ? "" : nickname, likes));
    }

    @Override
    protected void onActionBarBackClick() {
        // Does the same as BaseActivity's version: the toolbar's back arrow acts as the system
        // back.
        onBackPressed();
    }
}
