package com.caldebex.fotorsdk.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Entry points of the native algorithm library. That library can't load here; its Java stand-in
 * (stubs/, FotorNativeAlgothimsStandIn) does the work in place of the native methods.
 */
public class FotorNativeAlgothims {
	
	public static Bitmap nativeLoadImage(String path, Context context, Uri source, int reqWidth, int reqHeight, int sampleSize) {
		return FotorNativeAlgothimsStandIn.loadImage(path, context, source, reqWidth, reqHeight, sampleSize);
	}
	
	public static boolean nativeSaveImage(String path, int quality, Bitmap image) {
		return FotorNativeAlgothimsStandIn.saveImage(path, quality, image);
	}
	
	public static void nativeDoEnhance(Bitmap out, Bitmap in, int level) {
		FotorNativeAlgothimsStandIn.doEnhance(out, in, level);
	}
	
	public static void nativeCopyPixels(Bitmap out, Bitmap in) {
		FotorNativeAlgothimsStandIn.copyPixels(out, in);
	}
	
}
