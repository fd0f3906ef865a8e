/*
 * Parcelable pair of unique code strings and a waybill count.
 */
package com.zendeno.ost.orders.orderdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PakkeboksInfo(
	val uniqueCodes: List<String>,
	val waybillCount: Int,
) : Parcelable
