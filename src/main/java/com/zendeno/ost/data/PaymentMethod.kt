/*
 * Models the payment options a checkout can offer as a closed hierarchy: a generic method
 * identified by its id string, and a stored card that carries its token, masked number, expiry
 * data and preferred flag. The flags on the base class classify any instance by comparing its id
 * with fixed strings, and DefaultPaymentMethod derives its type from those flags. Each subclass
 * writes itself to a Parcel and rebuilds itself through its CREATOR, which must read fields in
 * exactly the order they were written.
 */
package com.zendeno.ost.data

import org.threeten.bp.Instant as Timestamp
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId as TimeZones
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.ost.data.PaymentMethodType as PaymentType

sealed class PaymentMethod : Parcelable {
    abstract val id: String
    abstract val type: PaymentType
    abstract val paymentProvider: String

    /**
     * True only when the id equals CARD_ID, so a SavedCreditCardPaymentMethod built with its
     * default id also reports true.
     */
    val isCard get() = id == CARD_ID
    val isSavedCreditCard get() = this is SavedCreditCardPaymentMethod
    val isGooglePay get() = id == "GOOGLE-PAY"
    val isMobilePay get() = id == "MOBILE-PAY-APP"
    val isSwish get() = id == "SWISH-MCOMMERCE"
    /**
     * True for every id other than the three wallet ids, including ids that have no specific flag
     * here.
     */
    val isCardType get() = !isMobilePay && !isSwish && !isGooglePay

    data class DefaultPaymentMethod(
        override val id: String,
        override val paymentProvider: String,
        val subIds: List<String>,
        val adyenPaymentDetails: AdyenPaymentDetails?,
    ) : PaymentMethod() {
        /**
         * Branches are checked top to bottom, and isCardType is true whenever the id is none of
         * the three wallet ids, so an id such as "CARD" yields Card while "GOOGLE-PAY" falls
         * through to the GooglePay branch.
         */
        override val type: PaymentType
            get() = when {
                isMobilePay -> PaymentType.MobilePay
                isSwish -> PaymentType.Swish
                isCardType -> PaymentType.Card
                isGooglePay -> PaymentType.GooglePay
                else -> throw IllegalArgumentException("Unknown payment method $id")
            }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(paymentProvider)
            dest.writeStringList(subIds)

            val adyenPaymentDetails = adyenPaymentDetails
            // The 0 or 1 written here tells createFromParcel whether to read the details that
            // follow, so both sides must stay in step.
            if (adyenPaymentDetails == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                adyenPaymentDetails.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<DefaultPaymentMethod> {
                // Reads fields in the order writeToParcel wrote them; each !! throws if that slot
                // held a null string or list.
                override fun createFromParcel(parcel: Parcel) = DefaultPaymentMethod(
                    id = parcel.readString()!!,
                    paymentProvider = parcel.readString()!!,
                    subIds = parcel.createStringArrayList()!!,
                    adyenPaymentDetails = if (parcel.readInt() == 0) null else AdyenPaymentDetails.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<DefaultPaymentMethod?> = arrayOfNulls(size)
            }
        }
    }

    data class SavedCreditCardPaymentMethod(
        override val id: String = CARD_ID,
        override val paymentProvider: String,
        override val type: PaymentType = PaymentType.Card,
        val cardToken: String,
        val maskedCardNumber: String,
        val cardIssuer: String,
        val cardExpiryDate: ExpiryDate,
        val tokenExpiryDate: Timestamp,
        val countryCode: String,
        val isPreferredPaymentMethod: Boolean,
    ) : PaymentMethod() {
        /**
         * Compares whole months in the device's time zone, so a card stays valid through its
         * expiry month and counts as expired from the first day of the next month.
         */
        val isCardExpired: Boolean
            get() {
                val today = YearMonth.now(TimeZones.systemDefault())
                return today.compareTo(cardExpiryDate.date) > 0
            }

        /**
         * Unlike the card check, this compares exact instants, so the token expires at the stored
         * moment rather than at a month boundary.
         */
        val isTokenExpired: Boolean get() = tokenExpiryDate.isBefore(Timestamp.now())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(paymentProvider)
            // Stored by enum name, so createFromParcel needs a PaymentType constant of exactly
            // this name to exist when it calls valueOf.
            dest.writeString(type.name)
            dest.writeString(cardToken)
            dest.writeString(maskedCardNumber)
            dest.writeString(cardIssuer)
            cardExpiryDate.writeToParcel(dest, flags)
            // Written as a Serializable object, which is why the reading side casts it back to
            // Instant.
            dest.writeSerializable(tokenExpiryDate)
            dest.writeString(countryCode)
            dest.writeInt(if (isPreferredPaymentMethod) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedCreditCardPaymentMethod> {
                // Reads mirror writeToParcel field for field, and ExpiryDate consumes its own
                // share of the parcel between cardIssuer and tokenExpiryDate.
                override fun createFromParcel(parcel: Parcel) = SavedCreditCardPaymentMethod(
                    id = parcel.readString()!!,
                    paymentProvider = parcel.readString()!!,
                    type = PaymentType.valueOf(parcel.readString()!!),
                    cardToken = parcel.readString()!!,
                    maskedCardNumber = parcel.readString()!!,
                    cardIssuer = parcel.readString()!!,
                    cardExpiryDate = ExpiryDate.CREATOR.createFromParcel(parcel),
                    tokenExpiryDate = parcel.readSerializable() as Timestamp,
                    countryCode = parcel.readString()!!,
                    isPreferredPaymentMethod = parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<SavedCreditCardPaymentMethod?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val CARD_ID = "CARD"
    }
}
