/*
 * Builds the settings section of a tracking's details view from the item's archive, direction,
 * delivery and auto-archive state. One extension function decides for each action whether it is
 * shown, picks its label and icon, and wraps the caller's callback. Hidden actions become null and
 * are dropped at the end, so the section keeps a fixed order: share, change direction, mark
 * delivered, archive or unarchive, delete.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.TrackingDirection
import com.zendeno.common.views.R
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection.SettingsButton
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData.Settings
import com.zendeno.common.translations.R.string as CommonTranslations

fun TrackingDetailsItem.settingsSection(
    removeClicked: () -> Unit,
    archiveClicked: () -> Unit,
    unarchiveClicked: () -> Unit,
    markAsDelivered: (Boolean) -> Unit,
    changeDirectionClicked: (TrackingDirection) -> Unit,
    shareClicked: () -> Unit,
    isSharingEnabled: Boolean,
): TrackingDetailsViewData.Settings {
    val buttonColor = R.color.contentAccent
    val shareButton = SettingsButton(
        textRes = CommonTranslations.tracking_list_long_press_dialog_share,
        iconRes = R.drawable.ic_share,
        tintColorRes = buttonColor,
        onClickedCallback = shareClicked
    ).takeIf { isSharingEnabled }
    // Archived items get no direction button. An Incoming tracking offers a switch to Outgoing and
    // an Outgoing one a switch to Incoming; any other case yields null.
    val moveToSentButton: SettingsButton? = when {
        !isArchived && direction == TrackingDirection.Incoming -> {
            SettingsButton(
                textRes = CommonTranslations.tracking_details_settings_change_direction_to_sent,
                iconRes = R.drawable.ic_undo,
                tintColorRes = buttonColor,
                onClickedCallback = { changeDirectionClicked.invoke(TrackingDirection.Outgoing) }
            )
        }
        !isArchived && direction == TrackingDirection.Outgoing -> {
            SettingsButton(
                textRes = CommonTranslations.tracking_details_settings_change_direction_to_receiving,
                iconRes = R.drawable.ic_undo,
                tintColorRes = buttonColor,
                onClickedCallback = { changeDirectionClicked.invoke(TrackingDirection.Incoming) }
            )
        }
        else -> null
    }
    // The label, icon and callback all follow the manual flag as it was when the section was
    // built, so tapping toggles it: an unmarked item sends true, a marked one sends false.
    val markAsDeliveredButton = SettingsButton(
        textRes = when {
            manuallyMarkedAsDelivered -> CommonTranslations.tracking_details_settings_unmark_as_delivered
            else -> CommonTranslations.tracking_details_settings_mark_as_delivered
        },
        iconRes = when {
            manuallyMarkedAsDelivered -> R.drawable.ic_check_circle_off
            else -> R.drawable.ic_check_circle
        },
        tintColorRes = buttonColor,
        onClickedCallback = { markAsDelivered(!manuallyMarkedAsDelivered) }
    ).takeUnless {
        // Hidden only when the carrier status is Delivered without a manual mark; a Delivered item
        // with the flag set still shows the unmark button.
        status == TrackingStatus.Delivered && !manuallyMarkedAsDelivered
    }
    val archiveAction = when {
        // An auto-archived item gets no unarchive button, so it shows no archive action at all.
        isArchived -> SettingsButton(
            textRes = CommonTranslations.general_unarchive_action,
            iconRes = R.drawable.ic_unarchive,
            tintColorRes = buttonColor,
            onClickedCallback = unarchiveClicked,
        ).takeUnless { hasBeenAutoArchived }
        else -> SettingsButton(
            textRes = CommonTranslations.general_archive_action,
            iconRes = R.drawable.ic_archive,
            tintColorRes = buttonColor,
            onClickedCallback = archiveClicked,
        )
    }
    // Delete is never hidden and uses the alert tint instead of the accent color.
    val removeTranslation = SettingsButton(
        textRes = CommonTranslations.general_delete_action,
        iconRes = R.drawable.ic_trashcan,
        tintColorRes = R.color.contentAlert,
        onClickedCallback = removeClicked,
    )
    // listOfNotNull drops the hidden buttons, so the section holds between one button (delete
    // only) and five.
    val buttons = listOfNotNull(shareButton, moveToSentButton, markAsDeliveredButton, archiveAction, removeTranslation)

    return Settings(
        buttons = buttons
    )
}
