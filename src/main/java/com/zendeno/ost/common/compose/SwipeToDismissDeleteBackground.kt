/*
 * Draws the backdrop shown behind a row while it is swiped away: a full-size, padded box in the
 * alert color with a localized delete label. The caller passes its DismissState, and only the
 * swipe direction is read from it. That direction moves the label toward the edge the swipe
 * uncovers.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDismissDeleteBackground(
    dismissState: DismissState,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.contentAlert)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A start-to-end swipe uncovers the start edge, so the label sits there; null means no
        // swipe is under way and also falls back to start.
        val alignment = when (dismissState.dismissDirection) {
            DismissDirection.StartToEnd,
            null,
            -> TextAlign.Start
            DismissDirection.EndToStart -> TextAlign.End
        }
        Text(
            text = stringResource(id = R.string.general_delete_action),
            modifier = Modifier.fillMaxWidth(),
            textAlign = alignment,
            color = LocalColors.current.contentOnPrimarySurface,
            style = TextStyles.bodyEmphasis
        )
    }
}
