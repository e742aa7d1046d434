/*
 * Two top-level constants, a name string and a type number, for the OTHER entry.
 */
package com.caldebex.fotor.account.model

//用于匹配位固定为行业列表里面的某一项
const val NAME_OTHER = "OTHER"
const val TYPE_OTHER = 1
