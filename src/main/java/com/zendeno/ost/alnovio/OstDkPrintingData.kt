package com.zendeno.ost.alnovio

import android.os.Parcelable
import com.zendeno.ost.data.Capabilities.PlaceCapability as DeliveryPoint
import kotlinx.parcelize.Parcelize
import com.zendeno.ost.tutorial.OstDkTutorialType

@Parcelize
data class OstDkPrintingData(
	val cartId: String,
	val capabilities: Set<DeliveryPoint>,
	val tutorialType: OstDkTutorialType,
) : Parcelable
