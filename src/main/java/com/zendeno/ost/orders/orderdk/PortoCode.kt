/*
 * Parcelable postage code entry. deliveryTime and validUntil may be null, and validUntil is a
 * threeten Instant aliased as Timestamp.
 */
package com.zendeno.ost.orders.orderdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant as Timestamp

@Parcelize
data class PortoCode(
    val title: String,
    val deliveryTime: String?,
    val destinationCountry: String,
    val isQuickLetter: Boolean,
    val isPriorityLetter: Boolean,
    val validUntil: Timestamp?,
    val portoCode: String,
) : Parcelable
