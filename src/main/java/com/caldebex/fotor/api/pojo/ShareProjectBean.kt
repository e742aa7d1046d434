/*
 * Immutable data class with a type code, two Boolean flags and three nullable strings.
 */
package com.caldebex.fotor.api.pojo

import com.caldebex.fotorsdk.utils.INonProguard

data class ShareProjectBean(

        val flagType:Int,
        val flag:Boolean,
        val picUrl: String?,
        val qrUrl: String?,
        val share:Boolean,
        val content:String?
) : INonProguard
