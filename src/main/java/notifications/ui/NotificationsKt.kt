/*
 * Renders the notification settings screen from a NotificationsViewState and hands every user
 * action to caller-supplied callbacks, keeping no state of its own. Notifications draws a toolbar
 * and then, depending on whether notification permission is held, either the settings cards or a
 * prompt to allow notifications. It then adds any permission dialog named by state.dialog. Content
 * looks up two settings by type and builds one card for each, and the second card's toggle is
 * gated on the first setting's checked value.
 */
package notifications.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import app.ui.compose.AppScaffold
import app.ui.compose.AppTypography
import app.ui.compose.ButtonIcon
import app.ui.compose.ButtonWithIcon
import app.ui.compose.Divider
import app.ui.compose.LocalAppColors
import app.ui.compose.PlatelessButton
import app.ui.compose.StyledToolbar
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.TableCellTrailing
import app.ui.compose.TextBlockSmallTitleIcon
import app.ui.compose.ToolbarBackButton
import app.ui.compose.VerticalSpacer
import n20.AllowInSettingsDialog
import n20.PermissionsRationaleDialog
import app.resources2.StringIds
import app.settings.notifications.NotificationSettingType
import app.settings.notifications.NotificationsViewState
import app.settings.notifications.PermissionRationaleAction

/**
 * The dialog is emitted after the scaffold rather than inside its content, so it can appear
 * whether the settings cards or the not-allowed prompt is showing.
 */
@Composable
fun Notifications(
    state: NotificationsViewState,
    onNotificationToggled: (NotificationSettingType) -> Unit,
    onBackPressed: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onAllowNotificationsClicked: () -> Unit,
    onPermissionsRationaleContinue: (Boolean) -> Unit,
    onAllowInSettingsContinue: (Boolean) -> Unit,
) {
    AppScaffold(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = StringIds.notifications),
                navigationIcon = {
                    ToolbarBackButton(onClick = { onBackPressed() })
                },
            )
        },
        content = {
            if (state.hasNotificationPermission) {
                // The cards are shown only while permission is granted, so the toggles are never
                // reachable without it.
                Content(state, onNotificationToggled, onLearnMoreClicked)
            } else {
                // With no permission the settings are not rendered at all, only the prompt whose
                // button reports through onAllowNotificationsClicked.
                NotificationsDisabled(onAllowNotificationsClicked)
            }
        },
    )

    // Each dialog's Boolean result is passed to its callback unchanged. Any other value of
    // state.dialog, including the else branch, shows no dialog.
    when (state.dialog) {
        PermissionRationaleAction.PermissionsRationale ->
            PermissionsRationaleDialog { onPermissionsRationaleContinue(it) }

        PermissionRationaleAction.AllowInSettings ->
            AllowInSettingsDialog { onAllowInSettingsContinue(it) }

        else -> {
            // no-op
        }
    }
}

/**
 * Content needs state.settings to hold both an ImportantUpdates and an ExperienceFeedback entry.
 */
@Composable
private fun Content(
    state: NotificationsViewState,
    onNotificationToggled: (NotificationSettingType) -> Unit,
    onLearnMoreClicked: () -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
) {
    // first throws NoSuchElementException when no entry has this type. If several match, only the
    // earliest is used.
    val importantUpdatesSetting = state.settings.first { it.type == NotificationSettingType.ImportantUpdates }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = LocalAppColors.current.borderDefault,
                shape = RoundedCornerShape(8.dp),
            ),
    ) {
        NotificationToggle(
            type = importantUpdatesSetting.type,
            checked = importantUpdatesSetting.checked,
        ) {
            // Only the type is reported, not a new checked value, so the callback's receiver
            // decides what the toggle becomes.
            onNotificationToggled(importantUpdatesSetting.type)
        }
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            Box(
                modifier = Modifier
                    .background(
                        color = if (importantUpdatesSetting.checked) {
                            // The recommended badge uses accent colours while important updates is
                            // on and disabled colours while it is off, matching the text colours
                            // chosen below.
                            LocalAppColors.current.surfaceAccent
                        } else {
                            LocalAppColors.current.surfaceDisabled
                        },
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(),
            ) {
                Text(
                    text = stringResource(id = StringIds.general_recommended_label),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = if (importantUpdatesSetting.checked) {
                        LocalAppColors.current.textOnAccent
                    } else {
                        LocalAppColors.current.textDisabled
                    },
                    style = AppTypography.label,
                )
            }
            // When important updates is off, an 8dp spacer animates in under the badge and
            // animates out again when it is turned on.
            AnimatedVisibility(visible = !importantUpdatesSetting.checked) {
                VerticalSpacer(8.dp)
            }
        }
        Divider()
        PlatelessButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            text = stringResource(id = StringIds.general_learnMore_action),
            onClick = onLearnMoreClicked,
        )
    }
    VerticalSpacer(16.dp)

    // This lookup has the same rule as the one above: a missing ExperienceFeedback entry throws.
    val experienceFeedbackSetting = state.settings.first { it.type == NotificationSettingType.ExperienceFeedback }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = LocalAppColors.current.borderDefault,
                shape = RoundedCornerShape(5.dp),
            ),
    ) {
        NotificationToggle(
            type = experienceFeedbackSetting.type,
            checked = experienceFeedbackSetting.checked,
        ) {
            // Feedback can only be changed while important updates are enabled
            if (importantUpdatesSetting.checked) {
                // While important updates is off, a tap on this cell is dropped without any
                // feedback, and the switch keeps drawing the stored
                // experienceFeedbackSetting.checked value.
                onNotificationToggled(experienceFeedbackSetting.type)
            }
        }
    }
}

/**
 * Shared by both cards: the title and description come from the type's titleRes and
 * descriptionRes, the trailing switch shows checked, and a tap anywhere on the cell calls
 * onToggle.
 */
@Composable
private fun NotificationToggle(
    type: NotificationSettingType,
    checked: Boolean,
    onToggle: () -> Unit,
) {
    TableCellDescriptionBelow(
        title = stringResource(id = type.titleRes),
        description = stringResource(id = type.descriptionRes),
        trailing = TableCellTrailing.Switch(checked, true),
        onClick = onToggle,
    )
}

/**
 * Shown in place of the settings when permission is missing: a notification-off icon in the
 * disabled icon colour, an explanation, and a settings-icon button that calls
 * onAllowNotificationsClicked.
 */
@Composable
private fun NotificationsDisabled(onAllowNotificationsClicked: () -> Unit) {
    Column {
        VerticalSpacer(64.dp)
        TextBlockSmallTitleIcon(
            icon = painterResource(id = DrawableIds.ic_large_box_notification_off),
            color = LocalAppColors.current.iconDisabled,
            title = stringResource(id = StringIds.notifications_notAllowed_label),
            text = stringResource(id = StringIds.notifications_notAllowed_text),
        ) {
            // The 24dp spacer and the button sit in the text block's trailing slot, so they appear
            // below its title and text.
            VerticalSpacer(24.dp)
            ButtonWithIcon(
                modifier = Modifier.padding(16.dp),
                text = stringResource(id = StringIds.notifications_allowNotifications_label),
                icon = ButtonIcon.Resource(DrawableIds.ic_settings),
                onClick = onAllowNotificationsClicked,
            )
        }
    }
}
