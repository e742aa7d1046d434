/*
 * Builds sticker drawables from the asset stream that the sticker pack's plugin opens, either by
 * rendering an SVG document into a fixed-size bitmap or by decoding a raster file. Both loaders
 * share one static map from path to weak reference, consulted before decoding and filled
 * afterwards. SVG icon and preview renders are stored, original SVG renders are not, and raster
 * results are stored for preview and original only. clearCache empties the map.
 */
package com.caldebex.fotorsdk.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.caldebex.fotorsdk.editor.feature.entity.StickersEntity;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StickersDecodeUtils {

	public static enum StickersResLoadMode {
		MODE_ICON, MODE_PREVIEW, MODE_ORIGINAL
	}

	/**
	 * Weak values let the garbage collector reclaim drawables no caller holds, so a key that is
	 * present can still yield null.
	 */
	private static HashMap<String, WeakReference<BitmapDrawable>> cache = new HashMap<String, WeakReference<BitmapDrawable>>();

	public static void clearCache() {
		cache.clear();
	}

	private static WeakReference<BitmapDrawable> getCachedReference(String path) {
		synchronized (cache) {
			return cache.get(path);
		}
	}

	public static BitmapDrawable loadSvgDrawable(Context context, StickersEntity sticker,
			StickersResLoadMode mode, float densityScale) {

		// Non-SVG stickers get an empty drawable, not null.
		if (!sticker.isSvg) {
			return new BitmapDrawable(context.getResources());
		}

		try {
			// Appending the mode name keeps the three renders of one SVG file under separate keys,
			// e.g. orgPath followed by MODE_ICON.
			final String resPath = sticker.orgPath + mode.name();

			// A cleared reference returns null here and falls through to a fresh render.
			if (cache.containsKey(resPath) && (mode != StickersResLoadMode.MODE_ORIGINAL)) {
				BitmapDrawable value = getCachedReference(resPath).get();
				if (value != null) {
					return value;
				}
			}

			// A missing plugin, stream or parsed document each ends in an empty drawable rather
			// than an exception.
			PluginRef pluginRef = (PluginRef) PluginRegistry.getPlugin(context, sticker.stickerPack);
			if (pluginRef == null) {
				return new BitmapDrawable(context.getResources());
			}

			InputStream inputStream = ((PluginRegistry.AssetLoader) pluginRef).openStream(sticker.orgPath);
			if (inputStream == null) {
				return new BitmapDrawable(context.getResources());
			}

			final SVG svg = SVG.getFromInputStream(inputStream);
			if (svg == null) {
				return new BitmapDrawable(context.getResources());
			}

			// ORIGINAL scales with the caller's densityScale, e.g. 2.0 gives a 1200x1200 document,
			// while PREVIEW is fixed at 600 and ICON at 160 whatever the density.
			if (mode == StickersResLoadMode.MODE_ORIGINAL) {
				svg.setDocumentWidth(600 * densityScale);
				svg.setDocumentHeight(600 * densityScale);
			} else {
				if (mode == StickersResLoadMode.MODE_PREVIEW) {
					svg.setDocumentHeight(600);
					svg.setDocumentWidth(600);
				} else {
					svg.setDocumentHeight(160);
					svg.setDocumentWidth(160);
				}
			}

			int width = (int) svg.getDocumentWidth();
			int height = (int) svg.getDocumentHeight();

			// The bitmap takes the document size just set, so the rendered picture fills it.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawPicture(svg.renderToPicture());
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			FotorIOUtils.closeSilently(inputStream);

			// Target density is device density times the 160 dpi baseline, e.g. density 3.0 gives
			// 480.
			drawable.setTargetDensity((int) (DeviceUtils.getDensity() * android.util.DisplayMetrics.DENSITY_DEFAULT));
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

			if ((drawable.getBitmap() != null) && (mode != StickersResLoadMode.MODE_ORIGINAL)) {
				cacheReference(resPath, new WeakReference<>(drawable));
			}
			return drawable;
		} catch (SVGParseException e) {
			sticker.isSvgLoadError = true;
			e.printStackTrace();
		} catch (Exception e) {
			sticker.isSvgLoadError = true;
			e.printStackTrace();
		}
		return new BitmapDrawable(context.getResources());
	}

	/**
	 * Chooses iconPath, previewPath or orgPath by mode and returns a live cached drawable if one
	 * exists; unlike the SVG loader it returns null when the plugin or stream is missing.
	 */
	public static BitmapDrawable loadBitmapDrawable(Context context, StickersEntity sticker,
			StickersResLoadMode mode) {

		final String orgPath = mode == StickersResLoadMode.MODE_ICON ?
				sticker.iconPath : (mode == StickersResLoadMode.MODE_PREVIEW ? sticker.previewPath : sticker.orgPath);

		if (cache.containsKey(orgPath)) {
			BitmapDrawable value = getCachedReference(orgPath).get();
			if (value != null) {
				return value;
			}
		}

		PluginRef pluginRef = (PluginRef) PluginRegistry.getPlugin(context, sticker.stickerPack);
		if (pluginRef == null) {
			return null;
		}
		PluginRegistry.AssetLoader resPlugin = (PluginRegistry.AssetLoader) pluginRef;

		InputStream decodeStream = resPlugin.openStream(orgPath);
		if (decodeStream == null) {
			return null;
		}

		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		if ((mode == StickersResLoadMode.MODE_PREVIEW) || (mode == StickersResLoadMode.MODE_ORIGINAL)) {
			bitmap = BitmapDecodeUtils.decodeStream(decodeStream);
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		} else {
			// Icons are read twice, first for their pixel size and then from a newly opened stream
			// for the pixels. densityScale relates screen dpi to 320 dpi, e.g. density 3.0 gives
			// 480 / 320 = 1.5, so a 100x80 icon is fitted into 150x120.
			float viewDensity = DeviceUtils.getDensity();
			float densityScale = viewDensity * android.util.DisplayMetrics.DENSITY_DEFAULT / 320;

			final int[] bounds = new int[2];
			BitmapDecodeUtils.decodeImageBounds(decodeStream, bounds);
			FotorIOUtils.closeSilently(decodeStream);

			// Decode the bitmap.
			decodeStream = resPlugin.openStream(orgPath);
			bitmap = BitmapDecodeUtils.decodeStream(decodeStream);

			if (mode == StickersResLoadMode.MODE_ICON) {
				bitmap = BitmapUtils.resizeBitmap(bitmap, (int) (bounds[0] * densityScale),
						(int) (bounds[1] * densityScale), BitmapUtils.ResizeMode.ASPECT_FIT);

			}
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		}
		FotorIOUtils.closeSilently(decodeStream);

		drawable.setTargetDensity((int) (DeviceUtils.getDensity() * android.util.DisplayMetrics.DENSITY_DEFAULT));

		// Icon results are left out of the map.
		if ((drawable.getBitmap() != null) && (mode != StickersResLoadMode.MODE_ICON)) {
			cacheReference(orgPath, new WeakReference<>(drawable));
		}
		return drawable;
	}

	private static void cacheReference(String path, WeakReference<BitmapDrawable> value) {
		synchronized (cache) {
			cache.put(path, value);
		}
	}
}
