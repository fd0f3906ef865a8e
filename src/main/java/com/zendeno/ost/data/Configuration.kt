/*
 * Serializes Configuration, the optional nested part of AdyenPaymentDetails, as four strings in a
 * Parcel and reads them back by position through CREATOR.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class Configuration(
    val merchantId: String?,
    val gatewayMerchantId: String?,
    val name: String,
    val type: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(gatewayMerchantId)
        parcel.writeString(name)
        parcel.writeString(type)
    }

    class ConfigurationCreator : Parcelable.Creator<Configuration> {
        /**
         * The two merchant ids may come back null, while name and type are asserted non-null.
         * Because AdyenPaymentDetails delegates here mid-parcel, reading a different count of
         * strings would shift its brand list.
         */
        override fun createFromParcel(parcel: Parcel): Configuration = Configuration(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Configuration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Configuration> = ConfigurationCreator()
    }
}
