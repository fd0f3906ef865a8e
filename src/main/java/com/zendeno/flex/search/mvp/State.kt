/*
 * Parcelable state holding only an optional search query, null by default.
 */
package com.zendeno.flex.search.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class State(
    val query: String? = null,
) : Parcelable
