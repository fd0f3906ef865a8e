/*
 * Draws one settings row: an accent-tinted icon and a label on the left, and optional accent text
 * on the right. The row is at least 60dp tall, takes clicks only when a handler is given, and
 * splits its width between the left group and the right text. The two previews show short right
 * text and right text long enough to wrap.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation
package com.zendeno.settings.licenses

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun VersionsAndLicencesCell(
    modifier: Modifier = Modifier,
    leftIcon: Painter,
    leftText: String,
    rightText: String? = null,
    onClick: (() -> Unit)? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = rememberRipple()

    // Padding comes after clickable, so the ripple and touch area cover the padded edges too.
    Row(
        modifier = modifier
            .heightIn(min = 60.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = onClick != null,
            ) { onClick?.invoke() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This weight and the right text's weight are both 1f. When rightText is present, each
        // side gets half of the inner width, for example 164dp each in a 360dp row after 2×16dp
        // padding. When it is absent, the left group takes all of it.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = leftIcon,
                contentDescription = "",
                tint = LocalColors.current.contentAccent
            )
            Text(
                text = leftText,
                modifier = Modifier.padding(start = 16.dp),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
        }
        if (rightText != null) {
            // The text is end-aligned within its half and wraps there rather than pushing the left
            // group over.
            Text(
                text = rightText,
                modifier = Modifier.weight(1f),
                color = LocalColors.current.contentAccent,
                textAlign = TextAlign.End,
                style = TextStyles.bodyEmphasis,
            )
        }
    }
}


@Preview
@Composable
private fun VersionAndLicencesCellPreview() {
    VersionsAndLicencesCell(
        leftIcon = painterResource(id = R.drawable.ic_layers),
        leftText = "App Version",
        rightText = "This is a very long text."
    )
}


@Preview
@Composable
private fun VersionAndLicencesCellLongPreview() {
    VersionsAndLicencesCell(
        leftIcon = painterResource(id = R.drawable.ic_layers),
        leftText = "App Version",
        rightText = "This is a very longer text. This should go to next line"
    )
}
