/*
 * Parcelable terms state that starts shown, not accepted and with no error flagged.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TermsAndConditions(
    val show: Boolean = true,
    val acceptedTermsAndConditions: Boolean = false,
    val showTermsError: Boolean = false,
) : Parcelable
