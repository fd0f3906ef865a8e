/*
 * Section content that passes the change callback and the tracking state's current mock
 * identification level, which may be null, to ForceMockIdentificationLevelStatus for rendering.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zendeno.common.preferences.Preferences

private class ForceMockIdentificationSection(
    private val onChange: (Preferences.DevMockIdentificationLevel?) -> Unit,
    private val trackingState: TrackingState,
) {
    @Composable
    fun renderContent(columnScope: ColumnScope) {
        ForceMockIdentificationLevelStatus(onChange, trackingState.mockIdentificationLevel)
    }
}
