/*
 * Shows an information screen with an intro heading and body, followed by titled sections, and
 * lets the user open one section at a time. LearnMoreScreen builds the LearnMore data from string
 * resources and passes it to LearnMoreScreenContent. That composable holds the only state,
 * openDetails. Tapping a section in the overview sets openDetails to that section's index, and the
 * toolbar back button or the system back press resets it to Dismiss. The toolbar button, the
 * intro, which sections are visible and the screen-view tracking are all derived from that one
 * value.
 */
package learnmore

import app.analytics2.AnalyticsScreen
import analytics.trackScreenView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import resources.R
import ui.LocalThemeColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TypographyDefaults
import ui.lightToolbar
import ui.scaled
import ui.toolbarBackButton
import ui.toolbarCloseButton

@Composable
public fun LearnMoreBodyWithBullets(bulletBody: List<String>) {
  Column {
    bulletBody.forEachIndexed { _, _ ->
    }
  }
}

@Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
@Composable
public fun LearnMoreScreenContent(
  modifier: Modifier = Modifier,
  navController: NavController,
  data: LearnMore,
  modifyTopBar: Boolean,
) {
  // Dismiss shows every section collapsed; ShowDetailsAt expands a single section.
  var openDetails: LearnMoreEvent by remember { mutableStateOf(LearnMoreEvent.Dismiss) }
  // Back is intercepted only while a section is open, so it returns to the overview instead of
  // leaving the screen; in the overview the back press falls through to normal navigation.
  BackHandler(openDetails is LearnMoreEvent.ShowDetailsAt) {
    openDetails = LearnMoreEvent.Dismiss
  }

  // Keyed on openDetails, so tracking fires on first composition and again on every switch:
  // overview, then open section 2, then back, reports LearnMore, LearnMoreReadMore, LearnMore.
  LaunchedEffect(openDetails) {
    when (openDetails) {
      is LearnMoreEvent.ShowDetailsAt -> trackScreenView(AnalyticsScreen.LearnMoreReadMore)
      is LearnMoreEvent.Dismiss -> trackScreenView(AnalyticsScreen.LearnMore)
    }
  }
  // modifyTopBar only adds status bar padding to the toolbar; the main content gets the caller's
  // modifier instead.
  ZendeNoScaffold(
    topToolbar = {
      lightToolbar(
        modifier = if (modifyTopBar) Modifier.statusBarsPadding() else Modifier,
        title = stringResource(
          R.string.dorvelix_learn_more_screen_title,
        ),
        leftButton = {
          if (openDetails is LearnMoreEvent.Dismiss) {
            // In the overview the left button leaves the whole screen by popping the navigation
            // back stack.
            toolbarCloseButton(
              tint = LocalThemeColors.current.toolbarIcon,
              onClick = {
                navController.popBackStack()
              },
            )
          } else if (openDetails is LearnMoreEvent.ShowDetailsAt) {
            // With a section open, the left button does the same as the BackHandler and only
            // collapses back to the overview.
            toolbarBackButton(
              tint = LocalThemeColors.current.toolbarIcon,
              onClick = {
                openDetails = LearnMoreEvent.Dismiss
              },
            )
          }
        },
      )
    },
    mainContent =
    {
      val scrollState = androidx.compose.foundation.rememberScrollState()
      Column(
        modifier.padding(horizontal = 16.dp).fillMaxSize().verticalScroll(scrollState),
      ) {
        // The intro heading and body animate out as soon as a section is opened, leaving only that
        // section on screen.
        AnimatedVisibility(openDetails == LearnMoreEvent.Dismiss) {
          Column {
            Text(
              text = data.heading,
              modifier = Modifier.semantics { heading() }.padding(top = 28.dp),
              color = LocalThemeColors.current.textPrimary,
              textAlign = TextAlign.Start,
              style = TypographyDefaults.headline.scaled(),
            )
            Text(
              text = data.body,
              modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
              color = LocalThemeColors.current.textSecondary,
              textAlign = TextAlign.Start,
              style = TypographyDefaults.body.scaled(),
            )
          }
        }
        data.subData.forEachIndexed { index, item ->
          val isSelected = openDetails == LearnMoreEvent.ShowDetailsAt(index)
          val isOverview = openDetails == LearnMoreEvent.Dismiss
          // A section stays visible in the overview or when it is the opened one: with
          // ShowDetailsAt(2), index 2 has isSelected true and stays, while indices 0, 1, 3 and 4
          // have both flags false and animate out.
          val expanded = isOverview || isSelected
          // Each section index keeps its own interaction source across recompositions; indication
          // is null, so taps show no ripple.
          val interactionSource = remember { MutableInteractionSource() }
          AnimatedVisibility(expanded) {
            // Clicks are enabled only in the overview, so a user can never jump from one opened
            // section straight to another without going back first.
            Column(
              modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isOverview,
                onClick = { openDetails = LearnMoreEvent.ShowDetailsAt(index) },
              ),
            ) {
              // The opened section's title takes the headline style and larger top padding,
              // filling the place of the hidden intro heading; overview titles use the title
              // style.
              Text(
                text = item.heading,
                modifier = if (isOverview) Modifier.padding(top = 20.dp) else Modifier.padding(top = 28.dp),
                color = LocalThemeColors.current.textPrimary,
                textAlign = TextAlign.Start,
                style = if (isSelected) TypographyDefaults.headline else TypographyDefaults.title,
              )
              AnimatedVisibility(isSelected) {
                // A plain body takes precedence, and the bullet list is used only when body is
                // null; a section with neither shows just its title once opened.
                if (item.body != null) {
                  Text(
                    text = item.body,
                    modifier = Modifier.padding(top = 20.dp),
                    color = LocalThemeColors.current.textSecondary,
                    textAlign = TextAlign.Start,
                    style = TypographyDefaults.body.scaled(),
                  )
                } else if (item.bulletBody != null) {
                  LearnMoreBodyWithBullets(bulletBody = item.bulletBody)
                }
              }
              // Separator between sections, only in the overview and not after the last one.
              AnimatedVisibility(isOverview && index < data.subData.size - 1) {
                Divider()
              }
            }
          }
        }
      }
    },
  )
}

/**
 * Fills the five sections from string resources in a fixed order; modifyTopBar defaults to true,
 * so the toolbar gets status bar padding unless a caller turns it off.
 */
@Composable
public fun LearnMoreScreen(
  modifier: Modifier = Modifier,
  navController: NavController,
  modifyTopBar: Boolean = true,
) {
  LearnMoreScreenContent(
    modifier = modifier,
    navController = navController,
    data = LearnMore(
      stringResource(R.string.dorvelix_learn_more_heading),
      stringResource(R.string.dorvelix_learn_more_body),
      listOf(
        LearnMore.SubHeading(
          stringResource(R.string.dorvelix_learn_more_subheading_1_title),
          stringResource(R.string.dorvelix_learn_more_subheading_1_body),
        ),
        LearnMore.SubHeading(
          stringResource(R.string.dorvelix_learn_more_subheading_2_title),
          stringResource(R.string.dorvelix_learn_more_subheading_2_body),
        ),
        LearnMore.SubHeading(
          stringResource(R.string.dorvelix_learn_more_subheading_3_title),
          stringResource(R.string.dorvelix_learn_more_subheading_3_body),
        ),
        LearnMore.SubHeading(
          stringResource(R.string.dorvelix_learn_more_subheading_4_title),
          stringResource(R.string.dorvelix_learn_more_subheading_4_body),
        ),
        LearnMore.SubHeading(
          stringResource(R.string.dorvelix_learn_more_subheading_6_title),
          stringResource(R.string.dorvelix_learn_more_subheading_6_body),
        ),
      ),
    ),
    modifyTopBar = modifyTopBar,
  )
}
