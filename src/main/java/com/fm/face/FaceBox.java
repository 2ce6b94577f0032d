package com.fm.face;

/** A face's box in bitmap pixels; x2, y2 exclusive as in Rect. */
public class FaceBox {
    /**
     * Width is x2 - x1, e.g. 10 to 30 gives 20 pixels.
     */
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
