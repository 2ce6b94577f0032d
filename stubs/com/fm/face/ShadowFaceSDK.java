package com.fm.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** Stand-in for the native library fm_face: a Robolectric shadow of FaceSDK, by pixel rules. */
@Implements(FaceSDK.class)
public class ShadowFaceSDK {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init(AssetManager assetManager) {
        return FaceSDK.SDK_NO_ACTIVATED;
    }

    @Implementation
    protected List<FaceBox> detectFace(Bitmap bitmap) {
        FaceBox box = new FaceBox();
        box.x1 = box.y1 = Integer.MAX_VALUE;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0)) {
                    box.x1 = Math.min(box.x1, x);
                    box.y1 = Math.min(box.y1, y);
                    box.x2 = Math.max(box.x2, x + 1);
                    box.y2 = Math.max(box.y2, y + 1);
                }
            }
        }
        return box.x2 > 0 ? List.of(box) : List.of();
    }

    @Implementation
    protected float checkLiveness(Bitmap bitmap, FaceBox faceBox) {
        int min = 255;
        int max = 0;
        for (int y = faceBox.y1; y < faceBox.y2; y++) {
            for (int x = faceBox.x1; x < faceBox.x2; x++) {
                int grey = grey(bitmap.getPixel(x, y));
                min = Math.min(min, grey);
                max = Math.max(max, grey);
            }
        }
        return (max - min) / 255f;
    }

    @Implementation
    protected byte[] extractFeature(Bitmap bitmap, FaceBox faceBox) {
        Bitmap face = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, faceBox.x1, faceBox.y1,
                faceBox.x2 - faceBox.x1, faceBox.y2 - faceBox.y1), 8, 8, true);
        byte[] feature = new byte[64];
        for (int i = 0; i < 64; i++) feature[i] = (byte) grey(face.getPixel(i % 8, i / 8));
        return feature;
    }

    @Implementation
    protected float compareFeature(byte[] feature1, byte[] feature2) {
        float sum = 0;
        for (int i = 0; i < 64; i++) sum += Math.abs((feature1[i] & 255) - (feature2[i] & 255));
        return 1 - sum / 64 / 255;
    }

    private static int grey(int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }
}
