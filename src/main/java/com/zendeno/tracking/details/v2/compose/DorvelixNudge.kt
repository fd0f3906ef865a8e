/*
 * Draws a full-width, tappable banner with rounded corners: a house icon, the caller's text with
 * bold-tag styling, and a trailing localized action label, laid out in one Row. The whole surface
 * calls onClick, and every color comes from LocalColors.current.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.getBoldTagsAnnotatedString

@Composable
fun DorvelixNudge(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The raw text becomes an AnnotatedString on each recomposition. The helper gets two palette
    // colors and FontWeight.Normal, and the result is what the middle Text shows.
    val annotatedText = text.getBoldTagsAnnotatedString(
        LocalColors.current.contentSecondary,
        LocalColors.current.contentPrimary,
        FontWeight.Normal,
    )
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // press ripple follow the 8dp corners. Padding comes last, so the 16dp inset still falls
    // inside the tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(LocalColors.current.buttonSecondary)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_house),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically),
            tint = LocalColors.current.contentAccent
        )

        Spacer(16.dp)

        // Weight 1F gives this text all the width left after the icon, spacers and action label,
        // so long text wraps here instead of squeezing the label.
        Text(
            modifier = Modifier
                .weight(1F)
                .align(Alignment.CenterVertically),
            text = annotatedText,
            style = TextStyles.body
        )

        Spacer(16.dp)

        Text(
            text = stringResource(id = R.string.general_get_action),
            color = LocalColors.current.contentAccent,
            style = TextStyles.bodyEmphasis,
        )
    }
}
