/*
 * Wraps a native face library in a single shared Context wrapper. After init is given an asset
 * manager, detectFace finds faces in a bitmap. Each returned FaceBox, with the same bitmap, feeds
 * checkLiveness or extractFeature, and compareFeature scores two extracted feature arrays.
 */
package com.fm.face;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.List;

public class FaceSDK extends ContextWrapper {

    private static FaceSDK instance;

    public static FaceSDK getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context, and
     * getInstance returns null until this has run.
     */
    public static FaceSDK createInstance(Context context) {
        if (instance == null) {
            instance = new FaceSDK(context);
        }
        return instance;
    }

    public native int init(AssetManager assetManager);
    public native List<FaceBox> detectFace(Bitmap bitmap);
    public native float checkLiveness(Bitmap bitmap, FaceBox faceBox);
    public native byte[] extractFeature(Bitmap bitmap, FaceBox faceBox);
    public native float compareFeature(byte[] feature1, byte[] feature2);

    static {
        // Runs when the class loads, so the native methods above are bound before any of them can
        // be called.
        System.loadLibrary("fm_face");
    }

    /**
     * Status codes reported as plain ints.
     */
    public static final int SDK_SUCCESS = 0;
    public static final int SDK_ACTIVATE_INVALID_LICENSE = 1;
    public static final int SDK_ACTIVATE_APPID_ERROR = 2;
    public static final int SDK_ACTIVATE_LICENSE_EXPIRED = 3;
    public static final int SDK_NO_ACTIVATED = 4;
    public static final int SDK_INIT_ERROR = 5;

    public FaceSDK(Context base) {
        super(base);
    }
}
