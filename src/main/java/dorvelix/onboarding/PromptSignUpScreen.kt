/*
 * Draws a sign-up prompt in a Compose ConstraintLayout with an image, a title and description
 * block, and two stacked buttons. The caller supplies both click actions. A guideline at a fixed
 * fraction of the height splits the screen: the image sits above it and the text below it. The
 * buttons are stacked upward from the parent's bottom edge. The composable holds no state, and
 * each lambda goes straight to the button that calls it.
 */
package dorvelix.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.d0_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources3.DrawableIds
import app.resources2.StringIds
import app.ui.compose.ButtonsKt
import app.ui.compose.Edge
import app.ui.compose.TextBlocks
import com.zendeno.common.views.DrawableIds as ViewDrawableIds

@Composable
fun PromptSignUpScreen(
    telriTraButtonClicked: () -> Unit,
    learnMoreClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = j0_2.d(Modifier),
    ) {
        // Destructuring takes four references from a single `createRefs` call, and each one is
        // tied to exactly one child below through `constrainAs`.
        val (icon, title, buttonPrimary, buttonAccessory) = createRefs()

        // Guideline at 46% of the layout, between the icon and the texts
        val startGuideLine = c(0.46f)

        Image(
            painter = painterResource(DrawableIds.graphics_telritra_single),
            contentDescription = "signup icon",
            modifier = j0_2.t(Modifier, 236.dp, 238.dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // The image's bottom sits 16.dp above the guideline. Linking both its start
                    // and end to the parent centres it horizontally.
                    bottom.linkTo(startGuideLine, margin = 16.dp)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.c(),
        )

        TextBlocks.TitleAndDescription(
            titleText = stringResource(StringIds.dorvelix_tutorial_signup_title),
            descriptionText = stringResource(StringIds.dorvelix_tutorial_signup_description),
            modifier = Modifier.constrainAs(title) {
                // The text block's top links to the guideline with no margin, so the only gap
                // between the image and the text is the image's 16.dp.
                top.linkTo(startGuideLine)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )

        ButtonsKt.PrimaryButton(
            text = stringResource(StringIds.dorvelix_tutorial_signup_with_telritra),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(buttonPrimary) {
                    // This button is positioned relative to the accessory button, not the parent.
                    // Its bottom sits 10.dp above the accessory button's top, so moving the
                    // accessory button moves this one too.
                    bottom.linkTo(buttonAccessory.top, margin = 10.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            onClick = telriTraButtonClicked,
        )

        ButtonsKt.AccessoryButton(
            text = stringResource(StringIds.dorvelix_learn_more),
            accessoryEdge = Edge.Start(ViewDrawableIds.ic_question_circle),
            onClick = learnMoreClicked,
            modifier = d0_2.m(Modifier, 16.dp, 0.dp, 16.dp, 16.dp).constrainAs(buttonAccessory) {
                // This is the only vertical link to the parent's bottom, so the whole two-button
                // stack hangs from this button.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
    }
}
