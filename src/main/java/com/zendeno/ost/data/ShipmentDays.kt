/*
 * Represents a delivery time either as a single day count or as a range, parsed from text such as
 * "3" or "3-5". parse picks the variant, each variant writes its day counts to a Parcel and reads
 * them back through its CREATOR, and toDisplayString turns either variant into a localized
 * sentence through string resources.
 */
package com.zendeno.ost.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.resources2.StringIds

sealed class ShipmentDays : Parcelable {

    data class Exact(val days: Int) : ShipmentDays() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(days)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Exact(days=$days)"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Exact> {
                override fun createFromParcel(parcel: Parcel) = Exact(
                    days = parcel.readInt(),
                )

                override fun newArray(size: Int): Array<Exact?> = arrayOfNulls(size)
            }
        }
    }

    data class Range(val minDays: Int, val maxDays: Int) : ShipmentDays() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minDays)
            dest.writeInt(maxDays)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Range(minDays=$minDays, maxDays=$maxDays)"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Range> {
                override fun createFromParcel(parcel: Parcel) = Range(
                    minDays = parcel.readInt(),
                    maxDays = parcel.readInt(),
                )

                override fun newArray(size: Int): Array<Range?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Range wins when the first two hyphen-separated pieces are both integers, so "2-4" gives
         * Range(2, 4) and "2-4-6" also gives Range(2, 4); otherwise the whole string must be an
         * integer, so "3" gives Exact(3), while "3-x" and "" give null.
         */
        fun parse(shipmentDays: String): ShipmentDays? {
            val minDays = shipmentDays.split("-").getOrNull(0)?.toIntOrNull()
            val maxDays = shipmentDays.split("-").getOrNull(1)?.toIntOrNull()
            val exactDays = shipmentDays.toIntOrNull()
            if (minDays != null && maxDays != null) {
                return Range(minDays, maxDays)
            }
            if (exactDays != null) {
                return Exact(exactDays)
            }
            return null
        }
    }

    fun toDisplayString(context: Context): String = when {
        // A count of one has its own singular string; every other count, and every range, fills
        // the shared plural string with its text.
        this is Exact && days == 1 -> context.getString(StringIds.ost_se_shipment_time_one)
        this is Exact -> context.getString(StringIds.ost_se_shipment_time_other, days.toString())
        this is Range -> context.getString(
            StringIds.ost_se_shipment_time_other,
            "$minDays \u2013 $maxDays",
        )
        else -> error("This should not be able to happen")
    }
}
