/*
 * Packs Adyen payment settings into an Android Parcel and restores them: four required strings, an
 * optional Configuration behind a presence flag, and an optional brand list. The nested creator,
 * published as CREATOR, reads the fields back in exactly the order writeToParcel wrote them.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class AdyenPaymentDetails(
    val clientKey: String,
    val environment: String,
    val merchantAccount: String,
    val merchantCountryCode: String,
    val configuration : Configuration?,
    val brands: List<String>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(clientKey)
        parcel.writeString(environment)
        parcel.writeString(merchantAccount)
        parcel.writeString(merchantCountryCode)
        // A 1 flag comes before Configuration's own fields and a 0 means none follow. The reader
        // checks this int before handing the parcel to Configuration.CREATOR, so the two must stay
        // in step.
        if (configuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configuration.writeToParcel(parcel, flags)
        }
        // A null list is written so that createStringArrayList on the read side returns null again
        // rather than an empty list.
        parcel.writeStringList(brands)
    }

    class AdyenPaymentDetailsCreator : Parcelable.Creator<AdyenPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): AdyenPaymentDetails = AdyenPaymentDetails(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Configuration.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<AdyenPaymentDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdyenPaymentDetails> = AdyenPaymentDetailsCreator()
    }
}
