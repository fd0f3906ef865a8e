/*
 * Builds a debug screen for choosing the API environment used by Messaging for In-App and by FAQ.
 * The public composable shows a toolbar with a back action above a column that holds two titled
 * pickers. Each picker turns one list from ApiEnvironmentsState into a tab row. The screen keeps
 * no selection of its own: it reads each entry's selected flag and reports taps through callbacks
 * carrying the entry's env string, so the caller must update the state for the highlight to move.
 * Each picker also records the measured width of every label so the underline indicator can take
 * the selected label's width.
 */
package app.environments

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuTitle
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TypographyDefaults
import app.ui.compose.greyBackButton
import app.ui.compose.greyToolbar
import app.ui.compose.measureWidthOf
import app.ui.compose.schemeLazy
import app.ui.compose.tabIndicatorOffset
import app.ui.compose.withCappedFontScale
import d1.p0_2

/**
 * Stateless entry point: both environment lists come in through state and both choices go out
 * through the two callbacks, while onBack is wired only to the toolbar's back button.
 */
@Composable
fun DebugMenuApiEnvironments(
    state: ApiEnvironmentsState,
    onBack: () -> Unit,
    onFaqEnvironmentSelected: (String) -> Unit,
    onMessagingInAppEnvironmentSelected: (String) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            greyToolbar(
                p0_2.c(Modifier),
                "API environments",
                onBackClicked = { greyBackButton(onBack = { onBack() }) }
            )
        },
        content = {
            Column(
                modifier = Modifier,
            ) {
                // The messaging picker sits above the FAQ picker, and each section is a title, a
                // divider and its tab row.
                DebugMenuTitle("Messaging for In-App environment")
                Divider()
                MessagingInAppEnvironmentPicker(state, onMessagingInAppEnvironmentSelected)

                DebugMenuTitle("FAQ environment")
                Divider()
                FaqEnvironmentPicker(state, onFaqEnvironmentSelected)
            }
        }
    )
}

/**
 * Renders the FAQ environments as tabs. Unavailable entries are drawn at 0.3 alpha and disabled,
 * so tapping them does not call onEnvironmentSelected. Available entries report their env value,
 * not their displayed name.
 */
@Composable
private fun FaqEnvironmentPicker(state: ApiEnvironmentsState, onEnvironmentSelected: (String) -> Unit) {
    // The first entry marked selected decides both the highlighted tab and which stored width
    // sizes the indicator.
    val selectedTabIndex = state.faqEnvironments.indexOfFirst { it.selected }
    // Measured text width of every tab; the indicator takes the width of the selected one.
    val tabIndexes = remember { mutableStateListOf(*Array(state.faqEnvironments.size) { 0 }) }

    // Colours come from schemeLazy.current, so the row follows whichever scheme is provided at
    // this point in the tree.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = schemeLazy.current.containerBackground(),
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(
                    it[selectedTabIndex],
                    with(LocalDensity.current) { tabIndexes[selectedTabIndex].toDp() }
                ),
                height = 2.dp,
                color = schemeLazy.current.accent()
            )
        },
        tabs = {
            state.faqEnvironments.forEach { environment ->
                Tab(
                    selected = environment.selected,
                    onClick = { onEnvironmentSelected(environment.env) },
                    modifier = Modifier.alpha(if (environment.available) 1F else 0.3F),
                    enabled = environment.available,
                    text = {
                        measureWidthOf({
                            // Writing into the snapshot state list makes the indicator recompose
                            // with this label's measured width. Until the label has been measured,
                            // its slot still holds the initial 0.
                            tabIndexes[state.faqEnvironments.indexOf(environment)] = it
                        }) {
                            // The label colour follows the selected flag, matching the accent
                            // colour used for the indicator.
                            Text(
                                text = environment.name,
                                color = if (environment.selected) schemeLazy.current.accent() else schemeLazy.current.inactiveText(),
                                style = TypographyDefaults.headlineLarge.withCappedFontScale()
                            )
                        }
                    }
                )
            }
        }
    )
}

/**
 * Uses the same tab layout, dimming and width bookkeeping as FaqEnvironmentPicker, applied to the
 * messaging environments with a width list of its own.
 */
@Composable
private fun MessagingInAppEnvironmentPicker(
    state: ApiEnvironmentsState,
    onEnvironmentSelected: (String) -> Unit
) {
    // The selected index is found the same way as in the FAQ picker, from the first entry whose
    // selected flag is set.
    val selectedTabIndex = state.messagingInAppEnvironments.indexOfFirst { it.selected }
    // Measured text width of every tab; the indicator takes the width of the selected one.
    val tabIndexes = remember { mutableStateListOf(*Array(state.messagingInAppEnvironments.size) { 0 }) }

    TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = schemeLazy.current.containerBackground(),
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(
                    it[selectedTabIndex],
                    with(LocalDensity.current) { tabIndexes[selectedTabIndex].toDp() }
                ),
                height = 2.dp,
                color = schemeLazy.current.accent()
            )
        },
        tabs = {
            state.messagingInAppEnvironments.forEach { environment ->
                Tab(
                    selected = environment.selected,
                    onClick = { onEnvironmentSelected(environment.env) },
                    modifier = Modifier.alpha(if (environment.available) 1F else 0.3F),
                    enabled = environment.available,
                    text = {
                        measureWidthOf({
                            // The slot is the entry's position in messagingInAppEnvironments,
                            // keeping each width aligned with the tab index that the indicator
                            // reads.
                            tabIndexes[state.messagingInAppEnvironments.indexOf(environment)] = it
                        }) {
                            Text(
                                text = environment.name,
                                color = if (environment.selected) schemeLazy.current.accent() else schemeLazy.current.inactiveText(),
                                style = TypographyDefaults.headlineLarge.withCappedFontScale()
                            )
                        }
                    }
                )
            }
        }
    )
}
