/*
 * Value wrapper around a single long tint, with static Impl functions that work on the raw long so
 * callers can skip the object; instance methods delegate to them. Equality and hashing both go
 * through Color2, so equal plates hash alike.
 */
package app.ui.compose;

import graphics.Color2;

public final class IconPlate {
    private final long value;

    private IconPlate(long value) {
        this.value = value;
    }

    public final long unboxImpl() {
        return this.value;
    }

    public static final IconPlate box(long $this$box) {
        return new IconPlate($this$box);
    }

    /**
     * Identity: the raw form of a plate is the tint itself.
     */
    public static long constructorImpl(long tint) {
        return tint;
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    public static boolean equalsImpl(long $this, Object other) {
        // Null or any non-IconPlate gives false, as instanceof rejects both.
        if (!(other instanceof IconPlate)) {
            return false;
        } else if (!Color2.equalsImpl($this, ((IconPlate) other).unboxImpl())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return toStringImpl(this.value);
    }

    public static String toStringImpl(long $this) {
        return "IconPlate(tint=" + Color2.toStringImpl($this) + ")";
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public static int hashCodeImpl(long tint) {
        return Color2.hashCodeImpl(tint);
    }
}
