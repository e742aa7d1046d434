// Stand-in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage (served only by Huawei's own
// repository; the push service isn't rebuilt): the message type HmsMessageService receives.
package com.huawei.hms.push;

public class RemoteMessage {
}
