/*
 * Turns each handled Direction into a zero-based tab index: Incoming is 0 and Outgoing is 1.
 */
package app.tracking.ui2;

import kotlin.NoWhenBranchMatchedException;

import app.di.Direction;

/**
 * Maps a tracking direction to its tab position.
 */
public abstract class DirectionIndexer {

	public static final int toIndex(Direction direction) {
		return indexOf(direction);
	}

	private static final int indexOf(Direction direction) {
		switch (direction) {
			case Incoming:
				return 0;
			case Outgoing:
				return 1;
			// Any other constant throws here; a null argument fails sooner, with a
			// NullPointerException at the switch.
			default:
				throw new NoWhenBranchMatchedException();
		}
	}
}
