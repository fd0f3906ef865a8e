/*
 * Carries onboarding inputs from the activity intent into the fragment arguments; @Parcelize
 * generates the Parcelable code needed for Intent and Bundle.
 */
package com.zendeno.tutorial.bigbox

import android.os.Parcelable
import com.zendeno.data.ShipmentId
import kotlinx.parcelize.Parcelize
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType

@Parcelize
data class BigBoxOnboardingData(
    val requiresRegistration: Boolean,
    val registerType: BoxTutorialRegisterType?,
    val senderName: String?,
    val servicePointName: String,
    val shipmentId: ShipmentId,
    val isDoorCode: Boolean
) : Parcelable
