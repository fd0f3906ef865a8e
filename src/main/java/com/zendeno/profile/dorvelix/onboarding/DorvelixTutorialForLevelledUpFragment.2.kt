/*
 * Shows an onboarding screen for the levelled-up case, with a close toolbar, an illustration, a
 * title with combined description and note text, and two buttons. The screen keeps no state of its
 * own: the caller supplies three callbacks, and each one fires only from its own control. A
 * ConstraintLayout places the content around a guideline at 46% of its height, with the image
 * above it and the text below it. The two buttons are stacked upward from the bottom edge.
 */
package com.zendeno.profile.dorvelix.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.profile.dorvelix.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Dark-background preview with no-op callbacks, so the buttons do nothing when tapped.
 */
@Preview(
    showBackground = true,
    uiMode = 48,
    backgroundColor = 0xFF000000
)
@Composable
fun SignUpScreenForLevelledNightModeUpPreview() {
    TutorialForLevelledUp({}, {}, {})
}

/**
 * Light-background preview, also with no-op callbacks.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFF
)
@Composable
fun SignUpScreenForLevelledUpPreview() {
    TutorialForLevelledUp({}, {}, {})
}

/**
 * Close is wired to the toolbar, getDorvelixClicked to the primary button, and learnMoreClicked to
 * the secondary button.
 */
@Composable
fun TutorialForLevelledUp(
    closeClick: () -> Unit,
    getDorvelixClicked: () -> Unit,
    learnMoreClicked: () -> Unit,
) {
    // Keying on Unit logs the screen view once when the composable enters composition, not on
    // every recomposition. It logs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        AnalyticsScreenView.DorvelixOnboarding.log()
    }
    ZendeNoScaffold(
        topBar = {
            ToolbarCloseButton(
                modifier = Modifier.statusBarsPadding(),
                tint = LocalColors.current.contentAccent,
                closeClicked = closeClick
            )
        },
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .navigationBarsPadding(),
            ) {
                // All refs are created up front, so the primary button can link to the secondary
                // button's ref before that button's own constraints are declared.
                val (icon, text, button, link) = createRefs()
                // The icon sits above this line and the text column starts below it
                val topGuideline = createGuidelineFromTop(0.46f)

                // The image is centred horizontally by linking both start and end to the parent,
                // and its bottom sits 16dp above the guideline. For example, an 800dp-tall content
                // area puts the guideline at 368dp, the image bottom at 352dp and the image top at
                // 130dp.
                Image(
                    painter = painterResource(id = R.drawable.ic_dorvelix_onboarding_levelled_up),
                    contentDescription = "signup icon",
                    modifier = Modifier
                        .size(230.dp, 222.dp)
                        .constrainAs(icon) {
                            start.linkTo(parent.start)
                            bottom.linkTo(topGuideline, margin = 16.dp)
                            end.linkTo(parent.end)
                        },
                    contentScale = ContentScale.FillWidth
                )

                // Both strings are resolved here and joined with a blank line into a single Text
                // below, so they share one colour and style.
                val descriptionText = stringResource(id = TranslationsR.string.dorvelix_tutorial_description)
                val noteText = stringResource(id = TranslationsR.string.dorvelix_tutorial_note)

                // Only the top of the column is constrained, so its height follows its text and it
                // grows downward from the guideline.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.dp, vertical = 12.dp)
                        .constrainAs(text) {
                            top.linkTo(topGuideline)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = TranslationsR.string.dorvelix_preferences_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalColors.current.contentPrimary,
                        textAlign = TextAlign.Center,
                        style = TextStyles.subheading1
                    )
                    Spacer(12.dp)
                    Text(
                        text = "$descriptionText\n\n$noteText",
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalColors.current.contentSecondary,
                        textAlign = TextAlign.Center,
                        style = TextStyles.body
                    )
                }

                // The primary button sits 10dp above the secondary button. Anchoring both buttons
                // from the bottom keeps them at the bottom edge on any screen height.
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .constrainAs(button) {
                            bottom.linkTo(link.top, 10.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    text = stringResource(id = TranslationsR.string.dorvelix_tutorial_get_dorvelix),
                    onClick = { getDorvelixClicked() }
                )

                SecondaryButton(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .constrainAs(link) {
                            // The parent's bottom already includes navigation-bar padding, and
                            // this button adds another 16dp below itself.
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    text = stringResource(id = TranslationsR.string.dorvelix_learn_more),
                    icon = ButtonIcon.Start(ViewsR.drawable.ic_question_circle),
                    onClick = { learnMoreClicked() }
                )
            }
        }
    )
}
