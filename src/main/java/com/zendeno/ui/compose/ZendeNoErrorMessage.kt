/*
 * Draws a rounded banner: a full-width row holding a tinted icon next to an optional title and
 * subtitle, on a coloured background. The info variant reuses that layout and changes only the
 * default icon and colours, and the preview renders the alert defaults with sample text. Default
 * colours are read from LocalColors, so they come from the surrounding composition.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R

@Composable
fun ZendenoErrorMessage(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_cross_circle,
    iconTint: Color = LocalColors.current.contentAlert,
    backgroundColor: Color = LocalColors.current.surfaceAlert,
    title: String? = null,
    subTitle: String? = null,
) {
    // The caller's modifier is applied first; padding comes before clip and background, so the
    // 16dp margin stays outside the rounded coloured area. Swapping them would paint the
    // background into the margin.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(18.dp)
        // A null contentDescription leaves the icon without a description for accessibility
        // services, so the text carries the meaning.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = iconTint
        )
        Spacer(18.dp)
        Column {
            Spacer(12.dp)
            // If both title and subTitle are null, the column holds only the two 12dp spacers, and
            // the banner still shows the icon.
            title?.let {
                // The 32dp end padding keeps the text clear of the banner's right edge.
                Text(
                    text = it,
                    modifier = Modifier.padding(end = 32.dp),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.descriptionEmphasis
                )
            }
            subTitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(end = 32.dp),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.description
                )
            }
            Spacer(12.dp)
        }
    }
}

/**
 * Same layout as ZendenoErrorMessage; only the default icon and colours change to the
 * informational set, and any can still be overridden.
 */
@Composable
fun ZendenoErrorMessageInfo(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_info,
    iconTint: Color = LocalColors.current.contentAccent,
    backgroundColor: Color = LocalColors.current.surfaceSecondary,
    title: String? = null,
    subTitle: String? = null
) {
    // Every argument is passed through, so overrides given to the info variant reach the shared
    // layout.
    ZendenoErrorMessage(
        modifier = modifier,
        iconRes = iconRes,
        iconTint = iconTint,
        backgroundColor = backgroundColor,
        title = title,
        subTitle = subTitle
    )
}

@Preview
@Composable
fun ZendenoErrorMessagePreview() {
    // Only the alert defaults are shown here.
    ZendenoErrorMessage(
        title = "Some title",
        subTitle = "A long sub title. This is a error message preview."
    )
}
