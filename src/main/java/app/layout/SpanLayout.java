/*
 * A lone item gets (16,16), the first (16,8), the last (0,16), and any other (0,8).
 */
package app.layout;

import b60.s_2;

public abstract class SpanLayout {
    public static final s_2 spanFor(int index, int totalCount) {
        return totalCount == 1 ? new s_2(16, 16) : index == 0 ? new s_2(16, 8) : index == totalCount + (-1) ? new s_2(0, 16) : new s_2(0, 8);
    }
}
