/*
 * Supplies the leading icon slot for the phone-added toast: a check-circle drawable, inset 16 dp
 * from the start edge and tinted with the theme's toast accent colour.
 */
package app.tracking.prompt

import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.LocalThemeColors
import com.zendeno.common.views.DrawableIds
import r1.k1_2

object PhoneAddedToastComposables {

    /**
     * The null description leaves the icon without a spoken label, so screen readers rely on the
     * toast's title and message text.
     */
    val phoneAddedToastContent: @Composable () -> Unit = {
        k1_2.a(
            painterResource(DrawableIds.ic_check_circle),
            null,
            j0_2.C(Modifier, null, false, 3, null)
                .padding(start = 16.dp),
            LocalThemeColors.current.toastAccent
        )
    }

}
