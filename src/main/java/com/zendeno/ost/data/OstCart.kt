/*
 * Groups a non-empty list of cart items under one cart id and derives the total quantity and
 * summed price lazily, on first access. It also moves itself through an Android Parcel.
 * writeToParcel writes the id, then the item count, then each item with its class name, and
 * createFromParcel reads them back in that order, so the two must change together.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstCart(
    val cartId: String,
    val items: List<@JvmSuppressWildcards OstCartItem<*>>,
) : Parcelable {

    init {
        // Throws IllegalStateException on an empty list; total depends on reading the first item's
        // currency.
        check(items.isNotEmpty())
    }

    /**
     * Total item quantity
     */
    val itemCount by lazy {
        // A Letter with quantity 3 plus one AddressOrder counts as 4.
        items.sumOf { cartItem ->
            when (cartItem) {
                is OstCartItem.Letter<*> -> cartItem.item.quantity
                is OstCartItem.SeLetter<*> -> cartItem.item.quantity
                else -> 1
            }
        }
    }

    /**
     * Sum of all items.
     */
    val total by lazy {
        // Each item's priceBreakdown is added through FullPrice's plus, starting from the first
        // item's currency.
        items.asSequence().map { it.item.priceBreakdown }
            // Make sure we use currency from item, default amount is 0
            .fold(FullPrice(0, 0, items.first().item.priceBreakdown.currency)) { acc, fullPrice ->
                acc + fullPrice
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartId)
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<OstCart> {
        override fun createFromParcel(parcel: Parcel): OstCart {
            return OstCart(
                cartId = parcel.readString()!!,
                items = mutableListOf<OstCartItem<*>>().apply {
                    repeat(parcel.readInt()) {
                        // OstCart's class loader resolves the concrete subclass of each item.
                        add(parcel.readParcelable<OstCartItem<*>>(OstCart::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<OstCart?> {
            return arrayOfNulls(size)
        }
    }
}
