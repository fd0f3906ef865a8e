/*
 * Supplies a composable slot that shows a small cross icon, labelled with the general close
 * accessibility string and tinted with the theme's default icon colour.
 */
package app.tracking.prompt

import androidx.compose.foundation.layout.j0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.designsystem.LocalThemeColors
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds
import r1.k1_2

object TrackingPromptComposables {

    /**
     * Unlike the phone-added check icon, this icon has a content description, so screen readers
     * announce it as a close control.
     */
    val trackingPromptContent: @Composable () -> Unit = {
        k1_2.a(
            painterResource(DrawableIds.ic_cross_small),
            stringResource(StringIds.general_close_vo),
            j0_2.C(Modifier, null, false, 3, null),
            LocalThemeColors.current.iconDefault
        )
    }

}
