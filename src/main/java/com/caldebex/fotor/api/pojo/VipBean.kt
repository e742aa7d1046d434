/*
 * Groups a title and name with a list of VipProduct configurations.
 */
package com.caldebex.fotor.api.pojo

import com.caldebex.fotorsdk.utils.INonProguard

data class VipBean(val title: String, val name: String, val configs: List<VipProduct>) : INonProguard
