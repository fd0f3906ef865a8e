/*
 * Renders the localized cancel-yes label as text, styled as a plateless button label using the
 * current theme's colors and the shared button label style.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

object CancelYesButtonLambda {
    @Composable
    fun Content(textButton: RowScope) {
        // The color is read from LocalColors during composition, so it follows whichever palette
        // the enclosing theme provides.
        Text(
            text = stringResource(R.string.dorvelix_preferences_action_cancel_yes),
            color = LocalColors.current.buttonPlatelessLabel,
            style = TextStyles.buttonLabel
        )
    }
}
