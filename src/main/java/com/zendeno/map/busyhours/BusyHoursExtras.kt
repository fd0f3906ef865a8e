/*
 * Parcelable service point id and country code handed to BusyHoursActivity.
 */
package com.zendeno.map.busyhours

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusyHoursExtras(
    val servicePointId: String,
    val countryCode: String,
) : Parcelable
