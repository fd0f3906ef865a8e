/*
 * Draws the packing instructions title in a toolbar row, providing the theme's primary content
 * color as LocalContentColor to everything composed inside the provider, so the title is not
 * tinted by an inherited content color.
 */
package com.zendeno.jalravex.flow.packinginstructions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarTitle

@Composable
internal fun RowScope.renderToolbar() {
    CompositionLocalProvider(
        LocalContentColor provides LocalColors.current.contentPrimary
    ) {
        ToolbarTitle(
            title = stringResource(R.string.packing_instructions_title)
        )
    }
}
