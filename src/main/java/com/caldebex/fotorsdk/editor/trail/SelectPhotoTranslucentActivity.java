/*
 * Activity that reads a feature-type ordinal and a resource id from its intent and opens the
 * editor image picker for a result. When a photo is picked, it passes the URI, id, type and source
 * album id to TrailActivity.startTrail. It finishes after the picker returns with request code 2,
 * whether or not a photo was chosen.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

public class SelectPhotoTranslucentActivity extends FotorBaseActivity {

    private static final String EXTRA_TYPE_ORDINAL = "extra_type_ordinal";
    private static final String EXTRA_RES_ITEM_ID = "extra_res_item_id";

    private TrailFeatureType featureType;
    private int resItemId;

    /**
     * Uses the same extra keys and encoding as CollectResTranslucentActivity.createIntent;
     * parseIntent decodes the type from its ordinal.
     */
    public static Intent createIntent(Context context, TrailFeatureType featureType, int resItemId) {
        Intent intent = new Intent(context, SelectPhotoTranslucentActivity.class);
        intent.putExtra(EXTRA_TYPE_ORDINAL, featureType.ordinal());
        intent.putExtra(EXTRA_RES_ITEM_ID, resItemId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        Intent intent = EditorImagePickerActivity.createEditorIntent(this, null, null, Boolean.TRUE, null);
        // request code 2: pick a photo
        startActivityForResult(intent, 2);
    }


    /**
     * Finishes when either extra is missing or the id is negative; otherwise it sets featureType
     * and resItemId for onActivityResult. Example: ordinal 1 with id 7 sets values()[1] and 7.
     */
    private void parseIntent(Intent intent) {
        if (null == intent || !intent.hasExtra(EXTRA_TYPE_ORDINAL) || !intent.hasExtra(EXTRA_RES_ITEM_ID)) {
            finish();
        } else {
            int ordinal = intent.getIntExtra(EXTRA_TYPE_ORDINAL, 0);
            featureType = TrailFeatureType.values()[ordinal];
            resItemId = intent.getIntExtra(EXTRA_RES_ITEM_ID, -1);
            if (resItemId < 0) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            //打开选择图片
            if (resultCode == RESULT_OK) {
                // getStringExtra returns null when the picker set no album id, and that null is
                // passed on to startTrail unchanged.
                String srcAlbumId = data.getStringExtra("current_album_id");
                data.getBooleanExtra("is_from_camera", false);

                Uri uri = data.getData();
                // A result without a URI closes the activity without starting the trail.
                if (uri == null) {
                    finish();
                    return;
                }
                TrailActivity.startTrail(this, featureType, uri, resItemId, srcAlbumId);
            }
            // Reached for both OK and non-OK results, so the activity closes once the picker
            // returns.
            finish();
        }
    }
}
