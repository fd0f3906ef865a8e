/*
 * Lays out the sign-up prompt as a Compose screen with a full-height ConstraintLayout and no state
 * of its own. A horizontal guideline at 46% of the height splits the screen: the image sits above
 * it and the title block starts at it. The two buttons are stacked upward from the bottom edge,
 * and their clicks go straight to the caller's two callbacks.
 */
package com.zendeno.profile.dorvelix.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TextBlockTitleText

@Composable
fun PromptSignUpScreen(
    telriTraButtonClicked: () -> Unit,
    learnMoreClicked: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
    ) {
        val (icon, title, button, learnMore) = createRefs()
        // The fraction is of the layout's height, so on an 800dp-tall screen the guideline sits at
        // 368dp; with the 16dp margin below the image, the 238dp image spans about 114dp to 352dp.
        val guideline = createGuidelineFromTop(0.46f)
        Image(
            painter = painterResource(id = R.drawable.graphics_telritra_single),
            contentDescription = "signup icon",
            modifier = Modifier
                .size(width = 236.dp, height = 238.dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    bottom.linkTo(guideline, margin = 16.dp)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.FillWidth
        )

        TextBlockTitleText(
            title = stringResource(id = TranslationsR.string.dorvelix_tutorial_signup_title),
            description = stringResource(id = TranslationsR.string.dorvelix_tutorial_signup_description),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(guideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .constrainAs(button) {
                    // Anchored to the learn-more button rather than the parent, so this button
                    // sits 10dp above it and moves whenever that button moves.
                    bottom.linkTo(learnMore.top, margin = 10.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(id = TranslationsR.string.dorvelix_tutorial_signup_with_telritra),
            onClick = telriTraButtonClicked
        )

        SecondaryButton(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                .constrainAs(learnMore) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(id = TranslationsR.string.dorvelix_learn_more),
            icon = ButtonIcon.Start(iconRes = ViewsR.drawable.ic_question_circle),
            onClick = learnMoreClicked
        )
    }
}

/**
 * Renders the screen on a white background with no-op callbacks.
 */
@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
fun PromptSignUpScreenPreview() {
    PromptSignUpScreen(
        telriTraButtonClicked = {},
        learnMoreClicked = {}
    )
}
