/*
 * Starts the editor activity for an image Uri and inspects its result. Every public open method
 * funnels into startEditor with request code 8, varying only the album, camera and jumper
 * arguments. startEditor builds the Intent extras and clears stored provider content for a
 * generated session id before starting the activity for a result. onEditorResult takes the host's
 * onActivityResult arguments with the same request codes.
 */
package com.caldebex.fotor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.FotorUtils;
import com.caldebex.fotorsdk.editor.FotorEditorActivity;
import com.caldebex.fotorsdk.provider.FotorContentProvider;
import com.caldebex.fotorsdk.utils.DeviceUtils;

public class FotorEditorLauncher {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(FotorEditorLauncher.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Passes no album and no jumper fields, and sets the camera flag and resource flag to false.
     */
    private static void openEditorWithRequest(Activity activity, Uri uri, int reqCode, boolean open) {
        startEditor(activity, uri, reqCode, open, null, false, null, null, false, null);
    }

    /**
     * The album extra is added only for a non-empty albumId. The jumper extras are added only when
     * subType is non-empty; otherwise subDetailType, isResource and tid are ignored. Quality 90
     * and the device's recommended preview size are always set.
     */
    private static void startEditor(Activity activity, Uri uri, int reqCode, boolean open, String albumId,
            boolean comeFromCamera, String subType, String subDetailType, boolean isResource, String tid) {
        Intent intent = new Intent(activity, FotorEditorActivity.class);
        if (!TextUtils.isEmpty(albumId)) {
            intent.putExtra("extra_fotor_select_album_id", albumId);
        }
        intent.putExtra("is_from_camera", comeFromCamera);
        intent.setData(uri);
        intent.putExtra("extra_output_quality", 90);
        intent.putExtra("extra_max_preview_size", DeviceUtils.getRecommendPreviewSize());
        String currentSessionId = FotorUtils.generateSessionId(activity);
        // Deletes any rows under this session's content Uri before the id is handed over, so the
        // editor does not find data that was stored earlier under the same id.
        activity.getContentResolver().delete(FotorContentProvider.SessionColumns.getContentUri(activity, currentSessionId), null, null);
        intent.putExtra("extra_fotor_session_id", currentSessionId);
        intent.putExtra("extra_save_on_no_changes", true);
        intent.putExtra("extra_store_enable", true);
        // extra_social_enable is present only when open is true; when open is false it is left out
        // rather than set to false.
        if (open) {
            intent.putExtra("extra_social_enable", true);
        }

        if (!TextUtils.isEmpty(subType)) {

            intent.putExtra("has_jumper", true);
            intent.putExtra("subType", subType);
            intent.putExtra("resouce", isResource);
            intent.putExtra("subDetailType", subDetailType);
            intent.putExtra("tid", tid);
        }
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openEditor(Activity activity, Uri uri) {
        openEditorSocial(activity, uri, false);
    }

    public static void openEditorFromCamera(Activity activity, Uri uri, String albumID, boolean comeFromCamera) {
        startEditor(activity, uri, 8, false, albumID, comeFromCamera, null, null, false, null);
    }

    public static void openEditorWithJumper(Activity activity, Uri uri, String albumID, boolean comeFromCamera, String subType, String subDetailType, boolean isResource, String tid) {
        startEditor(activity, uri, 8, false, albumID, comeFromCamera, subType, subDetailType, isResource, tid);
    }

    public static void openEditorSocial(Activity activity, Uri uri, boolean open) {
        openEditorWithRequest(activity, uri, 8, open);
    }

    public static void openEditorInAlbum(Activity activity, Uri uri, boolean continuePick, String albumId) {
        startEditor(activity, uri, 8, false, albumId, false, null, null, false, null);
    }

    /**
     * Results other than RESULT_OK return at once. Request codes 1 and 8 share one branch, code 4
     * has its own branch, and any other code does nothing.
     */
    public static void onEditorResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4:
                logger.debug("onActivity result with collage.");
                intent.getData();
                break;
            case 1:
            case 8:
                logger.debug("do original image.");
                intent.getData();
                intent.getExtras();
                break;
        }
    }
}
