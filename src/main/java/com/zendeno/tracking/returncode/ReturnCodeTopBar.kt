/*
 * Draws the return code screen's toolbar: a light toolbar with the translated title, a solid
 * background in the theme's top bar color, and a back icon that finishes the activity.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.graphics.SolidColor
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LightToolbar
import designsystem.LocalPostNordColors

internal class ReturnCodeTopBar(val activity: ReturnCodeActivity) {
    @Composable
    operator fun invoke() {
        // statusBarsPadding keeps the toolbar clear of the system status bar.
        LightToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(R.string.return_pickup_instructions_toolbar_title),
            brush = SolidColor(LocalPostNordColors.current.topBarBackground),
            navIcon = { TopBarNavigationIcon(activity)() }
        )
    }
}
