package com.dalvoro.view.shape;

/**
 * Rounded rectangle with the same corner radius, in pixels, on all four corners and no inner hole.
 */
public class RoundRectShape extends android.graphics.drawable.shapes.RoundRectShape {

    public RoundRectShape(float radius) {
        super(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
    }
}
