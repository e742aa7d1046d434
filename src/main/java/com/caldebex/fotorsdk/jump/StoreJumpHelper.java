package com.caldebex.fotorsdk.jump;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.caldebex.fotorsdk.R;

public class StoreJumpHelper {
    /**
     * 创建一个跳转到商店订阅页面的隐式 Intent
     *
     * @param context
     */
    public static Intent createSubscribeIntent(Context context) {
        Intent intent = new Intent("com.caldebex.fotorsdk.store.v2.Store2SubscribeAct");
        Resources resources = context.getResources();
        String scheme = resources.getString(R.string.fotor_scheme);
        String host = resources.getString(R.string.host_store2);
        String path = resources.getString(R.string.path_store).substring(1);
        Uri data = new Uri.Builder().scheme(scheme).authority(host).appendPath(path).build();
        intent.setData(data);
        intent.putExtra("_KEY_FROM_IMPLICIT", true);

        return intent;
    }

    /**
     * 创建一个跳转到商店详情的 Intent
     *
     * @param context
     * @param detailId detail id
     */
    public static Intent createDetailIntent(Context context, String detailId) {
        Intent intent = createSubscribeIntent(context);

        intent.putExtra("_key_detail_id", detailId);

        return intent;
    }

    /**
     * 跳转到商店简单页面
     *
     * @param context
     */
    public static void startStore(Context context) {
        startStorePage(context, "-1", true);
    }

    /**
     * 跳转到商店的指定页面
     *
     * @param context
     * @param pageId
     * @param isLazy
     */
    public static void startStorePage(Context context, String pageId, boolean isLazy) {
        Intent intent = createSubscribeIntent(context);

        // Both extras go on the same subscribe Intent, so the store screen gets the page id and
        // lazy flag along with the implicit-route marker.
        intent.putExtra("_key_store_page", pageId);
        intent.putExtra("_key_need_lazy", isLazy);
        context.startActivity(intent);
    }
}
