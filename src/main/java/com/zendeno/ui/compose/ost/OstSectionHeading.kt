/*
 * Shows a section title in the primary content colour and subheading text style, indented 16dp on
 * each side.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun OstSectionHeading(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 4.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.subheading1
    )
}
