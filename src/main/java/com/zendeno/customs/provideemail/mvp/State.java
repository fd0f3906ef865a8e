/*
 * Immutable, parcelable screen state that holds one boolean flag, which defaults to false. The
 * no-argument constructor reaches that default through the mask constructor, and copy makes a new
 * instance instead of changing this one. In the Parcel the flag is stored as a single int.
 */
package com.zendeno.customs.provideemail.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class State implements Parcelable {

    public static final Parcelable.Creator<State> CREATOR = new State.StateCreator();
    private final boolean validSubscriptionsEmailFetched;

    public State(boolean validSubscriptionsEmailFetched) {
        super();
        this.validSubscriptionsEmailFetched = validSubscriptionsEmailFetched;
    }

    public final State copy(final boolean validSubscriptionsEmailFetched) {
        return new State(validSubscriptionsEmailFetched);
    }

    public final boolean getValidSubscriptionsEmailFetched() {
        return this.validSubscriptionsEmailFetched;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof State))
            return false;
        final State that = (State) o;
        if (this.validSubscriptionsEmailFetched != that.validSubscriptionsEmailFetched)
            return false;
        return true;
    }

    public final int hashCode() {
        // Gives 1 for true and 0 for false, which agrees with equals comparing only this flag.
        return this.validSubscriptionsEmailFetched ? 1 : 0;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder("State(validSubscriptionsEmailFetched=");
        sb.append(this.validSubscriptionsEmailFetched);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Parcel has no boolean write here, so the flag travels as 1 or 0.
        out.writeInt(this.validSubscriptionsEmailFetched ? 1 : 0);
    }

    public State() {
        // Mask 1 marks the flag as defaulted, so the new state holds false.
        this(false, 1, null);
    }

    public static final class StateCreator implements Parcelable.Creator<State> {

        public final State createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any nonzero int read back counts as true, not only 1.
            return new State(parcel.readInt() != 0);
        }

        public final State[] newArray(int size) {
            return new State[size];
        }
    }

    // Default-arguments constructor: a set bit in the mask selects the default value.
    public State(boolean value, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, State(true, 1, null) gives false, while State(true, 0, null) keeps true.
        this(((mask & 0x1) != 0) ? false : value);
    }
}
