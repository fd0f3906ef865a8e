/*
 * Composable onboarding screen that holds no state and only forwards its three click callbacks to
 * the caller. When it first enters composition it logs the screen origin for analytics. It then
 * builds a scaffold with a close button in the title area and a constraint layout below. A
 * horizontal guideline at 46% of the layout's height splits the area: the illustration is anchored
 * just above the guideline and the title and description just below it. The two action buttons are
 * stacked from the bottom edge upward, so their position does not depend on where the guideline
 * falls.
 */
package dorvelix.onboarding

import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
import androidx.compose.foundation.Image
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
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.views.DrawableIds
import designsystem.AppScaffold
import designsystem.AppTypography
import designsystem.ButtonIcon
import designsystem.ButtonPrimary
import designsystem.ButtonTertiary
import designsystem.LocalAppColors
import designsystem.ToolbarCloseButton
import designsystem.VerticalSpacer
import designsystem.adjustedForFontScale
import images.ImageIds
import app.resources2.StringIds

/**
 * Onboarding tutorial for levelled-up users: a close button, an illustration,
 * a description of Dorvelix and buttons to get it or to learn more.
 */
@Composable
fun TutorialForLevelledUp(
    closeClick: () -> Unit,
    getDorvelixClicked: () -> Unit,
    learnMoreClicked: () -> Unit,
) {
    // Keyed on Unit, the effect runs once each time this composable enters composition and does
    // not run again on recomposition, so one screen visit is logged once.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.DorvelixOnboarding)
    }

    // The title slot applies status bar padding and the content applies navigation bar padding, so
    // the close button and the bottom buttons both stay clear of the system bars.
    AppScaffold(
        titleContent = {
            ToolbarCloseButton(
                modifier = Modifier.statusBarsPadding(),
                tint = LocalAppColors.current.iconPrimary,
                onClick = closeClick
            )
        },
        content = {

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .navigationBarsPadding()
            ) {
                // The four references are created together and each is used by exactly one
                // constrainAs block below.
                val (
                    contentImg,
                    description,
                    getDorvelix,
                    learnMore,
                ) = createRefs()

                // The image sits above this line, the description below it
                val guideline = createGuidelineFromTop(0.46f)
                // The image has a fixed 230 by 222 dp box, and FillHeight scales the drawable to
                // the box height while keeping its aspect ratio.
                Image(
                    painter = painterResource(
                        id = ImageIds.ic_dorvelix_onboarding_levelled_up
                    ),
                    contentDescription = "signup icon",
                    modifier = Modifier
                        .size(230.dp, 222.dp)
                        .constrainAs(contentImg) {
                            start.linkTo(parent.start)
                            // The bottom edge sits 16 dp above the guideline, and linking both
                            // start and end to the parent centres the image horizontally.
                            bottom.linkTo(guideline, margin = 16.dp)
                            end.linkTo(parent.end)
                        },
                    contentScale = ContentScale.FillHeight
                )

                // Both strings are read here so they can be joined into a single Text below.
                val descriptionText = stringResource(id = StringIds.dorvelix_tutorial_description)
                val noteText = stringResource(id = StringIds.dorvelix_tutorial_note)

                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.dp, vertical = 12.dp)
                        .constrainAs(description) {
                            // Only the top is linked, to the guideline, so the column's height
                            // comes from its content and it is centred between the parent edges.
                            top.linkTo(guideline)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The heading semantics let accessibility services treat this title as a
                    // heading when navigating.
                    Text(
                        text = stringResource(StringIds.dorvelix_preferences_title),

                        modifier = Modifier
                            .semantics { heading() }
                            .fillMaxWidth(),
                        color = LocalAppColors.current.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTypography.heading.adjustedForFontScale()
                    )

                    VerticalSpacer(12.dp)

                    // The two line breaks leave one blank line between the description and the
                    // note.
                    Text(
                        text = descriptionText + "\n\n" + noteText,

                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTypography.body.adjustedForFontScale()
                    )
                }

                ButtonPrimary(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .constrainAs(getDorvelix) {
                            // This button's bottom sits 10 dp above the top of the Learn more
                            // button, so the pair forms a stack that grows upward from the
                            // parent's bottom.
                            bottom.linkTo(learnMore.top, margin = 10.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    labelText = stringResource(id = StringIds.dorvelix_tutorial_get_dorvelix),
                    onButtonClicked = { getDorvelixClicked() }
                )

                ButtonTertiary(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .constrainAs(learnMore) {
                            // The 16 dp bottom padding is applied before constrainAs, so the
                            // button keeps that gap above the parent bottom, on top of the
                            // navigation bar padding.
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    labelText = stringResource(StringIds.dorvelix_learn_more),
                    icon = ButtonIcon.Resource(DrawableIds.ic_question_circle),
                    onButtonClicked = { learnMoreClicked() }
                )
            }
        }
    )
}
