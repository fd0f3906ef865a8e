/*
 * Represents a search key as one of two Parcelable value variants: Item carries a single item id,
 * and LetterInvoice carries an invoice number together with a pin code. The base constructor is
 * private, so subclasses reach it through the marker constructor at the bottom by calling
 * super(null). Each variant writes its strings to a Parcel in a fixed order, and its Creator reads
 * them back in that same order, so the two sides must change together. Equality, hashing and
 * toString compare and print every field.
 */
package com.zendeno.customs.loadinvoice;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CustomsInvoiceSearchData implements Parcelable {

    /**
     * Only code nested in this class can call this constructor; the nested subclasses reach it
     * through the marker constructor instead.
     */
    private CustomsInvoiceSearchData() {
    }

    /**
     * Variant that identifies the search by one item id string.
     */
    public static final class Item extends CustomsInvoiceSearchData {

        public static final Parcelable.Creator<CustomsInvoiceSearchData.Item> CREATOR = new CustomsInvoiceSearchData.Item.ItemCreator();

        public static final int DEFAULT_CAPACITY = 0x8;
        private final String itemId;

        public Item(String itemId) {
            super(null);
            // Null is rejected here, so hashCode and writeToParcel can dereference itemId without
            // a check.
            Intrinsics.checkNotNullParameter(itemId, "itemId");
            this.itemId = itemId;
        }

        public final String getItemId() {
            return itemId;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public final boolean equals(final Object o) {
            if (this == o)
                return true;
            if (!(o instanceof CustomsInvoiceSearchData.Item))
                return false;
            final CustomsInvoiceSearchData.Item that = (CustomsInvoiceSearchData.Item) o;
            if (!Intrinsics.areEqual(this.itemId, that.itemId))
                return false;
            return true;
        }

        public final int hashCode() {
            return this.itemId.hashCode();
        }

        public final String toString() {
            final StringBuilder sb = new StringBuilder("Item(itemId=");
            sb.append(this.itemId);
            sb.append(")");
            return sb.toString();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The Parcel form is just the one string; ItemCreator reads exactly one string back.
            out.writeString(this.itemId);
        }

        public static final class ItemCreator implements Parcelable.Creator<CustomsInvoiceSearchData.Item> {

            public final CustomsInvoiceSearchData.Item createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // If the parcel yields a null string, the constructor's null check rejects it
                // rather than building an Item with a null id.
                return new CustomsInvoiceSearchData.Item(parcel.readString());
            }

            public final CustomsInvoiceSearchData.Item[] newArray(int size) {
                return new CustomsInvoiceSearchData.Item[size];
            }
        }
    }

    /**
     * Variant that identifies the search by an invoice number plus a pin code; both are required.
     */
    public static final class LetterInvoice extends CustomsInvoiceSearchData {

        public static final Parcelable.Creator<CustomsInvoiceSearchData.LetterInvoice> CREATOR = new CustomsInvoiceSearchData.LetterInvoice.LetterInvoiceCreator();

        public static final int DEFAULT_CAPACITY = 0x8;
        private final String pinCode;
        private final String invoiceNumber;

        public LetterInvoice(String invoiceNumber, String pinCode) {
            super(null);
            Intrinsics.checkNotNullParameter(invoiceNumber, "invoiceNumber");
            Intrinsics.checkNotNullParameter(pinCode, "pinCode");
            this.invoiceNumber = invoiceNumber;
            this.pinCode = pinCode;
        }

        public final String getInvoiceNumber() {
            return invoiceNumber;
        }

        public final String getPinCode() {
            return pinCode;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public final boolean equals(final Object o) {
            if (this == o)
                return true;
            if (!(o instanceof CustomsInvoiceSearchData.LetterInvoice))
                return false;
            final CustomsInvoiceSearchData.LetterInvoice that = (CustomsInvoiceSearchData.LetterInvoice) o;
            // Both fields must match; two invoices with the same number but different pin codes
            // are not equal.
            if (!Intrinsics.areEqual(this.invoiceNumber, that.invoiceNumber))
                return false;
            if (!Intrinsics.areEqual(this.pinCode, that.pinCode))
                return false;
            return true;
        }

        public final int hashCode() {
            // Combines the fields as invoiceNumber hash times 31 plus pinCode hash; for example,
            // "a" (97) and "b" (98) give 97*31+98 = 3105.
            return this.invoiceNumber.hashCode() * 0x1f + this.pinCode.hashCode();
        }

        public final String toString() {
            final StringBuilder sb = new StringBuilder("LetterInvoice(invoiceNumber=");
            sb.append(this.invoiceNumber);
            sb.append(", pinCode=");
            sb.append(this.pinCode);
            sb.append(")");
            return sb.toString();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The order is invoiceNumber, then pinCode, which matches the constructor's parameter
            // order used by the creator.
            out.writeString(this.invoiceNumber);
            out.writeString(this.pinCode);
        }

        public static final class LetterInvoiceCreator implements Parcelable.Creator<CustomsInvoiceSearchData.LetterInvoice> {

            public final CustomsInvoiceSearchData.LetterInvoice createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first string read becomes
                // invoiceNumber and the second becomes pinCode.
                return new CustomsInvoiceSearchData.LetterInvoice(parcel.readString(), parcel.readString());
            }

            public final CustomsInvoiceSearchData.LetterInvoice[] newArray(int size) {
                return new CustomsInvoiceSearchData.LetterInvoice[size];
            }
        }
    }

    /**
     * Subclasses use this constructor through super(null); the marker argument only keeps its
     * signature distinct and is ignored.
     */
    public CustomsInvoiceSearchData(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
