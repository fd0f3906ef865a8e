/*
 * Measures how many bytes a Parcelable writes by serializing it into a pooled Parcel, reading
 * dataSize, then recycling the parcel.
 */
package com.melsanor.apputils.common.util

import android.os.Parcel
import android.os.Parcelable

import com.melsanor.apputils.common.BonAppUtilsConfiguration

import timber.log.Timber

fun Parcelable.parceledSize(): Int {
	if (!BonAppUtilsConfiguration.DEBUG) {
		Timber.w("parceledSize should only be used for debugging")
	}
	val parcel = Parcel.obtain()
	return try {
		writeToParcel(parcel, 0)
		parcel.dataSize()
	} finally {
		parcel.recycle()
	}
}
