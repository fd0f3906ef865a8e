/*
 * Semantics block that registers the measurer as the design info provider on whichever semantics
 * receiver it is applied to.
 */
package com.zendeno.map.busyhours

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class BarDiagramConstraintLayout7(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.setDesignInfoProvider(measurer)
  }
}
