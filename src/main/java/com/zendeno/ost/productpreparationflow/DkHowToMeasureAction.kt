package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

/**
 * Passes the view model's current how-to-measure data to the callback.
 */
internal class DkHowToMeasureAction(
    private val callback: (HowToMeasureData) -> Unit,
    private val model: OstDkProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        callback(model.getHowToMeasureData())
    }
}
