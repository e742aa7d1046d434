/*
 * Turns an editor or collage action into an Intent for the photo editor, the editor's image picker
 * or the collage screen. generateIntent reads the "type" query parameter and uses isActivityAlive
 * to see which of the two screens is already open. If the other screen is open, the user is asked
 * to give it up; on confirm that screen is finished and the same action is replayed through
 * JumpUtils, while the current call returns null. Subtype, detail subtype and tid are copied from
 * the query into every returned Intent, along with two flags.
 */
package com.caldebex.fotor.jump;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.collage.FotorCollageActivity;
import com.caldebex.fotorsdk.editor.FotorEditorActivity;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.store.v2.FotorStoreActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 图片处理Jumper
 */

public class PictureToolsJumper extends BaseJumper {
    public static final String TYPE_EDIT = "editor";
    public static final String TYPE_COLLAGE = "collage";
    /**
     * Extra set to true on every Intent this class returns.
     */
    public static final String EXTRA_HAS_JUMPER = "has_jumper";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TYPE_TID = "tid";
    public static final String EXTRA_TYPE_IS_RESOUCE = "resouce";
    public static final String EXTRA_TYPE_SUBTYPE = "subType";
    public static final String EXTRA_TYPE_SUBTYPE_DETAIL = "subDetailType";
    /**
     * Value of the "type" query parameter, refreshed on each generateIntent call. Only "editor"
     * and "collage" lead anywhere; any other value, or none, yields null.
     */
    String type;
    String subType;

    public PictureToolsJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    @Override
    public Intent generateIntent(final Context context) {
        type = mUri.getQueryParameter(EXTRA_TYPE);
        // Coming from the store screen skips the "already open in the background" checks below,
        // and the fact is passed on as the resouce extra.
        boolean isFromStore = context instanceof FotorStoreActivity2;
        if (TextUtils.equals(TYPE_EDIT, type)) {
            // An open collage screen must be confirmed away before editing starts. Meanwhile this
            // branch returns nothing itself and falls through to the final return null.
            if (isActivityAlive(FotorCollageActivity.class)) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(R.string.jump_give_up_edit)
                        .setNegativeButton(R.string.jump_cancel, (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        })
                        .setPositiveButton(R.string.jump_ok, (dialogInterface, which) -> {
                            ActivityUtils.finishActivity(FotorCollageActivity.class);
                            dialogInterface.dismiss();
                            JumpUtils.jump((FragmentActivity) context, action);
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }).create();
                dialog.show();
                // The dialog's buttons only exist once it is shown, so the caps styling is applied
                // after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            } else if (!isFromStore && isActivityAlive(FotorEditorActivity.class) && !(ActivityUtils.getTopActivity() instanceof FotorEditorActivity)) {
                return null;
            } else {
                // The editor is on top, or the jump came from the store, so the editor is targeted
                // directly instead of opening the picker.
                if (isActivityAlive(FotorEditorActivity.class)) {
                    Intent intent = new Intent(context, FotorEditorActivity.class);
                    intent.putExtra(EXTRA_HAS_JUMPER, true);
                    intent.putExtra(EXTRA_TYPE_IS_RESOUCE, isFromStore);
                    intent.putExtra(EXTRA_TYPE_SUBTYPE, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE));
                    intent.putExtra(EXTRA_TYPE_SUBTYPE_DETAIL, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE_DETAIL));
                    intent.putExtra(EXTRA_TYPE_TID, mUri.getQueryParameter(EXTRA_TYPE_TID));
                    return intent;
                } else {
                    // With no editor running, the jump starts at the image picker, which gets the
                    // same extras. Subtype, detail subtype and tid become null extras when the
                    // query lacks them.
                    Intent intent = EditorImagePickerActivity.createEditorIntent(context, null, null, Boolean.TRUE, null);
                    intent.putExtra(EXTRA_TYPE_SUBTYPE, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE));
                    intent.putExtra(EXTRA_HAS_JUMPER, true);
                    intent.putExtra(EXTRA_TYPE_IS_RESOUCE, isFromStore);
                    intent.putExtra(EXTRA_TYPE_SUBTYPE_DETAIL, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE_DETAIL));
                    intent.putExtra(EXTRA_TYPE_TID, mUri.getQueryParameter(EXTRA_TYPE_TID));
                    return intent;
                }
            }
        } else if (TextUtils.equals(TYPE_COLLAGE, type)) {
            // Mirror of the editor branch: an open editor must be given up before the collage
            // screen opens.
            if (isActivityAlive(FotorEditorActivity.class)) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(R.string.jump_give_up_edit)
                        .setNegativeButton(R.string.jump_cancel, (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        })
                        .setPositiveButton(R.string.jump_ok, (dialogInterface, which) -> {
                            ActivityUtils.finishActivity(FotorEditorActivity.class);
                            dialogInterface.dismiss();
                            JumpUtils.jump((FragmentActivity) context, action);
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                        }).create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            } else if (isActivityAlive(FotorCollageActivity.class) && !(ActivityUtils.getTopActivity() instanceof FotorCollageActivity) && !isFromStore) {
                return null;
            } else {
                Intent intent = new Intent(context, FotorCollageActivity.class);
                intent.putExtra(EXTRA_HAS_JUMPER, true);
                intent.putExtra(EXTRA_TYPE_IS_RESOUCE, isFromStore);
                intent.putExtra(EXTRA_TYPE_SUBTYPE, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE));
                intent.putExtra(EXTRA_TYPE_SUBTYPE_DETAIL, mUri.getQueryParameter(EXTRA_TYPE_SUBTYPE_DETAIL));
                intent.putExtra(EXTRA_TYPE_TID, mUri.getQueryParameter(EXTRA_TYPE_TID));
                return intent;
            }
        }
        return null;
    }

    /**
     * Matches on the exact class name, so subclasses do not count, and ignores activities that are
     * finishing. An empty activity list gives false.
     */
    public boolean isActivityAlive(Class<? extends Activity> clazz) {
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (Activity activity : activityList) {
            if (activity.getClass().getName().equals(clazz.getName()) && !activity.isFinishing()) { // 添加isFinishing验证
                return true;
            }
        }
        return false;
    }
}
