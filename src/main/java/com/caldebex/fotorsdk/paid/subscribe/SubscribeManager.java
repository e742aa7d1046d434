/*
 * Process-wide singleton that tracks the user's subscription state and runs purchases through a
 * PaidService created in init. Subscription state comes from the server in fetchSubscribeState. It
 * is cached as JSON in shared preferences, reloaded by restoreSubscribeState, and announced to
 * SubscribeStateListeners. A successful purchase is validated with the server and then the state
 * is fetched again. Errors go to every ViewStateListener, while loading toggles go only to the
 * newest one. The analytics methods share positionIndex and the plan details saved by trackPayNow.
 * init must run first, because it creates both the payment service and the preferences.
 */
package com.caldebex.fotorsdk.paid.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.RefreshTokenResp;
import com.caldebex.fotorsdk.account.RefreshTokenTimeStore;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.entity.LanshejiOrderInfo;
import com.caldebex.fotorsdk.entity.SubscribeStateResp;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.GsonHolder;
import com.caldebex.fotorsdk.paid.PaidItem;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.paid.PaidService;
import com.caldebex.fotorsdk.paid.PaidServiceFactory;
import com.caldebex.fotorsdk.paid.PaymentToken;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.china.ChinaOrderValidateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SubscribeManager {

    /**
     * The instance is created when getInstance first reads this holder class.
     */
    private static class SingletonHolder {
        private static final SubscribeManager instance = new SubscribeManager();
    }

    /**
     * These two flags gate init. A call while initializing, or after a successful result, does
     * nothing. A failed result leaves both false, so init can run again.
     */
    private boolean initSuccess = false;
    private boolean initializing = false;
    /**
     * The plan details are saved by trackPayNow so that a later trackPaymentCallback reports the
     * same purchase; they stay null if trackPayNow never ran.
     */
    private String paymentType;
    private String planName;
    private String planDisplayPrice;
    private String planActualPrice;
    private String discountCode;
    private PaidService paymentManager;
    /**
     * Index into positionNames for where the payment dialog was opened. It is set by
     * setPositionIndex, reset to 0 by trackClosePaymentDialog, and sent with analytics events and
     * order creation.
     */
    private int positionIndex;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * These names are read only through getPositionName.
     */
    private final String[] positionNames = new String[]{
            "default",
            "vip_button",
            "open_vip",
            "renew_vip",
            "upgrade_svip",
            "vip_resource",
            "coupon_list",
            "scheme",
            "album",
            "share_open_vip",
            "share_upgrade_svip",
            "pay_open_vip",
            "pay_upgrade_svip",
            "folder",
            "edit_page"
    };

    /**
     * Assigned only in init, so every cache read or write assumes init has run.
     */
    private SharedPreferences prefs;
    private static final String KEY_STATE_INFO = "_fotor_key_subscribe_state";
    /**
     * Current state, taken from the cache or the server; it is null until one of them supplies it
     * and is reset by clearSubscribeCache.
     */
    private SubscribeStateResp.SubscribeStateInfo subscribeStateInfo;
    /**
     * A HashSet, so a listener added twice is notified only once, in no fixed order.
     */
    private final HashSet<SubscribeStateListener> stateListeners;
    /**
     * Kept in insertion order, because setLoadingState targets the last entry.
     */
    private final List<ViewStateListener> viewListeners = new ArrayList<>();
    private final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger("SubscribeManager", FotorLoggerFactory.LoggerType.CONSOLE);

    private SubscribeManager() {
        this.stateListeners = new HashSet<>();
    }

    /**
     * Creates the payment service and wires its callbacks before calling initialize, so a result
     * that arrives during initialize already has a handler.
     */
    public void init(Context context) {
        if (!initializing && !initSuccess) {
            logger.info("执行初始化");
            prefs = context.getSharedPreferences("fotor_subscribe_info", Context.MODE_PRIVATE);

            initializing = true;
            paymentManager = PaidServiceFactory.create();
            paymentManager.setResultListener(item -> onInitResult(item));
            paymentManager.setDataListener((item, token) -> onPurchaseResult(item, token));
            paymentManager.setStateListener(new PaidService.StateListener() {
            });
            paymentManager.initialize(context);
        }
    }

    public void onPayStart(Activity activity, String productId, int id2) {

    }

    /**
     * initSuccess follows isDownloaded on the result. When the service is then ready, in-app
     * products are queried at once, and initializing is cleared last.
     */
    private void onInitResult(PaidItem paidItem) {
        logger.print("订阅管理初始化 ：" + paidItem.isDownloaded() + ",code = " + paidItem.getStatus() + ",msg = " + paidItem.getName());
        initSuccess = paidItem.isDownloaded();
        if (isPaymentReady()) {
            paymentManager.queryProduct("in_app");
        }
        initializing = false;
    }

    /**
     * A result with payment data goes to server validation, and a paid item reports s760. Any
     * other result reports s759 to the views, except status 7, which reports nothing, and is
     * logged as a failed payment callback.
     */
    private void onPurchaseResult(PaidItem paidItem, PaymentToken paymentData) {
        if (paidItem.isDownloaded() && paymentData != null) {
            validateOrder(ToastUtils.appContext, paymentData.getToken(), paymentData.getStateCode());
        } else if (paidItem.isPaid()) {
            notifyError("s760");
        } else {
            if (paidItem.getStatus() != 7) {
                notifyError("s759");
            }
            logger.debug("购买失败 ： " + paidItem.getName());
            trackPaymentCallback(false, paidItem.getName());
        }
    }

    public static SubscribeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Every registered view listener receives the error code.
     */
    private void notifyError(String error) {
        for (ViewStateListener listener : viewListeners) {
            listener.onSubscribeError(error);
        }
    }

    private boolean isProductBlocked(Long orderId) {
        return paymentManager != null && paymentManager.isPackPurchased(orderId);
    }

    /**
     * Purchases, the product query after init, and intent and state forwarding all require this
     * check. It needs the service, a successful init, and isSubscribed to be true.
     */
    private boolean isPaymentReady() {
        return paymentManager != null && initSuccess && paymentManager.isSubscribed();
    }

    public boolean isPxbeeChannel(String channel) {
        return TextUtils.equals("pxbee", channel);
    }

    public boolean isPaymentSupported() {
        return paymentManager != null && paymentManager.isLoggedIn();
    }

    /**
     * Adds isProEnabled on top of the readiness check.
     */
    public boolean isSubsPaymentAvailable() {
        return isPaymentReady() && paymentManager.isProEnabled();
    }

    public void trackClickUpPaymentDialog(String position) {
        Map<String, Object> map = new HashMap<>();
        // Uses the current positionIndex, so setPositionIndex must be called before the dialog is
        // used.
        map.put("position", getPositionName(positionIndex));
        map.put("button_position", position);
        Analytics.trackWithProperties("fotor_mobil$click_up$payment_dialog", map);
    }

    public void trackClosePaymentDialog() {
        Analytics.track("fotor_mobil$close$payment_dialog");
        // Resetting to 0 makes the next open that sets no position report "default".
        positionIndex = 0;
    }

    public void trackPayNow(int choice, String planName, String displayPrice, String planActualPrice, String discountCode) {
        Map<String, Object> map = new HashMap<>();
        // A choice of 2 records "wechat"; any other value, including 0 or 1, is recorded as
        // "alipay".
        paymentType = choice == 2 ? "wechat" : "alipay";
        this.planName = planName;
        this.planDisplayPrice = displayPrice;
        this.planActualPrice = planActualPrice;
        this.discountCode = discountCode;
        map.put("position", getPositionName(positionIndex));
        map.put("payment_type", paymentType);
        map.put("plan_name", planName);
        map.put("plan_display_price", displayPrice);
        map.put("plan_acutual_price", planActualPrice);
        Analytics.trackWithProperties("fotor_mobil$pay_now$payment_dialog", map);
    }

    /**
     * Reports the plan saved by the last trackPayNow together with the current position.
     */
    public void trackPaymentCallback(boolean isSuccess, String failReason) {
        Map<String, Object> map = new HashMap<>();
        map.put("position", getPositionName(positionIndex));
        map.put("payment_type", paymentType);
        map.put("plan_name", planName);
        map.put("plan_display_price", planDisplayPrice);
        map.put("plan_acutual_price", planActualPrice);
        map.put("discount_code", discountCode);
        map.put("is_success", String.valueOf(isSuccess));
        map.put("fail_reason", failReason);
        Analytics.trackWithProperties("fotor_mobil$callback$payment_dialog", map);
    }

    public void trackPaymentDialogShow() {
        Analytics.trackWithProperty("fotor_mobil$show$payment_dialog", "position", SubscribeManager.getInstance().getPositionName(positionIndex));
    }

    /**
     * @return 订阅剩余天数是否少于7天
     */
    public boolean isSubscriptionExpiringSoon() {
        boolean expiredSoon = false;
        if (hasActiveSubscription() && subscribeStateInfo != null) {
            // If the device clock is behind the server's current date, the server date is used
            // instead, so a clock set back cannot add remaining days.
            long now = System.currentTimeMillis();
            if (now < subscribeStateInfo.getCurrentDate()) {
                now = subscribeStateInfo.getCurrentDate();
            }
            // The span is counted in whole days and truncated. Example: an expiration 6.5 days
            // after now gives 6, which returns true; exactly 7 days gives 7, which returns false.
            long remainDays = TimeUtils.getTimeSpan(subscribeStateInfo.expirationTime, now, 24 * 3600 * 1000);
            if (remainDays < 7) {
                expiredSoon = true;
            }
        }
        return expiredSoon;
    }

    /*------------------ inapp payment --------------------*/
    public void purchaseInApp() {
        if (isPaymentReady()) {
            // Loading is shown only for a ready service; otherwise views get error "999" without a
            // loading state.
            setLoadingState(true);
            paymentManager.queryProduct("in_app");
        } else {
            notifyError("999");
        }
    }

    /*------------------ subscribe payment --------------------*/

    public void purchaseSubs() {
        if (isPaymentReady()) {
            setLoadingState(true);
            // A logged-in user goes straight to the subs query; otherwise guest data is cleared
            // first.
            if (Session.isAllSessionOpen()) {
                startSubsFlow();
            } else {
                clearDataForGuest(ToastUtils.appContext, () -> startSubsFlow());
            }
        } else {
            notifyError("999");
        }
    }

    private void startSubsFlow() {
        paymentManager.queryProduct("subs");
    }

    public void addStateListener(SubscribeStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(SubscribeStateListener listener) {
        stateListeners.remove(listener);
    }

    public void clearSubscribeCache() {
        // Acts only when both checks hold, and then empties the in-memory state and every key in
        // this preferences file; otherwise it does nothing.
        if (isPaymentSupported() && isPaymentReady()) {
            subscribeStateInfo = null;
            prefs.edit().clear().apply();
        }
    }

    public void addViewListener(ViewStateListener listener) {
        // Duplicates are skipped, so a view that registers twice is not notified twice.
        if (!viewListeners.contains(listener)) {
            viewListeners.add(listener);
        }
    }

    public void removeViewListener(ViewStateListener listener) {
        viewListeners.remove(listener);
    }

    private void fetchSubscribeStateAfterLogin() {
        fetchSubscribeState(ToastUtils.appContext);
    }

    private void clearDataForGuest(Context context, Runnable action) {
        // The cache is cleared before state listeners are notified, so they read a state with no
        // subscription.
        clearSubscribeCache();
        notifyStateChanged();
        logger.print("进入游客登录，清除数据。");
    }

    public void restoreSubscribeState(Context context) {
        // Without a logged-in payment service nothing is loaded, not even the cache.
        if (!isPaymentSupported()) {
            return;
        }

        // The cached JSON is loaded first, so the last known state is available before any network
        // reply.
        String stateInfo = prefs.getString(KEY_STATE_INFO, "");
        if (!TextUtils.isEmpty(stateInfo)) {
            subscribeStateInfo = GsonHolder.getGson().fromJson(stateInfo, SubscribeStateResp.SubscribeStateInfo.class);
        }

        if (Session.isAllSessionOpen()) {
            // An expired refresh token is refreshed first, and a successful refresh then fetches
            // the state itself.
            if (RefreshTokenTimeStore.isRefreshTokenExpired(context)) {
                refreshToken(context);
            } else {
                fetchSubscribeState(context);
            }
        } else { // 未登录
            logger.verbose("未登录..");
            clearDataForGuest(context, () -> fetchSubscribeStateAfterLogin());
        }
    }

    private void notifyStateChanged() {
        for (SubscribeStateListener listener : stateListeners) {
            listener.onStateChanged();
        }
    }

    private void notifyPaymentVerified() {
        for (SubscribeStateListener listener : stateListeners) {
            listener.onPaymentVerified();
        }
    }

    public void setPositionIndex(int index) {
        this.positionIndex = index;
    }

    private void setLoadingState(boolean loading) {
        // Only the most recently added view listener gets loading toggles; all of them still
        // receive errors.
        if (!viewListeners.isEmpty()) {
            ViewStateListener listener = viewListeners.get(viewListeners.size() - 1);
            if (loading) {
                listener.showLoading();
            } else {
                listener.hideLoading();
            }
        }
    }

    private void refreshToken(final Context context) {
        Session mSession = Session.getActiveSession();
        final AccessToken token = mSession.getAccessToken();
        ApiRequests.refreshToken(context, token.access_token, token.refresh_token, new ApiCenter.Callback2<RefreshTokenResp>() {

            @Override
            public void onSuccessed(RefreshTokenResp refreshResp) {
                // An empty or failed reply leaves the session unchanged and fetches nothing.
                if (refreshResp == null || !refreshResp.isSuccess() || refreshResp.getData() == null || TextUtils.isEmpty(refreshResp.getData().getToken())) {
                    return;
                }
                Session mSession = Session.getActiveSession();
                if (mSession == null) {
                    return;
                }

                // Token fields are updated in place on the active session. The sid is replaced
                // only when the reply carries a non-empty one.
                mSession.getAccessToken().access_token = refreshResp.getData().getToken();
                mSession.getAccessToken().expires_in = refreshResp.getData().expires;
                mSession.getAccessToken().refresh_token = refreshResp.getData().refresh_token;
                if (!TextUtils.isEmpty(refreshResp.getData().sid)) {
                    mSession.getAccessToken().sid = refreshResp.getData().sid;
                }

                // The refresh time is saved before the session is stored, so the next restore sees
                // the token as fresh.
                RefreshTokenTimeStore.saveRefreshTokenTime(ToastUtils.appContext);
                Session.setActiveSession(ToastUtils.appContext, mSession);
                // The session-change broadcast, with code 2, is sent only for a non-tourist token.
                if (!mSession.getAccessToken().isTouristToken()) {
                    SessionChangeReceiver.sendSessionChanged(ToastUtils.appContext, mSession, 2);
                }

                fetchSubscribeState(ToastUtils.appContext);
            }

            @Override
            public void onFailure(String errorCode) {
                // A failure only logs, so the state loaded from the cache remains in use.
                logger.debug("刷新token失败 code = " + errorCode);
            }
        });
    }

    private void validateOrder(Context context, String sku, String paymentToken) {
        // Loading stays shown on success until fetchSubscribeState hides it.
        setLoadingState(true);
        ApiRequests.validateChinaOrder(context, paymentToken, sku, new ApiCenter.Callback2<ChinaOrderValidateBean>() {
            @Override
            public void onSuccessed(ChinaOrderValidateBean orderInfo) {
                // Listeners learn that the payment was verified before the refreshed state
                // arrives.
                notifyPaymentVerified();
                trackPaymentCallback(true, "success");
                fetchSubscribeState(ToastUtils.appContext);
            }

            @Override
            public void onFailure(String errorCode) {
                setLoadingState(false);
                trackPaymentCallback(false, "validate errorCode: " + errorCode);
                notifyError(errorCode);
            }
        });
    }

    private void fetchSubscribeState(Context context) {
        ApiRequests.getSubscribeState(context, new ApiCenter.Callback2<SubscribeStateResp>() {
            @Override
            public void onSuccessed(SubscribeStateResp data) {
                // Loading is hidden first on either outcome, including a success reply that is not
                // marked successful.
                setLoadingState(false);

                if (data != null && data.isSuccess()) {
                    subscribeStateInfo = data.getData();
                    logger.debug("获取用户状态成功，" + data.getData().toString());
                    String stateInfo = GsonHolder.getGson().toJson(subscribeStateInfo);
                    // The state is stored as JSON under KEY_STATE_INFO, so the next
                    // restoreSubscribeState can load it before the network replies.
                    prefs.edit().putString(KEY_STATE_INFO, stateInfo).apply();

                    notifyStateChanged();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                setLoadingState(false);

                logger.debug("获取用户状态失败 code = " + errorCode);
                // On an auth error the session is marked as logged on another device, and restore
                // runs again, choosing its path by the current login state.
                if (ResponseCodes.isAuthError(errorCode)) {
                    Session session = Session.getActiveSession();
                    if (session != null) {
                        session.setLogOnOtherDevice(true);
                    }
                    restoreSubscribeState(ToastUtils.appContext);
                }
            }
        });
    }

    public void payWithLanshejiOrder(final Activity activity, final String product, int paymentType, String couponCode) {
        // Needs a ready service and open sessions; each failed check reports error "1000" to the
        // views.
        if (isPaymentReady()) {
            if (Session.isAllSessionOpen()) {
                setLoadingState(true);
                ApiRequests.createOrder(activity, paymentType, product, couponCode, getPositionName(positionIndex), new ApiCenter.Callback2<LanshejiOrderInfo>() {

                    @Override
                    public void onSuccessed(LanshejiOrderInfo orderInfo) {
                        // Loading is hidden before the payment starts, and an order without data
                        // or payment info ends silently.
                        setLoadingState(false);
                        if (orderInfo.isSuccess()) {
                            if (orderInfo.data != null) {
                                LanshejiOrderInfo.PyInfo pyInfo = orderInfo.data.channelPaymentInfo;
                                if (pyInfo != null) {
                                    String productId = pyInfo.content;
                                    // The payment info's content is used as the product id, paired
                                    // with the server's order id.
                                    paymentManager.startPurchase(activity, productId, orderInfo.data.orderId, "subs");
                                }
                            }
                        } else {
                            notifyError(orderInfo.code);
                            trackPaymentCallback(false, "order errorCode: " + orderInfo.code);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        setLoadingState(false);

                        // Login is launched only for an auth error while sessions still count as
                        // open.
                        if (ResponseCodes.isAuthError(errorCode) && Session.isAllSessionOpen()) {
                            LoginHelper.launchLogin(activity);
                        }

                        trackPaymentCallback(false, "order errorCode: " + errorCode);
                        notifyError(errorCode);
                    }
                });
            } else {
                logger.verbose("当前用户未登录..");
                notifyError("1000");
            }
        } else {
            notifyError("1000");
            // When the service exists but is not ready and no init is running, a purchase restore
            // is attempted.
            if (!initializing && paymentManager != null) {
                paymentManager.restorePurchases();
            }
        }
    }

    public String getPositionName(int index) {
        // Example: index 3 gives "renew_vip"; 15 or -1 gives "".
        if (index >= 0 && index < positionNames.length) {
            return positionNames[index];
        }
        return "";
    }

    /**
     * @return 当前订阅用户类型, 返回值可能:0,1,2
     * 0 - 未订阅
     * 1 - fotor订阅
     * 2 - pxbee订阅
     */
    public int getProductType() {
        if (hasActiveSubscription() && subscribeStateInfo != null) {
            // Names are matched exactly, so an active subscription with any other product name
            // returns 0.
            if (TextUtils.equals(subscribeStateInfo.productName, "fotor")) {
                return 1;
            } else if (TextUtils.equals(subscribeStateInfo.productName, "pxbee")) {
                return 2;
            }
        }
        return 0;
    }

    public String getExpirationDate() {
        String result = "";
        // Returns "" without an active subscription; otherwise it formats the expiration as
        // yyyy/MM/dd, for example "2030/01/31".
        if (!hasActiveSubscription()) {
            return result;
        }
        try {
            long expiredTime = subscribeStateInfo.expirationTime;
            result = dateFormat.format(new Date(expiredTime));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    public SubscribeStateResp.SubscribeStateInfo getSubscribeStateInfo() {
        return subscribeStateInfo;
    }

    public void saveInstanceState(Bundle bundle) {
        if (isPaymentReady()) {
            paymentManager.restoreState(bundle);
        }
    }

    public boolean isEligibleForDiscount(long productId) {
        boolean isPaidResource = PaidResourceList.getInstance().isPaid(productId);
        boolean isSubscriber = hasActiveSubscription();
        // True only for a paid resource when the user has no active subscription and the pack is
        // not already purchased.
        return isPaidResource && !isSubscriber && !isProductBlocked(productId);
    }

    /**
     * @return 是否拥有激活的订阅服务
     */
    public boolean hasActiveSubscription() {
        // Relies on the cached or fetched state, so it is false until restore or fetch supplies
        // one.
        return subscribeStateInfo != null && subscribeStateInfo.subscribeAvailable();
    }

    /**
     * @return 是否为fotor订阅用户。具有激活的订阅服务切产品类型为fotor
     */
    public boolean isFotorSubscriber() {
        return hasActiveSubscription() && getProductType() == 1;
    }

    /**
     * @return 是否为pxbee订阅用户。具有激活的订阅服务切产品类型为pxbee
     */
    public boolean isPxbeeSubscriber() {
        return hasActiveSubscription() && getProductType() == 2;
    }

    public void showSubscribeToast(Context context, final String code) {
        // Codes s756 to s760 map to fixed messages; any other code is resolved through
        // ResponseCodes.
        if (TextUtils.equals(code, "s756")) {
            ToastUtils.showShortResource(R.string.toast_restore_no_history);
        } else if (TextUtils.equals(code, "s757")) {
            ToastUtils.showShortResource(R.string.toast_restore_no_success);
        } else if (TextUtils.equals(code, "s758")) {
            ToastUtils.showShortResource(R.string.toast_restore_pro_end);
        } else if (TextUtils.equals(code, "s759")) {
            ToastUtils.showShortResource(R.string.toast_subscribe_buy_fail);
        } else if (TextUtils.equals(code, "s760")) {
            ToastUtils.showShortResource(R.string.toast_guide_restore);
        } else {
            ToastUtils.showShortResource(ResponseCodes.getErrorStringId(context, code));
        }
    }

    public void onNewIntent(Intent intent) {
        // The intent is forwarded only when the service is ready; otherwise it is dropped.
        if (isPaymentReady()) {
            paymentManager.handleIntent(intent);
        }
    }

    /**
     * onStateChanged fires after a successful fetch or a guest clear. onPaymentVerified fires
     * after the server accepts an order.
     */
    public interface SubscribeStateListener {
        void onStateChanged();

        void onPaymentVerified();
    }

    /**
     * showLoading and hideLoading reach only the newest registered listener, while
     * onSubscribeError reaches every one.
     */
    public interface ViewStateListener {
        void showLoading();

        void hideLoading();

        void onSubscribeError(String errorCode);
    }
}
