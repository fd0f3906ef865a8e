/*
 * Draws a dismissible banner: a rounded, bordered row with the title and message stacked on the
 * left, and a close button above an icon chosen by the banner type on the right. Colors come from
 * LocalColors and text styles from TextStyles. The close button only forwards the tap to
 * onCloseClicked, so hiding the banner is up to the caller.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R

@Composable
fun BannerMessage(
    modifier: Modifier = Modifier,
    type: BannerMessageType,
    title: String,
    message: String,
    onCloseClicked: () -> Unit,
) {
    // Padding comes before border in the chain, so the 16dp margin lies outside the outline and
    // the border is drawn inset from the row's full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(
                1.dp,
                LocalColors.current.dividerPrimary,
                RoundedCornerShape(8.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives this column all the width left after the right column is measured, so
        // long text wraps instead of pushing the close button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.descriptionEmphasis
            )
            Spacer(2.dp)
            Text(
                text = message,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            ZendeNoIconButton(
                painter = painterResource(id = R.drawable.ic_cross_small),
                contentDescription = stringResource(id = TranslationsR.string.general_clearText_vo),
                tint = LocalColors.current.contentTertiary,
                onClick = { onCloseClicked() }
            )
            // The null content description makes this type icon decorative for accessibility,
            // since the title and message already carry the meaning.
            Image(
                painter = painterResource(id = type.res),
                modifier = Modifier.padding(end = 8.dp),
                contentDescription = null
            )
        }
    }
}
