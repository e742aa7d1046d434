/*
 * Subclasses JCommonService with no overrides, so the SDK's service behavior stays unchanged.
 */
package com.caldebex.fotor.push

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService() {

}
