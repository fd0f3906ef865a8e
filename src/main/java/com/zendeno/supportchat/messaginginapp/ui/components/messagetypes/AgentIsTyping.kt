/*
 * Draws a chat row that shows someone is typing: an avatar followed by a bubble holding a looping
 * Lottie animation. AgentIsTyping sets up the row and its visibility, and IsTypingBubble loads the
 * animation and drives its progress. The row is always composed and laid out, and only its alpha
 * changes with isVisible.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendeno.supportchat.messaginginapp.R
import com.zendeno.ui.compose.LocalColors

@Composable
internal fun AgentIsTyping(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    name: String?,
    isBot: Boolean,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .alpha(
                alpha = if (isVisible) {
                    1f
                } else {
                    0f
                },
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        ChatAvatar(
            supportAgentName = name.takeUnless { isBot },
            showSubsequent = true,
        )

        IsTypingBubble()
    }
}

@Composable
private fun IsTypingBubble() {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.live_chat_typing_indicator_light)
    )
    // The delegated value is the animation's progress. It repeats without end, and restartOnPlay =
    // false keeps it from jumping back to the start.
    val animationState by animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = false,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )
    Box(
        modifier = Modifier
            .clip(messageShape(isSent = false, isLastSubsequentItem = true))
            .background(LocalColors.current.surfaceTertiary)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition,
            progress = animationState,
            modifier = Modifier.size(24.dp)
        )
    }
}
