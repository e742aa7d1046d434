/*
 * Turns store actions into Intents. A "resource.detail" authority opens that resource's detail
 * page; any other authority opens the subscribe store page named by the last path segment.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.jump.StoreJumpHelper;

/**
 * ResourceJumper for store
 */
public class StoreJumper extends BaseJumper {

    String type;
    private String detailId;
    private boolean isDetail;

    public StoreJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    @Override
    public void parseAction() {
        // Base parsing runs first. The detail id or page type is then read from the last path
        // segment, so generateIntent relies on this method having already run.
        super.parseAction();
        if ("resource.detail".equals(mUri.getAuthority())) {
            detailId = mUri.getLastPathSegment();
            isDetail = true;
        } else {
            type = mUri.getLastPathSegment();
            isDetail = false;
        }
    }

    @Override
    public Intent generateIntent(Context context) {
        Intent intent;
        if (isDetail) {
            intent = StoreJumpHelper.createDetailIntent(context, detailId);
        } else {
            if (TextUtils.isEmpty(type)) {
                // A missing page segment falls back to "-1", the same page value SubscribeJumper
                // sends in its default case.
                type = "-1";
            }
            intent = StoreJumpHelper.createSubscribeIntent(context);
            intent.putExtra("_key_store_page", type);
        }
        return intent;
    }

    @Override
    public void onJumpInterrupted(FragmentActivity activity) {

    }
}
