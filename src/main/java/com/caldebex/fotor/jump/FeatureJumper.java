/*
 * Opens a trial feature for a resource given as exactly two path segments: the feature type name,
 * then a numeric resource id. The "favorite" query parameter chooses between the collect-resource
 * screen and the select-photo screen.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.fotorsdk.editor.trail.CollectResTranslucentActivity;
import com.caldebex.fotorsdk.editor.trail.SelectPhotoTranslucentActivity;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FeatureJumper extends BaseJumper {
    private static final String PARAM_FAVORITE_FLAG = "favorite";
    private static final int TYPE_INDEX = 0;
    private static final int RES_ID_INDEX = 1;

    public FeatureJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(final Context context) {
        final Uri uri = Uri.parse(action);
        final List<String> paths = uri.getPathSegments();
        // For example, "/name/42" gives type name "name" and id 42. One segment or three segments
        // return null.
        if (paths.size() == 2) {
            try {
                final String typeName = paths.get(TYPE_INDEX);
                final int resId = Integer.parseInt(paths.get(RES_ID_INDEX));
                // Any non-empty "favorite" value counts, so "favorite=0" still picks the collect
                // screen.
                final boolean isGotoMarketing = !TextUtils.isEmpty(uri.getQueryParameter(PARAM_FAVORITE_FLAG));
                final TrailFeatureType type = TrailFeatureType.parseFromName(typeName);
                // A null from parseFromName ends the jump without an intent.
                if (type == null) {
                    return null;
                }
                if (isGotoMarketing) {
                    Map map = new HashMap<>();
                    map.put("item_id", String.valueOf(resId));
                    map.put("from", "web");
                    map.put("type", type.getTypeName());
                    return CollectResTranslucentActivity.createIntent(context, type, resId);
                }
                return SelectPhotoTranslucentActivity.createIntent(context, type, resId);
            } catch (final NumberFormatException e) {

            }
        }
        return null;
    }
}
