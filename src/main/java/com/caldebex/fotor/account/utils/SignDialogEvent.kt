/*
 * Holds four fixed sign-dialog event name strings, reachable only through getters; each escaped
 * dollar sign stays literal rather than starting a Kotlin string template.
 */
package com.caldebex.fotor.account.utils

object SignDialogEvent {
    private val SHOW_EVENT = "fotor_mobil\$show\$sign_dialog"
    private val CLICK_UP_EVENT = "fotor_mobil\$click_up\$sign_dialog"
    private val CLOSE_EVENT = "fotor_mobil\$close\$sign_dialog"
    private val CALLBACK_EVENT = "fotor_mobil\$callback\$sign_dialog"

    fun getShowEvent() = SHOW_EVENT

    fun getClickUpEvent() = CLICK_UP_EVENT

    fun getCloseEvent() = CLOSE_EVENT

    fun getCallbackEvent() = CALLBACK_EVENT
}
