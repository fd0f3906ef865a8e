package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as the design info provider of the semantics.
 */
internal class DesignInfoSemantics(
    private val measurer: Measurer,
) {

    /**
     * Exposes the measurer so ConstraintLayout design tooling can read the resolved layout through
     * semantics.
     */
    operator fun invoke(semantics: SemanticsPropertyReceiver) {
        with(semantics) {
            designInfoProvider = measurer
        }
    }
}
