/*
 * Holds the handle size, an u_2 built with the name SelectionHandleInfo, and the handle direction
 * test: isLtrMatch is true for Ltr when handles are not crossed or for Rtl when they are, and
 * isDirectionMatch returns that for the start handle and its negation for the end handle.
 */
package ui.selection;

import l3.u_2;

public abstract class SelectionHandles {
    /**
     * Width and height are both built from 25F through z3.h_2.p.
     */
    private static final float handleWidth = z3.h_2.p(25F);

    private static final float handleHeight = z3.h_2.p(25F);

    private static final u_2 handleInfo = new u_2("SelectionHandleInfo", null, 2, null);

    public static final boolean isDirectionMatch(boolean isStartHandle, y3.h_2 dir,
                                            boolean isCross) {
        // Example: end handle, Ltr, not crossed gives isLtrMatch true, so the result is false.
        return isStartHandle ? isLtrMatch(dir, isCross) : !isLtrMatch(dir, isCross);
    }

    public static final boolean isLtrMatch(y3.h_2 dir, boolean isCross) {
        return dir == y3.h_2.Ltr && !isCross || dir == y3.h_2.Rtl
                && isCross;
    }

    public static final u_2 getHandleInfo() {
        return handleInfo;
    }

    public static final float getHandleHeight() {
        return handleHeight;
    }

    public static final float getHandleWidth() {
        return handleWidth;
    }

    public static final long adjustOffset(long offset) {
        // Keeps n2.g_2.m(offset) as is and lowers n2.g_2.n(offset) by 1 before combining both
        // through n2.h_2.a.
        return n2.h_2.a(n2.g_2.m(offset), n2.g_2.n(offset) - 1.0F);
    }
}
