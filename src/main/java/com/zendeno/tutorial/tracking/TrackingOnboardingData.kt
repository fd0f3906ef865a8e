/*
 * Carries the onboarding options into the tracking onboarding screen through a hand-written
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: the destination
 * string, the type's enum name, then a presence flag followed by the long only when timeLeftMin is
 * set.
 */
package com.zendeno.tutorial.tracking

import android.os.Parcel
import android.os.Parcelable

data class TrackingOnboardingData(
    val returnDestination: String? = null,
    val type: Type,
    val timeLeftMin: Long? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(returnDestination)
        // Stored by name; createFromParcel's valueOf throws IllegalArgumentException if the name
        // matches no constant.
        out.writeString(type.name)
        // For example, 15 is written as int 1 then long 15, while null is written as int 0 alone,
        // with no long after it.
        if (timeLeftMin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timeLeftMin)
        }
    }

    enum class Type {
        QrCode,
        Barcode,
        Return,
        GenericLabellessReturn,
        ParcelLockerLabellessReturn,
        ReturnCode,
        OptionalReturn,
        Send,
        SendWithReservation,
        ReturnHomePickup,
        ReturnWithReservation
    }

    companion object CREATOR : Parcelable.Creator<TrackingOnboardingData> {
        override fun createFromParcel(parcel: Parcel): TrackingOnboardingData {
            return TrackingOnboardingData(
                parcel.readString(),
                Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<TrackingOnboardingData?> = arrayOfNulls(size)
    }
}
