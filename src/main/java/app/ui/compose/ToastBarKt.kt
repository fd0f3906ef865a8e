/*
 * Draws toast-style banners with Jetpack Compose. ToastBar keeps a timed visibility flag that
 * drives a fade around ToastBarView, which passes everything to the private ToastBarContent
 * layout. The caller's dismiss callback can be reached by a back press, by tapping the banner, or
 * by the timer after the fade-out. ToastBarStatic draws a simpler banner with a fixed check icon
 * and no animation or dismissal. Text colours come from ThemeColors.current, and text styles go
 * through withCappedFontScale.
 */
package app.ui.compose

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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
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
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun ToastBar(
    title: String? = null,
    description: String,
    color: Color,
    borderStroke: BorderStroke,
    icon: @Composable () -> Unit,
    dismiss: () -> Unit
) {
    // Starts false, so the first frame shows nothing; only the timed effect below changes it, and
    // AnimatedVisibility reads it to run the fades.
    val shouldShowAlert = remember { mutableStateOf(false) }

    // Back press dismisses the toast.
    BackHandler {
        dismiss()
    }

    // Show after a short delay, hide after five seconds, then dismiss once the exit animation has run.
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so the sequence runs once each time the toast enters composition, not
        // when it recomposes with new arguments; if the toast leaves composition, the coroutine is
        // cancelled and the later steps, including dismiss, do not run. Timeline: hidden until 500
        // ms, visible until 5500 ms, dismiss at 6500 ms.
        withContext(Dispatchers.Main) {
            delay(500)
            shouldShowAlert.value = true
            delay(5000)
            shouldShowAlert.value = false
            delay(1000)
            dismiss()
        }
    }

    DisposableEffect(key1 = Unit) {
        onDispose {
            shouldShowAlert.value = false
        }
    }

    // The content is composed only while it is visible or fading, so the banner and its tap target
    // are absent for the first 500 ms.
    AnimatedVisibility(
        visible = shouldShowAlert.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ToastBarView(
            title = title,
            description = description,
            color = color,
            borderStroke = borderStroke,
            icon = icon,
            dismiss = dismiss
        )
    }
}

@Composable
fun ToastBarStatic(
    text: String,
    color: Color = ThemeColors.current.toastBackground(),
    borderColor: Color = ThemeColors.current.toastBorder()
) {
    // Modifier order matters here: the first horizontal padding is an outer 16 dp margin around
    // the rounded background and border, and the second is inner space between the border and the
    // icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_check_circle),
            contentDescription = null,
            tint = ThemeColors.current.toastBorder()
        )
        // weight(1f) gives the text all the width left after the icon, so long text wraps instead
        // of pushing the icon out of the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            color = ThemeColors.current.toastText(),
            textAlign = TextAlign.Start,
            style = withCappedFontScale(TypographyDefaults.bodySmall)
        )
    }
}

@Composable
private fun ToastBarContent(
    title: String?,
    description: String,
    color: Color,
    borderStroke: BorderStroke,
    icon: @Composable () -> Unit,
    dismiss: () -> Unit
) {
    // The whole column is the tap target, so a tap anywhere on the banner calls dismiss at once,
    // without waiting for the fade-out.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .clickable(onClick = dismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // statusBarsPadding moves the banner below the system status bar before the 16 dp side
        // margins are applied.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 16.dp)
                .wrapContentWidth()
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = color,
            border = borderStroke,
            elevation = 0.dp
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon()
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With a null title, neither the title text nor the 2 dp spacer is drawn, so
                    // the description sits directly under the top padding.
                    title?.let {
                        Text(
                            text = it,
                            color = ThemeColors.current.toastText(),
                            style = withCappedFontScale(TypographyDefaults.labelLarge)
                        )
                        spacer(size = 2.dp)
                    }
                    Text(
                        text = description,
                        color = ThemeColors.current.toastText(),
                        style = withCappedFontScale(TypographyDefaults.bodySmall)
                    )
                }
            }
        }
    }
}

@Composable
fun ToastBarView(
    title: String?,
    description: String,
    color: Color,
    borderStroke: BorderStroke,
    icon: @Composable () -> Unit,
    dismiss: () -> Unit
) {
    // Passes its arguments unchanged to the private layout, so callers can show the banner without
    // ToastBar's timer and animation.
    ToastBarContent(
        title = title,
        description = description,
        color = color,
        borderStroke = borderStroke,
        icon = icon,
        dismiss = dismiss
    )
}
