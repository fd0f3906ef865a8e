/*
 * Shows a one-button alert for the current tracking-details dialog state, or nothing when the
 * state is None. The title and message come from getTitleAndMessageForDialog, mostly from string
 * resources, and the only button, OK, calls onDialogClosed. The caller owns the state, so the
 * alert is drawn again on each composition until the caller sets the type back to None.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.details.v2.TrackingDetailsDialogType
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
internal fun HandleDialog(
    dialogType: TrackingDetailsDialogType,
    onDialogClosed: () -> Unit
) {
    // Returning here, before any lookup, means the None state composes nothing and resolves no
    // strings.
    if (dialogType is TrackingDetailsDialogType.None) return

    // The lookup is itself @Composable because stringResource may only be called during
    // composition.
    val (dialogTitle, dialogMessage) = getTitleAndMessageForDialog(dialogType)

    ZendeNoDialog(
        title = dialogTitle,
        message = dialogMessage,
        buttons = listOf(DialogButton(text = stringResource(R.string.general_ok_action), onClick = onDialogClosed))
    )
}

/**
 * Maps a dialog type to its title and message. DeliveryTo uses the type's own dialogContent as the
 * message instead of a resource, and any type not listed gets the literal strings "Title" and
 * "Message".
 */
@Composable
private fun getTitleAndMessageForDialog(type: TrackingDetailsDialogType): Pair<String, String> =
    when (type) {
        is TrackingDetailsDialogType.Collo ->
            Pair(
                stringResource(R.string.tracking_details_dialog_collo_title),
                stringResource(R.string.tracking_details_dialog_collo_message)
            )

        is TrackingDetailsDialogType.ReturnDate ->
            Pair(
                stringResource(R.string.tracking_details_dialog_return_date_title),
                stringResource(R.string.tracking_details_dialog_return_date_message)
            )

        is TrackingDetailsDialogType.RecipientAddress ->
            Pair(
                stringResource(R.string.tracking_details_dialog_recipient_address_title),
                stringResource(R.string.tracking_details_dialog_recipient_address_message)
            )

        is TrackingDetailsDialogType.DeliveryTo ->
            Pair(
                stringResource(R.string.tracking_details_dialog_delivery_to_title),
                type.dialogContent
            )

        is TrackingDetailsDialogType.IdentificationLevelInfo -> {
            // The title depends only on the status: the two named statuses get their own labels,
            // and every other status gets the extra-secure label.
            val errorTextRes =
                when (type.sysaLor.status) {
                    SysaLorStatus.UserNamesNotMatchingItem -> R.string.identification_nameNotMatching_label
                    SysaLorStatus.ItemIdentifiersMissing -> R.string.identification_missingEmailAndNumber_label
                    else -> R.string.identification_extraSecureShipment_label
                }
            // The message is chosen apart from the title, so the two can come from different
            // cases.
            val errorDescription =
                when {
                    // The personalised text needs the TelriTra name as a format argument, so when
                    // that name is null a name mismatch falls through to the generic extra-secure
                    // text while keeping the mismatch title.
                    type.sysaLor.status == SysaLorStatus.UserNamesNotMatchingItem && type.telriTraName != null ->
                        stringResource(R.string.identification_nameNotMatching_text, type.telriTraName)

                    // For example, ItemIdentifiersMissing gives the missing-email-and-number label
                    // and text, while any unnamed status gives the extra-secure pair.
                    type.sysaLor.status == SysaLorStatus.ItemIdentifiersMissing ->
                        stringResource(R.string.identification_missingEmailAndNumber_text)

                    else ->
                        stringResource(R.string.identification_extraSecureShipment_text)
                }
            // The title is still a resource id at this point and is resolved here, while the
            // message is already a string.
            Pair(stringResource(errorTextRes), errorDescription)
        }

        else ->
            Pair("Title", "Message")
    }
