/*
 * Parcelable bundle of what the onboarding flow needs, carried from the activity intent into the
 * fragment arguments; senderName and registerType may be null.
 */
package com.zendeno.tutorial.cleveron

import android.os.Parcelable
import com.zendeno.data.ShipmentId
import kotlinx.parcelize.Parcelize
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.cleveron.CleveronOnboardingType

@Parcelize
data class CleveronOnboardingData(
    val type: CleveronOnboardingType,
    val requiresRegistration: Boolean,
    val registerType: BoxTutorialRegisterType?,
    val senderName: String?,
    val servicePointName: String,
    val shipmentId: ShipmentId,
) : Parcelable
