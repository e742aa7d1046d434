/*
 * Migrates locally stored packs across an app update, using the legacy-id map and the
 * version-bounded upgrade and remove rules. checkDownloadedPack runs once per downloaded pack
 * folder. It maps legacy ids to numeric ids, then renames or deletes the folder, and it records
 * each pack deleted for upgrade in upgradedEntries. migratePurchasedPacks reads that record to
 * point purchase records at the new resource path, so it should run after all folder checks on the
 * same handler.
 */
package com.caldebex.fotorsdk.packupgrade;

import android.content.Context;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.plugins.FeatureDownloadedPack;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackUpgradeHandler {

	private PackTidMap tidMap;
	private PackUpgradeRules rules;
	/**
	 * Filled only by checkDownloadedPack and keyed by the upgrade entry's tid; it stays empty
	 * until folders are checked.
	 */
	private HashMap<Long, PackUpgradeRules.PackUpgradeEntry> upgradedEntries;

	public PackUpgradeHandler(Context context, int fromVersionCode, int toVersionCode) {
		rules = new PackUpgradeRules(context, fromVersionCode, toVersionCode);
		tidMap = new PackTidMap(context);
		upgradedEntries = new HashMap<Long, PackUpgradeRules.PackUpgradeEntry>();
	}

	/**
	 * Renames the folder in place to its numeric id, so .../abc with id 12 becomes .../12. Returns
	 * null if the rename fails or throws, and the caller then deletes the folder.
	 */
	@Nullable
	private File renameToPackId(File targetFile, long packId) {
		File found = null;
		try {
			File parentDir = targetFile.getParentFile();
			File packFile = new File(parentDir, String.valueOf(packId));
			boolean renamed = targetFile.renameTo(packFile);
			if (renamed) {
				found = packFile;
			}
		} catch (Exception ex) {
			found = null;
		}
		return found;
	}

	public void migratePurchasedPacks(Context context) {
		List<PurchasedPack> purchasedPacks = PurchasedPack.getAllPurchasePack(context);
		List<PurchasedPack> updatingPacks = new ArrayList<>();
		if (purchasedPacks != null) {
			for (PurchasedPack purchasedPack : purchasedPacks) {
				long packId = purchasedPack.getPackID();
				boolean dirty = false;
				// A non-positive id marks a record from before numeric ids. It is resolved through
				// the map, and a record with no mapping is deleted and skipped.
				if (packId <= 0) {
					String legacyPackId = purchasedPack.getLegacyPackID();
					packId = tidMap.getTidByLegacyId(legacyPackId);
					if (packId > 0) {
						purchasedPack.setTid(packId);
						dirty = true;
					} else {
						// Not found
						PurchasedPack.delete(context, purchasedPack);
						continue;
					}
				}
				// Only packs whose folders checkDownloadedPack deleted for upgrade match here, and
				// their records get the upgraded archive path.
				PackUpgradeRules.PackUpgradeEntry upgradeEntry = upgradedEntries.get(packId);
				if (upgradeEntry != null) {
					purchasedPack.setResourceUrl(upgradeEntry.getResourcePath());
					dirty = true;
				}
				PackUpgradeRules.PackUpgradeEntry removeEntry = rules.getRemoveEntry(packId);
				// Removal wins over any update: a record in the remove rules is deleted even if it
				// was changed above.
				if (removeEntry != null) {
					PurchasedPack.delete(context, purchasedPack);
				} else if (dirty) {
					updatingPacks.add(purchasedPack);
				}
			}
		}
		// Changed records are written in one batch at the end.
		if (updatingPacks.size() > 0) {
			PurchasedPack.updateBatch(context, updatingPacks);
		}
	}

	/**
	 * Returns true when the folder was deleted. A successful rename alone returns false but still
	 * updates the pack's folder path and id.
	 */
	public boolean checkDownloadedPack(File packFolder, FeatureDownloadedPack featureDownloadedPack) {
		boolean changed = false;
		long packId = featureDownloadedPack.getPackID();
		if (packId <= 0L) { // Old version, check white list
			String legacyPackId = featureDownloadedPack.getLegacyPackID();
			packId = tidMap.getTidByLegacyId(legacyPackId);
			// An upgrade rule takes priority over renaming: the old folder is dropped and the
			// entry is kept for migratePurchasedPacks.
			PackUpgradeRules.PackUpgradeEntry upgradeEntry = rules.getUpgradeEntry(packId);
			if (upgradeEntry != null) { // Find the corresponding upgraded pack, so remove it
				FotorCommonDirUtils.deleteDirectory(packFolder);
				upgradedEntries.put(upgradeEntry.getTid(), upgradeEntry);
				changed = true;
			} else if (packId > 0) {
				File targetFolder = renameToPackId(packFolder, packId);
				if (targetFolder != null) {
					featureDownloadedPack.setPackFolderPath(targetFolder.getAbsolutePath());
					// The removal check below must act on the renamed folder, not on the old path.
					packFolder = targetFolder;
				} else { // Failed to rename, remove it
					FotorCommonDirUtils.deleteDirectory(packFolder);
					changed = true;
				}
			} else { // Not found, remove it
				FotorCommonDirUtils.deleteDirectory(packFolder);
				changed = true;
			}
			// The resolved id is stored even when the folder was deleted for upgrade or after a
			// failed rename.
			if (packId > 0) {
				featureDownloadedPack.setPackID(packId);
			}
		} else { // New version, check white list
			PackUpgradeRules.PackUpgradeEntry upgradeEntry = rules.getUpgradeEntry(packId);
			if (upgradeEntry != null) {
				FotorCommonDirUtils.deleteDirectory(packFolder);
				upgradedEntries.put(upgradeEntry.getTid(), upgradeEntry);
				changed = true;
			}
		}
		// Applies even after a rename or an upgrade delete, so deleteDirectory may run on a folder
		// that is already gone.
		if (packId > 0) {
			PackUpgradeRules.PackUpgradeEntry removeEntry = rules.getRemoveEntry(packId);
			if (removeEntry != null || rules.isRemoveAllLocalFile()) {
				FotorCommonDirUtils.deleteDirectory(packFolder);
				changed = true;
			}
		}
		return changed;
	}
}
