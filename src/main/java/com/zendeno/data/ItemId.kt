/*
 * Typed wrapper for an item id string, and toString returns the raw id.
 */
package com.zendeno.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class ItemId(val id: String) : Parcelable {
    override fun toString(): String = id
}
