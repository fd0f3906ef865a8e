/*
 * Holds a required shipmentId plus three optional strings, and lets them pass through a Parcel.
 * equals, hashCode and toString include all four fields, and null fields hash as zero.
 * writeToParcel and CREATOR use the same order, shipmentId first, so a new field must be added at
 * the same position in both.
 */
package com.zendeno.common.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Only shipmentId is required; the other three default to null.
 */
class NttLinkData(
        val shipmentId: String,
        val itemId: String? = null,
        val sysaLor: String? = null,
        val jallevanCode: String? = null
) : Parcelable {

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NttLinkData) return false

                // Two nulls compare equal here, so two links that both lack an optional field
                // still match on it.
                if (shipmentId != other.shipmentId) return false
                if (itemId != other.itemId) return false
                if (sysaLor != other.sysaLor) return false
                if (jallevanCode != other.jallevanCode) return false

                return true
        }

        override fun hashCode(): Int {
                var result = shipmentId.hashCode()
                // A null field adds 0. For example, if all three optionals are null, the result is
                // shipmentId.hashCode() × 31 × 31 × 31, that is × 29791.
                result = 31 * result + (itemId?.hashCode() ?: 0)
                result = 31 * result + (sysaLor?.hashCode() ?: 0)
                result = 31 * result + (jallevanCode?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "NttLinkData(shipmentId=$shipmentId, itemId=$itemId, sysaLor=$sysaLor, jallevanCode=$jallevanCode)"
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(shipmentId)
                // writeString accepts null, and readString returns null in the matching slot, so
                // the optional fields round-trip.
                out.writeString(itemId)
                out.writeString(sysaLor)
                out.writeString(jallevanCode)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NttLinkData> = object : Parcelable.Creator<NttLinkData> {
                        // Only shipmentId uses !!, so a null there throws NullPointerException.
                        // The optional fields may come back as null.
                        override fun createFromParcel(parcel: Parcel) = NttLinkData(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )

                        // Returns an array of nulls for the Parcel framework to fill.
                        override fun newArray(size: Int): Array<NttLinkData?> = Array(size = size) { null }
                }
        }
}
