/*
 * Top-level industry configuration read by Gson; the JSON key "childs" fills industryList.
 */
package com.caldebex.fotor.account.model

import com.google.gson.annotations.SerializedName

data class IndustryConfig(
    val name:String,
    val title:IndustryTitle,
    val desc:IndustryTitle,
    @SerializedName("childs")
    val industryList:List<IndustryBean>,
)
