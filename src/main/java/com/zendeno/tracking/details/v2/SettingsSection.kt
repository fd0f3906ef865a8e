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
    // One accent color for every button except delete, which uses the alert color.
    val buttonColor = R.color.contentAccent
    val shareButton = SettingsButton(
        titleResId = CommonTranslations.tracking_list_long_press_dialog_share,
        drawableResId = R.drawable.ic_share,
        colorResId = buttonColor,
        onClick = shareClicked
    ).takeIf { isSharingEnabled }
    // Archived items get no direction change; any direction other than Incoming or Outgoing also
    // yields no button.
    val moveToSentButton: SettingsButton? = when {
        !isArchived && direction == TrackingDirection.Incoming -> {
            SettingsButton(
                titleResId = CommonTranslations.tracking_details_settings_change_direction_to_sent,
                drawableResId = R.drawable.ic_undo,
                colorResId = buttonColor,
                onClick = { changeDirectionClicked.invoke(TrackingDirection.Outgoing) }
            )
        }
        !isArchived && direction == TrackingDirection.Outgoing -> {
            SettingsButton(
                titleResId = CommonTranslations.tracking_details_settings_change_direction_to_receiving,
                drawableResId = R.drawable.ic_undo,
                colorResId = buttonColor,
                onClick = { changeDirectionClicked.invoke(TrackingDirection.Incoming) }
            )
        }
        else -> null
    }
    val markAsDeliveredButton = SettingsButton(
        titleResId = when {
            manuallyMarkedAsDelivered -> CommonTranslations.tracking_details_settings_unmark_as_delivered
            else -> CommonTranslations.tracking_details_settings_mark_as_delivered
        },
        drawableResId = when {
            manuallyMarkedAsDelivered -> R.drawable.ic_check_circle_off
            else -> R.drawable.ic_check_circle
        },
        colorResId = buttonColor,
        onClick = { markAsDelivered(!manuallyMarkedAsDelivered) }
    ).takeUnless {
        // The mark/unmark button is hidden only when the tracked status itself is Delivered; once
        // the user has marked it manually it stays so the mark can be undone.
        status == TrackingStatus.Delivered && !manuallyMarkedAsDelivered
    }
    val archiveAction = when {
        isArchived -> SettingsButton(
            titleResId = CommonTranslations.general_unarchive_action,
            drawableResId = R.drawable.ic_unarchive,
            colorResId = buttonColor,
            onClick = unarchiveClicked,
        ).takeUnless { hasBeenAutoArchived }
        else -> SettingsButton(
            titleResId = CommonTranslations.general_archive_action,
            drawableResId = R.drawable.ic_archive,
            colorResId = buttonColor,
            onClick = archiveClicked,
        )
    }
    val removeTranslation = SettingsButton(
        titleResId = CommonTranslations.general_delete_action,
        drawableResId = R.drawable.ic_trashcan,
        colorResId = R.color.contentAlert,
        onClick = removeClicked,
    )
    // Order here is the display order; listOfNotNull drops any button whose condition removed it,
    // and delete is always present.
    val buttons = listOfNotNull(shareButton, moveToSentButton, markAsDeliveredButton, archiveAction, removeTranslation)

    return Settings(
        buttons = buttons
    )
}
