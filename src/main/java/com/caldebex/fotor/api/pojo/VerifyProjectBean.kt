/*
 * Wraps a single boolean status in an immutable INonProguard data class.
 */
package com.caldebex.fotor.api.pojo

import com.caldebex.fotorsdk.utils.INonProguard

data class VerifyProjectBean(val status: Boolean) :INonProguard
