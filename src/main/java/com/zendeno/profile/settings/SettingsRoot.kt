/*
 * Renders the settings screen in Compose: a scaffold with a toolbar, then a scrolling list with a
 * fixed preferences section, the about items supplied by the view state, and a diagnostics
 * section. Every row reports a tap by passing its SettingsItem to onItemClicked, so the caller
 * decides what each item does. Tapping the about header quickly in a streak calls
 * onDiagnosticsModeTriggered. The diagnostics section appears only once the view state reports
 * that mode as enabled, so the caller must set that flag for the menu to show.
 */
package com.zendeno.profile.settings

import java.time.Duration
import java.time.Instant
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import androidx.compose.foundation.layout.statusBarsPadding
import com.zendeno.ui.compose.TableCell.StartContent
import com.zendeno.ui.compose.TableCell.EndContent
import com.zendeno.ui.compose.TableCellDescriptionBelow.StartContent as ComponentSpec
import com.zendeno.ui.compose.TableCellDescriptionBelow.EndContent as ComponentState
import designsystem.DividerWithWidth
import com.zendeno.ui.compose.Toolbar.EndIcon
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.TableCellDescriptionBelow as tableCellDescriptionBelow
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.profile.settings.R.string as SettingsStrings

/**
 * scrollState defaults to a remembered state, but callers can pass their own to keep or control
 * the scroll position from outside.
 */
@Composable
fun SettingsRoot(
    viewState: SettingsViewState,
    scrollState: ScrollState = rememberScrollState(),
    onItemClicked: (SettingsItem) -> Unit,
    onBackClicked: () -> Unit,
    onDeveloperToolsClicked: () -> Unit,
    onDiagnosticsModeTriggered: () -> Unit
) {
    ZendeNoScaffold(
        modifier = Modifier,
        topBar = {
            val endIcon = EndIcon(
                iconRes = DrawableIds.ic_bug, onClick = onDeveloperToolsClicked,
            )
            val endIcons = listOfNotNull(endIcon.takeIf { viewState.isDevModeEnabled })
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.profile_settings_label),
                endIcons = endIcons,
                navIcon = {
                    ToolbarBackButton(backClicked = onBackClicked)
                },
            )
        },
        content = {
        MainContent(
            scrollState = scrollState,
            viewState = viewState,
            onItemClicked = onItemClicked,
            onDiagnosticsModeTriggered = onDiagnosticsModeTriggered
        )
    })
}

@Composable
private fun MainContent(
    scrollState: ScrollState,
    viewState: SettingsViewState,
    onItemClicked: (SettingsItem) -> Unit,
    onDiagnosticsModeTriggered: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The outer column fills the screen while this inner one scrolls; the 56 dp bottom padding
        // leaves empty space after the last row when scrolled to the end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = scrollState)
                .padding(bottom = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitleSubheading1(stringResource(StringIds.settings_preferences_title))

            val itemsSection1 = listOf(
                SettingsItem.Notifications,
                SettingsItem.LanguageAndRegion,
                SettingsItem.AppAppearance,
            )
            itemsSection1.forEachIndexed { index, item ->
                SettingsTableCell(item, onItemClicked)
                // Dividers go only between rows: with these three items, indexes 0 and 1 get a
                // divider and index 2, the lastIndex, does not.
                if (index < itemsSection1.lastIndex) {
                    DividerWithWidth(
                        startIndent = 56.dp,
                        endIndent = 16.dp,
                    )
                }
            }

            // About section
            AboutTitle(onDiagnosticsModeTriggered)

            // Rows whose descRes is non-null get the two-line cell and the rest get the plain
            // cell, with the same between-rows divider rule; an empty aboutItems list leaves only
            // the about header.
            viewState.aboutItems.forEachIndexed { index, item ->
                if (item.descRes == null) {
                    SettingsTableCell(item, onItemClicked)
                } else {
                    SettingsTableCellWithDescription(
                        item.titleRes,
                        item.descRes,
                        item,
                        onItemClicked
                    )
                }
                if (index < viewState.aboutItems.lastIndex) {
                    DividerWithWidth(
                        startIndent = 56.dp,
                        endIndent = 16.dp,
                    )
                }
            }

            // Diagnostics Menu
            DiagnosticsMenu(
                diagnosticsModeEnabled = viewState.isDiagnosticsModeEnabled,
                networkLoggingEnabled = viewState.isNetworkLoggingEnabled,
                onItemClicked = onItemClicked
            )
        }
    }
}

@Composable
private fun SettingsTableCell(
    item: SettingsItem,
    onItemClicked: (SettingsItem) -> Unit
) {
    val title = stringResource(item.titleRes)
    val startIcon = StartContent.Icon(item.iconRes, LocalColors.current.contentAccent)
    // endIconRes is optional; when it is null, endIcon is null and the cell is drawn without an
    // end icon.
    val endIcon = item.endIconRes?.let { EndContent.Icon(it, LocalColors.current.contentAccent) }
    // Keyed on both the callback and the item, the click lambda is kept across recompositions and
    // rebuilt only when either one changes, so TableCell does not get a new lambda on each pass.
    val onClick = remember(onItemClicked, item) { { onItemClicked(item) } }

    TableCell(
        labelLeft = title,
        content = startIcon,
        endContent = endIcon,
        onClick = onClick
    )
}

@Composable
private fun SettingsTableCellWithDescription(
    @StringRes titleRes: Int,
    @StringRes descRes: Int,
    item: SettingsItem,
    onItemClicked: (SettingsItem) -> Unit
) {
    val title = stringResource(titleRes)
    val description = stringResource(descRes)
    // The description-below cell takes its own start and end content types, which are imported
    // under aliases, so the icons are built from those types rather than from TableCell's.
    val startIcon = ComponentSpec.Icon(item.iconRes, LocalColors.current.contentAccent)
    val endIcon = item.endIconRes?.let { ComponentState.Icon(it, LocalColors.current.contentAccent) }
    val onClick = remember(onItemClicked, item) { { onItemClicked(item) } }

    tableCellDescriptionBelow(
        label = title,
        description = description,
        startContent = startIcon,
        endContent = endIcon,
        onClick = onClick,
    )
}

@Composable
fun AboutTitle(onDiagnosticsModeTriggered: () -> Unit) {
    // Both values survive recomposition through remember but are lost if AboutTitle leaves
    // composition, which restarts any streak in progress.
    val lastClickTime = remember { mutableStateOf<Instant?>(null) }
    val clickCount = remember { mutableStateOf(0) }

    // Taps at most 500 ms apart build a streak; the tenth tap in a row triggers diagnostics mode
    val clickableModifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            val now = Instant.now()
            val delta =
                Duration.between(lastClickTime.value ?: now, now)
            lastClickTime.value = now
            // Example: taps at 0, 300 and 700 ms give counts 1, 2 and 3, and a tap at 1300 ms (a
            // 600 ms gap) resets the count to 1. The callback fires only when the count equals
            // exactly 10; further quick taps push it past 10 and do not fire again until a slow
            // tap resets the streak.
            if (delta.toMillis() <= 500) {
                clickCount.value++
                if (clickCount.value == 10) {
                    onDiagnosticsModeTriggered()
                }
            } else {
                clickCount.value = 1
            }
        }
    // The Box carries the clickable modifier, so the tap area is the header's box; because
    // indication is null, taps show no ripple.
    androidx.compose.foundation.layout.Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.TopStart
    ) {
        SectionTitleSubheading1(stringResource(StringIds.profile_about_label))
    }
}

@Composable
private fun DiagnosticsMenu(
    diagnosticsModeEnabled: Boolean,
    networkLoggingEnabled: Boolean,
    onItemClicked: (SettingsItem) -> Unit,
) {
    // The section animates in and out whenever diagnosticsModeEnabled changes, and while the flag
    // is false none of its rows are shown.
    AnimatedVisibility(diagnosticsModeEnabled) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitleSubheading1(stringResource(SettingsStrings.settings_preferences_diagnostics_title))

            SettingsTableCell(
                SettingsItem.DiagnosticsSendReport,
                onItemClicked
            )
            // Exactly one of the two network logging rows is shown, chosen by
            // networkLoggingEnabled, so the caller receives DiagnosticsDisableNetworkLogging only
            // while logging is reported enabled and DiagnosticsEnableNetworkLogging otherwise.
            if (networkLoggingEnabled) {
                SettingsTableCell(
                    SettingsItem.DiagnosticsDisableNetworkLogging,
                    onItemClicked
                )
            } else {
                SettingsTableCell(
                    SettingsItem.DiagnosticsEnableNetworkLogging,
                    onItemClicked
                )
            }

            // Disable Diagnostics Menu
            SettingsTableCell(
                SettingsItem.DiagnosticsDisableDiagnosticsMenu,
                onItemClicked
            )
        }
    }
}
