/*
 * Fills a column section by passing the selection callback and the state's current mock
 * identification level to forceMockIdentificationLevelStatus. The level may be null.
 */
package boxsettings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.preferences.Preferences

private class ExpandableSectionContent(
    private val onSelect: (Preferences.IdentificationLevel?) -> Unit,
    private val state: TrackingState,
) {
    @Composable
    fun ColumnScope.expandableSection() {
        forceMockIdentificationLevelStatus(onSelect, state.mockIdentificationLevel)
    }
}
