/*
 * Identifies the selected item in one of three ways, as a Parcelable so it can be saved and
 * restored: a cart item by its item id, an order item by its cart id and item id, or an item with
 * no id. Each subclass writes its fields to the parcel in a fixed order, and its CREATOR reads
 * them back in that same order.
 */
package com.zendeno.ost.common.stateholder

import android.os.Parcel
import android.os.Parcelable

sealed class OstSelectedItemId : Parcelable {

    data class CartItem(
        val cartItemId: String,
    ) : OstSelectedItemId() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(cartItemId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CartItem> {
                // The string read here must be non-null, matching the non-null property, because
                // the !! throws on a null.
                override fun createFromParcel(parcel: Parcel) = CartItem(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CartItem>(size)
            }
        }
    }

    data class OrderItem(
        val cartId: String,
        val cartItemId: String
    ) : OstSelectedItemId() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(cartId)
            dest.writeString(cartItemId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderItem> {
                // The reads must follow the write order: cartId first, then cartItemId. Swapping
                // them would silently swap the two values.
                override fun createFromParcel(parcel: Parcel) = OrderItem(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OrderItem>(size)
            }
        }
    }

    object NoIdItem : OstSelectedItemId() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoIdItem> {
            override fun createFromParcel(parcel: Parcel): NoIdItem {
                // Consumes the int that writeToParcel wrote so the parcel position moves past this
                // entry, then returns the singleton instead of building a new instance.
                parcel.readInt()
                return NoIdItem
            }

            override fun newArray(size: Int) = arrayOfNulls<NoIdItem>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
