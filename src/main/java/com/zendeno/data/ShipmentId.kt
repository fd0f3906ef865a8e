/*
 * Wraps a shipment's string id in a value class so it is not confused with other strings, and
 * makes it Parcelable as that one string. `toString` returns the bare id. The `isNullOrEmpty`
 * extension tests a nullable id and, through its contract, lets the compiler treat the id as
 * non-null after a false result.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@JvmInline
value class ShipmentId(val id: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentId> = object : Parcelable.Creator<ShipmentId> {
            override fun createFromParcel(parcel: Parcel): ShipmentId {
                // `!!` throws if the parcel holds a null string at this position.
                return ShipmentId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ShipmentId?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    /**
     * `ShipmentId("A1")` prints as "A1" rather than the data-class style "ShipmentId(id=A1)".
     */
    override fun toString(): String = id
}

/**
 * True for a missing id and for an id of no characters; false lets the compiler treat it as set.
 */
@OptIn(ExperimentalContracts::class)
fun ShipmentId?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    // Only zero length counts as empty, so an id of " " returns false.
    return this == null || id.isEmpty()
}
