/*
 * Plain data classes that Gson fills from the pack upgrade white list. The list holds version
 * items, and each item has optional upgrade and remove lists of pack items plus a remove-all flag.
 */
package com.caldebex.fotorsdk.packupgrade;

import java.util.ArrayList;

public class PackUpgradeJsonObject {

	public enum KeyType {
		packName,
		tid,
	}

	public static class PackUpgradeItem {

		/**
		 * fileName feeds the archive path built by PackUpgradeRules, and tID is the numeric pack
		 * id used as the lookup key.
		 */
		private String fileName;
		private long tID;
		/**
		 * Chooses the path prefix in PackUpgradeRules; only 2 and 6 get one.
		 */
		private int pluginType;

		public String getFileName() {
			return fileName;
		}

		public int getPluginType() {
			return pluginType;
		}

		public long getTID() {
			return tID;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setPluginType(int pluginType) {
			this.pluginType = pluginType;
		}

		public void setTID(long tID) {
			this.tID = tID;
		}
	}

	public static class PackUpgradeVersionItem {
		private String versionName;
		/**
		 * Checked against the from/to version range to decide whether this item applies.
		 */
		private int versionCode;
		/**
		 * Either list may be missing from the JSON and stay null; PackUpgradeRules skips null
		 * lists.
		 */
		private ArrayList<PackUpgradeItem> upgradeList;
		private ArrayList<PackUpgradeItem> removeList;
		/**
		 * Stays false when the JSON has no such key.
		 */
		private boolean removeAllLocalFile = false;

		public ArrayList<PackUpgradeItem> getRemoveList() {
			return removeList;
		}

		public ArrayList<PackUpgradeItem> getUpgradeList() {
			return upgradeList;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public boolean isRemoveAllLocalFile() {
			return removeAllLocalFile;
		}

		public void setRemoveAllLocalFile(boolean removeAllLocalFile) {
			this.removeAllLocalFile = removeAllLocalFile;
		}

		public void setRemoveList(ArrayList<PackUpgradeItem> removeList) {
			this.removeList = removeList;
		}

		public void setUpgradeList(ArrayList<PackUpgradeItem> upgradeList) {
			this.upgradeList = upgradeList;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}

	/**
	 * Null when the JSON has no version list, and PackUpgradeRules then loads no rules.
	 */
	private ArrayList<PackUpgradeVersionItem> versionList;

	public ArrayList<PackUpgradeVersionItem> getVersionList() {
		return versionList;
	}

	public void setVersionList(ArrayList<PackUpgradeVersionItem> versionList) {
		this.versionList = versionList;
	}
}
