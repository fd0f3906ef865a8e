/*
 * Builds the contactless-versus-attended delivery row of the recipient form. The selected flag
 * picks the title and icon, a private helper picks and joins the body text, and the modifiable
 * flag decides whether a change label and click callback are attached. A divider follows only when
 * both hasLocality and hasAnnouncement are false.
 */
package app.flex.delivery

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ComponentSpec
import app.ui.compose.ComponentState
import app.ui.compose.DividerWithWidth
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.ThemeColors
import com.zendeno.common.views.DrawableIds

@Composable
internal fun LukSection(
    luk: RecipientFormState.Luk,
    onLukClicked: () -> Unit,
) {
    val colors = ThemeColors.current

    // This leading 8 dp gap is emitted into the caller's layout above the row.
    Spacer(modifier = Modifier.height(8.dp))

    val title = stringResource(
        id = when {
            luk.selected -> StringIds.flex_home_delivery_luk_contactless_title
            else -> StringIds.flex_home_delivery_luk_attended_title
        },
    )

    val text = luk.description()

    val icon = ComponentState.IconState(
        iconRes = when {
            luk.selected -> DrawableIds.ic_device_mobile
            else -> DrawableIds.ic_box_person
        },
        iconTint = colors.primary,
        contentDescription = null,
    )

    val action = if (luk.modifiable) {
        ComponentSpec.Label(
            text = stringResource(id = StringIds.general_change_action),
            color = colors.primary,
        )
    } else {
        null
    }

    // animateContentSize smooths height changes when the description switches to text of a
    // different length.
    TableCellDescriptionBelow(
        modifier = Modifier.animateContentSize(),
        header = title,
        text = text,
        icon = icon,
        action = action,
        onClick = if (luk.modifiable) onLukClicked else null,
    )

    if (!luk.hasLocality && !luk.hasAnnouncement) {
        DividerWithWidth(start = 56.dp, end = 16.dp)
    }
}


// Main description followed by the additional texts, separated by blank lines.
@Composable
private fun RecipientFormState.Luk.description(): String {
    // For example, selected with modifiable false, hasLocality true and canChangeLocality true
    // fails the second branch and falls to the plain contactless text. Unselected with modifiable
    // and canChangeLocality both true fails the fourth branch, fails the message branch because it
    // needs !modifiable, and ends at the attended text.
    val text = stringResource(
        id = when {
            // Branches are checked in order, so the more specific contactless cases must stay
            // above the plain selected case, and likewise the attended cases above the else.
            selected && modifiable && hasLocality -> StringIds.flex_home_delivery_luk_modifiable_contactless_localities_description
            selected && !modifiable && hasLocality && !canChangeLocality -> StringIds.flex_home_delivery_luk_contactless_locality_description
            selected -> StringIds.flex_home_delivery_luk_contactless_description
            !selected && modifiable && !canChangeLocality -> StringIds.flex_home_delivery_luk_modifiable_attended_description
            !selected && !modifiable && hasMessageToDriver -> StringIds.flex_home_delivery_luk_attended_message_to_driver_description
            else -> StringIds.flex_home_delivery_luk_attended_description
        },
    )

    // The chosen text comes first and each entry of texts follows after a blank line, so one extra
    // text gives two paragraphs. When texts is empty, the main text is returned alone.
    return (listOf(text) + texts).joinToString("\n\n")
}
