/*
 * Each call returns a new instance of the fixed PaidService implementation.
 */
package com.caldebex.fotorsdk.paid;

import com.caldebex.fotorsdk.paid.china.WeChatPayManager;

public class PaidServiceFactory {
	public static PaidService create() {
		return new WeChatPayManager();
	}
}
