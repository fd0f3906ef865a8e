/*
 * Shows a toast card that fades in and out on a timer, plus a fixed confirmation banner with no
 * timing. ToastBar keeps a visibility flag that its launched coroutine turns on and then off
 * before calling dismiss. It draws the private ToastBarView inside a fade animation driven by that
 * flag. The caller's dismiss can be reached by the back key, by a tap on the card or by the end of
 * the timer. ToastBarStatic holds no state and stays shown until its caller stops composing it.
 */
package com.zendeno.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
public fun ToastBar(
    title: String? = null,
    description: String,
    backgroundColor: Color,
    borderStroke: BorderStroke,
    icon: @Composable () -> Unit,
    dismiss: () -> Unit
) {
    // The back key calls dismiss at once, without the fade-out; the handler is active for as long
    // as ToastBar is composed, even during the first half second when nothing is visible yet.
    BackHandler(onBack = dismiss)

    // Starts false so the first frame draws nothing; AnimatedVisibility fades the card in only
    // when the flag changes from false to true.
    val visible = remember { mutableStateOf(false) }
    // Show after a short delay, hide after five seconds, then dismiss once the fade-out is done
    LaunchedEffect(key1 = Unit, block = {
        withContext(Dispatchers.IO) {
            // Keyed on Unit, so this sequence runs once each time ToastBar enters composition: 0.5
            // s hidden, then 5 s shown, then 1 s fading, about 6.5 s before dismiss.
            delay(500)
            visible.value = true
            delay(5000)
            visible.value = false
            delay(1000)
            // The one-second wait gives the fade-out time to run before dismiss; if ToastBar
            // leaves composition earlier, the coroutine is cancelled and this call is not reached.
            dismiss()
        }
    })

    DisposableEffect(key1 = Unit, effect = {
        onDispose {
            visible.value = false
        }
    })

    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ToastBarView(
            title = title,
            description = description,
            backgroundColor = backgroundColor,
            borderStroke = borderStroke,
            icon = icon,
            dismiss = dismiss
        )
    }
}

/**
 * Draws a check icon beside text in a rounded, bordered row; the defaults take the positive color
 * pair from LocalColors.
 */
@Composable
public fun ToastBarStatic(
    text: String,
    backgroundColor: Color = LocalColors.current.surfacePositive,
    borderColor: Color = LocalColors.current.contentPositive,
) {
    // Padding before the background insets the box 16 dp from the screen edges, and padding after
    // the border insets the icon 16 dp inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_check_circle),
            contentDescription = null,
            tint = LocalColors.current.contentPositive,
        )
        // weight(1f) gives the text the width left after the icon, so long text wraps inside the
        // border.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Start,
            text = text,
            style = TextStyles.description
        )
    }
}

@Composable
private fun ToastBarView(
    title: String?,
    description: String,
    backgroundColor: Color,
    borderStroke: BorderStroke,
    icon: @Composable () -> Unit,
    dismiss: () -> Unit
) {
    // The whole column is clickable, so a tap anywhere on the card calls dismiss at once instead
    // of waiting for the timer.
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .clickable(onClick = dismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // systemBarsPadding keeps the card clear of the status and navigation bars, and zero
        // elevation leaves the border as its only edge.
        Card(
            modifier = Modifier
                .systemBarsPadding()
                .padding(horizontal = 16.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = backgroundColor,
            border = borderStroke,
            elevation = 0.dp
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The caller's icon is drawn with no padding at the start of the row, so its own
                // size sets the spacing.
                icon()
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null title drops both the bold line and the 2 dp gap, so the description
                    // moves to the top.
                    if (title != null) {
                        Text(
                            color = LocalColors.current.contentPrimary,
                            text = title,
                            style = TextStyles.descriptionEmphasis
                        )
                        Spacer(2.dp)
                    }
                    Text(
                        color = LocalColors.current.contentPrimary,
                        text = description,
                        style = TextStyles.description
                    )
                }
            }
        }
    }
}
