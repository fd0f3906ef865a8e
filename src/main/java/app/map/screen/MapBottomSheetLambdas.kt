/*
 * Keeps two composable lambdas for the map bottom sheet in one object, so each reference reuses
 * the same lambda instance.
 */
package app.map.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose.LocalThemeColors
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds

object MapBottomSheetLambdas {
    /**
     * Filter icon, tinted with the current theme's icon colour and labelled with the filter action
     * string.
     */
    val badgedBoxIconLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_filter),
            contentDescription = stringResource(id = StringIds.general_filter_action),
            tint = LocalThemeColors.current.iconTint
        )
    }
    /**
     * Calls mapSheetContent with the same literal arguments on every composition.
     */
    val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Sheet content without locations and with no-op callbacks
        mapSheetContent(
            emptyList(),
            true,
            true,
            false,
            4,
            {},
            {},
            {}
        )
    }
}
