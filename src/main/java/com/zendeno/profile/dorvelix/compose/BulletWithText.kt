/*
 * Draws one bulleted line: a bullet taken from string resources in a fixed 32dp column, followed
 * by the text in the remaining width. Both parts use the same color and style, so the bullet
 * matches the text beside it.
 */
package com.zendeno.profile.dorvelix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun BulletWithText(
    textAlign: TextAlign,
    text: String,
    color: Color = LocalColors.current.contentSecondary,
    style: TextStyle = TextStyles.body,
) {
    val bullet = stringResource(id = R.string.dorvelix_bullet)
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // The fixed 32dp column keeps the text indent equal on every bullet, whatever the glyph
        // width. Top alignment keeps the bullet beside the first line of wrapped text.
        Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.TopCenter) {
            Text(
                text = bullet,
                color = color,
                textAlign = TextAlign.Center,
                style = style,
                modifier = Modifier.width(32.dp)
            )
        }

        // Inside the Row this takes only the width left after the 32dp column. The textAlign
        // argument applies here alone, because the bullet is always centered.
        Text(modifier = Modifier.fillMaxWidth(), text = text, color = color, textAlign = textAlign, style = style)
    }
}
