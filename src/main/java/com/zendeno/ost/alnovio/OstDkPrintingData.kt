/*
 * Bundles a cart id, place capabilities and a tutorial type into one Parcelize-generated
 * Parcelable value.
 */
package com.zendeno.ost.alnovio

import android.os.Parcelable
import com.zendeno.ost.data.Capabilities.PlaceCapability
import kotlinx.parcelize.Parcelize
import com.zendeno.ost.tutorial.OstDkTutorialType

@Parcelize
data class OstDkPrintingData(
	val cartId: String,
	val capabilities: Set<PlaceCapability>,
	val tutorialType: OstDkTutorialType,
) : Parcelable
