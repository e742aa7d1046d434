/*
 * Maps the WeChat order JSON for Gson, renaming "orderId" and the reserved word "package" to Java
 * fields.
 */
package com.caldebex.fotorsdk.paid.china;

import com.caldebex.fotorsdk.utils.INonProguard;
import com.google.gson.annotations.SerializedName;

public class WxPayOlderInfo implements INonProguard {
    @SerializedName("orderId")
    public String orderid;
    public String appid;
    public String partnerid;
    @SerializedName("package")
    public String packageValue;
    public String prepayid;
    public String timeStamp;
    public String nonceStr;
    public String sign;
}
