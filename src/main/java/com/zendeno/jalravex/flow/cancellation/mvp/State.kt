/*
 * Parcelable UI state for the cancellation flow: loading and successful-finish flags, both false
 * by default.
 */
package com.zendeno.jalravex.flow.cancellation.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class State(
    val hasFinishedSuccessfully: Boolean = false,
    val isLoading: Boolean = false
) : Parcelable
