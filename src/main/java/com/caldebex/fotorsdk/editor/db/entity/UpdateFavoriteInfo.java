/*
 * Holds an effect's id, creation time, float order and source for a favorite update. The only
 * logic is toString, which prints the fields and shows the source as a short label.
 */
package com.caldebex.fotorsdk.editor.db.entity;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * 保存收藏的特效信息
 */

public class UpdateFavoriteInfo implements INonProguard {
	private int fxId;
	private long createTime;
	private float order;
	private EffectInfo.EffectSource effectSource;

	/**
	 * 获取特效ID
	 */
	public int getFxId() {
		return fxId;
	}

	/**
	 * 设置特效ID
	 */
	public void setFxId(int fxId) {
		this.fxId = fxId;
	}

	/**
	 * 获取特效创建时间
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * 设置特效创建时间
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取特效顺序
	 */
	public float getOrder() {
		return order;
	}

	/**
	 * 设置特效顺序
	 */
	public void setOrder(float order) {
		this.order = order;
	}

	/**
	 * 获取特效的来源：本地收藏或者来自试用
	 */
	public EffectInfo.EffectSource getEffectSource() {
		return effectSource;
	}

	/**
	 * 设置特效来源
	 */
	public void setEffectSource(EffectInfo.EffectSource effectSource) {
		this.effectSource = effectSource;
	}

	@Override
	public String toString() {
		// Any source other than FROM_FAVORITE, including null, prints as "trial".
		String source = effectSource == EffectInfo.EffectSource.FROM_FAVORITE ? "local" : "trial";
		return "fxId : " + fxId + " , createTime : " + createTime + " , source : " + source + " , order : " + order;
	}
}
