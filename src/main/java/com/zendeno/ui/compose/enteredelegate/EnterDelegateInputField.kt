/*
 * Shows a loading spinner or a white rounded row holding caller-supplied input content, with an
 * optional centered error text below either one. A single Animatable tracks progress from 0
 * (spinner) to 1 (row fully shown). Changes to state.showProgressBar restart the animation, and
 * each frame picks a branch from the current value.
 */
package com.zendeno.ui.compose.enteredelegate

import app.ui.inputfield.CircleShape

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.TextStyles

@Composable
fun EnterDelegateInputField(
    state: EnterDelegateState,
    inputField: @Composable () -> Unit,
) {
    // Starts at the target that matches the state, so the first frame does not animate.
    val progressAnimation = remember { Animatable(if (state.showProgressBar) 0F else 1F) }
    // Exact equality means the spinner appears only once the value reaches 0. An intermediate
    // value, such as 0.4 while hiding, still draws the row, clipped by that progress.
    val showingProgressBar = progressAnimation.value == 0F

    // Keyed on the flag, so each change cancels the running animation and starts a new one from
    // the current value, for example from 0.6 back up to 1.
    LaunchedEffect(state.showProgressBar) {
        progressAnimation.animateTo(
            if (state.showProgressBar) 0F else 1F,
            animationSpec = tween()
        )
    }
    if (showingProgressBar) {
        ZendeNoProgressBar(
            modifier = Modifier
                .padding(top = 32.dp)
                .size(48.dp),
            state = ProgressBarState.Loading,
            color = LocalColors.current.contentOnModalPrimary
        )
    } else {
        // Passes darkTheme = false, so the row's content always gets the light theme.
        ZendeNoTheme(darkTheme = false) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .clipToProgress(progressAnimation.value)
                    .padding(start = 16.dp, end = 16.dp, top = 32.dp)
                    .background(Color.White, RoundedCornerShape(64.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                inputField()
            }
        }
    }
    // A null errorLabelRes shows no text.
    state.errorLabelRes?.let { errorLabelRes ->
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(errorLabelRes),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.description
        )
    }
}

// Clips the content to a shape driven by the animation progress
private fun Modifier.clipToProgress(progress: Float) = clip(CircleShape(progress))
