/*
 * Draws the recipient toolbar below the status bar, with a translated title, no end icons and a
 * back button as the navigation icon.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Toolbar

internal class ToolbarScaffoldContent(
    private val onClose: () -> Unit,
    private val onBack: () -> Unit,
) {

    @Composable
    fun ColumnScope.scaffoldContent() {
        // On each composition the nav icon lambda creates a ToolbarBackButtonContent and invokes
        // it, and only onBack is passed to it.
        Toolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(R.string.ost_address_title_recipient),
            endIcons = emptyList(),
            navIcon = { ToolbarBackButtonContent(onBack = onBack)() }
        )
    }
}
