/*
 * Draws a small outlined tag with an optional icon followed by a line of text, both tinted with
 * one color that defaults to the theme accent. The outline always uses the theme divider color,
 * whatever color is passed.
 */
package com.zendeno.ui.compose.ost

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun OstInfoTag(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    text: String,
    color: Color = LocalColors.current.contentAccent,
) {
    // The border is applied before the padding, so the 6 by 4 dp padding lies inside the 4 dp
    // rounded outline.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = LocalColors.current.dividerPrimary,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is drawn only when a drawable id is given. It has no content description, so
        // the text alone carries the meaning for accessibility.
        icon?.let {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = color
            )
        }
        Text(
            text = text,
            color = color,
            style = TextStyles.descriptionEmphasis
        )

    }
}
