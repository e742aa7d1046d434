/*
 * Holds a built-in effect's id and title and turns them into a PurchasedPack record whose type is
 * the FX effect plugin type and whose purchase date is the time the caller gives.
 */
package com.caldebex.fotorsdk.editor.db.entity;

import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.INonProguard;

public class BuildInFxEffect implements INonProguard {
	private long tid;
	private String title;

	/**
	 * 生成PurchasedPack对象
	 */
	public PurchasedPack genPurchasedPack(long creationTime) {
		PurchasedPack pack = new PurchasedPack();
		pack.setTid(tid);
		pack.setPackName(title);
		pack.setType(String.valueOf(PluginType.FX_EFFECT));
		// The caller's creationTime becomes the purchase date, because nothing here reads the
		// clock.
		pack.setPurchaseDate(creationTime);
		return pack;
	}

	public long getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
