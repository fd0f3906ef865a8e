/*
 * Builds the body of a bottom sheet for editing a reservation from an EditReservationState.Show
 * value. A close button is overlaid on the top end of a column holding a title, a message, an
 * optional extend row and an optional cancel row. The extend check on state.extend decides the
 * message, whether the extend row shows and whether the divider shows. showCancel decides whether
 * the cancel row and divider show. Two previews render it with no-op callback objects.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.tracking.parcelboxsendreturn.repository.Extend
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

/**
 * Stateless: it only reads state and forwards taps to the three callbacks, so the caller owns any
 * change to the reservation or to the sheet's visibility.
 */
@Composable
fun EditReservationsBottomSheetContent(
    state: EditReservationState.Show,
    onCloseClicked: () -> Unit,
    onExtendClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // The Box stacks its children, so the close button sits over the Column. The Column's 32dp top
    // padding moves the title down from the top edge the button is aligned to.
    Box(
        content = {
            BottomSheetCloseButton(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                onCloseClick = { onCloseClicked() }
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 16.dp)
            ) {
                // The title is fixed text and stays the same whether or not extending is possible.
                Text(
                    text = stringResource(com.zendeno.common.translations.R.string.tracking_action_edit_reservation),
                    color = LocalColors.current.contentPrimary,
                    textAlign = TextAlign.Start,
                    style = TextStyles.subheading1,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                )

                // The message uses the same canBeExtended() check as the extend row and the
                // divider below. If this condition changes, those two must change with it, or the
                // text and the rows will disagree.
                Text(
                    text = stringResource(
                        if (state.extend.canBeExtended()) {
                            com.zendeno.common.translations.R.string.tracking_details_edit_reservation_text
                        } else {
                            com.zendeno.common.translations.R.string.tracking_details_edit_reservation_not_possible_text
                        }
                    ),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 8.dp, 16.dp, 0.dp)
                )

                // The extend row animates in and out when the check changes between compositions,
                // while the cancel row and divider below appear or vanish at once.
                // state.extend.minutes fills the button label's format argument.
                AnimatedVisibility(visible = state.extend.canBeExtended()) {
                    TableCell(
                        content = TableCell.StartContent.Icon(
                            com.zendeno.common.views.R.drawable.ic_plus_circle,
                            LocalColors.current.contentAccent
                        ),
                        labelLeft = stringResource(
                            com.zendeno.common.translations.R.string.tracking_details_edit_reservation_extend_button,
                            state.extend.minutes
                        ),
                        onClick = onExtendClicked
                    )
                }

                // The divider only appears between two visible rows, so either row alone gets
                // none. The 56dp start indent leaves the icon column unlined.
                if (state.extend.canBeExtended() && state.showCancel) {
                    Divider(startIndent = 56.dp)
                }

                // The cancel row is independent of the extend check, so the sheet can show only
                // the cancel row, only the extend row, both, or neither beneath the message.
                if (state.showCancel) {
                    TableCell(
                        content = TableCell.StartContent.Icon(
                            com.zendeno.common.views.R.drawable.ic_trashcan,
                            LocalColors.current.contentAlert
                        ),
                        labelColor = LocalColors.current.contentAlert,
                        labelLeft = stringResource(com.zendeno.common.translations.R.string.tracking_action_cancel_reservation),
                        onClick = onCancelClicked
                    )
                }
            }
        }
    )
}

/**
 * Renders the sheet with Extend(1) and cancel shown, using the no-op Preview* callback objects.
 */
@Preview
@Composable
fun EditReservationsBottomSheetContentPreview() =
    EditReservationsBottomSheetContent(
        state = EditReservationState.Show(Extend(1), true),
        onCloseClicked = PreviewCloseAction,
        onExtendClicked = PreviewExtendAction,
        onCancelClicked = PreviewCancelAction
    )

/**
 * Identical to the previous preview except it passes Extend(0) and the NoExtensionPreview*
 * callback objects.
 */
@Preview
@Composable
fun EditReservationsBottomSheetContentNoExtensionPreview() =
    EditReservationsBottomSheetContent(
        state = EditReservationState.Show(Extend(0), true),
        onCloseClicked = NoExtensionPreviewCloseAction,
        onExtendClicked = NoExtensionPreviewExtendAction,
        onCancelClicked = NoExtensionPreviewCancelAction
    )
