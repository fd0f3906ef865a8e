/*
 * Semantics block that sets the layout's design info provider to the given measurer; it is typed
 * as a function so it can be passed as a lambda.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class NotSentLetterCodeConstraintLayoutSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
