/*
 * Chooses between a promotional subscribe screen and the store's subscribe page, depending on
 * whether the "type" query parameter is exactly "1".
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.ad.PreferentialSubscribeAct;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.utils.INonProguard;

public class SubscribeJumper extends BaseJumper implements INonProguard {

    public SubscribeJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    @Override
    public Intent generateIntent(Context context) {
        // type=1 opens PreferentialSubscribeAct with the "promotionsId" parameter, which may be
        // null. Any other value, or none, opens the store page with page "-1".
        if (TextUtils.equals("1", mUri.getQueryParameter("type"))) {
            final String promotionsId = mUri.getQueryParameter("promotionsId");
            Intent intent = new Intent(context, PreferentialSubscribeAct.class);
            intent.putExtra("_promotionsId", promotionsId);
            return intent;
        } else {
            Intent intent = StoreJumpHelper.createSubscribeIntent(context);
            intent.putExtra("_key_store_page", "-1");
            return intent;
        }
    }
}
