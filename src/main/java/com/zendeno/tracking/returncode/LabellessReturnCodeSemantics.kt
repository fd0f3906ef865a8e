/*
 * Semantics block that sets the node's content description to a localized hint. The string is
 * resolved from the stored context each time the block runs rather than being cached, so the text
 * reflects the context's current resources.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.zendeno.common.translations.R as StringIds
import kotlin.jvm.internal.Lambda

internal class LabellessReturnCodeSemantics(
    private val context: Context,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    protected fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = context.getString(StringIds.string.labelless_return_code_hint)
    }

    override fun invoke(p1: SemanticsPropertyReceiver) {
        applySemantics(p1)
    }
}
