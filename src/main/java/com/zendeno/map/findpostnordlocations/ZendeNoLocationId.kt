/*
 * Identifies a location by id, country code and type, and implements Parcelable by hand so it can
 * travel in bundles.
 */
package com.zendeno.map.findpostnordlocations

import android.os.Parcel
import android.os.Parcelable

data class ZendeNoLocationId(val id: String, val countryCode: String, val type: LocationType) : Parcelable {
    enum class LocationType {
        ServicePoint, MailBox, JalleVan
    }

    /**
     * Fields are written as id, country code, then the type's name. createFromParcel reads them in
     * the same order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(countryCode)
        out.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZendeNoLocationId> = object : Parcelable.Creator<ZendeNoLocationId> {
            override fun createFromParcel(parcel: Parcel): ZendeNoLocationId {
                return ZendeNoLocationId(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    LocationType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ZendeNoLocationId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
