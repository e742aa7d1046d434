/*
 * Holds one row of a settings list for an adapter built on MultiItemEntity; every row reports item
 * type 1.
 */
package com.caldebex.fotor.account.model

import android.graphics.Color
import com.chad.library.adapter.base.entity.MultiItemEntity

class CommonSetting(
        var id: Int,
        var title: String? = "",
        var showRightArrow: Boolean = true,
        var rightText: String? = "",
        var textColor: Int = Color.parseColor("#FF1B1E24"),
        var showDivider: Boolean = true,
        var textCenter: Boolean = false
) : MultiItemEntity {
    /**
     * A non-empty rightText hides the arrow even when showRightArrow was passed as true; null or
     * "" keeps it.
     */
    init {
        if (!rightText.isNullOrEmpty()) {
            showRightArrow = false
        }
    }

    override fun getItemType(): Int = 1
}
