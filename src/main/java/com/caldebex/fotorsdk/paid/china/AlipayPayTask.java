/*
 * Runs an Alipay payV2 call off the main thread and reports its outcome through PayCallback. The
 * caller passes the order string to execute, and the order id given to the constructor is handed
 * back on success. onPostExecute logs every result entry, then sends status "9000" to onSuccess
 * and any other status to onFailure with the "memo" text.
 */
package com.caldebex.fotorsdk.paid.china;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.Map;

public class AlipayPayTask extends FotorAsyncTask<String, Void, Map<String, String>> {

    private final Activity activity;
    private final PayCallback callback;
    private final String orderId;

    public interface PayCallback {
        void onSuccess(String orderId);

        void onFailure(String message);
    }

    public AlipayPayTask(Activity activity, String orderId, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    protected Map<String, String> doInBackground(String... strings) {
        // Only the first execute argument is used, so execute must be called with at least one
        // string.
        String orderInfo = strings[0];
        PayTask payTask = new PayTask(activity);
        // payV2 blocks until the payment flow returns, which is why it runs in doInBackground.
        return payTask.payV2(orderInfo, true);
    }

    @Override
    protected void onPostExecute(Map<String, String> stringStringMap) {
        Log.i("SubscribeManager", "支付宝结果 orderId = " + this.orderId);
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            Log.i("SubscribeManager", entry.getKey() + " : " + entry.getValue());
        }
        if (TextUtils.equals("9000", stringStringMap.get("resultStatus"))) {
            callback.onSuccess(this.orderId);
        } else {
            callback.onFailure(stringStringMap.get("memo"));
        }
    }
}
