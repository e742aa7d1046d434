// Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage (vendor SDK, not served; the push service
// isn't rebuilt): a parameter type of JPushMessageReceiver's callbacks.
package cn.jpush.android.api;

public class JPushMessage {
}
