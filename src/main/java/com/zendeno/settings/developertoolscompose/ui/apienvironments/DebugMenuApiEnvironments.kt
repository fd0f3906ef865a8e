/*
 * Renders a debug screen for choosing an environment for two backends, FaqBackend and
 * MessagingInAppBackend. The public screen wraps a titled, divided section for each one in a
 * scaffold with a back toolbar. It hands each list from ApiEnvironmentsState to a picker that
 * draws one tab per entry. Pickers never change the selection themselves: a tap only reports the
 * chosen backend through a callback, so the caller must supply a new state with the selected flags
 * moved. Each picker records its tab label widths in a state list, and the selected tab's
 * indicator reads from it.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend
import com.zendeno.settings.developertoolscompose.ui.DebugMenuTitle
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import app.ui.compose.MeasureWidthOf
import com.zendeno.ui.compose.ZendeNoScaffold
import app.ui.compose.tabIndicatorOffset
import com.zendeno.ui.compose.TextStyles

/**
 * Stateless: selection and availability all come from state, and the three lambdas are only
 * forwarded, so back and tab taps have no effect unless the caller acts on them.
 */
@Composable
fun DebugMenuApiEnvironments(
	state: ApiEnvironmentsState,
	onBack: () -> Unit,
	onFaqEnvironmentSelected: (env: FaqBackend) -> Unit,
	onMessagingInAppEnvironmentSelected: (env: MessagingInAppBackend) -> Unit,
) {
	ZendeNoScaffold(
		topBar = {
			GreyToolbar(
				title = "API environments",
				modifier = Modifier.statusBarsPadding(),
				navIcon = {
					GreyToolbarBackButton(backClicked = { onBack() })
				}
			)
		},
		content = {
			Column(
				modifier = Modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// The messaging section sits above the FAQ section because the children of this
				// column stack in the order they are written here.
				DebugMenuTitle(text = "Messaging for In-App environment")
				Divider()

				MessagingInAppEnvironmentPicker(
					state = state,
					onSelected = onMessagingInAppEnvironmentSelected
				)

				DebugMenuTitle(text = "FAQ environment")
				Divider()

				FaqEnvironmentPicker(
					state = state,
					onSelected = onFaqEnvironmentSelected
				)
			}
		}
	)
}

@Composable
private fun FaqEnvironmentPicker(
	state: ApiEnvironmentsState,
	onSelected: (FaqBackend) -> Unit,
) {
	// The first entry marked selected drives the indicator, and this index is used on both
	// tabPositions and tabSelections, so the list is expected to hold a selected entry. If several
	// are marked, each of their labels gets the accent color but only the first gets the
	// indicator.
	val selectedIndex = state.faqEnvironments.indexOfFirst { it.selected }
	// Measured label width of each tab, used as the indicator width
	val tabSelections = remember(state.faqEnvironments.size) { mutableStateListOf(*Array(state.faqEnvironments.size) { 0 }) }

	// The stored width is an Int in pixels, and LocalDensity converts it to dp, so at density 2.0
	// a 120 px label gives 60.dp. tabSelections is remembered per list size, so it starts over at
	// zeros when the entry count changes. Because it is a snapshot list, each write re-runs this
	// indicator with the new value.
	TabRow(
		selectedTabIndex = selectedIndex,
		backgroundColor = LocalColors.current.backgroundPrimary,
		indicator = { tabPositions: List<TabPosition> ->
			TabRowDefaults.Indicator(
				modifier = Modifier.tabIndicatorOffset(
					currentTabPosition = tabPositions[selectedIndex],
					offset = LocalDensity.current.run { tabSelections[selectedIndex].toDp() }),
				height = 2.dp,
				color = LocalColors.current.contentAccent
			)
		}
	) {
		// Each label's measured width is stored at the entry's position, found with indexOf, which
		// is the same position the indicator reads through selectedIndex.
		for (e in state.faqEnvironments) {
			// Unavailable entries are drawn at 30% opacity and disabled, so they cannot be tapped.
			// A tap sends e.env upward and leaves e.selected unchanged here.
			Tab(
				selected = e.selected,
				onClick = { onSelected(e.env) },
				modifier = Modifier.alpha(if (e.available) 1f else 0.3f),
				enabled = e.available,
				text = {
					MeasureWidthOf(
						setWidth = { tabSelections[state.faqEnvironments.indexOf(e)] = it },
						content = {
							Text(
								text = e.name,
								color = if (e.selected) LocalColors.current.contentAccent else LocalColors.current.contentSecondary,
								style = TextStyles.buttonLabel
							)
						}
					)
				}
			)
		}
	}
}

/**
 * Same layout and rules as FaqEnvironmentPicker, applied to messagingInAppEnvironments with a
 * MessagingInAppBackend callback. Any change to one picker's indicator or tab styling has to be
 * repeated in the other.
 */
@Composable
private fun MessagingInAppEnvironmentPicker(
	state: ApiEnvironmentsState,
	onSelected: (MessagingInAppBackend) -> Unit,
) {
	val selectedIndex = state.messagingInAppEnvironments.indexOfFirst { it.selected }
	// Measured label width of each tab, used as the indicator width
	val tabSelections = remember(state.messagingInAppEnvironments.size) { mutableStateListOf(*Array(state.messagingInAppEnvironments.size) { 0 }) }

	TabRow(
		selectedTabIndex = selectedIndex,
		backgroundColor = LocalColors.current.backgroundPrimary,
		indicator = { tabPositions: List<TabPosition> ->
			TabRowDefaults.Indicator(
				modifier = Modifier.tabIndicatorOffset(
					currentTabPosition = tabPositions[selectedIndex],
					offset = LocalDensity.current.run { tabSelections[selectedIndex].toDp() }),
				height = 2.dp,
				color = LocalColors.current.contentAccent
			)
		}
	) {
		for (e in state.messagingInAppEnvironments) {
			Tab(
				selected = e.selected,
				onClick = { onSelected(e.env) },
				modifier = Modifier.alpha(if (e.available) 1f else 0.3f),
				enabled = e.available,
				text = {
					MeasureWidthOf(
						setWidth = { tabSelections[state.messagingInAppEnvironments.indexOf(e)] = it },
						content = {
							Text(
								text = e.name,
								color = if (e.selected) LocalColors.current.contentAccent else LocalColors.current.contentSecondary,
								style = TextStyles.buttonLabel
							)
						}
					)
				}
			)
		}
	}
}

/**
 * Renders the full screen with three available entries per list, Dev selected in both, and no-op
 * callbacks, so a tap changes nothing on screen.
 */
@Composable
private fun OstSectionPreview() {
	DebugMenuApiEnvironments(
		state = ApiEnvironmentsState(
			faqEnvironments = listOf(
				ApiEnvironmentsState.FaqEnvironment(env = FaqBackend.Prod, name = "Prod", selected = false, available = true),
				ApiEnvironmentsState.FaqEnvironment(env = FaqBackend.BusinessSandbox, name = "UAT", selected = false, available = true),
				ApiEnvironmentsState.FaqEnvironment(env = FaqBackend.DevSandbox, name = "Dev", selected = true, available = true),
			),
			messagingInAppEnvironments = listOf(
				ApiEnvironmentsState.MessagingInAppEnvironment(env = MessagingInAppBackend.Prod, name = "Prod", selected = false, available = true),
				ApiEnvironmentsState.MessagingInAppEnvironment(env = MessagingInAppBackend.BusinessSandbox, name = "UAT", selected = false, available = true),
				ApiEnvironmentsState.MessagingInAppEnvironment(env = MessagingInAppBackend.DevSandbox, name = "Dev", selected = true, available = true),
			)
		),
		onBack = {},
		onFaqEnvironmentSelected = {},
		onMessagingInAppEnvironmentSelected = {},
	)
}
