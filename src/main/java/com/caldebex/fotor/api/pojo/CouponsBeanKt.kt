/*
 * Declares three coupon status codes and a formatter that prints 10.0 as "10" but 8.5 as "8.5".
 */
package com.caldebex.fotor.api.pojo

const val STATUS_EMPTY = 0
const val STATUS_NOT_USE = 1
const val STATUS_USED = 2

fun Float.toIntOrString() = if (this % 1 != 0.0F) "${this}" else "${this.toInt()}"
