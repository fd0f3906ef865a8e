/*
 * Shows a support chat typing indicator: the avatar followed by a bubble that plays a looping
 * Lottie animation. AgentIsTyping places both in a full-width row with 16dp horizontal padding.
 * IsTypingBubble loads the raw animation resource and drives its progress without end.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.background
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
import app.support3.R
import app.ui.compose.LocalAppColors

/**
 * Visibility is set by alpha instead of removal, so when visible is false the row stays composed
 * and keeps its layout space.
 */
@Composable
internal fun AgentIsTyping(
    modifier: Modifier = Modifier,
    visible: Boolean,
    agentName: String,
    isAgent: Boolean,
) = Row(
    modifier
       .fillMaxWidth()
       .padding(horizontal = 16.dp)
       .alpha(if (visible) 1f else 0f),
    verticalAlignment = Alignment.CenterVertically,
) {
    ChatAvatar(agentName, isAgent)
    IsTypingBubble()
}

@Composable
private fun IsTypingBubble() {
    val lottieComp by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.live_chat_typing_indicator_light))
    // Loops forever at normal speed; restartOnPlay=false keeps the current progress rather than
    // jumping back to the start when playback resumes.
    val progress by animateLottieCompositionAsState(
        lottieComp,
        restartOnPlay = false,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )

    Box(
        modifier = Modifier
            .clip(messageBubbleShape(false, true))
            .background(LocalAppColors.current.bubbleBackground)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = lottieComp,
            progress = progress,
            modifier = Modifier.size(24.dp),
        )
    }
}
