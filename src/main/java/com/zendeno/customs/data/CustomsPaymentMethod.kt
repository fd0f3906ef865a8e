/*
 * Models three payment methods (card, Google Pay and MobilePay) as a sealed hierarchy that can be
 * passed between Android components through a Parcel, along with nested Parcelable records for
 * Adyen wallet details, a wallet configuration and 3DS data. The sealed base writes every subclass
 * in its single writeToParcel, always id first and then subIds, and for GooglePay it then appends
 * the Adyen details. Each subclass's CREATOR reads those same fields back in the same order.
 * AdyenPaymentDetails embeds an optional Configuration behind an int presence flag.
 */
package com.zendeno.customs.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable is implemented once here for all subclasses, and none of them overrides
 * writeToParcel. No type tag is written, so whoever unparcels must already know which subclass's
 * CREATOR to call.
 */
sealed class CustomsPaymentMethod(): Parcelable{
    abstract val id: String
    abstract val subIds: List<String>

    data class Card(
        override val id: String,
        override val subIds: List<String>
    ): CustomsPaymentMethod() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel): Card {
                    // The non-null assertions hold only for data written by the base
                    // writeToParcel, where id and subIds are non-null; any other parcel layout
                    // throws here.
                    return Card(parcel.readString()!!, parcel.createStringArrayList()!!)
                }

                override fun newArray(size: Int): Array<Card?> {
                    // An array of nulls with the requested length, as Parcelable.Creator requires
                    // for typed arrays.
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

    data class GooglePay(
        override val id: String,
        override val subIds: List<String>,
        val adyenPaymentDetails: AdyenPaymentDetails
    ): CustomsPaymentMethod() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GooglePay> = object : Parcelable.Creator<GooglePay> {
                override fun createFromParcel(parcel: Parcel): GooglePay {
                    // The Adyen details are read straight after subIds with no presence flag,
                    // matching the writer, which always writes them because the field is non-null.
                    return GooglePay(
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        AdyenPaymentDetails.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<GooglePay?> {
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

    data class MobilePay(
        override val id: String,
        override val subIds: List<String>
    ): CustomsPaymentMethod() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MobilePay> = object : Parcelable.Creator<MobilePay> {
                override fun createFromParcel(parcel: Parcel): MobilePay {
                    return MobilePay(parcel.readString()!!, parcel.createStringArrayList()!!)
                }

                override fun newArray(size: Int): Array<MobilePay?> {
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new subclass needs a branch here and a CREATOR that reads exactly the sequence written
        // in that branch, or later fields are read from the wrong position.
        when(this) {
            is Card -> {
                    parcel.writeString(id)
                    parcel.writeStringList(subIds)
            }
            is GooglePay -> {
                parcel.writeString(id)
                parcel.writeStringList(subIds)
                // The nested details are written inline into the same parcel and not as a separate
                // Parcelable, so GooglePay's CREATOR reads them with AdyenPaymentDetails.CREATOR
                // directly.
                adyenPaymentDetails.writeToParcel(parcel, flags)
            }
            is MobilePay -> {
                parcel.writeString(id)
                parcel.writeStringList(subIds)
            }
        }
    }

    data class AdyenPaymentDetails(
        val clientKey: String,
        val environment: String,
        val merchantAccount: String,
        val merchantCountryCode: String,
        val configuration: Configuration?,
        val brands: List<String>?
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(clientKey)
            parcel.writeString(environment)
            parcel.writeString(merchantAccount)
            parcel.writeString(merchantCountryCode)

            // Handling nullable configuration
            if (configuration == null) {
                // 0 marks an absent configuration and 1 a present one; the reader treats any
                // non-zero value as present.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                configuration.writeToParcel(parcel, flags)
            }

            // brands may be null; writeStringList records null distinctly from an empty list, and
            // createStringArrayList returns null for it, so null survives the round trip.
            parcel.writeStringList(brands)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdyenPaymentDetails> = object : Parcelable.Creator<AdyenPaymentDetails> {
                override fun createFromParcel(parcel: Parcel): AdyenPaymentDetails {
                    // The four strings are read in the order written and asserted non-null, since
                    // the constructor fields are non-nullable.
                    val clientKey = parcel.readString()!!
                    val environment = parcel.readString()!!
                    val merchantAccount = parcel.readString()!!
                    val merchantCountryCode = parcel.readString()!!

                    // Handling nullable configuration
                    val configuration = if (parcel.readInt() != 0) {
                        Configuration.CREATOR.createFromParcel(parcel)
                    } else null

                    val brands = parcel.createStringArrayList()

                    return AdyenPaymentDetails(clientKey, environment, merchantAccount, merchantCountryCode, configuration, brands)
                }

                override fun newArray(size: Int): Array<AdyenPaymentDetails?> {
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

    /**
     * merchantId and gatewayMerchantId may be null and are read without assertions, while name and
     * type must be present.
     */
    data class Configuration(
        private val merchantId: String?,
        val gatewayMerchantId: String?,
        val name: String,
        val type: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(merchantId)
            parcel.writeString(gatewayMerchantId)
            parcel.writeString(name)
            parcel.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> = object : Parcelable.Creator<Configuration> {
                override fun createFromParcel(parcel: Parcel): Configuration {
                    val merchantId = parcel.readString()
                    val gatewayMerchantId = parcel.readString()
                    // For example, a parcel holding null, "g1", "n", "t" yields
                    // Configuration(null, "g1", "n", "t"), but a null in the third slot throws.
                    val name = parcel.readString()!!
                    val type = parcel.readString()!!
                    return Configuration(merchantId, gatewayMerchantId, name, type)
                }
                override fun newArray(size: Int): Array<Configuration?> {
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

    /**
     * All four fields are private and required; they are written and read in the order
     * paymentMethodType, url, method, type.
     */
    data class ThreeDSData(
        private val paymentMethodType: String,
        private val url: String,
        private val method: String,
        private val type: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(paymentMethodType)
            parcel.writeString(url)
            parcel.writeString(method)
            parcel.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThreeDSData> = object : Parcelable.Creator<ThreeDSData> {
                override fun createFromParcel(parcel: Parcel): ThreeDSData {
                    // A null anywhere in this sequence throws, because the constructor accepts
                    // only non-null strings.
                    val paymentMethodType = parcel.readString()!!
                    val url = parcel.readString()!!
                    val method = parcel.readString()!!
                    val type = parcel.readString()!!
                    return ThreeDSData(paymentMethodType, url, method, type)
                }

                override fun newArray(size: Int): Array<ThreeDSData?> {
                    return size.let { arrayOfNulls(it) }
                }
            }
        }
    }

}
