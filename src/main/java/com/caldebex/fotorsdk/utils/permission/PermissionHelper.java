/*
 * Runs a runtime-permission request for a fixed set of PermissionInfo entries on behalf of an
 * activity or fragment, each wrapped as a PermissionRequester. checkAndRequestForActivity or
 * checkAndRequestForFragment finds the denied entries and returns true at once if none of them is
 * required; otherwise it shows a rationale dialog or asks the system directly, and returns false.
 * The caller then has to route the system result into handleActivityResult or
 * handleFragmentResult, which check the stored request code and report success, report a denial
 * with a toast, or show a dialog leading to the app settings. The requesting flag and
 * rationalePermissions carry state between these two halves.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.utils.FotorResUtils;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    /**
     * Set by checkAndRequest; results carrying any other code are ignored.
     */
    private int requestCode;
    /**
     * Denied entries for which a rationale was advised just before the request; compared after the
     * result to tell a fresh denial from one the system already blocked.
     */
    private final List<PermissionInfo> rationalePermissions = new ArrayList<>();
    /**
     * Keyed by permission string, so entries sharing a string keep only the later one in the
     * earlier one's position; passing READ_EXTERNAL_STORAGE then READ_EXTERNAL_STORAGE_AVATAR
     * keeps the avatar entry.
     */
    private final LinkedHashMap<String, PermissionInfo> permissionMap;
    /**
     * True from the moment a request starts until a callback path clears it.
     */
    private boolean requesting = false;

    public PermissionHelper(PermissionInfo[] permissions) {
        permissionMap = new LinkedHashMap<>();
        for (PermissionInfo permissionInfo : permissions) {
            permissionMap.put(permissionInfo.getPermission(), permissionInfo);
        }
    }

    public static boolean isGranted(Context context, PermissionInfo permissionInfo) {
        return ContextCompat.checkSelfPermission(context, permissionInfo.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    private List<PermissionInfo> getDeniedPermissions(Context context) {
        List<PermissionInfo> deniedPermissions = new ArrayList<>();
        for (@NonNull Map.Entry<String, PermissionInfo> entry : permissionMap.entrySet()) {
            PermissionInfo info = entry.getValue();
            if (isGranted(context, info)) {
                continue;
            }

            deniedPermissions.add(info);
        }

        return deniedPermissions;
    }

    static String getAppName(Context context) {
        return context.getString(FotorResUtils.getStringId(context, "app_name"));
    }

    /**
     * False for an empty list, so an all-granted set counts as passing.
     */
    private boolean containsRequired(List<PermissionInfo> permissionInfos) {
        if (permissionInfos.isEmpty()) {
            return false;
        }

        for (PermissionInfo permissionInfo : permissionInfos) {
            if (permissionInfo.isRequired()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shared ending of the denial paths: toast for the first required entry, callback, then the
     * flag is cleared.
     */
    private void reportDenied(PermissionRequester requester, int requestCode, List<PermissionInfo> deniedPermissions, PermissionResultCallback callback) {
        showDeniedToast(requester.getContext(), deniedPermissions);
        callback.onPermissionsDenied(requestCode, deniedPermissions);

        requesting = false;
    }

    private void handlePermissionResult(PermissionRequester requester, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,
                                        @NonNull PermissionResultCallback callback) {
        // Filtering on the code lets one host run several requests with different codes.
        if (requestCode != this.requestCode) {
            return;
        }

        // Empty arrays give no per-permission answer, so the denied set is recomputed from the
        // current grant state.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            reportDenied(requester, requestCode, getDeniedPermissions(requester.getContext()), callback);
            return;
        }

        List<PermissionInfo> deniedPermissions = new ArrayList<>();
        boolean required = false;
        for (int i = 0; i < permissions.length; i++) {
            // Each result string is mapped back to its entry, relying on grantResults being
            // parallel to permissions.
            PermissionInfo permissionInfo = permissionMap.get(permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissionInfo);
                if (permissionInfo.isRequired()) {
                    required = true;
                }
            }
        }

        // 只有必须权限被拒绝时才进入拒绝流程
        if (!deniedPermissions.isEmpty() && required) {
            handleDenied(requester, requestCode, deniedPermissions, callback);
        } else {
            // A denial of optional entries only also lands here; for example ACCESS_FINE_LOCATION
            // denied while storage is granted is reported as granted.
            callback.onPermissionsGranted(requestCode);
            requesting = false;
        }
    }

    private void handleDenied(@NonNull PermissionRequester requester, @IntRange(from = 0) int requestCode,
                              @NonNull List<PermissionInfo> deniedPermissions, @NonNull PermissionResultCallback callback) {
        // An entry counts as forbidden only if no rationale is advised now and none was advised
        // before the request; entries whose rationale has just turned off are treated as ordinary
        // denials.
        boolean forbidden = false;
        List<PermissionInfo> forbiddenPermissions = new ArrayList<>();
        for (PermissionInfo permissionInfo : deniedPermissions) {
            if (!requester.shouldShowRequestPermissionRationale(permissionInfo.getPermission())) {
                if (!rationalePermissions.contains(permissionInfo)) {
                    forbiddenPermissions.add(permissionInfo);
                    if (permissionInfo.isRequired()) {
                        forbidden = true;
                    }
                }
            }
        }
        // Only a forbidden required entry opens the settings dialog, which then lists just the
        // forbidden entries; otherwise the whole denied list is reported.
        if (forbidden) {
            showForbiddenRationale(requester, requestCode, forbiddenPermissions, callback);
        } else {
            reportDenied(requester, requestCode, deniedPermissions, callback);
        }
    }

    private void requestPermissions(@NonNull PermissionRequester requester, @NonNull String[] permissions,
                                    @IntRange(from = 0) int requestCode) {
        requester.requestPermissions(permissions, requestCode);
    }

    /**
     * @return true, 所有必须权限都被允许，可直接执行下一步
     */
    private boolean checkAndRequest(PermissionRequester requester, @IntRange(from = 0) int requestCode,
                                    @NonNull RationaleCallback callback) {
        // Storing the code and clearing the rationale state first makes each new request start
        // fresh.
        this.requestCode = requestCode;
        rationalePermissions.clear();

        List<PermissionInfo> deniedPermissions = getDeniedPermissions(requester.getContext());
        if (!containsRequired(deniedPermissions)) { // 被拒绝的权限中没有必须权限，直接执行下一步
            return true;
        }
        // The early return above leaves the flag untouched; from here the request stays pending
        // until a callback path clears it.
        requesting = true;

        // All denied entries are requested, optional ones included, once any required one is
        // denied.
        String[] permissionArray = new String[deniedPermissions.size()];
        for (int i = 0; i < deniedPermissions.size(); i++) {
            PermissionInfo info = deniedPermissions.get(i);
            permissionArray[i] = info.getPermission();
            // Recorded before asking so handleDenied can compare with the state after the result.
            if (requester.shouldShowRequestPermissionRationale(permissionArray[i])) {
                rationalePermissions.add(info);
            }
        }

        // If any denied entry has a rationale, the dialog explains all denied entries and the
        // system request waits for its positive button.
        if (!rationalePermissions.isEmpty()) {
            showRationaleDialog(requester, requestCode, deniedPermissions, permissionArray, callback);
        } else {
            requestPermissions(requester, permissionArray, requestCode);
        }

        return false;
    }

    private void showRationaleDialog(@NonNull PermissionRequester requester, @IntRange(from = 0) int requestCode,
                                     @NonNull List<PermissionInfo> permissionInfos, @NonNull String[] permissions,
                                     @NonNull RationaleCallback callback) {
        String TAG = "normal_rationale";
        FragmentManager manager = requester.getFragmentManager();
        // An already shown rationale dialog blocks a second one; this call then does nothing more.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            return;
        }

        ArrayList<PermissionDesc> descList = new ArrayList<>();
        for (int i = 0; i < permissionInfos.size(); i++) {
            descList.add(permissionInfos.get(i).genDesc());
        }

        PermissionDialog dialog = PermissionDialog.newInstance(false, descList);
        dialog.setCancelable(false);
        dialog.setListener(new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onPositiveClick(PermissionDialog dialog) {
                // The result of this request still has to come back through handleActivityResult
                // or handleFragmentResult.
                requestPermissions(requester, permissions, requestCode);
            }

            @Override
            public void onNegativeClick(PermissionDialog dialog) {
                // Declining ends the flow without a system request; the toast and the callback get
                // all denied entries.
                showDeniedToast(requester.getContext(), permissionInfos);
                callback.onRationaleDismissed(requestCode, permissionInfos);
                requesting = false;
            }
        });
        dialog.showDialog(manager, TAG, true);
    }

    /**
     * Only checks and never requests; returns true when a required entry is denied, the opposite
     * sense of checkAndRequest's result, and shows the denied toast in that case.
     */
    public boolean checkRequiredPermissions(Context context) {
        List<PermissionInfo> deniedPermissions = getDeniedPermissions(context);
        boolean required = containsRequired(deniedPermissions);
        if (required) {
            showDeniedToast(context, deniedPermissions);
        }
        return required;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void handleFragmentResult(Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, @NonNull PermissionResultCallback callback) {
        handlePermissionResult(new FragmentPermissionRequester(fragment), requestCode, permissions, grantResults, callback);
    }

    public void handleActivityResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, @NonNull PermissionResultCallback callback) {
        handlePermissionResult(new ActivityPermissionRequester(activity), requestCode, permissions, grantResults, callback);
    }

    /**
     * @return true表示所有权限通过, 可以开始调用方的下一步工作, 反之, 需要在PermissionResultCallback#onPermissionsGranted回调中action执行
     */
    public boolean checkAndRequestForFragment(Fragment fragment, @IntRange(from = 0) int requestCode, @NonNull RationaleCallback callback) {
        // With a fragment requester, the result must come back through handleFragmentResult.
        return checkAndRequest(new FragmentPermissionRequester(fragment), requestCode, callback);
    }

    public boolean checkAndRequestForActivity(FragmentActivity activity, @IntRange(from = 0) int requestCode, @NonNull RationaleCallback callback) {
        return checkAndRequest(new ActivityPermissionRequester(activity), requestCode, callback);
    }

    /**
     * Shows at most one toast, for the first required entry in list order; optional entries are
     * skipped, and a message id of 0, as for IMAGE_ACCESS_FINE_LOCATION, shows nothing.
     */
    public void showDeniedToast(Context context, List<PermissionInfo> permissionInfos) {
        if (permissionInfos == null || permissionInfos.isEmpty()) {
            return;
        }

        PermissionInfo target = null;
        for (PermissionInfo info : permissionInfos) {
            if (info.isRequired()) {
                target = info;
                break;
            }
        }

        if (target == null || target.getDeniedMsgId() == 0) {
            return;
        }

        EToast.makeText(context, context.getString(target.getDeniedMsgId(), getAppName(context)), Toast.LENGTH_SHORT).show();
    }

    public void showForbiddenRationale(@NonNull PermissionRequester requester, @IntRange(from = 0) int requestCode,
                                       @NonNull List<PermissionInfo> permissionInfos, @NonNull PermissionResultCallback callback) {
        String TAG = "forbidden_rationale";
        FragmentManager manager = requester.getFragmentManager();
        // Same tag guard as the rationale dialog: if a forbidden dialog is already shown, nothing
        // happens.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment == null) {
            ArrayList<PermissionDesc> descList = new ArrayList<>();
            for (int i = 0; i < permissionInfos.size(); i++) {
                descList.add(permissionInfos.get(i).genDesc());
            }

            PermissionDialog dialog = PermissionDialog.newInstance(true, descList);
            dialog.setCancelable(false);
            dialog.setListener(new PermissionDialog.PermissionDialogListener() {
                @Override
                public void onPositiveClick(PermissionDialog dialog) {
                    // 打开应用详情设置页
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI for this app's own package name makes the settings page open
                    // on this app's details.
                    intent.setData(Uri.fromParts("package", requester.getContext().getPackageName(), null));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    requester.startActivity(intent);

                    // Called right after the settings page is started, not when the user comes
                    // back, so the caller has to recheck the grants itself later.
                    callback.onSettingsReturned(requestCode);
                    requesting = false;
                }

                @Override
                public void onNegativeClick(PermissionDialog dialog) {
                    // Declining reports only the forbidden entries given to this dialog, not the
                    // full denied list.
                    reportDenied(requester, requestCode, permissionInfos, callback);
                }
            });
            dialog.showDialog(manager, TAG, true);
        }
    }


    /**
     * Receives the outcome of a result handled by handleActivityResult or handleFragmentResult,
     * including the settings-dialog choices.
     */
    public interface PermissionResultCallback {
        void onSettingsReturned(int requestCode);

        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied(int requestCode, List<PermissionInfo> deniedPermissions);
    }

    /**
     * Called only when the user declines the rationale dialog, in which case no system request was
     * made.
     */
    public interface RationaleCallback {
        void onRationaleDismissed(int requestCode, List<PermissionInfo> permissionInfos);
    }
}
