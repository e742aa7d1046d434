/*
 * Hosts a web page inside a fragment and links it to the native app. Arguments from newInstance or
 * newEmptyInstance are read in onViewCreated, and initViews then sets up the WebView, its clients
 * and the JavaScript bridges. loadPageWithCookies writes session cookies and a user-agent suffix
 * before it loads the URL. Pages call native code through objects exposed as fotorJSHandler: they
 * report favorites and follows, request login, share, refresh subscription state and pass app
 * links to handleNavigation. shouldOverrideUrlLoading keeps http and https navigation in the
 * WebView and hands mail, app-scheme and other links to native screens.
 */
package com.caldebex.fotor.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.pojo.SFavoriteResp;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.UserInfoRefresher;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeListeners;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.share.executor.WeChatShareExecutor;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for subscription state changes while its view exists: it registers with SubscribeManager
 * in onViewCreated and unregisters in onDetach. The host activity receives titles, target-action
 * clicks and load completion if it implements WebViewCallback or PageLoadListener.
 */
public class WebViewFragment extends Fragment implements View.OnClickListener, SubscribeManager.SubscribeStateListener {
    private static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Console logger shared with the static bridge class below, which has no fragment instance of
     * its own.
     */
    private final static LoggerFactory.Logger LOG = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Page to load. readArguments gives it an https prefix when no web or file scheme is present,
     * and setUrlAndLoad replaces it. While it is null, onPageFinished and onReceivedError leave
     * the content and error views untouched.
     */
    private String webUrl;
    protected WebView webView;
    private View loadingView;
    private View exceptionView;
    private FotorTextButton refreshButton;
    private FotorTextButton targetActionButton;
    private View targetActionLayout;
    /**
     * Set only by loadPageWithCookies when a session is open. The bridges read it through the
     * fragment for auth-error redirects, so it stays null until the first logged-in load.
     */
    private String accessToken;
    private String targetAction;
    private String targetActionTitle;
    private String targetActionBtnBg;
    /**
     * True for instances made by newEmptyInstance; onViewCreated then skips the first load and a
     * caller must use setUrlAndLoad.
     */
    private boolean skipAutoLoad;
    /**
     * Set in onAttach only when the host context implements the interface and cleared in onDetach,
     * so every use checks for null.
     */
    private WebViewCallback callback;
    private PageLoadListener pageListener;

    /**
     * Retry from the error view reruns the whole cookie-and-load sequence instead of reloading, so
     * the cookies and the query parameter are applied again.
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            loadPageWithCookies();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Sends one analytics event for a WeChat share from the invite page. Share type 1 is recorded
     * as share_friend and any other nonzero type as share_wechat.
     */
    private void trackInviteShare(boolean isFriendShare) {
        String buttonPosition = isFriendShare ? "share_friend" : "share_wechat";
        Map<String, Object> map = new HashMap<>();
        map.put("button_position", buttonPosition);
        AnalyticsTracker.trackEventWithParams(getContext(), "fotor_mobil$click_up$Invite_page", map);
    }

    /**
     * Implemented by the host activity. It receives titles from the chrome client, from
     * onPageFinished and from the page's setNaviTitle, and learns when the bottom target-action
     * button is pressed.
     */
    public interface WebViewCallback {
        void onTitleReceived(String title);
        void onTargetActionClick(WebViewFragment fragment);
    }

    /**
     * Fired after each page finish that had no load error, while webUrl is set.
     */
    public interface PageLoadListener {
        void onPageLoaded();
    }

    private static void handleNavigation(@NonNull final Fragment fragment, @NonNull String url) {
        String host = Uri.parse(url).getAuthority();
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (TextUtils.equals(host, "login")) {
            ToastUtils.showAlertDialog(activity, activity.getSupportFragmentManager(),
                    activity.getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                        @Override
                        public void onPositiveClick(FotorAlertDialog dialog) {
                            LoginHelper.launchLoginFromFragment(fragment);
                        }

                        // Cancel and neutral choices take no action, so the page stays as it is.
                        @Override
                        public void onNegativeClick(FotorAlertDialog dialog) {

                        }

                        @Override
                        public void onNeutralClick(FotorAlertDialog dialog) {

                        }
                    });
        } else {
            JumpUtils.jump(activity, url);
        }

    }

    /**
     * Inner (non-static) bridge that adds methods needing fragment state, such as callback,
     * getActivity and trackInviteShare, to the jump handler's methods. initViews registers it
     * under the JavaScript name fotorJSHandler.
     */
    class WebJsBridge extends JumpHandleJSInterface {

        public WebJsBridge(Fragment fragment) {
            super(fragment);
        }

        @JavascriptInterface
        public void showNotLoginMsg() {
            // WebView calls bridge methods on a background thread, so the login screen is started
            // through runOnUiThread. The activity is read again from the weak reference, and the
            // second check covers it going away between the two reads.
            if (null != fragmentWeakReference && null != fragmentWeakReference.get() && null != fragmentWeakReference.get().getActivity()) {
                final FragmentActivity activity = fragmentWeakReference.get().getActivity();
                if (activity == null) {
                    return;
                }
                // Passes request code 1000 along with whatever token Session currently holds.
                activity.runOnUiThread(() -> AccountSessionHelper.startLoginForResult(activity, 1000, Session.tryToGetAccessToken()));
            }
        }

        @JavascriptInterface
        public void setNaviTitle(String title) {
            // Forwards a title chosen by the page. It runs on the bridge thread, so the host's
            // onTitleReceived is called from that thread as well.
            if (callback != null) {
                callback.onTitleReceived(title);
            }
        }

        /**
         * Expects JSON such as {type, pageType, data:{title, description, icon, url}}. Type 0, or
         * a missing type, opens the general share screen; type 1 shares to WeChat friends and any
         * other value uses the other WeChat target. Malformed JSON or a missing data object does
         * nothing, because exceptions are printed and swallowed.
         */
        @JavascriptInterface
        public void shareWithInfo(String shareData) {
            try {
                JSONObject json = new JSONObject(shareData);
                JSONObject shareObject = json.optJSONObject("data");
                int shareType = json.optInt("type", 0);
                String pageType = json.optString("pageType", "");
                if (shareObject != null) {
                    // optString turns missing fields into empty strings, so the share parameters
                    // never receive null from here.
                    String title = shareObject.optString("title", "");
                    String desc = shareObject.optString("description", "");
                    String icon = shareObject.optString("icon", "");
                    String url = shareObject.optString("url", "");

                    ShareParams params = new ShareParams(3);
                    params.setUrl(url);
                    params.setTitle(title);
                    params.setDesc(desc);
                    params.setImageThumbUrl(icon);
                    if (shareType == 0) {
                        ShareActivity.launch(getActivity(), params);
                    } else {
                        // Analytics is recorded only for the invite-v2 page and only on the WeChat
                        // path, never for the general share screen.
                        boolean isFriendShare = isFriendShare(shareType);
                        WeChatShareExecutor executor = new WeChatShareExecutor(getActivity(), isFriendShare);
                        executor.share(params, "");
                        if ("invite-v2".equals(pageType)) {
                            trackInviteShare(isFriendShare);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Lets the page request a fresh subscription state. It uses the application context held
         * in the paid ToastUtils, not this fragment's context.
         */
        @JavascriptInterface
        public void updateSubscribeState() {
            SubscribeManager.getInstance().restoreSubscribeState(com.caldebex.fotorsdk.paid.ToastUtils.appContext);
        }
    }


    /**
     * Static bridge that holds the fragment only through a weak reference, so a page's pending
     * calls do not keep a detached fragment alive. Each method checks the reference and its
     * activity before using them.
     */
    public static class JumpHandleJSInterface {
        WeakReference<Fragment> fragmentWeakReference;

        public JumpHandleJSInterface(Fragment fragment) {
            fragmentWeakReference = new WeakReference<Fragment>(fragment);
        }

        /**
         * Parses an SFavoriteResp. On success with an open session, it stores the image's favorite
         * state and timestamp for the current user through PhotoFavoriteManager. On failure, an
         * auth-error code starts a session redirect and any other code shows a localized error
         * toast. JSON that does not parse leaves resp null, and nothing happens.
         */
        @JavascriptInterface
        public void fotorFavoriteCallback(String jsonResult) {
            LOG.debug("web favorite callback:" + jsonResult);
            SFavoriteResp resp = null;

            try {
                final Gson gson = new GsonBuilder().create();
                resp = gson.fromJson(jsonResult, SFavoriteResp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A successful response with no open session is dropped, because the favorite is keyed
            // by the session's UID.
            if (null != resp && resp.isSuccess()) {
                if (Session.isSessionOpend()) {
                    final PhotoFavStatusColumns.PhotoFavoriteData favoriteData = new PhotoFavStatusColumns.PhotoFavoriteData();
                    favoriteData.id = resp.getImageId();
                    favoriteData.setFavoriteTimestamp(resp.getTime());
                    PhotoFavoriteManager.getInstance().setFavoriteStatus(favoriteData, resp.isFavorite(), Session.getActiveSession().getUID());
                }
            } else if (null != resp) {
                if (null != fragmentWeakReference && null != fragmentWeakReference.get()
                        && null != fragmentWeakReference.get().getActivity()) {
                    final FragmentActivity activity = fragmentWeakReference.get().getActivity();
                    if (ResponseCodes.isAuthError(resp.getCode())) {
                        // The cast needs the referenced fragment to be a WebViewFragment, which
                        // holds for the bridges created in initViews, so that its accessToken can
                        // be passed. The return skips the toast for auth errors.
                        LoginHelper.checkAndRedirectSession(activity, ((WebViewFragment) fragmentWeakReference.get())
                                .accessToken, Session.getActiveSession(), true, fragmentWeakReference.get());
                        return;
                    }
                    ToastUtils.showToast(activity, ResponseCodes.getErrorStringId(activity, resp.getCode()));
                }
            }
        }

        /**
         * Follows the favorite callback's pattern on a plain BaseModel. Success is only logged,
         * auth errors start a session redirect and other error codes show a toast. Parse failures
         * are caught and leave nothing to handle.
         */
        @JavascriptInterface
        public void fotorFollowCallback(String jsonResult) {
            LOG.debug("web follow callback:" + jsonResult);
            BaseModel followModel = null;
            try {
                final Gson gson = new GsonBuilder().create();
                followModel = gson.fromJson(jsonResult, BaseModel.class);
                if (followModel.isSuccess()) {
                    LOG.debug("fotorFollowCallback gson parse succeed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != followModel && followModel.isSuccess()) {
                LOG.debug("follow succeed");
            } else if (null != followModel) {
                if (null != fragmentWeakReference && null != fragmentWeakReference.get()
                        && null != fragmentWeakReference.get().getActivity()) {
                    final FragmentActivity activity = fragmentWeakReference.get().getActivity();
                    if (ResponseCodes.isAuthError(followModel.getCode())) {
                        LoginHelper.checkAndRedirectSession(activity, ((WebViewFragment) fragmentWeakReference.get())
                                .accessToken, Session.getActiveSession(), true, fragmentWeakReference.get());
                        return;
                    }
                    ToastUtils.showToast(activity, ResponseCodes.getErrorStringId(activity, followModel.getCode()));
                }
            }
        }

        /**
         * Lets the page trigger native navigation. The URL goes to handleNavigation on the UI
         * thread, and empty URLs are ignored there. If the fragment or its activity is gone, the
         * call is only logged.
         */
        @JavascriptInterface
        public void fotorNativeCall(final String url) {
            if (null != fragmentWeakReference && null != fragmentWeakReference.get()
                    && null != fragmentWeakReference.get().getActivity()) {
                final Activity activity = fragmentWeakReference.get().getActivity();
                final Fragment fragment = fragmentWeakReference.get();
                if (activity == null)
                    return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(url)) {
                            handleNavigation(fragment, url);
                        }
                    }
                });

            } else {
                LOG.error("fotorNativeCall handler is null");

            }
        }

    }

    /**
     * Argument keys shared by the factory methods and readArguments.
     */
    private static final String ARG_WEB_URL = "extra_web_url";
    private static final String ARG_TARGET_ACTION = "extra_target_action";
    private static final String ARG_TARGET_ACTION_TITLE = "extra_target_action_title";
    private static final String ARG_TARGET_ACTION_BTN_BG= "extra_target_action_btn_bg";
    private static final String ARG_EXTRA_NOT_LOAD_WEB_DIRECTLY = "extra_not_load_directly_after_created";

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so fragments from newInstance load
            // right away.
            skipAutoLoad = bundle.getBoolean(ARG_EXTRA_NOT_LOAD_WEB_DIRECTLY);
            webUrl = bundle.getString(ARG_WEB_URL);
            if (!TextUtils.isEmpty(webUrl) && !webUrl.startsWith("http://")
                    && !webUrl.startsWith("https://") && !webUrl.startsWith("file://")) {
                webUrl = "https://" + webUrl;
            }

            targetAction = bundle.getString(ARG_TARGET_ACTION);
            targetActionTitle = bundle.getString(ARG_TARGET_ACTION_TITLE);
            targetActionBtnBg = bundle.getString(ARG_TARGET_ACTION_BTN_BG);
        }
    }

    /**
     * Creates a fragment with no URL that does not load on creation. setUrlAndLoad should be
     * called once the view exists, since loading uses webView.
     */
    public static WebViewFragment newEmptyInstance() {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_EXTRA_NOT_LOAD_WEB_DIRECTLY, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any argument may be null; a null or empty targetAction hides the bottom action bar in
     * initViews.
     */
    public static WebViewFragment newInstance(String webUrl, String targetAction, String targetActionTitle, String targetActionBtnBg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_WEB_URL, webUrl);
        bundle.putString(ARG_TARGET_ACTION, targetAction);
        bundle.putString(ARG_TARGET_ACTION_TITLE, targetActionTitle);
        bundle.putString(ARG_TARGET_ACTION_BTN_BG, targetActionBtnBg);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after readArguments, because the action bar depends on the target fields, and
     * before any load, because loadPageWithCookies uses webView and its clients.
     */
    @SuppressLint("JavascriptInterface")
    private void initViews(View contentView) {
        loadingView = contentView.findViewById(R.id.webview_loading);

        exceptionView = contentView.findViewById(R.id.exception_layout);
        refreshButton = (FotorTextButton) exceptionView.findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(refreshClickListener);

        webView = contentView.findViewById(R.id.webviewContent);

        webView.getSettings().setJavaScriptEnabled(true);
        // The plain jump handler is added first. WebJsBridge, which inherits the same methods, is
        // added later under the same name.
        JumpHandleJSInterface jumpHandleJSInterface = new JumpHandleJSInterface(this);
        webView.addJavascriptInterface(jumpHandleJSInterface, "fotorJSHandler");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // Mixed-content mode exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Starts in cache-first mode; loadPageWithCookies switches to no-cache before each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSavePassword(false);
        webView.addJavascriptInterface(new WebJsBridge(this), "fotorJSHandler");
        // Reports view.getTitle() instead of the title argument, so the host gets the same value
        // that onPageFinished sends.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.onTitleReceived(view.getTitle());
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Per-load error flag: cleared in onPageStarted, set by onReceivedError, and read in
            // onPageFinished to choose the error view or the content.
            private boolean loadFailed;

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading indicator is hidden on every finish, even when webUrl is null.
                loadingView.setVisibility(View.GONE);
                if (webUrl != null) {
                    if (loadFailed) {
                        webView.setVisibility(View.GONE);
                        exceptionView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        exceptionView.setVisibility(View.GONE);

                        if (callback != null) {
                            callback.onTitleReceived(view.getTitle());
                        }

                        if (pageListener != null) {
                            pageListener.onPageLoaded();
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                // The loading indicator appears only while the WebView is not yet visible, so
                // navigating within a page that is already shown keeps its content on screen.
                if (WebViewFragment.this.webView.getVisibility() != View.VISIBLE)
                    loadingView.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LOG.error("onReceivedError  errorCode = " + errorCode +
                        ", description = " + description + ", failUrl = " + failingUrl);
                if (webUrl != null) {
                    loadFailed = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOG.debug("shouldOverrideUrlLoading url:" + url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // Builds an email send intent from the mailto parts and reloads the current page.
                // mailto is always reported as handled, even when parsing or starting the intent
                // fails.
                if (url.startsWith("mailto:")) {
                    MailTo mt;
                    try {
                        mt = MailTo.parse(url);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                mt.getTo()});
                        intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                        intent.putExtra(Intent.EXTRA_CC, mt.getCc());
                        intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                        startActivity(intent);
                        view.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Without an activity no intent can be resolved or started, so the WebView
                    // receives the URL.
                    if (getActivity() == null) {
                        return false;
                    }

                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (TextUtils.equals(scheme, "fotordesign")) {
                        handleNavigation(WebViewFragment.this, url);
                        return true;
                    }

                    boolean isWebScheme = TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme);

                    // Web links are loaded explicitly and reported as handled, so they stay in
                    // this WebView. The JSHookAop call repeats the load for the analytics hook.
                    if (isWebScheme) {
                        view.loadUrl(url);
                        JSHookAop.loadUrl(view, url);
                        return true;
                    }



                    // Any other scheme opens only when an activity resolves the intent. Otherwise
                    // the method returns false and the URL goes back to the WebView.
                    try {
                        Intent intent;
                        intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setData(uri);
                        // only start when an activity can open the deep link
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            }

        });

        targetActionButton = (FotorTextButton) contentView.findViewById(R.id.target_action_button);
        targetActionButton.setOnClickListener(this);
        targetActionLayout = contentView.findViewById(R.id.target_action_layout);
        // Shows the bottom action bar only when a target action exists. Title and background are
        // applied only when they are given, so the layout defaults stay otherwise.
        if (TextUtils.isEmpty(targetAction)) {
            targetActionLayout.setVisibility(View.GONE);
        } else {
            targetActionLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(targetActionTitle)) {
                targetActionButton.setText(targetActionTitle);
            }
            if (!TextUtils.isEmpty(targetActionBtnBg)) {
                try {
                    // Color.parseColor throws on unknown or malformed color strings; the empty
                    // catch then keeps the layout's default background.
                    targetActionLayout.setBackgroundColor(Color.parseColor(targetActionBtnBg));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called by SubscribeManager while this fragment is registered; it refreshes login information
     * after a subscription state change.
     */
    @Override
    public void onStateChanged() {
        UserInfoRefresher.INSTANCE.refreshLoginInfo();
    }

    /**
     * 加载webView
     * <p>
     * (预存cookies，即session信息)
     */

    @SuppressWarnings("deprecation")
    protected void loadPageWithCookies() {
        // Forces network loads for this and later navigations, replacing the cache-first mode set
        // in initViews.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Before API 21, CookieSyncManager must exist before the cookie sync at the end of this
        // method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getActivity());
        }

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends ';' and the helper's suffix to the WebView's current user-agent string.
        userAgent += ";" + UserAgentHelper.buildUserAgentSuffix();
        webView.getSettings().setUserAgentString(userAgent);

        CookieManager cookieManager = CookieManager.getInstance();

        // remove old cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies from an earlier load are removed before the new values are written;
            // persistent cookies stay.
            cookieManager.removeSessionCookies(null);
        } else {
            cookieManager.removeSessionCookie();
        }

        String cookieValue = "FotorInnerBrowser=true";
        // Each setCookie call stores one name=value pair for webUrl's host, so webUrl must already
        // be set.
        cookieManager.setCookie(webUrl, cookieValue);

        cookieValue = "language=" + Locale.getDefault().getLanguage();
        cookieManager.setCookie(webUrl, cookieValue);

        // 已登录
        if (Session.isSessionOpend()) {
            // Stores the token for the bridges' auth-error redirects. The Secure attribute limits
            // this cookie to https requests.
            accessToken = Session.getActiveSession().getAccessToken().access_token;
            cookieValue = "credential=" + accessToken + "; Secure";
            cookieManager.setCookie(webUrl, cookieValue);

            // The session id is written for a fixed site URL, not for webUrl, so that site
            // receives it whichever page is opened.
            String siteUrl = "https://www.imaging-site.example/";
            cookieValue = "_fotor_sid=" + Session.getActiveSession().getAccessToken().sid;
            cookieManager.setCookie(siteUrl, cookieValue);
        }

        // Cookies are flushed or synced before loadUrl so that the first request carries them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        String url = Uri.parse(webUrl).buildUpon()
                .appendQueryParameter("fotorDownload", "false")
                .build().toString();
        LOG.debug("begin load url:" + url);
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    /**
     * Needs a created view. The URL is used as given, without the https prefix that readArguments
     * adds.
     */
    public void setUrlAndLoad(String url) {
        webUrl = url;
        loadPageWithCookies();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are only logged; nothing is reloaded here after login.
        LOG.debug("webviewfragment requestCode:" + requestCode + ",resultCode:" + resultCode);

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Opens the target action through JumpUtils first, then notifies the host, if one is set.
        if (v == targetActionButton) {
            JumpUtils.jump(getActivity(), targetAction);
            if (callback != null) {
                callback.onTargetActionClick(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebViewCallback) {
            callback = (WebViewCallback) context;
        }

        if (context instanceof PageLoadListener) {
            pageListener = (PageLoadListener) context;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments(getArguments());
        SubscribeManager.getInstance().addStateListener(this);
        initViews(view);
        if (!skipAutoLoad) {
            loadPageWithCookies();
        }
        LogUtils.i("onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout that holds the WebView, the loading and error views and the
        // target-action bar used by initViews.
        return inflater.inflate(R.layout.webview_activity, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        pageListener = null;
        SubscribeManager.getInstance().removeStateListener(this);
    }


    /**
     * Share type 1 selects WeChat friends; every other nonzero type uses the other WeChat target.
     */
    private boolean isFriendShare(int shareType) {
        return shareType == 1;
    }

    @Override
    public void onPaymentVerified() {
        SubscribeListeners.registerStateListener(this);
    }

    /**
     * Each lifecycle override from here on calls the framework first and then reports the event to
     * the analytics fragment tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
