package com.zendeno.profile.dorvelix.devtools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.Divider
import app.ui.compose.PrimaryButton
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ui.compose.ZendeNoScaffold
import designsystem.VerticalSpacer

// The dev menu of the com dev tools (MenuScreenContent calls it); brought in from app/dravebex/NewDorvelixUI.kt.

/** Trailing part of a menu row; only the switch is used here. */
private sealed interface ListItemTrailing {
    data class Switch(val checked: Boolean, val enabled: Boolean) : ListItemTrailing
}

/** A labelled row with a trailing switch; tapping the row (when enabled) or the switch calls [onClick]. */
@Composable
private fun Switch(label: String, trailing: ListItemTrailing.Switch, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = trailing.enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, modifier = Modifier.weight(1f))
        app.ui.compose.Switch(checked = trailing.checked, enabled = trailing.enabled, onCheckedChange = { onClick() })
    }
}

@Composable
fun NewDorvelixMenu(
    onPreferencesClick: () -> Unit,
    onTutorialClick: () -> Unit,
    onNotLoggedInClick: () -> Unit,
    onErrorClick: () -> Unit,
    onErrorAddressNotFoundClick: () -> Unit,
    onAddressAlreadyTaken: () -> Unit,
    onAddressAlreadyTakenLessThan18: () -> Unit,
    isMockModtagerV2: Boolean,
    isSteppedUp: Boolean,
    isAddressAlreadyTaken: Boolean,
    isApartment: Boolean,
    isEditable: Boolean,
    isAgeValid: Boolean,
    isDisabledHousingSelector: Boolean,
    onSyncAgreementPerMinuteClicked: () -> Unit,
    onMockDorvelix: (Boolean) -> Unit,
    onStepUpClick: (Boolean) -> Unit,
    onAddressAlreadyTakenChanged: (Boolean) -> Unit,
    onIsApartmentChanged: (Boolean) -> Unit,
    onDisableHousingSelectorClicked: (Boolean) -> Unit,
    onOpenDialogClick: () -> Unit,
    onOpenLoadingScreenClick: () -> Unit,
    onOpenErrorLoadingScreenClick: () -> Unit,
    onIsAgeValidClicked: (Boolean) -> Unit,
    onResetTutorialClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
) {
    // Transparent system bars, with dark icons in light theme
    val systemUiController = rememberSystemUiController()
    val isDarkTheme = isSystemInDarkTheme()
    // Runs on every recomposition, so a switch between light and dark theme at runtime updates the
    // icon colour straight away; transparent bars mean screens draw behind them and must pad for
    // the status and navigation bars themselves.
    systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = !isDarkTheme)

    ZendeNoScaffold(
        topBar = {},
        content = {

            Column {
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Reset tutorial seen",
                    onClick = onResetTutorialClick,
                )
                VerticalSpacer(8.dp)

                // The only switch that stays enabled whatever isEditable or the mock flag says.
                Switch(
                    label = "Disable housingSelector",
                    trailing = ListItemTrailing.Switch(checked = isDisabledHousingSelector, enabled = true),
                    onClick = { onDisableHousingSelectorClicked(!isDisabledHousingSelector) },
                )

                VerticalSpacer(8.dp)
                Divider()

                // Depends on isEditable alone. The four switches below also need this one on, so
                // turning mock data off locks them at their current values without resetting them.
                Switch(
                    label = "Dorvelix V2 use mock data",
                    trailing = ListItemTrailing.Switch(checked = isMockModtagerV2, enabled = isEditable),
                    onClick = { onMockDorvelix(!isMockModtagerV2) },
                )

                // Each switch passes the negation of its displayed value, so the view model gets
                // the new state, not a toggle request; a stale displayed value would send the
                // wrong one.
                Switch(
                    label = "Is stepped up",
                    trailing = ListItemTrailing.Switch(
                        checked = isSteppedUp,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onStepUpClick(!isSteppedUp) },
                )

                Switch(
                    label = "Address already taken?",
                    trailing = ListItemTrailing.Switch(
                        checked = isAddressAlreadyTaken,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onAddressAlreadyTakenChanged(!isAddressAlreadyTaken) },
                )

                Switch(
                    label = "is Apartment?",
                    trailing = ListItemTrailing.Switch(
                        checked = isApartment,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onIsApartmentChanged(!isApartment) },
                )

                Switch(
                    label = "is Age Valid?",
                    trailing = ListItemTrailing.Switch(
                        checked = isAgeValid,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onIsAgeValidClicked(!isAgeValid) },
                )

                Divider()
                VerticalSpacer(16.dp)

                // Despite its callback name, this button only forwards to onNotLoggedInClick from
                // the caller.
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Sync agreement",
                    onClick = onSyncAgreementPerMinuteClicked,
                )

                VerticalSpacer(16.dp)

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Preference", onClick = onPreferencesClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Preferences address already taken",
                    onClick = onAddressAlreadyTaken,
                )

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Preferences address already taken (Less than 18)",
                    onClick = onAddressAlreadyTakenLessThan18,
                )

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Tutorial", onClick = onTutorialClick)

                // The sheet is opened by the caller's coroutine scope, since
                // ModalBottomSheetState.show suspends.
                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Not logged In", onClick = onNotLoggedInClick)

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Error", onClick = onErrorClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Error screen address",
                    onClick = onErrorAddressNotFoundClick,
                )

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Dialog", onClick = onOpenDialogClick)

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Loading", onClick = onOpenLoadingScreenClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Loading Error",
                    onClick = onOpenErrorLoadingScreenClick,
                )

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Learn More", onClick = onLearnMoreClick)
            }
        },
    )
}
