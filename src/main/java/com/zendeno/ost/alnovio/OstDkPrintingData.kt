package com.zendeno.ost.alnovio

import android.os.Parcelable
import app.checkout.DeliveryPoint
import kotlinx.parcelize.Parcelize
import tutorial.OstDkTutorialType

@Parcelize
data class OstDkPrintingData(
	val cartId: String,
	val capabilities: Set<DeliveryPoint>,
	val tutorialType: OstDkTutorialType,
) : Parcelable
