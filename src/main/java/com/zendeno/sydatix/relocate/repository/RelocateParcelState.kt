/*
 * Parcelable relocate state: whether terms are accepted and which reason is selected, both unset
 * by default.
 */
package com.zendeno.sydatix.relocate.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.relocate.reason.RelocateParcelReason

@Parcelize
data class RelocateParcelState(
    val hasAcceptedTerms: Boolean = false,
    val selectedReason: RelocateParcelReason? = null
) : Parcelable
