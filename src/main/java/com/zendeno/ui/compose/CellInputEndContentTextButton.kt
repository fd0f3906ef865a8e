package com.zendeno.ui.compose

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * End content of an input cell: a text button (for example "Search") shown at the end of the
 * field, in the accent colour.
 */
fun cellInputEndContentTextButton(
    @StringRes textRes: Int,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    TextButton(onClick = onClick) {
        Text(
            text = stringResource(textRes),
            color = LocalColors.current.contentAccent,
            style = TextStyles.smallButtonLabel,
        )
    }
}
