/*
 * Parcelable country entry with code, display name and flag resource, passed between screens.
 */
package com.zendeno.ost.destinationcountrypicker

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Country(val countryCode: String, val name: String, val flagIcon: Int) : Parcelable
