/*
 * Lays out an onboarding sign-up screen in a ConstraintLayout. A theme-tinted background picture
 * and a second picture sit with their bottoms on a half-height guideline. A title and description
 * start at that guideline, and two buttons are stacked upward from the bottom edge. The screen
 * holds no state: each button press is passed straight to the matching callback from the caller,
 * so any navigation or sign-up work happens outside it.
 */
package dorvelix.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import app.ui.compose.ButtonIcon
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TextBlockTitleText
import app.ui.compose.themeAppColors

import com.zendeno.common.views.CommonDrawables
import com.zendeno.tutorial.TutorialDrawables

import com.zendeno.common.views.DrawableIds

import app.resources2.StringIds

/**
 * Each handler runs once per press of its button, and nothing else happens on click.
 */
@Composable
internal fun SignUpScreen(
    telriTraButtonClicked: () -> Unit,
    learnMoreClicked: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Each child gets one reference for its own constrainAs, and links between children, such
        // as image to background or primary button to learn-more button, name these references.
        val (
            background,
            image,
            texts,
            telriTraButton,
            learnMoreButton,
        ) = createRefs()

        // Horizontal line at half the screen height: images sit above it, texts below it
        val guideline = createGuidelineFromTop(0.5f)

        Image(
            painter = painterResource(TutorialDrawables.onboardingbackground_right),
            contentDescription = "signup icon",
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(themeAppColors.current.primary),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .constrainAs(background) {
                    start.linkTo(parent.start)
                    // Pinned by its bottom to the guideline, so with FillWidth scaling its height
                    // follows the drawable's aspect ratio and it grows upward from mid-screen.
                    bottom.linkTo(guideline)
                    end.linkTo(parent.end)
                }
        )
        Image(
            painter = painterResource(DrawableIds.onboarding_dorvelix_2),
            contentDescription = "signup icon",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .constrainAs(image) {
                    // Shares the background's start and bottom edges, so the two pictures overlap,
                    // and this untinted one is drawn on top because it is declared later.
                    start.linkTo(background.start)
                    bottom.linkTo(background.bottom)
                }
        )
        TextBlockTitleText(
            title = stringResource(StringIds.dorvelix_tutorial_signup_title),
            description = stringResource(StringIds.dorvelix_tutorial_signup_description),
            modifier = Modifier
                .constrainAs(texts) {
                    top.linkTo(guideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        )
        // The horizontal padding comes before constrainAs, so the button keeps a 16 dp inset on
        // each side between its start and end links.
        PrimaryButton(
            label = stringResource(StringIds.dorvelix_tutorial_signup_with_telritra),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(telriTraButton) {
                    // Linked to the learn-more button rather than the parent, so it stays 10 dp
                    // above that button whatever height the button takes.
                    bottom.linkTo(learnMoreButton.top, margin = 10.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            clickEvent = { telriTraButtonClicked() },
        )
        SecondaryButton(
            label = stringResource(StringIds.dorvelix_learn_more),
            icon = ButtonIcon.Resource(CommonDrawables.ic_question_circle),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .constrainAs(learnMoreButton) {
                    // The 16 dp bottom padding is applied before constrainAs, so the button's
                    // visible edge sits 16 dp above the bottom of the layout.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            clickEvent = { learnMoreClicked() },
        )
    }
}
