/*
 * Shows either a loading spinner or a caller-supplied input field, with an optional error label
 * below. The state's showProgressBar flag drives an Animatable radius fraction that grows or
 * shrinks a circular clip over the field: 1 shows the field in full and 0 hides it. The spinner
 * replaces the field only once the fraction reaches exactly 0, so the field visibly collapses
 * before the spinner appears.
 */
package app.ui.inputfield

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import app.ui.compose.AppTheme
import app.ui.compose.SpinnerState
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarWithState
import app.ui.compose.withCappedFontScale

@Composable
fun EnterDelegateInputField(state: EnterDelegateState, inputField: @Composable () -> Unit) {
    // Starts at the resting value for the current flag, so the first composition shows that state
    // without animating.
    val radius = remember { Animatable(if (state.showProgressBar) 0f else 1f) }

    // Restarts whenever the flag changes and animates from the current value, so flipping the flag
    // mid-animation reverses smoothly instead of jumping.
    LaunchedEffect(state.showProgressBar) {
        radius.animateTo(
            targetValue = if (state.showProgressBar) 0f else 1f,
            animationSpec = tween()
        )
    }

    val colorScheme = ThemeColors.schemeLazy.current
    if (radius.value == 0f) {
        progressBarWithState(
            modifier = Modifier
                .padding(top = 32.dp)
                .size(48.dp),
            state = SpinnerState.Loading,
            color = colorScheme.progressColor
        )
    } else {
        AppTheme(false) {
            // The clip comes before the padding, so the circle is sized against the whole column
            // including its padding, not just the white rounded background.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .clipCircle(radius.value)
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(64.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                inputField()
            }
        }
    }

    // Sits outside both branches, so the error stays visible while the spinner shows.
    state.errorLabelRes?.let { errorLabelRes ->
        Text(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(errorLabelRes),
            color = colorScheme.textColor,
            textAlign = TextAlign.Center,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
        )
    }
}

// Reveals the content through a circle whose radius is a fraction of the width.
private fun Modifier.clipCircle(radiusFraction: Float): Modifier =
    this.clip(CircleShape(radiusFraction))
