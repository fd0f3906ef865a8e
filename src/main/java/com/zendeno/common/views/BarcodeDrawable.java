/*
 * Turns a string into a Code 128 barcode and paints it into the drawable's bounds. setData stores
 * the text and calls encode, which fills widths and totalModules. draw reads those two fields and
 * scales the modules to the bounds' width or height. setOrientation, setAlpha and setColorFilter
 * only change how the next draw paints; they leave the encoding alone.
 */
package com.zendeno.common.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A {@link Drawable} that displays its data as a Code 128 (code set B) barcode, black bars on
 * white with a quiet zone of ten modules on both ends. With no data it draws only the white
 * background. HORIZONTAL runs the bars from left to right, VERTICAL from top to bottom.
 */
public class BarcodeDrawable extends Drawable {

    public enum Orientation { HORIZONTAL, VERTICAL }

    /** Bar and space widths of the Code 128 symbols 0..105, then the stop symbol. */
    private static final String[] PATTERNS = {
        "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
        "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
        "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
        "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
        "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
        "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
        "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
        "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
        "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
        "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
        "114131", "311141", "411131", "211412", "211214", "211232", "2331112"
    };
    /**
     * Index of the start symbol in PATTERNS, and also the starting value of the checksum.
     */
    private static final int START_B = 104;
    /**
     * Index of the stop pattern. It has seven widths, so widths always has an odd length and ends
     * on a bar.
     */
    private static final int STOP = 106;
    /**
     * Blank modules left before the first bar and after the last one; draw counts them when it
     * sizes a module.
     */
    private static final int QUIET_ZONE = 10;

    private final Paint barPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    private Orientation orientation = Orientation.HORIZONTAL;
    private String data;
    /** Module widths, bars and spaces alternating, starting with a bar. */
    private int[] widths = new int[0];
    /**
     * Sum of widths. Zero means there is nothing to draw but the background.
     */
    private int totalModules = 0;

    public BarcodeDrawable() {
        barPaint.setColor(Color.BLACK);
        backgroundPaint.setColor(Color.WHITE);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        invalidateSelf();
    }

    public String getData() {
        return data;
    }

    /**
     * Encoding runs right away, so widths and totalModules always match the current data before
     * the next draw.
     */
    public void setData(String data) {
        this.data = data;
        encode();
        invalidateSelf();
    }

    /** Same as {@link #setData(String)}. */
    public void setCode(String code) {
        setData(code);
    }

    /**
     * For data "A": 'A' gives value 33, and the checksum is 104 + 33 × 1 = 137, which mod 103 is
     * 34. That produces the start pattern, patterns 33 and 34, then the stop pattern, giving 6 + 6
     * + 6 + 7 = 25 widths. Null or empty data clears both fields.
     */
    private void encode() {
        if (data == null || data.isEmpty()) {
            widths = new int[0];
            totalModules = 0;
            return;
        }
        StringBuilder symbols = new StringBuilder(PATTERNS[START_B]);
        int checksum = START_B;
        int position = 1;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            // Code set B holds the printable ASCII characters; anything else is left out.
            if (c < 32 || c > 126) continue;
            // A space maps to 0 and '~' to 94. Characters that are left out do not advance
            // position, so the checksum weights stay 1, 2, 3 and so on over the characters that
            // are kept.
            int value = c - 32;
            symbols.append(PATTERNS[value]);
            checksum += value * position;
            position++;
        }
        // Taking the remainder mod 103 always gives an index from 0 to 102, so any input length
        // stays inside PATTERNS.
        symbols.append(PATTERNS[checksum % 103]);
        symbols.append(PATTERNS[STOP]);

        widths = new int[symbols.length()];
        totalModules = 0;
        for (int i = 0; i < symbols.length(); i++) {
            // Each digit character becomes its numeric width, so '3' becomes 3.
            widths[i] = symbols.charAt(i) - '0';
            totalModules += widths[i];
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, backgroundPaint);
        if (totalModules == 0) return;

        boolean horizontal = orientation == Orientation.HORIZONTAL;
        int length = horizontal ? bounds.width() : bounds.height();
        // The modules of the code plus twenty quiet modules share the full length. For 46 code
        // modules across 660 px, each module is 10 px and the first bar starts 100 px in. The size
        // stays a float, so bars may fall between pixels.
        float moduleSize = length / (float) (totalModules + 2 * QUIET_ZONE);
        float offset = (horizontal ? bounds.left : bounds.top) + QUIET_ZONE * moduleSize;

        for (int i = 0; i < widths.length; i++) {
            float size = widths[i] * moduleSize;
            // Even indices are bars and odd ones are spaces; spaces only move the offset forward,
            // leaving the background showing.
            if (i % 2 == 0) {
                if (horizontal) {
                    canvas.drawRect(offset, bounds.top, offset + size, bounds.bottom, barPaint);
                } else {
                    canvas.drawRect(bounds.left, offset, bounds.right, offset + size, barPaint);
                }
            }
            offset += size;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints take the alpha, so the white background fades along with the bars.
        barPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        barPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
