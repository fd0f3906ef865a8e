/*
 * Describes how a location search starts, either with the Default object or with a fixed
 * MapFilter. Each subclass has its own CREATOR and the parcel holds no marker for which subclass
 * it contains. The reader must therefore already know the concrete type.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.MapFilter

sealed class FindZendeNoLocationData : Parcelable {
    object Default : FindZendeNoLocationData() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Writes a placeholder int so Default takes up space in the parcel. DefaultCreator
            // reads that int, discards it and returns the singleton.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = DefaultCreator()

        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(source: Parcel) = Default.also {
                source.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }
    }

    data class FixedFilter(
        val mapFilter: MapFilter
    ) : FindZendeNoLocationData() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Hands all writing to MapFilter, and MapFilter.CREATOR reads it back.
            mapFilter.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FixedFilter> = FixedFilterCreator()
        }

        class FixedFilterCreator : Parcelable.Creator<FixedFilter> {
            override fun createFromParcel(source: Parcel) = FixedFilter(mapFilter = MapFilter.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<FixedFilter>(size)
        }
    }
}
