/*
 * Stores one smart-enhance level, ORIGINAL by default, and round-trips it through JSON; parsing
 * copies only that level.
 */
package com.caldebex.fotorsdk.filter.params;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TonyEnhanceParams extends BaseParams {
	/**
	 * 智能增强的等级
	 */
	private EnhanceLevel enhanceLevel = EnhanceLevel.ORIGINAL;

	/**
	 * The level numbers are -1 for no change, then 50, 80 and 100. Gson writes the constant name,
	 * such as "LOW", not this number.
	 */
	public static enum EnhanceLevel {
		/**
		 * 表示什么也不做
		 */
		ORIGINAL(-1),

		/**
		 * 表示低等级调整
		 */
		LOW(50),
		/**
		 * 表示中等级调整
		 */
		MEDUIM(80),
		/**
		 * 表示高等级调整
		 */
		HIGH(100);

		private int level;

		EnhanceLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}
	}

	public TonyEnhanceParams() {
		super(ParamsType.TONY_ENHANCE);
	}

	public EnhanceLevel getEnhanceLevel() {
		return enhanceLevel;
	}

	public void setEnhanceLevel(EnhanceLevel enhanceLevel) {
		this.enhanceLevel = enhanceLevel;
	}

	@Override
	public String toJsonStr() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}

	@Override
	public void parseFromJsonStr(String paramsJsonStr) {
		Gson gson = new GsonBuilder().create();
		TonyEnhanceParams params = gson.fromJson(paramsJsonStr, this
				.getClass());
		// If the JSON omits the level, Gson's no-argument construction leaves the temporary
		// instance at ORIGINAL, and that value is copied.
		this.enhanceLevel = params.getEnhanceLevel();
	}
}
