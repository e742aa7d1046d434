/*
 * Declares one contract: items that report an integer id.
 */
package com.caldebex.fotorsdk.utils;

public interface IDataItem {
	int getItemId();
}
