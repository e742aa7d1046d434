/*
 * Builds two lookup tables keyed by pack id from a JSON white list in a raw resource: packs
 * replaced by an upgraded download, and packs to remove. A version item is applied only if its
 * code lies in (fromVersionCode, toVersionCode] and is not below the code of the last applied
 * item. Later items overwrite earlier entries with the same id, and any applied item can set a
 * flag to remove all local pack files. Everything is loaded in the constructor; the getters only
 * read.
 */
package com.caldebex.fotorsdk.packupgrade;

import android.content.Context;
import android.content.res.Resources;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackUpgradeRules {

	/**
	 * Immutable result of one white-list item: its id, plugin type and the archive path built from
	 * them.
	 */
	public static class PackUpgradeEntry {
		private final int pluginType;
		@Deprecated
		private final String resourcePath;
		private final long tid;

		public PackUpgradeEntry(int pluginType, String resourcePath, long tid) {
			this.pluginType = pluginType;
			this.resourcePath = resourcePath;
			this.tid = tid;
		}

		@Deprecated
		public String getResourcePath() {
			return resourcePath;
		}

		public long getTid() {
			return tid;
		}
	}

	private HashMap<Long, PackUpgradeEntry> upgradeByTid;
	private HashMap<Long, PackUpgradeEntry> removeByTid;
	/**
	 * Code of the last applied item, reset to 0 on each load; an item with a lower code than one
	 * already applied is skipped.
	 */
	private int appliedVersionCode;
	private int toVersionCode;
	private int fromVersionCode;
	/**
	 * Once any applied item sets it, it stays true, because a later item with false cannot clear
	 * it.
	 */
	private boolean removeAllLocalFile = false;

	public PackUpgradeRules(Context context, int fromVersionCode, int toVersionCode) {
		this.fromVersionCode = fromVersionCode;
		this.toVersionCode = toVersionCode;

		loadRules(context);
	}

	/**
	 * Example with from=100 and to=120: items 100 and 130 are skipped while 110 and 120 are
	 * applied. If 120 came before 110 in the list, 110 would be skipped because 110 < 120.
	 */
	private void applyVersionItem(PackUpgradeJsonObject.PackUpgradeVersionItem versionItem) {
		int versionCode = versionItem.getVersionCode();
		if (versionCode < appliedVersionCode) {
			return;
		}
		if (fromVersionCode >= versionCode) {
			return;
		}
		if (toVersionCode < versionCode) {
			return;
		}
		ArrayList<PackUpgradeJsonObject.PackUpgradeItem> upgradeList = versionItem.getUpgradeList();
		if (upgradeList != null) {
			for (PackUpgradeJsonObject.PackUpgradeItem upgradeItem : upgradeList) {
				addUpgradeEntry(upgradeItem);
			}
		}
		ArrayList<PackUpgradeJsonObject.PackUpgradeItem> removeList = versionItem.getRemoveList();
		if (removeList != null) {
			for (PackUpgradeJsonObject.PackUpgradeItem removeItem : removeList) {
				addRemoveEntry(removeItem);
			}
		}
		// Recorded only after the item is applied, so skipped items never affect the order check.
		appliedVersionCode = versionCode;
		if (versionItem.isRemoveAllLocalFile()) {
			removeAllLocalFile = versionItem.isRemoveAllLocalFile();
		}
	}

	private PackUpgradeEntry buildEntry(PackUpgradeJsonObject.PackUpgradeItem item) {
		// Any plugin type other than 2 or 6 gets an empty prefix, which gives
		// resources/android/download/<fileName>.zip.
		String prefix = getPathPrefix(item.getPluginType());
		StringBuilder buffer = new StringBuilder();
		// Example: type 6, file "abc" gives
		// resources/android/download/font/com.caldebex.photoeffectstudio.font.plugins.abc.zip.
		buffer.append("resources/android/download/");
		buffer.append(prefix);
		buffer.append(item.getFileName());
		buffer.append(".zip");
		String resourcePath = buffer.toString();
		PackUpgradeEntry upgradeEntry = new PackUpgradeEntry(item.getPluginType(), resourcePath, item.getTID());
		return upgradeEntry;
	}

	/**
	 * Resets the tables and the order counter before reading, so a missing or unreadable white
	 * list leaves empty tables that match nothing.
	 */
	private void loadRules(Context context) {
		upgradeByTid = new HashMap<Long, PackUpgradeEntry>();
		removeByTid = new HashMap<Long, PackUpgradeEntry>();
		appliedVersionCode = 0;
		PackUpgradeJsonObject upgradeConfig = readWhiteList(context);
		if (upgradeConfig == null) {
			return;
		}
		List<PackUpgradeJsonObject.PackUpgradeVersionItem> versionList = upgradeConfig.getVersionList();
		if (versionList == null) {
			return;
		}
		for (PackUpgradeJsonObject.PackUpgradeVersionItem versionItem : versionList) {
			applyVersionItem(versionItem);
		}
	}

	/**
	 * Returns null when reading or parsing throws; the exception is dropped.
	 */
	private static PackUpgradeJsonObject readWhiteList(Context context) {
		PackUpgradeJsonObject packUpgradeJsonObject = null;
		try {
			Resources resources = context.getResources();
			InputStream rawResource = resources.openRawResource(R.raw.fotor_pack_upgrade_white_list);
			InputStreamReader reader = new InputStreamReader(rawResource);
			Gson gson = new Gson();
			packUpgradeJsonObject = gson.fromJson(reader, PackUpgradeJsonObject.class);
			FotorIOUtils.closeSilently(reader);
			FotorIOUtils.closeSilently(rawResource);
		} catch (Exception e) {

		}
		return packUpgradeJsonObject;
	}

	/**
	 * Keyed by tid, so a duplicate tid replaces the earlier entry; addUpgradeEntry works the same
	 * way on its own table.
	 */
	private void addRemoveEntry(PackUpgradeJsonObject.PackUpgradeItem item) {
		PackUpgradeEntry upgradeEntry = buildEntry(item);
		removeByTid.put(upgradeEntry.getTid(), upgradeEntry);
	}

	private void addUpgradeEntry(PackUpgradeJsonObject.PackUpgradeItem item) {
		PackUpgradeEntry upgradeEntry = buildEntry(item);
		upgradeByTid.put(upgradeEntry.getTid(), upgradeEntry);
	}

	public PackUpgradeEntry getUpgradeEntry(long tid) {
		return upgradeByTid.get(tid);
	}

	public PackUpgradeEntry getRemoveEntry(long tid) {
		return removeByTid.get(tid);
	}

	public boolean isRemoveAllLocalFile() {
		return removeAllLocalFile;
	}

	private static String getPathPrefix(int pluginType) {
		String prefix = "";
		if (pluginType == 2) {
			prefix = "effect/com.caldebex.photoeffectstudio.effects.plugins.";
		} else if (pluginType == 6) {
			prefix = "font/com.caldebex.photoeffectstudio.font.plugins.";
		}
		return prefix;
	}

}
