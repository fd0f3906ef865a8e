/*
 * Draws a fixed-width, rounded, elevated card that tells the user a scanned barcode is wrong and
 * offers one retry action. The card stacks an icon, a title, a subtitle and a button, all centered
 * horizontally. Its only outward path is the tryAgainClicked callback, which goes straight to the
 * button, so the caller decides what retrying does and when the card goes away. A preview entry
 * point renders the card with a callback that does nothing.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
public fun IncorrectLabelPopUpScreen(
    modifier: Modifier = Modifier,
    tryAgainClicked: () -> Unit
) {
    // Clip comes before background so the elevated color is painted inside the 8 dp rounded
    // corners; swapping them would fill square corners.
    Column(
        modifier = modifier
            .width(224.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(localColors.current.surfaceElevated),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description reuses the title string, so screen readers announce the same
        // text as the heading below it.
        Icon(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_large_barcode_off),
            contentDescription = stringResource(
                id = R.string.jallevan_scan_wrong_barcode_title
            ),
            modifier = Modifier.padding(top = 18.dp),
            tint = localColors.current.contentPrimary
        )

        Text(
            text = stringResource(id = R.string.jallevan_scan_wrong_barcode_title),
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 4.dp),
            color = localColors.current.contentPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.descriptionEmphasis
        )

        // Same layout as the title but with a 2 dp top gap instead of 10 dp, which keeps the
        // subtitle close to the title.
        Text(
            text = stringResource(id = R.string.jallevan_scan_wrong_barcode_subtitle),
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 4.dp),
            color = localColors.current.contentPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.description
        )

        PlatelessButton(
            text = stringResource(id = R.string.try_again),
            onClick = tryAgainClicked
        )
    }
}

/**
 * Passes an empty lambda, so tapping retry in the preview does nothing.
 */
@Preview
@Composable
public fun IncorrectLabelPopUpScreenPreview() {
    IncorrectLabelPopUpScreen(
        tryAgainClicked = {}
    )
}
