/*
 * Composes the TelriTra level-up screen as one full-size column. From top to bottom it holds a
 * fixed gap, the splash illustration, a heading, a centred explanation, a flexible gap and two
 * full-width buttons. Colours come from LocalColors and texts from the translations resources.
 * Because of the flexible gap, the buttons sit at the bottom of the screen and the rest stays at
 * the top.
 */
package com.zendeno.tutorial.sysalor.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TextStyles

/**
 * Level-up screen shown from the tracking list: it asks a signed-in user to verify with TelriTra.
 * Both buttons hand their clicks to the caller; the content holds no navigation or state.
 */
@Composable
fun TelriTraLevelUpContent(onSetupClicked: () -> Unit, onNotNowClicked: () -> Unit) {
    // systemBarsPadding comes before background, so the background is drawn only inside the padded
    // area, clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed 56dp gap above the illustration; the column itself is top-arranged, so nothing
        // else pushes content down.
        Spacer(Modifier.height(56.dp))
        // Decorative image: a null content description keeps it out of accessibility services, and
        // it is inset 32dp on each side.
        Image(
            painter = painterResource(com.zendeno.tutorial.sysalor.R.drawable.telritra_splash),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        // Heading, 40dp below the image and 12dp above the explanation.
        Text(
            text = stringResource(R.string.levelUp_telriTra_label),
            modifier = Modifier.padding(start = 32.dp, top = 40.dp, end = 32.dp, bottom = 12.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
        )
        // The explanation is centred explicitly; the heading keeps the default alignment.
        Text(
            text = stringResource(R.string.levelUp_telriTra_text),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body,
        )
        // Weighted spacer takes all height left over, pushing both buttons to the bottom; on a
        // short screen it can shrink to nothing.
        Spacer(modifier = Modifier.weight(1F))
        // 12dp under the primary button and 20dp under the secondary one leave the wider gap
        // toward the screen edge.
        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
            text = stringResource(R.string.dorvelix_tutorial_signup_with_telritra),
            onClick = onSetupClicked,
        )
        SecondaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
            text = stringResource(R.string.general_notNow_action),
            onClick = onNotNowClicked,
        )
    }
}
