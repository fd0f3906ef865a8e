/*
 * Describes one service point and carries it through an Android Parcel;
 * SelectPlaceOfDeliveryActivity returns it to its caller as the result. The creator must read the
 * seven strings in exactly the order writeToParcel writes them, or the values land in the wrong
 * fields.
 */
package com.zendeno.distributionpoint.select

import android.os.Parcel
import android.os.Parcelable

data class CustomServicePointInfo(
    val servicePointId: String,
    val name: String?,
    val streetName: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<CustomServicePointInfo> {
        override fun createFromParcel(parcel: Parcel): CustomServicePointInfo {
            // Only servicePointId and countryCode are non-null, so a null read for either throws
            // NullPointerException, while the five address parts may come back null.
            return CustomServicePointInfo(
                servicePointId = parcel.readString()!!,
                name = parcel.readString(),
                streetName = parcel.readString(),
                streetNumber = parcel.readString(),
                postalCode = parcel.readString(),
                city = parcel.readString(),
                countryCode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomServicePointInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(servicePointId)
        writeString(name)
        writeString(streetName)
        writeString(streetNumber)
        writeString(postalCode)
        writeString(city)
        writeString(countryCode)
    }
}
