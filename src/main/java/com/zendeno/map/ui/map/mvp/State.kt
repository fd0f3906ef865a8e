/*
 * Parcelable state holding a single flag, with the Parcel code generated by @Parcelize.
 */
package com.zendeno.map.ui.map.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class State(
    val hasAnimatedToUserLocation: Boolean
) : Parcelable
