/*
 * Immutable, parcelable screen state that holds an optional CustomPaymentMethodInfo, which starts
 * out null. The no-argument constructor goes through the mask constructor to get that default, and
 * copy returns a fresh instance instead of mutating this one. The Parcel form is a presence flag
 * followed, when the flag is 1, by the info's own fields written inline.
 */
package com.zendeno.customs.payment.choose.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class State implements Parcelable {

    public static final Parcelable.Creator<State> CREATOR = new State.StateCreator();
    private final CustomPaymentMethodInfo paymentMethodInfo;

    public State() {
        // Mask 1 marks the only parameter as defaulted, so this produces a state with null info.
        this(null, 1, null);
    }

    public State(CustomPaymentMethodInfo paymentMethodInfo) {
        super();
        this.paymentMethodInfo = paymentMethodInfo;
    }

    public final State copy(final CustomPaymentMethodInfo paymentMethodInfo) {
        return new State(paymentMethodInfo);
    }

    public final CustomPaymentMethodInfo getPaymentMethodInfo() {
        return this.paymentMethodInfo;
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
        if (!Intrinsics.areEqual(this.paymentMethodInfo, that.paymentMethodInfo))
            return false;
        return true;
    }

    /**
     * A missing info hashes to 0, so State() and State(null) hash alike, just as they are equal.
     */
    public final int hashCode() {
        final CustomPaymentMethodInfo paymentMethodInfo = this.paymentMethodInfo;
        if (paymentMethodInfo == null) {
            return 0;
        }
        return paymentMethodInfo.hashCode();
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder("State(paymentMethodInfo=");
        sb.append(this.paymentMethodInfo);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The info is written inline instead of through writeParcelable, so no class name is
        // stored; the 0/1 flag is the only marker of whether fields follow.
        if (paymentMethodInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            paymentMethodInfo.writeToParcel(out, flags);
        }
    }

    public static final class StateCreator implements Parcelable.Creator<State> {

        public final State createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A 0 flag yields null; any other value hands the rest of the parcel to
            // CustomPaymentMethodInfo.CREATOR, which reads the inline fields.
            return new State((parcel.readInt() == 0) ? null : CustomPaymentMethodInfo.CREATOR.createFromParcel(parcel));
        }

        public final State[] newArray(int size) {
            return new State[size];
        }
    }

    // Default-arguments constructor: a set bit in the mask selects the default value.
    public State(CustomPaymentMethodInfo paymentMethodInfo, int n, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, State(x, 1, null) builds State(null) whatever x is, while State(x, 0, null)
        // keeps x.
        this(((n & 0x1) != 0) ? null : paymentMethodInfo);
    }
}
