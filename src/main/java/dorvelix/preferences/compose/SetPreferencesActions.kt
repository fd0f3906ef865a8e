/*
 * Renders the actions section of the preferences screen: a subheading, then a single table cell
 * with a trash-can icon in the alert color that calls onRemoveContactlessDelivery when tapped, and
 * a divider below it.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.LocalThemeColors
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.TableCell
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

@Composable
internal fun SetPreferencesActions(
    onRemoveContactlessDelivery : () -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        spacer(8.dp)
        SectionTitleSubheading2(text = stringResource(StringIds.dorvelix_preferences_action_title))
        // The cell keeps no state, so every tap calls the callback again, and repeated taps are
        // passed straight through to the caller.
        TableCell(
            text = stringResource(StringIds.dorvelix_preferences_action_cancel),
            contentItem = ContentItem.Icon2(
                DrawableIds.ic_trashcan,
                LocalThemeColors.current.alert
            ),
            onClick = { onRemoveContactlessDelivery() }
        )
        DividerWithWidth(56.dp)
    }
}
