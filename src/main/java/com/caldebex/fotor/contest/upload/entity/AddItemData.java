/*
 * Contest list entry with no data of its own that reports item type 1.
 */
package com.caldebex.fotor.contest.upload.entity;

import com.caldebex.fotor.contest.upload.ContestItem;
import com.caldebex.fotorsdk.utils.INonProguard;

public class AddItemData implements ContestItem, INonProguard {

	@Override
	public int getItemType() {
		return 1;
	}
}
