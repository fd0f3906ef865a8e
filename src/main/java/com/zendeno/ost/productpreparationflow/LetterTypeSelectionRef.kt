/*
 * Adapts the Danish details view model's letter-type handler into a (LetterProductType) -> Unit
 * callback, passing each chosen type through unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.LetterProductType
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class LetterTypeSelectionRef(
    private val receiver: OstDkProductDetailsViewModel
) : (LetterProductType) -> Unit {
    override fun invoke(letterType: LetterProductType) {
        receiver.onLetterTypeSelected(letterType)
    }
}
