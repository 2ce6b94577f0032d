/*
 * Exercises FaceSDK's singleton setup, face detection, liveness scoring and feature matching on
 * synthetic 60 x 60 bitmaps, and checks the rectangle and crop helpers of Utils. Each test builds
 * its images with image(), and feature() runs detectFace and then extractFeature on the first box
 * found, so it needs an image in which a face is detected.
 */
package com.fm.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.qualara.liveness.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * JUnit builds a new JobsTest for each test method, so this line runs before every test; setUp
     * checks that these calls keep returning the same FaceSDK.
     */
    private final FaceSDK sdk = FaceSDK.createInstance(RuntimeEnvironment.getApplication());

    // A 20 x 20 face at x, y on white, black down to split, then dark grey.
    private static Bitmap image(int x, int y, int split) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < 400; i++) {
            // The 400 cells run row by row, with i % 20 as the column and i / 20 as the row, so
            // the first split * 20 cells fill the top split rows: split 5 gives rows 0 to 4 black
            // and rows 5 to 19 dark grey.
            bitmap.setPixel(x + i % 20, y + i / 20, i < split * 20 ? Color.BLACK : Color.DKGRAY);
        }
        return bitmap;
    }

    private byte[] feature(Bitmap bitmap) {
        return sdk.extractFeature(bitmap, sdk.detectFace(bitmap).get(0));
    }

    @Test
    public void setUp() {
        // A different Context passed to createInstance still yields the first instance.
        assertSame(sdk, FaceSDK.createInstance(new ContextWrapper(sdk)));
        assertSame(sdk, FaceSDK.getInstance());
        assertEquals(FaceSDK.SDK_NO_ACTIVATED, sdk.init(sdk.getAssets()));
    }

    @Test
    public void detectFace() {
        FaceBox box = sdk.detectFace(image(10, 30, 5)).get(0);
        // A 20-pixel face at 10, 30 ends at the exclusive right and bottom edges 30 and 50.
        assertEquals(new Rect(10, 30, 30, 50), new Rect(box.x1, box.y1, box.x2, box.y2));
        // A bitmap without a face pattern gives an empty list, not a null or a box.
        assertTrue(sdk.detectFace(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)).isEmpty());
    }

    @Test
    public void checkLiveness() {
        Bitmap face = image(10, 30, 5);
        assertEquals(0x44 / 255f, sdk.checkLiveness(face, sdk.detectFace(face).get(0)), 1e-6);
    }

    @Test
    public void matchFaces() {
        byte[] face = feature(image(10, 30, 5));
        float moved = sdk.compareFeature(face, feature(image(35, 0, 5)));
        // The moved face keeps the same pattern, while the third image shares the position but has
        // 15 black rows, so its lower score shows that matching depends on content rather than
        // position.
        assertTrue(moved > sdk.compareFeature(face, feature(image(10, 30, 15))));
    }

    @Test
    public void getBestRect() {
        // A null rectangle gives back null.
        assertEquals(null, Utils.getBestRect(100, 100, null));
        assertEquals(new Rect(0, 30, 40, 50), Utils.getBestRect(100, 100, new Rect(-10, 20, 50, 60)));
        assertEquals(new Rect(30, 30, 70, 70), Utils.getBestRect(100, 100, new Rect(40, 40, 60, 60)));
        assertEquals(new Rect(0, 0, 60, 60), Utils.getBestRect(100, 100, new Rect(10, 10, 50, 50)));
    }

    @Test
    public void crop() {
        Bitmap face = Utils.crop(image(10, 30, 10), 10, 30, 20, 10, 4, 2);
        assertEquals(4, face.getWidth());
        assertEquals(2, face.getHeight());
        assertEquals(Color.BLACK, face.getPixel(3, 1));
    }
}
