/*
 * Immutable value for where the video surface goes and how big it is, plus its corner radius and
 * the UI size it was measured against. equals and hashCode cover all seven fields, so
 * DirectVideoSurface can skip relayout when the same bounds arrive again.
 */
package app.iptv.player;

import android.graphics.Rect;

public final class SurfaceBounds {
    public final int x, y, width, height, uiWidth, uiHeight;
    public final float radius;

    public SurfaceBounds(int x, int y, int width, int height, float radius, int uiWidth, int uiHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // A negative radius is stored as 0, so for example -4 and -1 produce equal bounds.
        this.radius = Math.max(0f, radius);
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SurfaceBounds)) return false;
        var bounds = (SurfaceBounds) other;
        return x == bounds.x && y == bounds.y && width == bounds.width && height == bounds.height
                && Float.compare(radius, bounds.radius) == 0 && uiWidth == bounds.uiWidth
                && uiHeight == bounds.uiHeight;
    }

    @Override
    public final int hashCode() {
        var result = x;
        result = 31 * result + y;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + Float.floatToIntBits(radius);
        result = 31 * result + uiWidth;
        result = 31 * result + uiHeight;
        return result;
    }

    @Override
    public final String toString() {
        // Converts the size to right and bottom edges: x=10, y=20, width=100, height=60 gives
        // Rect(10, 20 - 110, 80) radius=0.0.
        return new Rect(x, y, x + width, y + height).toString() + " radius=" + radius;
    }
}
