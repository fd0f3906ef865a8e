/*
 * Draws a full-screen status page for web content: a title, then a progress indicator or an icon,
 * then an optional description, with up to two buttons pinned to the bottom. The composable keeps
 * a held copy of the view state for the title, description and buttons, while the indicator always
 * follows the incoming state. A loading state's progress bar callback copies the new state into
 * the held copy. Helper functions build the close and retry buttons, two previews show an error
 * state and a loading state, and a description extension resolves text for display.
 */
package com.zendeno.profile.dorvelix.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarOnPlate
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.SecondaryButtonOnModal
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.fullScreenVerticalTopMargin
import com.zendeno.ui.compose.loadingscreen.ButtonId

@Composable
fun WebViewLoadingScreen(
    modifier: Modifier = Modifier,
    viewState: WebLoadingScreenViewState,
    onAction: () -> Unit = {},
    onButtonClick: (ButtonId) -> Unit = {},
) {
    // Remembered without a key, so this keeps the first view state it was given. A new loading
    // viewState only replaces the shown title, description and buttons when the progress bar calls
    // back below, and an icon viewState replaces them at once. Until then, those parts keep
    // showing the old state.
    var viewStateHolder by remember { mutableStateOf(viewState) }
    // Icon states have no progress bar callback to wait for, so they are copied into the held
    // state during composition. Without this line, an icon screen would keep the previous state's
    // title, description and buttons.
    if (viewState.screenType is WebLoadingScreenViewState.ScreenType.Icon) viewStateHolder = viewState
    // The caller's modifier is chained after the full-size fill and the background, so any padding
    // it adds falls inside the coloured area.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary)
            .then(modifier)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = fullScreenVerticalTopMargin, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(74.dp))
            // The title is an optional string resource id. When it is null, no text is drawn, but
            // the 32dp spacer below still keeps the indicator in the same place.
            viewStateHolder.title?.run {
                Text(
                    text = stringResource(id = this),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    color = LocalColors.current.contentPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.heading2,
                )
            }
            Spacer(modifier = Modifier.size(32.dp))
            // This reads viewState directly, not the held copy. The indicator therefore switches
            // as soon as a new state arrives, while the text and buttons of a loading state wait for
            // the progress bar callback.
            viewState.screenType.let {
                // Loading draws the 48dp progress plate for its state, and onAction is passed to
                // it unchanged. Icon draws the resource in the secondary colour with no content
                // description.
                when (it) {
                    is WebLoadingScreenViewState.ScreenType.Loading ->
                        ZendeNoProgressBarOnPlate(
                            Modifier.size(48.dp),
                            it.state,
                            // Puts the passed view state back into the shown state
                            { viewStateHolder = viewState },
                            onAction,
                        )
                    is WebLoadingScreenViewState.ScreenType.Icon -> Icon(
                        painter = painterResource(id = it.iconRes),
                        contentDescription = null,
                        tint = LocalColors.current.contentSecondary
                    )
                }
            }
            // The 16dp spacer sits inside run, so a screen without a description also loses the
            // gap.
            viewStateHolder.description?.run {
                Spacer(Modifier.size(16.dp))
                Text(
                    text = toAnnotatedString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    color = LocalColors.current.contentPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.body,
                )
            }
            // This weighted spacer takes all remaining height, which pushes the buttons to the
            // bottom of the column, just above its 16dp bottom padding.
            Spacer(Modifier.weight(1f))
            // Position decides the style: index 0 gets the primary button and index 1 the
            // secondary one. An empty list shows no buttons, and any entries after the second are
            // never drawn. Clicks report the button's id, not its text.
            viewStateHolder.buttons.getOrNull(0)?.let {
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(it.text),
                    icon = it.iconRes?.let { ButtonIcon.Start(it) },
                    onClick = { onButtonClick(it.id) },
                )
            }
            // The 12dp gap is added only when a second button exists.
            viewStateHolder.buttons.getOrNull(1)?.let {
                Spacer(Modifier.size(12.dp))
                SecondaryButtonOnModal(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(it.text),
                    icon = it.iconRes?.let { ButtonIcon.Start(it) },
                    onClick = { onButtonClick(it.id) },
                )
            }
        }
    }
}

/**
 * The arguments are id, icon and text. The close button passes null for the icon, so it has no
 * start icon.
 */
fun loadingScreenCloseButton() = WebLoadingScreenViewState.Button(
    ButtonId.Close,
    null,
    R.string.close
)

fun loadingScreenRetryButton() = WebLoadingScreenViewState.Button(
    ButtonId.TryAgain,
    com.zendeno.common.views.R.drawable.ic_redo,
    R.string.try_again
)

/**
 * Error preview with a cross indicator. The retry button comes first in the list, so it is drawn
 * as the primary button and close as the secondary one.
 */
@Preview
@Composable
fun LoadingScreenErrorPreview() =
    WebViewLoadingScreen(
        viewState = WebLoadingScreenViewState(
            WebLoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
            R.string.general_somethingWentWrong_label,
            WebLoadingScreenViewState.Description.Plain(R.string.general_somethingWentWrong_text),
            listOfNotNull(loadingScreenRetryButton(), loadingScreenCloseButton())
        ),
        onButtonClick = {}
    )

/**
 * Loading preview with a check indicator and a title only. It passes no description or buttons, so
 * only the title and indicator appear.
 */
@Preview
@Composable
fun LoadingScreenaPreview() =
    WebViewLoadingScreen(
        viewState = WebLoadingScreenViewState(
            WebLoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check),
            R.string.general_loading_label
        )
    )

/**
 * This must be composable because stringResource reads resources from the composition. A Plain
 * description becomes an AnnotatedString with no extra styling.
 */
@Composable
fun WebLoadingScreenViewState.Description.toAnnotatedString() = when (this) {
    is WebLoadingScreenViewState.Description.Plain -> AnnotatedString(stringResource(text))
}
