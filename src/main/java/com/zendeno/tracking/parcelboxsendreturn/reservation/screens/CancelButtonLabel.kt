/*
 * Shows the localized cancel-action text in the plateless button label color and the button label
 * text style, as a label for a button row.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

public object CancelButtonLabel {

    @Composable
    public fun renderLabel(rowScope: RowScope) {
        // The color is read from localColors.current, so it follows whichever color set the
        // surrounding composition provides.
        Text(
            text = stringResource(id = R.string.general_cancel_action),
            color = localColors.current.buttonPlatelessLabel,
            style = TextStyles.buttonLabel
        )
    }
}
