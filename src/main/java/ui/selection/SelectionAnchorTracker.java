/*
 * update keeps the previous pointer change and compares it with the first change of each new
 * event; one that is both close and adjacent extends the run, anything else starts over at 1.
 * isClose compares the difference of the two o() values with owner.a(), and isAdjacent delegates
 * to ClickDistance.
 */
package ui.selection;

import a3.n_2;
import a3.y_2;

import androidx.compose.ui.platform.ViewConfiguration;

/**
 * Counts consecutive clicks that land close together in time and position.
 */
final class SelectionAnchorTracker {
    private y_2 previous;

    private int count;

    private final ViewConfiguration owner;

    public final boolean isAdjacent(y_2 pointerInputChange1,
            y_2 pointerInputChange2) {
        return ClickDistance.isAdjacent(this.owner, pointerInputChange1, pointerInputChange2);
    }

    public final boolean isClose(y_2 previous, y_2 current) {
        // Strictly less than, so a difference equal to owner.a() is not close.
        return current.o() - previous.o() < this.owner.a();
    }

    public SelectionAnchorTracker(ViewConfiguration owner) {
        this.owner = owner;
    }

    public final int getCount() {
        return this.count;
    }

    public final void update(n_2 pointerEvent) {
        y_2 previous = this.previous;
        y_2 current = (y_2) pointerEvent.c().get(0);
        // Example: three events that pass both checks give counts 1, 2, 3; a fourth that fails
        // either check resets to 1, as does the first event, when previous is null.
        if (previous != null && this.isClose(previous,
                current) && this.isAdjacent(previous, current)) {
            ++this.count;
        } else {
            this.count = 1;
        }

        this.previous = current;
    }
}
