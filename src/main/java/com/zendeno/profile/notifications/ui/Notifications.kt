/*
 * Renders the notification settings screen in Compose from a NotificationsViewState and sends
 * every user action back out through callbacks without changing any state itself. Notifications
 * picks a grey or standard toolbar. Its body shows either the per-type toggles or a "not allowed"
 * panel, depending on whether permission is held. It then adds a permission dialog chosen by
 * state.dialog. Content lays out an important-updates card and an experience-feedback card, each
 * built from NotificationToggle, and only acts on the second toggle while the first is on. Two
 * previews draw the screen with a default state in light and dark mode, one for each toolbar
 * style.
 */
package com.zendeno.profile.notifications.ui

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.profile.notifications.BuildConfig
import com.zendeno.profile.notifications.DialogType
import com.zendeno.profile.notifications.NotificationType
import com.zendeno.profile.notifications.NotificationsViewState
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.InfoBox
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.dialogs.AllowNotificationPermissionsInSettingsDialog
import com.zendeno.ui.compose.dialogs.NotificationPermissionsRationaleDialog
import com.zendeno.ui.compose.localColors

/**
 * Stateless entry point: the caller owns NotificationsViewState and must supply a new one after a
 * callback for the screen to change, since nothing here stores toggles or dialog visibility.
 */
@Composable
fun Notifications(
    state: NotificationsViewState,
    onNotificationToggled: (NotificationType) -> Unit,
    onBackPressed: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onAllowNotificationsClicked: () -> Unit,
    onPermissionsRationaleContinue: (Boolean) -> Unit,
    onAllowInSettingsContinue: (Boolean) -> Unit,
    greyToolbar: Boolean,
) {
    ZendeNoScaffold(
        topBar = {
            if (greyToolbar) {
                // Both toolbar branches apply statusBarsPadding and the same title, so they differ
                // only in look and in which back button calls onBackPressed.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.notifications),
                    navIcon = {
                        GreyToolbarBackButton(backClicked = { onBackPressed() })
                    }
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.notifications),
                    navIcon = {
                        ToolbarBackButton(backClicked = { onBackPressed() })
                    }
                )
            }
        },
        content = {
            if (state.hasNotificationPermission) {
                // Toggles are shown only while the permission is held, so a setting can't be
                // changed while the system would block delivery anyway.
                Content(
                    state = state,
                    onNotificationToggled = onNotificationToggled,
                    onLearnMoreClicked = onLearnMoreClicked
                )
            } else {
                // Without permission the settings are hidden completely and the only action is the
                // allow button.
                NotificationsDisabled(
                    onAllowNotificationsClicked = onAllowNotificationsClicked
                )
            }
        }
    )

    // The dialog is picked solely by state.dialog, and any other value shows nothing. The Boolean
    // each dialog reports is passed through unchanged to its continue callback.
    when (state.dialog) {
        DialogType.PermissionsRationale -> NotificationPermissionsRationaleDialog { onPermissionsRationaleContinue(it) }
        DialogType.AllowInSettings -> AllowNotificationPermissionsInSettingsDialog { onAllowInSettingsContinue(it) }
        else -> Unit
    }
}

/**
 * Builds two bordered cards, important updates first and experience feedback second, separated by
 * a 16dp spacer.
 */
@Composable
private fun Content(
    state: NotificationsViewState,
    onNotificationToggled: (NotificationType) -> Unit,
    onLearnMoreClicked: () -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    ) {
        // first throws NoSuchElementException if no setting has this type, so state.settings must
        // always contain an ImportantUpdates entry.
        val importantSetting = state.settings.first { it.type == NotificationType.ImportantUpdates }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = localColors.current.dividerPrimary,
                    shape = RoundedCornerShape(8.dp)
                ),
        ) {
            // Only the type is reported, not the new value, so the caller decides the next checked
            // state, usually by flipping the current one.
            NotificationToggle(importantSetting.type, importantSetting.checked) {
                onNotificationToggled(importantSetting.type)
            }
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                // The "recommended" badge swaps colour with the toggle: inactive surface and
                // secondary text while on, warning surface and on-warning text while off.
                Box(
                    modifier = Modifier
                        .background(
                            color = if (importantSetting.checked) {
                                localColors.current.surfaceInactive
                            } else {
                                localColors.current.surfaceContentWarning
                            },
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.general_recommended_label),
                        modifier = Modifier.padding(8.dp, 4.dp),
                        color = if (importantSetting.checked) {
                            localColors.current.contentSecondary
                        } else {
                            localColors.current.contentOnWarningSurface
                        },
                        style = TextStyles.descriptionSmall
                    )
                }
                // The warning box animates in only while important updates are off. Its text puts
                // BuildConfig.PRODUCT_NAME into the translated string.
                AnimatedVisibility(visible = !importantSetting.checked) {
                    Column {
                        Spacer(size = 16.dp)
                        InfoBox(
                            text = stringResource(R.string.notifications_turnOffImportantUpdates_text, BuildConfig.PRODUCT_NAME),
                            textColor = localColors.current.contentSecondary,
                            color = localColors.current.surfaceMediumEmphasis,
                            icon = {
                                Icon(
                                    painter = painterResource(id = ViewsR.drawable.ic_large_exclamation_mark_in_circle),
                                    tint = localColors.current.contentSecondary,
                                    modifier = Modifier.size(24.dp),
                                    contentDescription = null
                                )
                            }
                        )
                    }
                }
            }
            // The divider separates the toggle area from the full-width "learn more" action at the
            // bottom of the card.
            Divider()
            PlatelessButton(
                text = stringResource(R.string.general_learnMore_action),
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                onClick = onLearnMoreClicked
            )
        }
        Spacer(size = 16.dp)
        // Same precondition as above: state.settings must hold an ExperienceFeedback entry, or
        // first throws.
        val experienceSetting = state.settings.first { it.type == NotificationType.ExperienceFeedback }
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = localColors.current.dividerPrimary,
                    shape = RoundedCornerShape(5.dp)
                )
        ) {
            // Experience feedback can only be toggled while important updates are enabled
            NotificationToggle(experienceSetting.type, experienceSetting.checked) {
                // The switch still shows its own checked value and stays enabled. So with
                // important updates off, a tap on this cell does nothing, and any earlier value
                // stays visible. For example, experience feedback on and important off leaves it
                // showing on.
                if (importantSetting.checked) {
                    onNotificationToggled(experienceSetting.type)
                }
            }
        }
    }
}

/**
 * Shared row for one setting: the label and description come from the type's resource ids, and the
 * switch reflects the given checked value.
 */
@Composable
private fun NotificationToggle(
    type: NotificationType,
    checked: Boolean,
    onClick: () -> Unit
) {
    // The switch is always built enabled, so whether a tap has an effect depends entirely on the
    // onClick the caller passes in.
    TableCellDescriptionBelow(
        label = stringResource(type.titleRes),
        description = stringResource(type.descriptionRes),
        endContent = TableCellDescriptionBelow.EndContent.Switch(
            checked = checked,
            enabled = true
        ),
        onClick = onClick
    )
}

/**
 * Shown when notification permission is missing: an icon, a title and text, and a settings-styled
 * button that calls onAllowNotificationsClicked.
 */
@Composable
private fun NotificationsDisabled(
    onAllowNotificationsClicked: () -> Unit,
) {
    Column {
        // The 64dp spacer pushes the block down from the toolbar, because this column has no
        // vertical centering of its own.
        Spacer(64.dp)
        TextBlockSmallTitleIcon(
            painter = painterResource(id = ViewsR.drawable.ic_large_box_notification_off),
            color = localColors.current.contentTertiary,
            title = stringResource(R.string.notifications_notAllowed_label),
            description = stringResource(R.string.notifications_notAllowed_text),
            content = {
                Spacer(size = 24.dp)
                SecondaryButton(
                    text = stringResource(R.string.notifications_allowNotifications_label),
                    icon = ButtonIcon.Start(ViewsR.drawable.ic_settings),
                    onClick = onAllowNotificationsClicked,
                    modifier = Modifier.padding(16.dp),
                )
            }
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun NotificationsPreview() {
    // Draws the default NotificationsViewState with the standard toolbar in both the light and
    // dark modes given by the two Preview annotations.
    Notifications(
        state = NotificationsViewState(),
        onNotificationToggled = {},
        onBackPressed = {},
        onLearnMoreClicked = {},
        onAllowNotificationsClicked = {},
        onPermissionsRationaleContinue = {},
        onAllowInSettingsContinue = {},
        greyToolbar = false
    )
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun NotificationsGreyToolbarPreview() {
    // Same as the previous preview but with greyToolbar set to true, so the grey toolbar and its
    // back button can be checked in both modes.
    Notifications(
        state = NotificationsViewState(),
        onNotificationToggled = {},
        onBackPressed = {},
        onLearnMoreClicked = {},
        onAllowNotificationsClicked = {},
        onPermissionsRationaleContinue = {},
        onAllowInSettingsContinue = {},
        greyToolbar = true
    )
}
