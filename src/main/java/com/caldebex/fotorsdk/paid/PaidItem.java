/*
 * Read-only view of a purchasable item's name, payment state, download state and status.
 */
package com.caldebex.fotorsdk.paid;

public interface PaidItem {
	String getName();

	boolean isPaid();

	boolean isDownloaded();

	int getStatus();
}
