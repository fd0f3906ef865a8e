/*
 * Models three kinds of cart entry, each holding a selected product, optional analytics info and
 * an item id whose nullability the type parameter records. stripped() copies an entry with its id
 * set to null, typed OstCartItem<Nothing?>. Every subclass writes its fields to a Parcel in a
 * fixed order, putting an int 0 or 1 before each nullable part, and its CREATOR reads that same
 * order back. Adding or reordering a field on one side but not the other corrupts every later
 * read.
 */
package com.zendeno.ost.data

import org.threeten.bp.Clock
import org.threeten.bp.LocalDate
import android.os.Parcel
import android.os.Parcelable
import app.directions2.ShipmentStatus

/**
 * ItemIdPresence lets code state at compile time whether an entry has an id: String for one,
 * Nothing? for none, and String? when unknown.
 */
sealed class OstCartItem<out ItemIdPresence : String?> : Parcelable {
    abstract val itemId: ItemIdPresence
    abstract val item: OstSelectedProduct<*>
    abstract val analyticsInfo: AnalyticsInfo?
    abstract fun stripped(): OstCartItem<Nothing?>

    data class Letter<out ItemIdPresence : String?>(
        override val itemId: ItemIdPresence,
        override val item: OstDkSelectedProduct.Letter,
        override val analyticsInfo: AnalyticsInfo?,
    ) : OstCartItem<ItemIdPresence>(), Parcelable {
        // The cast only changes the type argument so that copy accepts null for itemId; the
        // product and analytics info carry over unchanged.
        override fun stripped(): Letter<Nothing?> = (this as Letter<Nothing?>).copy(itemId = null)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(itemId)
            // The product is written inline rather than with writeParcelable, so no class name is
            // stored and the reader must call OstDkSelectedProduct.Letter.createFromParcel
            // directly.
            item.writeToParcel(parcel, flags)
            // 0 means absent; 1 is followed by the AnalyticsInfo fields.
            if (analyticsInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                analyticsInfo.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Letter<*>> {
            override fun createFromParcel(parcel: Parcel): Letter<*> {
                // Built as String? because the parcel alone does not say whether an id was
                // present; writeString and readString carry null through.
                return Letter<String?>(
                    itemId = parcel.readString(),
                    item = OstDkSelectedProduct.Letter.createFromParcel(parcel),
                    analyticsInfo = if (parcel.readInt() == 0) null else AnalyticsInfo.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Letter<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SeLetter<out ItemIdPresence : String?>(
        override val itemId: ItemIdPresence,
        override val item: OstSeSelectedProduct.Letter,
        override val analyticsInfo: AnalyticsInfo?,
        val expiryDate: LocalDate? = null,
        val letterCodes: List<String>? = null,
    ) : OstCartItem<ItemIdPresence>(), Parcelable {
        override fun stripped(): SeLetter<Nothing?> = (this as SeLetter<Nothing?>).copy(itemId = null)

        /**
         * True when the expiry date lies before today's date.
         */
        val isExpired: Boolean
            get() {
                // A null expiry gives false, and a date equal to today is not expired. With today
                // as day 10 in the default zone, an expiry of day 9 returns true and day 10
                // returns false.
                return expiryDate?.isBefore(LocalDate.now(Clock.systemDefaultZone())) == true
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(itemId)
            item.writeToParcel(parcel, flags)
            if (analyticsInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                analyticsInfo.writeToParcel(parcel, flags)
            }
            // Appended after the shared fields; a null list written here comes back as null from
            // createStringArrayList.
            parcel.writeSerializable(expiryDate)
            parcel.writeStringList(letterCodes)
        }

        companion object CREATOR : Parcelable.Creator<SeLetter<*>> {
            override fun createFromParcel(parcel: Parcel): SeLetter<*> {
                return SeLetter<String?>(
                    itemId = parcel.readString(),
                    item = OstSeSelectedProduct.Letter.CREATOR.createFromParcel(parcel),
                    analyticsInfo = if (parcel.readInt() == 0) null else AnalyticsInfo.createFromParcel(parcel),
                    expiryDate = parcel.readSerializable() as LocalDate?,
                    letterCodes = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<SeLetter<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AddressOrder<out ItemIdPresence : String?>(
        override val itemId: ItemIdPresence,
        override val item: OstSelectedProduct<*>,
        override val analyticsInfo: AnalyticsInfo?,
        val shipmentStatus: ShipmentStatus? = null,
        val sender: OstAddress,
        val receiver: OstAddress,
        val customsDeclaration: CustomsDeclaration?,
    ) : OstCartItem<ItemIdPresence>(), Parcelable {
        init {
            // Throws IllegalArgumentException for an OstDkSelectedProduct.Letter product, the type
            // the Letter subclass holds instead.
            require(item !is OstDkSelectedProduct.Letter)
        }

        override fun stripped(): AddressOrder<Nothing?> = (this as AddressOrder<Nothing?>).copy(itemId = null)

        val isDelivered: Boolean
            get() = shipmentStatus == ShipmentStatus.DELIVERED

        /**
         * True for every status except INFORMED, including null, whereas isDelivered is false for
         * null.
         */
        val isNotInformed: Boolean
            get() = shipmentStatus != ShipmentStatus.INFORMED

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(itemId)
            // The product type varies here, so writeParcelable stores its class name and the
            // reader resolves it with AddressOrder's class loader.
            parcel.writeParcelable(item, flags)
            if (analyticsInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                analyticsInfo.writeToParcel(parcel, flags)
            }
            if (shipmentStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Stored by enum name; on read, ShipmentStatus.valueOf throws
                // IllegalArgumentException if the name is no longer an enum constant.
                parcel.writeString(shipmentStatus.name)
            }
            // Sender and receiver are required, so they follow with no presence marker.
            sender.writeToParcel(parcel, flags)
            receiver.writeToParcel(parcel, flags)
            if (customsDeclaration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                customsDeclaration.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<AddressOrder<*>> {
            override fun createFromParcel(parcel: Parcel): AddressOrder<*> {
                return AddressOrder<String?>(
                    itemId = parcel.readString(),
                    item = parcel.readParcelable(AddressOrder::class.java.classLoader)!!,
                    analyticsInfo = if (parcel.readInt() == 0) null else AnalyticsInfo.createFromParcel(parcel),
                    shipmentStatus = if (parcel.readInt() == 0) null else ShipmentStatus.valueOf(parcel.readString()!!),
                    sender = OstAddress.CREATOR.createFromParcel(parcel),
                    receiver = OstAddress.CREATOR.createFromParcel(parcel),
                    customsDeclaration = if (parcel.readInt() == 0) null else CustomsDeclaration.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AddressOrder<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The SKU and product name attached to an entry; both are non-null and are read back with
     * not-null assertions.
     */
    data class AnalyticsInfo(val sku: String, val productName: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sku)
            parcel.writeString(productName)
        }

        companion object CREATOR : Parcelable.Creator<AnalyticsInfo> {
            override fun createFromParcel(parcel: Parcel): AnalyticsInfo {
                return AnalyticsInfo(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AnalyticsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
