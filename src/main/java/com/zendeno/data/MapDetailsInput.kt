/*
 * Defines the parcelable inputs for a map details screen as a sealed hierarchy of three location
 * kinds, so a caller can tell them apart with a `when` over the subclass. Each subclass redeclares
 * its own private id and country code, passes them to the base constructor, and overrides the
 * getters to return its own copies. Parceling is written by hand: every `writeToParcel` and its
 * class's `CREATOR.createFromParcel` must handle the same fields in the same order. Only
 * `JalleVan` carries an optional `ItemId`, written after a presence flag.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

sealed class MapDetailsInput(
    private val locationId: String,
    private val countryCode: String
) : Parcelable {

    /**
     * These getters are open, and every subclass overrides them with its own same-valued field.
     */
    open fun getLocationId(): String = locationId

    open fun getCountryCode(): String = countryCode

    data class PostBox(
        private val locationId: String,
        private val countryCode: String
    ) : MapDetailsInput(locationId, countryCode) {
        override fun getLocationId(): String = locationId
        override fun getCountryCode(): String = countryCode

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written as locationId then countryCode, and `CREATOR` reads them back in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(locationId)
            out.writeString(countryCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostBox> = object : Parcelable.Creator<PostBox> {
                override fun createFromParcel(parcel: Parcel): PostBox =
                    PostBox(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int): Array<PostBox?> = arrayOfNulls(size)
            }
        }
    }

    data class JalleVan(
        private val locationId: String,
        private val countryCode: String,
        private val itemId: ItemId? = null
    ) : MapDetailsInput(locationId, countryCode) {

        override fun getLocationId(): String = locationId

        override fun getCountryCode(): String = countryCode

        /**
         * Null unless a caller passed one, because the constructor defaults it to null.
         */
        fun getItemId(): ItemId? = this.itemId

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(locationId)
            writeString(countryCode)
            // An int flag comes before the optional item so the reader knows whether an `ItemId`
            // follows; with no item the parcel holds locationId, countryCode, 0.
            if (this@JalleVan.itemId != null) {
                writeInt(1)
                // Inside `with(out)`, plain `this` is the Parcel, so the label reaches the item,
                // which is written straight after the flag of 1.
                this@JalleVan.itemId.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JalleVan> = object : Parcelable.Creator<JalleVan> {
                override fun createFromParcel(parcel: Parcel): JalleVan = with(parcel) {
                    JalleVan(
                        readString()!!,
                        readString()!!,
                        if (readInt() == 0) null else parcelableCreator<ItemId>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<JalleVan?> = arrayOfNulls(size)
            }
        }
    }

    data class ServicePoint(
        private val locationId: String,
        private val countryCode: String
    ) : MapDetailsInput(locationId, countryCode) {
        override fun getLocationId(): String = locationId
        override fun getCountryCode(): String = countryCode

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same two-string layout as `PostBox`, so which class comes back depends only on which
         * `CREATOR` reads the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(locationId)
            out.writeString(countryCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServicePoint> = object : Parcelable.Creator<ServicePoint> {
                override fun createFromParcel(parcel: Parcel): ServicePoint =
                    ServicePoint(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int): Array<ServicePoint?> = arrayOfNulls(size)
            }
        }
    }
}
