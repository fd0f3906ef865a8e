/*
 * Renders a section heading as one Text in subheading1 style, padded 16dp at the sides, 28dp above
 * and 4dp below.
 */
package com.zendeno.customs.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun CustomsDkSectionHeading(text: String) {
    // The colour is read from LocalColors during composition, so it follows whatever palette the
    // nearest provider supplies.
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 4.dp),
        style = TextStyles.subheading1,
        color = LocalColors.current.contentPrimary
    )
}
