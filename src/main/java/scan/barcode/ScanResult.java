/*
 * Read-only view of one decoded barcode: its text, bounds, point array, and integer type and
 * format codes.
 */
package scan.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public interface ScanResult {
    Rect getBounds();

    String getText();

    int getType();

    int getFormat();

    Point[] getPoints();
}
