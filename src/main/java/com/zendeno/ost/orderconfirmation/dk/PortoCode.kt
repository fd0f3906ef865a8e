/*
 * Describes a porto code by its title, destination, letter-type flags, validity and code, and
 * makes it Parcelable so it can be passed between Android components.
 */
package com.zendeno.ost.orderconfirmation.dk

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.d

data class PortoCode(
    val title: String,
    val deliveryTime: String?,
    val destinationCountry: String,
    val isQuickLetter: Boolean,
    val isPriorityLetter: Boolean,
    val validUntil: d,
    val portoCode: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(deliveryTime)
        parcel.writeString(destinationCountry)
        // The booleans are written as 1 or 0 and read back as != 0, so any non-zero int reads as
        // true.
        parcel.writeInt(if (isQuickLetter) 1 else 0)
        parcel.writeInt(if (isPriorityLetter) 1 else 0)
        parcel.writeSerializable(validUntil)
        parcel.writeString(portoCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortoCode> {
            override fun createFromParcel(parcel: Parcel): PortoCode {
                // Fields are read in exactly the order they were written; only deliveryTime may be
                // null, the other strings are asserted non-null, and validUntil is cast back from
                // its Serializable form.
                return PortoCode(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as d,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PortoCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
