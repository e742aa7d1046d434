/*
 * Describes the result of an upgrade check as read by Gson, with SerializedName mapping keys such
 * as needToUpgrade and downloadUrl onto other property names.
 */
package com.caldebex.fotor.api.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpgradeInfo(
    @SerializedName("needToUpgrade")
    val upgrade: Boolean, val type: Type,
    @SerializedName("version")
    val versionName: String?,
    @SerializedName("subject")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("downloadUrl")
    val apkUrl: String?
) {

    /**
     * Each code is the JSON string matched by UpgradeInfo_Type_TypeAdapter.
     */
    enum class Type(val code: String) {
        /** 普通更新，用户可选择是否跟新 */
        NORMAL("normal"),

        /** 强制更新，用户必须更新才能进入app */
        MANDATORY("mandatory"),

        /**
         * Fallback that the adapter returns for a missing, unmatched or unreadable code.
         */
        UNKNOWN("UNKNOWN")
    }
}
