/*
 * Renders a full-screen status page from a LoadingScreenViewState: an optional progress bar, a
 * title, a description, an optional customer-service phone row and up to two bottom buttons. The
 * title, description and buttons come from a remembered copy of the state. That copy is replaced
 * only when isCheckOrCross returns false for the incoming state, when forceReset is set, or when
 * the progress bar reports a timeout. The progress bar and phone row read the incoming state
 * directly, so they can briefly show a different state than the text below them.
 */
package app.loadingscreen2

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import app.ui.compose.ProgressBarOnPlate
import app.ui.compose.SecondaryButtonOnModal
import app.ui.compose.TableCellHeaderAboveOnModal
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.UiElement
import app.ui.compose.getFullScreenVerticalTopMargin
import app.ui.compose.withCappedFontScale
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.views.DrawableIds

/**
 * The caller's modifier is chained after the screen's own size, background and semantics
 * modifiers. onBackPressed is passed to the progress bar as its reset action.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    viewState: LoadingScreenViewState,
    forceReset: Boolean = false,
    onButtonClick: ((String) -> Unit)? = null,
    onBackPressed: () -> Unit = {},
) {
    // The system bars are recolored to the theme background each time this function composes.
    // Because darkIcons is false, the status bar uses light icons.
    val systemUiController = rememberSystemUiController()
    systemUiController.setNavigationBarColor(ThemeColors.current.background)
    systemUiController.setStatusBarColor(ThemeColors.current.background, darkIcons = false)
    val context = LocalContext.current

    // remember keeps this value across recompositions, so it starts out equal only to the first
    // viewState passed in.
    var currentViewState by remember { mutableStateOf(viewState) }
    // A state for which isCheckOrCross returns true is held back, and the previous title,
    // description and buttons stay until onTimeout below copies it over. If that state is not
    // Loading, no progress bar exists to time out, so it is adopted only when forceReset is true.
    if (!isCheckOrCross(viewState) || forceReset) {
        currentViewState = viewState
    }

    // mergeDescendants makes the whole screen one accessibility node. The assertive live region
    // asks accessibility services to announce its content changes right away.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background)
            .semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Assertive }
            .focusable()
            .then(modifier),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = getFullScreenVerticalTopMargin(), bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(74.dp))

            // Only the Loading screen type draws a progress bar; every other type adds nothing
            // here.
            when (val screenType = viewState.screenType) {
                is LoadingScreenViewState.ScreenType.Loading -> {
                    ProgressBarOnPlate(
                        modifier = Modifier.height(48.dp),
                        state = screenType.state,
                        onTimeout = { currentViewState = viewState },
                        onReset = onBackPressed,
                    )
                }

                else -> {}
            }

            // Each Title variant resolves differently: FormatString formats template with arg,
            // Plain looks up a string resource, and RawString is used as given.
            currentViewState.title?.let { title ->
                val text =
                    when (title) {
                        is LoadingScreenViewState.Title.FormatString ->
                            stringResource(title.template, title.arg)

                        is LoadingScreenViewState.Title.Plain ->
                            stringResource(title.text)

                        is LoadingScreenViewState.Title.RawString ->
                            title.text // Already resolved text, not a resource id
                    }
                Spacer(modifier = Modifier.height(32.dp))
                // The resolved text is also the content description, so screen readers speak
                // exactly what is shown.
                Text(
                    text = text,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp)
                            .semantics { this.contentDescription = text },
                    color = ThemeColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TypographyDefaults.displayMedium().withCappedFontScale(),
                )
            }
            // When the state has no description, both this text and its spacer are skipped.
            currentViewState.description?.let { description ->
                Spacer(modifier = Modifier.height(16.dp))
                val annotatedDescription = description.toAnnotatedString()
                Text(
                    text = annotatedDescription,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                    color = ThemeColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = TypographyDefaults.bodyLarge().withCappedFontScale(),
                )
            }

            // Unlike the title, this row follows the incoming viewState rather than the held-back
            // copy. Tapping it fires ACTION_DIAL with a tel: URI, which opens the dialer with the
            // number filled in but places no call.
            if (viewState.customerServicePhoneNumber != null) {
                Spacer(modifier = Modifier.height(24.dp))
                Divider(16.dp)
                TableCellHeaderAboveOnModal(
                    title = stringResource(StringIds.swip_box_help_customer_service),
                    value = viewState.customerServicePhoneNumber,
                    iconAction =
                        UiElement.IconAction(
                            iconRes = DrawableIds.ic_phone,
                            iconTint = ThemeColors.current.textSecondary,
                        ),
                    onClick = {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${viewState.customerServicePhoneNumber}")
                        context.startActivity(intent)
                    },
                )
                Divider(16.dp)
            }

            // This weighted spacer takes the leftover height, which pushes the buttons to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The first button model becomes a secondary button and the second a primary one.
            // getOrNull yields null for a shorter list, and models past index 1 are never drawn.
            val buttonModel1 = currentViewState.buttons.getOrNull(0)
            AnimatedVisibility(visible = buttonModel1 != null) {
                // While hiding, AnimatedVisibility still composes this content, but with a null
                // model it draws nothing. The check also smart-casts the model.
                if (buttonModel1 != null) {
                    val icon =
                        buttonModel1.iconRes?.let {
                            Edge.Start(it)
                        }
                    // Keying on the callback and the model keeps the lambda stable across
                    // recompositions.
                    val onClick =
                        remember(onButtonClick, buttonModel1) {
                            { onButtonClick?.invoke(buttonModel1.id) }
                        }
                    SecondaryButtonOnModal(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(buttonModel1.text),
                        edge = icon,
                        onClick = onClick,
                    )
                }
            }

            val buttonModel2 = currentViewState.buttons.getOrNull(1)
            // The 12 dp gap is added only when a second button exists, so a lone secondary button
            // has no trailing gap.
            if (buttonModel2 != null) Spacer(modifier = Modifier.height(12.dp))
            AnimatedVisibility(visible = buttonModel2 != null) {
                if (buttonModel2 != null) {
                    val icon =
                        buttonModel2.iconRes?.let {
                            Edge.Start(it)
                        }
                    // This uses the same keyed remember as the first button. A null onButtonClick
                    // makes the tap a no-op.
                    val onClick =
                        remember(onButtonClick, buttonModel2) {
                            { onButtonClick?.invoke(buttonModel2.id) }
                        }
                    PrimaryButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(buttonModel2.text),
                        edge = icon,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}
