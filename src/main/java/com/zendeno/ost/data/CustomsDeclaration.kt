/*
 * Holds a customs declaration, a list of goods items plus declarant, invoice, category and
 * currency data, and flattens it into an Android Parcel. writeToParcel emits the type, an item
 * count followed by each Item's own fields, then the remaining values. CustomsDeclarationCreator
 * reads the same sequence back, delegating each item to Item.CREATOR. Booleans and the optional
 * category are encoded as ints, so writer and reader must change together.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.checkout.CustomsGoodsType

data class CustomsDeclaration(
    val type: String? = null,
    val items: List<Item> = emptyList(),
    val eoriOrPersonalIdentityNumber: String = "",
    val commercialInvoiceNumber: String = "",
    val hasAcceptedTerms: Boolean = false,
    val category: CustomsGoodsType? = null,
    val categoryDescription: String = "",
    val currency: String = "",
    val comment: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            // The count tells the reader how many Item blocks follow; for example, two items give
            // 2, then two item blocks.
            writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
            writeString(eoriOrPersonalIdentityNumber)
            writeString(commercialInvoiceNumber)
            // Stored as 1 or 0; the reader treats any non-zero int as true.
            writeInt(if (hasAcceptedTerms) 1 else 0)
            if (category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by constant name. On read, valueOf throws if that name is not
                // a CustomsGoodsType constant, so renaming a constant stops parcels holding the
                // old name from being restored.
                writeString(category.name)
            }
            writeString(categoryDescription)
            writeString(currency)
            writeString(comment)
        }
    }

    /**
     * Its properties are vars, so items can be changed after construction. Each item is parcelled
     * as five values plus a presence-flagged CountryOrigin.
     */
    data class Item(
        var customsValue: String = "",
        var quantity: Int = 1,
        var weight: String = "",
        var description: String = "",
        var countryOfOrigin: CountryOrigin? = null,
        var hsTariffNumber: String = ""
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(customsValue)
                writeInt(quantity)
                writeString(weight)
                writeString(description)
                if (countryOfOrigin == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The !! is needed because a mutable var cannot be smart-cast after the null
                    // check above.
                    countryOfOrigin!!.writeToParcel(parcel, flags)
                }
                writeString(hsTariffNumber)
            }
        }

        class CustomsDeclarationItemCreator : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item = Item(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CountryOrigin.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = CustomsDeclarationItemCreator()
        }
    }

    class CustomsDeclarationCreator : Parcelable.Creator<CustomsDeclaration> {
        override fun createFromParcel(parcel: Parcel): CustomsDeclaration = with(parcel) {
            val type = readString()
            val size = readInt()
            // Items are read before the remaining scalars because that is their position in the
            // parcel.
            val items = ArrayList<Item>(size)
            for (i in 0 until size) {
                items.add(Item.CREATOR.createFromParcel(parcel))
            }
            CustomsDeclaration(
                type,
                items,
                readString()!!,
                readString()!!,
                readInt() != 0,
                if (readInt() == 0) null else CustomsGoodsType.valueOf(readString()!!),
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomsDeclaration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomsDeclaration> = CustomsDeclarationCreator()
    }
}
