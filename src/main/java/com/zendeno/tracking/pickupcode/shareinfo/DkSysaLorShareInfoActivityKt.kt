/*
 * Builds a stateless parcel-sharing info screen from top to bottom: a toolbar with a close button,
 * a full-width illustration, a centred title and body text, and a button area pinned to the
 * bottom. The single identified flag picks both the body text and which buttons appear. Every user
 * action goes out through the callback lambdas, so the caller decides what share, identify and
 * close actually do.
 */
package com.zendeno.tracking.pickupcode.shareinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.tutorial.cleveron.R as CleveronR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LightToolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Renders only the unidentified variant, so this preview shows both buttons; passing identified =
 * true would show the single "got it" button instead.
 */
@Preview
@Composable
fun Preview() {
    DkSysaLorShareInfoContent(
        identified = false,
        onShareClicked = {},
        onCloseClicked = {},
        onIdentifyClicked = {}
    )
}

@Composable
internal fun DkSysaLorShareInfoContent(
    identified: Boolean,
    onShareClicked: () -> Unit,
    onIdentifyClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Padding is applied before background in this chain, so the system-bar insets and the 16dp
    // bottom gap are not painted with backgroundPrimary.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(LocalColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only a navigation icon is supplied; tapping it simply forwards to onCloseClicked.
        LightToolbar(
            navIcon = {
                ToolbarCloseButton(
                    Modifier,
                    LocalColors.current.contentOnSecondarySurface,
                    closeClicked = onCloseClicked
                )
            }
        )

        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = CleveronR.drawable.graphics_cleveron_pickupparcel),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )

        // Both texts fill the width and use TextAlign.Center, so wrapped lines stay centred even
        // though the outer Column aligns children to Start.
        Column(
            modifier = Modifier.padding(start = 32.dp, top = 28.dp, end = 32.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.sysaLor_shareParcel_label),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.subheading1,
            )

            Spacer(size = 12.dp)

            // The identified flag selects the body string here, using the same branch that later
            // chooses the buttons.
            Text(
                text = stringResource(
                    id = if (identified) {
                        R.string.sysaLor_shareParcel_text
                    } else {
                        R.string.sysaLor_shareParcelNotIdentified_text
                    }
                ),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )
        }

        // A weight of 1F takes all leftover height in the full-size Column, which pushes the
        // buttons to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1F))

        // Sharing is reachable in both branches: when identified, the only button calls
        // onShareClicked; otherwise share becomes the secondary action below identify.
        if (identified) {
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.got_it),
                icon = ButtonIcon.End(ViewsR.drawable.ic_arrow_right, null),
                onClick = onShareClicked
            )
        } else {
            // The identify action comes first and is the primary button, with the share button
            // demoted to secondary below it.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.general_identifyTelriTra_action),
                icon = ButtonIcon.Start(ViewsR.drawable.ic_shield_check, null),
                onClick = onIdentifyClicked
            )

            Spacer(size = 8.dp)

            SecondaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.menu_share),
                icon = ButtonIcon.Start(ViewsR.drawable.ic_share, null),
                onClick = onShareClicked
            )
        }
    }
}
