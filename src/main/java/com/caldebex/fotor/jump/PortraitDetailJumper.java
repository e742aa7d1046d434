/*
 * Opens PortraitRightDetailActivity with an id taken from the action's whole query string, passed
 * as the "key_model_release_id" extra. Any query that cannot be used yields null.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.picturemarket.portraiture_right.PortraitRightDetailActivity;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class PortraitDetailJumper extends BaseJumper {
    private static final String TAG = "PortraitDetailJumper";
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(PortraitDetailJumper.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    public PortraitDetailJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    @Override
    public Intent generateIntent(Context context) {
        try {
            String modelId = mUri.getQuery();
            if (TextUtils.isEmpty(modelId)) {
                return null;
            }
            logger.info("portrait detail params : " + modelId);
            // The query is split on "=", so only a single key=value pair works and the key name is
            // ignored. "id=42" gives 42, while "a=1&b=2" splits into three parts and returns null.
            String[] strings = modelId.split("=");
            if (strings == null || strings.length != 2) {
                return null;
            }
            // A non-numeric value throws here, and the catch returns null.
            int id = Integer.parseInt(strings[1]);
            Intent intent = new Intent(context, PortraitRightDetailActivity.class);
            intent.putExtra("key_model_release_id", id);
            return intent;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
