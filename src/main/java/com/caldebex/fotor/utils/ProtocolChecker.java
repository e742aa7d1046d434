/*
 * Decides whether to show the server protocol dialog by comparing the protocol version from the
 * server with the version the user last accepted, both kept in AppPreferences.
 */
package com.caldebex.fotor.utils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotor.App;
import com.caldebex.fotor.main.ServerProtocolDialog;
import com.caldebex.fotor.preference.AppPreferences;

public class ProtocolChecker {

    public static void showProtocolIfNeeded(FragmentActivity context, int cloudProtocolVersion) {
        boolean applyServerProtocol = AppPreferences.isApplyServerProtocol(context);
        int applyServerProtocolVersion = AppPreferences.getApplyServerProtocolVersion(context);

        // 已同意协议但未记录版本号时，只记录服务端当前协议的版本号
        if (applyServerProtocol && applyServerProtocolVersion == -1) {
            AppPreferences.setApplyServerProtocolVersion(context, cloudProtocolVersion);
            applyServerProtocolVersion = cloudProtocolVersion;
        }

        // 先同步本地保存协议的服务端版本
        AppPreferences.setServerProtocolVersion(context, cloudProtocolVersion);

        // A stored value of -1 means no acceptance version was recorded. Example: accepted version
        // 3 with server version 4 shows the dialog; 4 against 4 does not, unless the accepted flag
        // is false.
        if (cloudProtocolVersion > applyServerProtocolVersion || !applyServerProtocol) {
            // 显示协议
            ServerProtocolDialog dialog = new ServerProtocolDialog();
            dialog.show(context.getSupportFragmentManager(), "ServerProtocolDialog");
            App.instance.bigUpdateFlag = true;
        }
    }

    public void checkProtocol(FragmentActivity context) {
        // Rechecks against the server version that an earlier showProtocolIfNeeded call stored.
        showProtocolIfNeeded(context, AppPreferences.getServerProtocolVersion(context));
    }
}
