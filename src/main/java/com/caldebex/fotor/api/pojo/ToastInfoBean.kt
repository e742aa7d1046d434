/*
 * Mutable toast text whose title and content start empty but accept null.
 */
package com.caldebex.fotor.api.pojo

import com.caldebex.fotorsdk.utils.INonProguard

class ToastInfoBean : INonProguard {
    var title: String? = ""
    var content: String? = ""
}
