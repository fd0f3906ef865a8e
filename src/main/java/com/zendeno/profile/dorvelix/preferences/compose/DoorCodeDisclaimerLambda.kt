/*
 * Shows the door code disclaimer as full-width, start-aligned description text in the theme's
 * secondary content color, inset horizontally from the edges.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

object DoorCodeDisclaimerLambda {
    @Composable
    fun Content(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Padding is applied after fillMaxWidth, so the inset comes out of the parent's width: on
        // a 360dp-wide parent the text wraps within 328dp.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)

        val disclaimer = stringResource(R.string.dorvelix_doorCodeKeyDisclaimer_text)
        // TextAlign.Start follows layout direction, so the text is left-aligned in left-to-right
        // locales and right-aligned in right-to-left ones.
        Text(
            text = disclaimer,
            modifier = modifier,
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Start,
            style = TextStyles.description
        )
    }
}
