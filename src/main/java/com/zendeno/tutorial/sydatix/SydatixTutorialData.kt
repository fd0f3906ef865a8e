/*
 * Holds the shipment and tutorial settings for the Sydatix tutorial, and @Parcelize generates its
 * Parcelable code so it can travel as an intent extra.
 */
package com.zendeno.tutorial.sydatix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.BoxTutorialType as TutorialType

@Parcelize
data class SydatixTutorialData(
    val senderName: String?,
    val shipmentId: String,
    val requiresRegistration: Boolean,
    val tutorialType: TutorialType,
    val registerType: BoxTutorialRegisterType?,
) : Parcelable
