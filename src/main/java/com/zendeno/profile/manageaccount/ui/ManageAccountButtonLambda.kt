/*
 * Supplies the label composable for a button, showing the translated OK string.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors

internal class ManageAccountButtonLambda {
    companion object {
        /**
         * The RowScope receiver lets this go into a Row-based button content slot; the colour is
         * read from LocalColors.current, so it follows the enclosing colour provider.
         */
        internal val drawOkLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.button_ok),
                color = LocalColors.current.contentPrimary,
            )
        }
    }
}
