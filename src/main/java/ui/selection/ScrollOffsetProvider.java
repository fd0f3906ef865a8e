/*
 * Positions a popup by combining, through z3.n_2.l, the anchor bounds' i() value, the current
 * offset from OffsetSource passed through z3.o_2.d, and an offset the alignment computes for the
 * popup size and layout direction.
 */
package ui.selection;

import androidx.compose.ui.window.PopupPositionProvider;

import z3.t_2;

public final class ScrollOffsetProvider implements PopupPositionProvider {
    private final h2.c_2 alignment;

    private final OffsetSource offsetSource;

    private long lastOffset;

    public ScrollOffsetProvider(h2.c_2 alignment,
                                OffsetSource offsetSource) {
        this.alignment = alignment;
        this.offsetSource = offsetSource;
        // Used only if the very first offset read is rejected.
        this.lastOffset = n2.g_2.b.c();
    }

    @Override
    public long calculatePosition(z3.p_2 anchorBounds,
                                  long windowSize,
                                  t_2 layoutDirection,
                                  long popupContentSize) {
        long currentOffset = this.offsetSource.getOffset();
        // When n2.h_2.c rejects the new offset, the last accepted one is used in its place and
        // stored again.
        if (!n2.h_2.c(currentOffset)) {
            currentOffset = this.lastOffset;
        }

        this.lastOffset = currentOffset;
        long alignmentOffset = this.alignment.a(popupContentSize, z3.r_2.b.a(), layoutDirection);
        return z3.n_2.l(
                z3.n_2.l(
                        (anchorBounds.i()),
                        z3.o_2.d(currentOffset)),
                (alignmentOffset));
    }
}
