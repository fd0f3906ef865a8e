/*
 * Shows the edit-reservation bottom sheet: a close button pinned over the top-end corner, a
 * heading, an explanation, and up to two action rows. What appears depends only on the passed
 * `EditReservationState.Show`. `details.canExtend` picks the explanation text and shows or hides
 * the extend row, and `showCancel` controls the cancel row. Every tap is forwarded to the caller's
 * lambdas, so the sheet keeps no state of its own.
 */
package app.lorbefen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import app.ui.compose.ContentItem
import compose.DividerWithWidth
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import compose.withCappedFontScale
import deliverylocation.CloseButton
import app.resources2.StringIds

/**
 * Stateless, so it recomposes whenever the caller passes a new `Show` state, for example once
 * loaded details replace the default ones.
 */
@Composable
fun EditReservationsBottomSheetContent(
    state: EditReservationState.Show,
    onCloseClicked: () -> Unit,
    onExtendClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // The `Box` lets the close button overlap the `Column`. The column's 32dp top padding keeps
    // the heading below the button.
    Box {
        CloseButton(
            onCloseClicked = { onCloseClicked() },
            modifier = Modifier.align(Alignment.TopEnd),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(
                bottom = 16.dp,
                top = 32.dp,
            ),
        ) {
            // Marked as a heading for accessibility services without merging child semantics. Font
            // scaling is capped so large system font sizes don't blow up the sheet.
            Text(
                text = stringResource(StringIds.tracking_action_edit_reservation),
                modifier = Modifier
                    .semantics(mergeDescendants = false) { heading() }
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                color = ThemeColors.schemeLazy.current.primaryText,
                textAlign = TextAlign.Start,
                style = TypographyDefaults.headlineSmall.withCappedFontScale(),
            )
            // When extending isn't possible, the body text changes to explain why, instead of
            // being hidden.
            Text(
                text = if (state.details.canExtend) {
                    stringResource(StringIds.tracking_details_edit_reservation_text)
                } else {
                    stringResource(StringIds.tracking_details_edit_reservation_not_possible_text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 8.dp),
                color = ThemeColors.schemeLazy.current.secondaryText,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            )

            // The extend row fades in or out when `canExtend` changes rather than appearing
            // abruptly. Its label has `extendUntil` formatted into the string resource.
            AnimatedVisibility(visible = state.details.canExtend) {
                TableCell(
                    onItemClick = onExtendClicked,
                    label = stringResource(StringIds.tracking_details_edit_reservation_extend_button, state.details.extendUntil),
                    contentItem = ContentItem.Icon2(id = DrawableIds.ic_plus_circle, iconTint = ThemeColors.schemeLazy.current.iconTint),
                )
            }

            // The divider only separates two rows, so it needs both the extend and cancel rows to
            // be visible. Its 56dp start inset lines it up past the row icons.
            if (state.details.canExtend && state.showCancel) {
                DividerWithWidth(start = 56.dp)
            }

            // The cancel row uses the destructive colour for both its label and its trashcan icon.
            if (state.showCancel) {
                TableCell(
                    onItemClick = onCancelClicked,
                    label = stringResource(StringIds.tracking_action_cancel_reservation),
                    labelTextColor = ThemeColors.schemeLazy.current.destructive,
                    contentItem = ContentItem.Icon2(id = DrawableIds.ic_trashcan, iconTint = ThemeColors.schemeLazy.current.destructive),
                )
            }
        }
    }
}
