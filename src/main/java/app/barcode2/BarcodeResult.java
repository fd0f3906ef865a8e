/*
 * Read-only view of one decoded barcode: raw and display text, type, format, bounds and corner
 * points.
 */
package app.barcode2;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeResult {
    String getRawValue();

    Rect getBounds();

    String getDisplayValue();

    int getType();

    Point[] getCornerPoints();

    int getFormat();
}
