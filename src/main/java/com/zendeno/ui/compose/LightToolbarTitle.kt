/*
 * Draws the title as one ellipsized line of Text in a Row, in the theme's primary content color.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class LightToolbarTitle(private val title: String) {
    @Composable
    fun RowScope.renderTitle() {
        // weight(1f) gives the title the row's leftover width, so the items after it keep theirs,
        // and the 16dp end padding separates them.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            text = title,
            color = LocalColors.current.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.navBarTitle,
        )
    }
}
