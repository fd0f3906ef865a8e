/*
 * Holds a service point's address, optional coordinates, type and whether items can be sent from
 * it, with a hand-written Parcelable so it can travel between Android components. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Nullable coordinates
 * carry a presence flag, the enum travels by name and the boolean travels as an int.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.location.ServicePointType

data class ServicePointInfo(
    val id: String,
    val countryCode: String,
    val name: String,
    val postalCode: String,
    val city: String,
    val latitude: Double?,
    val longitude: Double?,
    val streetName: String,
    val streetNumber: String?,
    val distributionPointType: ServicePointType,
    val canBeSentFrom: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(countryCode)
        parcel.writeString(name)
        parcel.writeString(postalCode)
        parcel.writeString(city)

        // A 0/1 int flag comes before each coordinate so that null survives the round trip: a
        // latitude of 52.1 writes 1 and then 52.1, while a null latitude writes only 0.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }

        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }

        parcel.writeString(streetName)
        parcel.writeString(streetNumber)
        // The enum is stored by its name, so valueOf throws on read if the name no longer matches
        // a ServicePointType constant.
        parcel.writeString(distributionPointType.name)
        parcel.writeInt(if (canBeSentFrom) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ServicePointInfo> {
        override fun createFromParcel(parcel: Parcel): ServicePointInfo {
            // Reads mirror writeToParcel's order exactly. Each !! throws if a non-nullable string
            // field was read back as null.
            return ServicePointInfo(
                id = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                name = parcel.readString()!!,
                postalCode = parcel.readString()!!,
                city = parcel.readString()!!,
                latitude = when (parcel.readInt()) {
                    // Any flag other than 0 means a double follows.
                    0 -> null
                    else -> parcel.readDouble()
                },
                longitude = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                streetName = parcel.readString()!!,
                streetNumber = parcel.readString(),
                distributionPointType = ServicePointType.valueOf(parcel.readString()!!),
                canBeSentFrom = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServicePointInfo?> = arrayOfNulls(size)
    }
}
