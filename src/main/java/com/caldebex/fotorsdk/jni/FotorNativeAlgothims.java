package com.caldebex.fotorsdk.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Entry points implemented in native code; the containing library must be loaded before any of
 * these are called, or they throw UnsatisfiedLinkError.
 */
public class FotorNativeAlgothims {
	
	public static native Bitmap nativeLoadImage(String path, Context context, Uri source, int reqWidth, int reqHeight, int sampleSize);
	
	public static native boolean nativeSaveImage(String path, int quality, Bitmap image);
	
	public static native void nativeDoEnhance(Bitmap out, Bitmap in, int level);
	
	public static native void nativeCopyPixels(Bitmap out, Bitmap in);
	
}
