/*
 * Exposes native Android features to a React Native page as one bridge module, named
 * "DesignBridgeManager" on the JavaScript side. Each method marked with @ReactMethod is called
 * from script, usually on React Native's background module thread. For that reason, any method
 * that touches dialogs, fragments or views first reads getCurrentActivity() and posts that work
 * with runOnUiThread. Results go back through a single-use Callback, whose argument order varies
 * by method: either an error first and a value second, or a single status code. Login state comes
 * from the shared Session singleton and subscription state from SubscribeManager, and several
 * methods route to login instead of their target screen when no session is open. Network work
 * (uploads, downloads and the user-info refresh) runs asynchronously and answers the callback
 * later, from the network library's callback.
 */
package com.caldebex.fotor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.designmobilecn.scanner.ScanQrActivity;
import com.caldebex.fotor.account.LoginStartActivity;
import com.caldebex.fotor.account.model.LoginViewModel;
import com.caldebex.fotor.account.profession.ProfessionSettingAct;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.WeChatAuthManager;
import com.caldebex.fotor.api.BaseResponse;
import com.caldebex.fotor.api.pojo.CouponsBean;
import com.caldebex.fotor.api.pojo.LoginInfo;
import com.caldebex.fotor.dialog.LOneActionDialog;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.settings.HelpCodeDialog;
import com.caldebex.fotor.settings.SettingAct;
import com.caldebex.fotor.settings.SettingPersonalAct;
import com.caldebex.fotor.settings.update.Utils.UpdateDialog;
import com.caldebex.fotor.utils.MapTypeAdapter;
import com.caldebex.fotor.utils.ProtocolChecker;
import com.caldebex.fotor.utils.SharePictureTask;
import com.caldebex.fotor.vip.VipCenterActivity;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.app.LoadingDialog;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.paid.GsonHolder;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.share.executor.WeChatShareExecutor;
import com.caldebex.fotorsdk.store.billing.Base64;
import com.caldebex.fotorsdk.store.billing.Base64DecoderException;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.QFileUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.utils.permission.ActivityPermissionRequester;
import com.caldebex.fotorsdk.utils.permission.PermissionHelper;
import com.caldebex.fotorsdk.utils.permission.PermissionInfo;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Holds no per-call state of its own, except the static permisiionCallBack, so every bridge call
 * is answered from its arguments and the shared singletons.
 */
public class DesignBridgeManager extends ReactContextBaseJavaModule {

    private final static String TAG = "DesignBridgeManager";

    /**
     * The React context is kept by the base class; getCurrentActivity() and
     * getReactApplicationContext() read from it.
     */
    public DesignBridgeManager(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // Script reaches this module under this name, so renaming it breaks every JavaScript call
        // site.
        return "DesignBridgeManager";
    }

    @ReactMethod
    public void dealScheme(String scheme) {
        // The scheme is stored in MyRNActivity's static field before the jump runs, so that
        // activity can read it later. The cast on the next line assumes the current activity is a
        // FragmentActivity.
        MyRNActivity.pendingJumpScheme = scheme;
        LogUtils.i(TAG, "dealScheme() called with: scheme = [" + scheme + "]");
        JumpUtils.jump((FragmentActivity) getCurrentActivity(), scheme);
    }


    /**
     * Picks the file extension from the MIME type in a data URI, and falls back to ".jpg" for
     * anything that is not PNG. For example, with "data:image/png;base64,…", "image/" starts at
     * index 5 and the first ";" is at 14, so substring(11, 14) gives "png" and the result is
     * ".png". "image/jpeg" or "image/webp" both yield ".jpg".
     */
    private String getImageSuffix(String dataUri) {
        String typeStr = "image/";
        int typeIndex = dataUri.indexOf(typeStr);
        int typeEnd = dataUri.indexOf(";");
        String ext = ".jpg";
        // Guards against a missing "image/" or ";" (indexOf returns -1), and against a ";" that
        // comes before the type, any of which would make substring throw.
        if (typeIndex >= 0 && typeEnd >= 0 && typeEnd >= typeIndex) {
            if ("png".equalsIgnoreCase(dataUri.substring(typeIndex + typeStr.length(), typeEnd))) {
                ext = ".png";
            }
        }
        return ext;
    }

    /**
     * Decodes one base64 data URI and writes it through QFileUtils with the extension chosen by
     * getImageSuffix. It returns true only when a non-empty path comes back. A decoding error
     * returns false instead of throwing.
     */
    private boolean saveOneImage(String dataUri) {
        Log.d(TAG, "saveOneImage() called with: s = [" + dataUri + "]");
        String filePath = "";
        try {
            // The payload starts right after "base64,". If that marker is absent, indexOf gives -1
            // and decoding starts at index 6 of the string.
            String strImage = dataUri.substring(dataUri.indexOf("base64,") + "base64,".length());
            byte[] buffer = Base64.decode(strImage);
            String ext = getImageSuffix(dataUri);
            filePath = QFileUtils.saveBitmap(getCurrentActivity(), buffer, ext);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
            return false;
        }
        return !TextUtils.isEmpty(filePath);
    }

    @ReactMethod
    public void saveImage(ReadableArray str, Callback callback) {
        ArrayList<Object> strList = str.toArrayList();
        for (int i = 0; i < strList.size(); i++) {
            if (!saveOneImage((String) strList.get(i))) {
                callback.invoke("err", null);
                return;
            }
        }
        callback.invoke(null, "success");
    }

    @ReactMethod
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @ReactMethod
    public void renewSubscript() {
        SubscribeManager.getInstance().purchaseSubs();
    }

    @ReactMethod
    public void shareImageToWechat(String str, boolean mode, Callback callback) {
        try {
            String strImage = str.substring(str.indexOf("base64,") + "base64,".length());
            byte[] buffer = Base64.decode(strImage);
            if (getCurrentActivity() == null) {
                callback.invoke(-1);
                return;
            }
            getCurrentActivity().runOnUiThread(() -> {
                ShareParams shareParams = new ShareParams(2);

                // The bitmap is decoded inside the UI-thread block, from the buffer captured by
                // the lambda.
                shareParams.imageBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

                // The executor receives the negation of mode, so script's true becomes false here.
                WeChatShareExecutor weChatShareExecutor = new WeChatShareExecutor(getCurrentActivity(), !mode);
                weChatShareExecutor.share(shareParams, "");
                callback.invoke(0);
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(-1);
        }
    }

    @ReactMethod
    public void sharePdfWithUri(String str) {
        Thread.currentThread().getName();
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(() -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri uri = Uri.parse(str);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("application/pdf");
            Intent chooser = Intent.createChooser(shareIntent, "");
            if (shareIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                // The chooser is started for a result with request code 7690, so any
                // onActivityResult handler on the current activity sees that code.
                currentActivity.startActivityForResult(chooser, 7690);
            }
        });
    }


    @ReactMethod
    public void showAppUpdateDialog(String id, String title, String content, boolean isForce, String version, String url) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            // If the current activity is not a FragmentActivity, this cast throws. The catch below
            // then reports the exception to Bugly and shows nothing.
            FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
            fragmentActivity.runOnUiThread(() -> {
                if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("updateDialog") == null) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    Bundle args = new Bundle();
                    args.putString("content", content);
                    args.putBoolean("isForce", isForce);
                    args.putString("title", title);
                    args.putString("version", version);
                    args.putString("url", url);
                    args.putString("version", version);
                    args.putString("id", id);
                    updateDialog.setArguments(args);
                    // A forced update makes the dialog non-cancelable, so back presses and outside
                    // taps cannot close it. A normal update can be cancelled.
                    updateDialog.setCancelable(!isForce ? true : false);
                    updateDialog.show(fragmentActivity.getSupportFragmentManager(), "updateDialog");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

    }

    @ReactMethod
    public void handUpdateServerApply(int type) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // The cast runs on the calling thread, before the post, so a non-FragmentActivity fails
        // here rather than on the UI thread.
        FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
        currentActivity.runOnUiThread(() -> {
            // Only show the protocol dialog if it is not already showing
            if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("ServerProtocolDialog") == null) {
                ProtocolChecker.showProtocolIfNeeded(fragmentActivity, type);
            }
        });
    }

    @ReactMethod
    public void showLSJServiceView() {
        // Both a missing activity and one without a support fragment manager are rejected before
        // anything is posted.
        if (getCurrentActivity() == null || !(getCurrentActivity() instanceof FragmentActivity)) {
            return;
        }
        getCurrentActivity().runOnUiThread(() -> {
            // The activity is read again inside the posted block, at the moment the block runs on
            // the UI thread.
            new HelpCodeDialog().show(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager(), "HelpCodeDialog");
        });
    }

    /**
     * Holds the JS callback from the latest showPermissionDialog call. A second call overwrites
     * it, but grants and denials both answer the callback captured by their own request.
     */
    public static Callback permisiionCallBack;

    @ReactMethod
    public void showPermissionDialog(Callback callback) {
        // The static field is set before the request and cleared again by either outcome, so it is
        // non-null only while a request is pending.
        permisiionCallBack = callback;
        PermissionInfo[] writeInfo = new PermissionInfo[]{PermissionInfo.READ_EXTERNAL_STORAGE_DESIGN};
        PermissionHelper permissionHelper = new PermissionHelper(writeInfo);
        // The current activity is cast without a null check, unlike most other methods in this
        // module.
        permissionHelper.showForbiddenRationale(new ActivityPermissionRequester((FragmentActivity) getCurrentActivity()),
                342, Collections.singletonList(PermissionInfo.READ_EXTERNAL_STORAGE_DESIGN), new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        callback.invoke(true);
                        permisiionCallBack = null;
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionInfo> perms) {
                        // This answers the captured callback of this request.
                        callback.invoke(false);
                        permisiionCallBack = null;
                    }

                    @Override
                    public void onSettingsReturned(int permissionCode) {

                    }
                });
    }

    @ReactMethod
    public void showProfession(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (AppPreferences.isForceShowServerDialog(getCurrentActivity())) {
            return;
        }
        callback.invoke(null, "success");
        ProfessionSettingAct.Companion.start(getCurrentActivity(), "fromDialog", null);
    }

    @ReactMethod
    public void shareToSave(String str, String desc, Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        WeChatAuthManager weChatAuthManager = WeChatAuthManager.getInstance();
        if (!weChatAuthManager.isInstalled()) {
            callback.invoke(1);
            return;
        } else {
            AppCompatActivity appCompatActivity = (AppCompatActivity) currentActivity;
            SharePictureTask sharePictureTask = new SharePictureTask(currentActivity, str, desc);
            // The loading dialog and the observer are set up on the UI thread, with the activity
            // as lifecycle owner, so the observer stops with the activity.
            appCompatActivity.runOnUiThread(() -> {
                LoadingDialog loadingDialog = new LoadingDialog();
                loadingDialog.show(appCompatActivity.getSupportFragmentManager(), "LoadingDialog");
                sharePictureTask.getShareData().observe(appCompatActivity, shareData -> {
                    loadingDialog.dismiss();
                    // The loading dialog is dismissed on every result, before the branch, so both
                    // success and failure close it.
                    if (shareData.isContent()) {
                        callback.invoke(0);
                        WeChatShareExecutor weChatShareExecutor = new WeChatShareExecutor(appCompatActivity, true);
                        weChatShareExecutor.share(shareData.getData(), "");
                    } else {
                        callback.invoke(shareData.getCode());
                    }
                });
            });
            // Loading starts on the calling thread right after the UI block is posted. The result
            // is delivered only through the share-data observer.
            sharePictureTask.loadImage();
        }
    }

    @ReactMethod
    public void isLogin(Callback callback) {
        // Answers (null, boolean). The boolean reflects the Session state when the call is made,
        // with no network check.
        callback.invoke(null, Session.isSessionOpend());
    }

    @ReactMethod
    public void showAlert(String title, String message, ReadableArray array, Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        String btn = array != null && array.size() > 0 ? array.getString(0) : "";
        // The current activity is assumed to be an AppCompatActivity; the cast throws for any
        // other activity type.
        AppCompatActivity fragmentActivity = (AppCompatActivity) currentActivity;
        fragmentActivity.runOnUiThread(() -> {
            LOneActionDialog.show(fragmentActivity.getSupportFragmentManager(), title, message, btn,
                    new DesignAlertCallback(callback));
        });
    }

    /** The alert's answer: the index of the button that was tapped goes back to the page. */
    static void deliverAlertResult(Callback callback, Integer result) {
        // A null callback is skipped, so a missing callback cannot cause a NullPointerException at
        // this point.
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @ReactMethod
    public void signParams(String secret, String str, Callback callback) {
        try {
            byte[] byteHMAC = getHmacSign(str, "UTF-8", secret, "HmacSHA1");
            if (byteHMAC != null) {
                callback.invoke(null, Base64.encode(byteHMAC));
            } else {
                callback.invoke("error", str);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(e.getLocalizedMessage(), str);
        }
    }

    @ReactMethod
    public void startLogin(int from) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (Session.isSessionOpend()) {
            SettingPersonalAct.start(getCurrentActivity());
        } else {
            LoginStartActivity.Companion.setLoginFrom(from);
            LoginHelper.launchLogin(getCurrentActivity());
        }
    }

    @ReactMethod
    public void goLogin() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // The login source is fixed to 7 here, and the expired-session flow gets the current
            // session and whatever access token Session can still provide.
            currentActivity.runOnUiThread(() -> {
                LoginStartActivity.Companion.setLoginFrom(7);
                AccountSessionHelper.handleSessionExpired((FragmentActivity) getCurrentActivity(), Session.getActiveSession(), Session.tryToGetAccessToken());
            });
        }
    }

    @ReactMethod
    public void goSetting() {
        if (getCurrentActivity() != null) {
            Intent intent = new Intent(getCurrentActivity(), SettingAct.class);
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void goQrScanner() {
        if (getCurrentActivity() != null) {
            if (Session.isSessionOpend()) {
                Intent intent = new Intent(getCurrentActivity(), ScanQrActivity.class);
                getCurrentActivity().startActivity(intent);
            } else {
                LoginHelper.launchLogin(getCurrentActivity());
            }
        }
    }

    @ReactMethod
    public void androidAnalytics(String eventName, String map) throws JSONException {
        // Builds a Gson instance for this call only, with MapTypeAdapter registered for the
        // Map<String, Object> type.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                        }.getType()
                        , new MapTypeAdapter()).create();

        Map<String, Object> stringObjectMap = gson.fromJson(map, new TypeToken<HashMap<String, Object>>() {
        }.getType());

        // The parse target is HashMap, so this cast to the type logEvent expects holds for any
        // non-null result.
        Analytics.logEvent(eventName, (HashMap<String, Object>) stringObjectMap);
    }

    @ReactMethod
    public void uploadPicToServer(String uriStr, ReadableMap readableMap, Callback callback) {
        try {
            Log.e(TAG, "uploadPicToServer() called with: uriStr = [" + uriStr + "], data = [" + readableMap + "], callback = [" + callback + "]");
            Uri uriId = Uri.parse(uriStr);
            // Only the URI's path part is used for the existence check. The bitmap itself is
            // decoded from the full URI later.
            String uploadPath = uriId.getPath();
            Log.d(TAG, "uploadPicToServer: uploadPath" + uploadPath);
            int exifOrientation = ExifUtils.getExifOrientation(uriId, getReactApplicationContext());
            Log.d(TAG, "uploadPicToServer: exifOrientation" + exifOrientation);
            File file = new File(uploadPath);
            if (!file.exists()) {
                callback.invoke("1004");
                return;
            }
            // This check comes before any decoding, so unrotated images never leave a temporary
            // copy behind.
            if (exifOrientation == 0) {
                callback.invoke("js upload"); // js 上传
                return;
            }
            String tempPath = Utils.generateJPGFullPath(FotorCommonDirUtils.getTemporaryPath());
            // The rotated bitmap is written before the URL is checked, so an empty "upUrl" still
            // leaves the temporary JPEG on disk.
            Utils.saveBitmap2Path(tempPath,
                    BitmapUtils.rotateBitmap(BitmapDecodeUtils.decode(getCurrentActivity(), uriId), exifOrientation, false, false),
                    90,
                    true);
            Log.d(TAG, "旋转后uploadPicToServer: uploadPath" + tempPath);
            String requestUrl = readableMap.getString("upUrl");
            String contentType = readableMap.getString("contentType");
            File originalFile = new File(tempPath);
            if (!originalFile.exists()) {
                Log.d(TAG, "uploadPicToServer() called with: 文件不存在");
                callback.invoke("文件不存在");
                return;
            }
            if (TextUtils.isEmpty(requestUrl)) {
                Log.d(TAG, "uploadPicToServer() called with: 请求地址为空");
                callback.invoke("请求地址为空");
                return;
            }
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            RequestBody body = RequestBody.create(MediaType.parse(contentType), originalFile);
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("Content-Type", contentType);
            // The server receives the current user's uid in the x-oss-meta-author header alongside
            // the content type.
            headMap.put("x-oss-meta-author", Session.tryToGetUsingUid());
            Headers headers = Headers.of(headMap);

            Request request = new Request.Builder().headers(headers)
                    .url(requestUrl).put(body).build();

            // The request is asynchronous, so the callback is answered later from OkHttp's
            // callback thread and not before this method returns.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, " uploadPicToServer onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    callback.invoke("fail");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "uploadPicToServer onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    // Closing first releases the connection; isSuccessful() only reads the status
                    // code, which stays available after close.
                    response.close();
                    if (response.isSuccessful()) {
                        callback.invoke(null, "success");

                    } else {
                        callback.invoke(response.message(), "success");

                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "uploadPicToServer() called with: uriStr = [" + uriStr + "], data = [" + readableMap + "], callback = [" + callback + "]");
            e.printStackTrace();
            callback.invoke(e.getLocalizedMessage());
        }

    }

    @ReactMethod
    public void updateUserMain(String str) {
        Log.d(TAG, "updateUserMain() called with: main = [" + str + "]");
        Session activeSession = Session.getActiveSession();
        if (activeSession != null) {
            UserInfo userInfo = activeSession.getUserInfo();
            if (userInfo != null && userInfo.getProfile() != null) {
                userInfo.getProfile().setMain(str);
                activeSession.setUserInfo(getCurrentActivity(), userInfo);
            }
        }
    }

    @ReactMethod
    public void getUserInfo(Callback callback) {
        if (App.sdkReady && Session.isSessionOpend()) {
            NetClient.INSTANCE.getApiService().getUserInfo().enqueue(new retrofit2.Callback<BaseResponse<LoginInfo>>() {
                @Override
                public void onFailure(retrofit2.Call<BaseResponse<LoginInfo>> call, Throwable t) {
                    getLocalInfo(callback);
                }

                @Override
                public void onResponse(retrofit2.Call<BaseResponse<LoginInfo>> call, retrofit2.Response<BaseResponse<LoginInfo>> response) {
                    try {
                        // The server data is saved only when the body exists and reports success.
                        // An unsuccessful body still falls through to answering from whatever the
                        // session already holds.
                        if (response.body() != null && response.body().isSuccess()) {
                            LoginViewModel.loginInfoSaveToSession(response.body().getData(), false);
                        }
                        getLocalInfo(callback);
                        App.sdkReady = false;
                    } catch (Exception e) {
                        getLocalInfo(callback);
                    }

                }
            });
        } else {
            getLocalInfo(callback);
        }
    }

    /**
     * Builds the user-info JSON for script from the session: uid, main, token, sid, roles and,
     * when present, userName and avatar. It answers (null, json) or, without an open session and
     * user info, the single code "114".
     */
    private void getLocalInfo(Callback callback) {
        HashMap<String, Object> userInfo = new HashMap<>();
        LogUtils.i("Session.isSessionOpend() " + Session.isSessionOpend() + " --- hasUserInfo" + Session.hasUserInfo() + " --- userinfo" + Session.getActiveSession());
        if (Session.getActiveSession() != null && Session.getActiveSession().getUserInfo() != null) {
            LogUtils.i("getLocalInfo----" + Session.getActiveSession().getUserInfo().toString());
        }
        if (Session.isSessionOpend() && Session.hasUserInfo()) {
            userInfo.put("uid", Session.getAllUid());
            userInfo.put("main", Session.getUserMain());
            userInfo.put("token", Session.tryToGetHeaderAccessToken());
            userInfo.put("sid", Session.getActiveSession().getAccessToken().sid);
            // A profile role of 4 maps to "admin"; any other role value maps to "normal".
            boolean isAdmin = Session.getActiveSession().getUserInfo().getProfile().getRole() == 4;
            userInfo.put("roles", isAdmin ? "admin" : "normal");
            if (Session.hasUserInfo()) {
                UserInfo activeUserInfo = Session.getActiveSession().getUserInfo();
                userInfo.put("userName", activeUserInfo.getProfile().getNickname());
                userInfo.put("avatar", activeUserInfo.getProfile().getHeaderUrl());
            }
            callback.invoke(null, GsonHolder.getGson().toJson(userInfo));
        } else {
            callback.invoke("114");
        }
    }

    @ReactMethod
    public void exitDesign() {
    }

    @ReactMethod
    public void getSubscribeInfo(Callback callback) {
        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("vipLevel", String.valueOf(SubscribeManager.getInstance().getProductType()));
        userInfo.put("endTime", SubscribeManager.getInstance().getExpirationDate());
        userInfo.put("needRenew", String.valueOf(SubscribeManager.getInstance().isSubscriptionExpiringSoon()));
        if (SubscribeManager.getInstance() != null && SubscribeManager.getInstance().getSubscribeStateInfo() != null)
            userInfo.put("isSubscribe", SubscribeManager.getInstance().hasActiveSubscription() && SubscribeManager.getInstance().getSubscribeStateInfo().subscription);
        callback.invoke(null, GsonHolder.getGson().toJson(userInfo));
    }

    @ReactMethod
    public void downloadFile(String url, String type, Callback callback) {
        Log.d(TAG, "downloadFile() called with: url = [" + url + "], type = [" + type + "], callback = [" + callback + "]");
        // Only the prefix is checked, so both "http" and "https" URLs pass. Any other scheme, or a
        // relative path, is answered with "url error" before a request is made.
        if (!url.startsWith("http")) {
            callback.invoke("url error");
            Log.d(TAG, "downloadFile() called with: url error]");
            return;
        }
        // Each call builds its own dispatcher and client, with a 100-request limit and 50-second
        // connect, read and write timeouts.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(100);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().dispatcher(dispatcher).connectTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).build();
        // For example, type "pdf" gives ".pdf", and the stored name becomes the current
        // millisecond timestamp followed by ".pdf".
        String fileSuffix = "." + type;
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(e.getMessage());
                e.printStackTrace();
                Log.d(TAG, "onFailure() called with: onFailure]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only HTTP status 200 counts as success here; other 2xx codes are also answered
                // with the error string.
                if (response.body() == null || response.code() != 200) {
                    callback.invoke("onResponse() called with: response.body()error");
                    Log.d(TAG, "onResponse() called with: response.body()error");
                    return;
                }
                if (TextUtils.equals("jpg", type) || TextUtils.equals("png", type)) {
                    byte[] bytes = response.body().bytes();
                    String filePath = QFileUtils.saveBitmap(getCurrentActivity(), bytes, fileSuffix);
                    if (!TextUtils.isEmpty(filePath)) {
                        callback.invoke("", filePath);
                        Log.d(TAG, "onResponse() called with: success");
                    } else {
                        callback.invoke("savefailed");
                        Log.d(TAG, "onResponse() called with: savefailed");
                    }
                } else {
                    try {
                        final String fileName = System.currentTimeMillis() + fileSuffix;
                        ContentResolver resolver = getReactApplicationContext().getContentResolver();
                        // Writing a file directly to a public directory is replaced by a
                        // MediaStore insert from API 29 onward. When the insert or the output
                        // stream comes back null, the callback is never answered.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            Uri insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                            if (insertUri != null) {
                                final String savedFilePath = insertUri.toString();
                                OutputStream outputStream;
                                try {
                                    outputStream = getReactApplicationContext().getContentResolver().openOutputStream(insertUri);
                                    if (outputStream != null) {
                                        // The whole body is read into memory before it is written,
                                        // unlike the older-version branch, which copies in 4 KB
                                        // chunks.
                                        outputStream.write(response.body().bytes());
                                        outputStream.flush();
                                        outputStream.close();
                                        callback.invoke(null, savedFilePath);
                                        Log.d(TAG, "onResponse() called with: pdf success");
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    callback.invoke("err");
                                    Log.d("zwk", "文件么有找到");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.invoke("err");
                                    Log.d("zwk", "流关闭异常");
                                }
                            }
                        } else {
                            File down = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                            final File file = new File(down.getAbsolutePath(), fileName);
                            // The Documents directory is created when missing, and an empty file
                            // is created before the stream is copied into it.
                            if (!down.exists()) {
                                down.mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            InputStream in = response.body().byteStream();
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024 * 4];
                            int end = -1;
                            while ((end = in.read(buf)) != -1) {
                                fos.write(buf, 0, end);
                            }
                            fos.flush();
                            callback.invoke(null, file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke("pdf save failed");
                        Log.d(TAG, "onResponse() called with: pdf failed");
                    }
                }
            }
        });
    }

    @ReactMethod
    public void useCoupons(String coupons) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        CouponsBean couponsBean = GsonHolder.getGson().fromJson(coupons, CouponsBean.class);
        Intent intent = new Intent(currentActivity, VipCenterActivity.class);
        intent.putExtra("data", couponsBean);
        intent.putExtra("from", 5);
        currentActivity.startActivity(intent);
    }


    @ReactMethod
    public void downloadSuccess() {

    }


    @ReactMethod
    public void goPro(int from) {
        if (getCurrentActivity() != null) {
            if (Session.isSessionOpend()) {
                Intent intent = new Intent(getCurrentActivity(), VipCenterActivity.class);
                intent.putExtra("from", from);
                if (from == 4 || from == 10 || from == 12) {
                    intent.putExtra("jumpType", "svip");
                } else if (from == 1 || from == 8 || from == 14) {
                    if (SubscribeManager.getInstance().isFotorSubscriber()) {
                        intent.putExtra("jumpType", "svip");
                    }
                }
                getCurrentActivity().startActivity(intent);
            } else {
                if (from == 1 || from == 4 || from == 10 || from == 12) {
                    LoginStartActivity.Companion.setLoginFrom(2);
                } else {
                    LoginStartActivity.Companion.setLoginFrom(4);
                }
                LoginHelper.launchLogin(getCurrentActivity());
            }

        }


    }

    OkHttpClient downloadOkhttpClient;

    /**
     * Computes a raw MAC of data's bytes in charsetName, using the algorithm named by instance,
     * for example "HmacSHA1" as signParams passes. The key uses the platform default charset, not
     * charsetName. It returns null when the algorithm is unknown, the key is invalid, the MAC
     * state is illegal or the charset is unsupported, and prints the message to stderr. Other
     * runtime exceptions, such as one from a null argument, reach the caller.
     */
    public byte[] getHmacSign(String data, String charsetName, String secretkey, String instance) {
        SecretKeySpec signinKey = null;
        Mac mac = null;
        byte rawHmac[] = null;
        try {
            signinKey = new SecretKeySpec(secretkey.getBytes(), instance); //SecretKeySpec按类型生成加密算法，如HmacMD5、HmacSHA1等
            mac = Mac.getInstance(instance); //初始化mac对象
            mac.init(signinKey); //初始化秘钥
            byte[] rawData = data.getBytes(charsetName);//待加密的字符串
            rawHmac = mac.doFinal(rawData);//最终得到加密最终的结果，根据具体的需要，转换为对应的字符串

        } catch (NoSuchAlgorithmException e) {
            System.err.println(e.getMessage());
        } catch (InvalidKeyException e) {
            System.err.println(e.getMessage());
        } catch (IllegalStateException e) {
            System.err.println(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            System.err.println(e.getMessage());
        }
        return rawHmac;
    }
}
