/*
 * Pairs a required list of payment methods with an optional selected method, and can be carried in
 * a Parcel. The Parcel form is the list size, then each element written with writeParcelable, then
 * the selection, which may be null. The creator reads the same sequence back using this class's
 * class loader to resolve element classes.
 */
package com.zendeno.customs.payment.choose.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.zendeno.customs.data.CustomsPaymentMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomPaymentMethodInfo implements Parcelable {

    public static final Parcelable.Creator<CustomPaymentMethodInfo> CREATOR = new CustomPaymentMethodInfo.CustomPaymentMethodInfoCreator();

    public static final int DEFAULT_CAPACITY = 0x8;
    private final List<CustomsPaymentMethod> paymentMethods;
    private final CustomsPaymentMethod selectedPaymentMethod;

    public CustomPaymentMethodInfo(List<? extends CustomsPaymentMethod> paymentMethods, CustomsPaymentMethod selectedPaymentMethod) {
        super();
        Intrinsics.checkNotNullParameter(paymentMethods, "paymentMethods");
        // The caller's list reference is kept as is, not copied, so later changes to that list
        // show up in equals, hashCode and the Parcel output.
        this.paymentMethods = (List<CustomsPaymentMethod>) paymentMethods;
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    public final List<CustomsPaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public final CustomsPaymentMethod getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CustomPaymentMethodInfo))
            return false;
        final CustomPaymentMethodInfo that = (CustomPaymentMethodInfo) o;
        if (!Intrinsics.areEqual(this.paymentMethods, that.paymentMethods))
            return false;
        if (!Intrinsics.areEqual(this.selectedPaymentMethod, that.selectedPaymentMethod))
            return false;
        return true;
    }

    public final int hashCode() {
        // The selection may be null, so it adds 0 in that case; for example, an empty list with no
        // selection hashes to 1*31+0 = 31.
        final int result = this.paymentMethods.hashCode() * 0x1f;
        final Object selectedPaymentMethod = this.selectedPaymentMethod;
        return result + (selectedPaymentMethod == null ? 0 : selectedPaymentMethod.hashCode());
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder("CustomPaymentMethodInfo(paymentMethods=");
        sb.append(this.paymentMethods);
        sb.append(", selectedPaymentMethod=");
        sb.append(this.selectedPaymentMethod);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int n) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The count goes first so the reader knows how many elements to read before it reaches the
        // selection.
        out.writeInt(this.paymentMethods.size());
        Iterator iterator;
        // The loop body is empty: each pass writes one element through writeParcelable, which
        // records the element's class so readParcelable can rebuild it.
        for (iterator = this.paymentMethods.iterator(); iterator.hasNext(); out.writeParcelable((Parcelable) iterator.next(), n)) {
        }
        // A null selection is written as a null Parcelable, and readParcelable returns null for it
        // on the way back.
        out.writeParcelable(this.selectedPaymentMethod, n);
    }

    public static final class CustomPaymentMethodInfoCreator implements Parcelable.Creator<CustomPaymentMethodInfo> {

        public final CustomPaymentMethodInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int n = parcel.readInt();
            // The count read from the parcel also sets the list capacity; a negative count makes
            // the ArrayList constructor throw.
            final ArrayList paymentMethods = new ArrayList(n);
            for (int i = 0; i != n; ++i) {
                paymentMethods.add(parcel.readParcelable(CustomPaymentMethodInfo.class.getClassLoader()));
            }
            // The selection is read only after all list elements, mirroring the write order.
            return new CustomPaymentMethodInfo((List<CustomsPaymentMethod>) paymentMethods, (CustomsPaymentMethod) parcel.readParcelable(CustomPaymentMethodInfo.class.getClassLoader()));
        }

        public final CustomPaymentMethodInfo[] newArray(int size) {
            return new CustomPaymentMethodInfo[size];
        }
    }
}
