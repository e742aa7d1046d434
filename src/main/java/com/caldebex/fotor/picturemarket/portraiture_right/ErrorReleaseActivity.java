package com.caldebex.fotor.picturemarket.portraiture_right;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;

/**
 * Shown when a release can no longer be loaded. Leaving goes back to the message list or to
 * MyRNActivity, depending on how the page was opened.
 */
public class ErrorReleaseActivity extends BaseActivity {
    private static final String KEY_FROM_MSG_LIST = "fromMsgListPage";

    public static void startErrorPage(Context context, boolean fromMsgListPage) {
        Intent intent = new Intent(context, ErrorReleaseActivity.class);
        intent.putExtra(KEY_FROM_MSG_LIST, fromMsgListPage);
        context.startActivity(intent);
    }

    private void returnToMain() {
        Intent intent = getIntent();
        // The flag is missing when the page is opened any other way. It then defaults to false and
        // MyRNActivity is brought forward. With CLEAR_TOP, any activities above an existing
        // MyRNActivity are cleared.
        if (intent.getBooleanExtra(KEY_FROM_MSG_LIST, false)) {
            finish();
        } else {
            Intent mainIntent = new Intent(this, MyRNActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }
    }

    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        returnToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_release);
    }

    public void onReturnClick(View view) {
        returnToMain();
    }
}
