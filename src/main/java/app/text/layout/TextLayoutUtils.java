/*
 * Walks a cursor forward to a target offset and returns an integer count, passing values to a sink
 * along the way. The public methods only delegate: measureWidth to measureRange and skipToOffset
 * to skipUntil. measureRange gets the target from F, checks through o_2.O that a0() starts below
 * it, advances with skipUntil, seeds the count from measureLeadingSpan and steps until a0()
 * reaches the target. The cursor is left at the target.
 */
package app.text.layout;

import v1.a3_2;
import v1.d_2;
import v1.f_2;
import v1.o_2;

public abstract class TextLayoutUtils {
    public static final int measureWidth(a3_2 lineCursor, d_2 textRange,
                                         f_2 lineSink) {
        return measureRange(lineCursor, textRange, lineSink);
    }

    public static final void skipToOffset(a3_2 lineCursor, f_2 lineSink,
                                          int i) {
        skipUntil(lineCursor, lineSink, i);
    }

    private static final int measureLeadingSpan(a3_2 lineCursor) {
        int end = lineCursor.a0();
        int group = lineCursor.c0();
        // Steps back through E0 until r0 accepts a group; if none does, group ends negative and
        // the scan below starts at index 0.
        while (group >= 0 && !lineCursor.r0(group)) {
            group = lineCursor.E0(group);
        }
        int i = group + 1;
        int count = 0;
        while (i < end) {
            if (lineCursor.m0(end, i)) {
                if (lineCursor.r0(i)) {
                    count = 0;
                }
                i++;
            } else {
                count += lineCursor.r0(i) ? 1 : lineCursor.C0(i);
                i += lineCursor.k0(i);
            }
        }
        return count;
    }

    private static final int measureRange(a3_2 lineCursor, d_2 textRange,
                                          f_2 lineSink) {
        int target = lineCursor.F(textRange);
        o_2.O(lineCursor.a0() < target);
        skipUntil(lineCursor, lineSink, target);
        int measureLeadingSpan = measureLeadingSpan(lineCursor);
        // Each step either moves on with g1, possibly resetting the count, or adds V0, which has
        // to advance a0() or this loop never ends.
        while (lineCursor.a0() < target) {
            if (lineCursor.l0(target)) {
                if (lineCursor.q0()) {
                    lineSink.g(lineCursor.A0(lineCursor.a0()));
                    measureLeadingSpan = 0;
                }
                lineCursor.g1();
            } else {
                measureLeadingSpan += lineCursor.V0();
            }
        }
        // Checked again so a count is returned only when the loop stopped exactly at the target,
        // not past it.
        o_2.O(lineCursor.a0() == target);
        return measureLeadingSpan;
    }

    private static final void skipUntil(a3_2 lineCursor, f_2 lineSink, int i) {
        while (!lineCursor.n0(i)) {
            lineCursor.W0();
            if (lineCursor.r0(lineCursor.c0())) {
                lineSink.i();
            }
            lineCursor.T();
        }
    }
}
