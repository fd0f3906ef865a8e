/*
 * Holds the recipient screen's scroll state, form state and ten callbacks, and passes them to
 * OstRecipientBody from a ColumnScope extension, so the body can only be drawn inside a column. Of
 * all the callbacks, only onSave is replaced, by a remembered wrapper that simply calls it.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class BodyContent(
    private val scrollState: ScrollState,
    private val state: OstRecipientState,
    private val onBack: () -> Unit,
    private val onFieldChange: (OstAddressRecipientForm.Field) -> Unit,
    private val onSpecialCaseChange: (OstAddressRecipientForm.Field, Any) -> Unit,
    private val onSelect: (OstSelectableItem) -> Unit,
    private val onSave: () -> Unit,
    private val onFieldSelected: (OstAddressRecipientForm.Field, OstSelectableItem) -> Unit,
    private val onDismiss: () -> Unit,
    private val onClose: () -> Unit
) {

    @Composable
    fun ColumnScope.bodyContent() {
        // Same callback instance is kept across recompositions until onSave changes
        val onSaveClick = remember(onSave) { { onSave() } }
        // Every other callback is passed exactly as received, so its identity changes whenever the
        // caller supplies a new instance.
        OstRecipientBody(
            scrollState = scrollState,
            state = state,
            onBack = onBack,
            onFieldChange = onFieldChange,
            onSpecialCaseChange = onSpecialCaseChange,
            onSelect = onSelect,
            onSave = onSaveClick,
            onFieldSelected = onFieldSelected,
            onDismiss = onDismiss,
            onClose = onClose
        )
    }
}
