/*
 * Renders the terms sheet for each TermsItem state: a loading view, one of two error views, or the
 * scrollable terms content. The content state also gets edge gradients and a scroll hint. A single
 * scroll state feeds both the column and the overlays, and a remembered flag records whether the
 * user has left the top.
 */
package terms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.delivery.model.TermsItem
import app.ui.compose.PrimaryButton
import app.ui.compose.SheetDimens
import app.ui.compose.ThemeColors
import app.ui.compose.canScroll
import app.ui.compose.divider
import app.ui.compose.fadingGradientBottom
import app.ui.compose.fadingGradientTop
import app.ui.compose.isAtStart
import app.ui.compose.progressBarLoadingView
import app.ui.compose.toolbarCloseButton
import app.ui.compose.transparentToolbar
import app.ui.error.ErrorView
import app.ui.error.ErrorViewWithRetry
import d1.p0_2

@Composable
fun Terms(state: TermsItem,
          onCloseClicked : () -> Unit,
          onTryAgainCLicked: () -> Unit,
          onAcceptClicked: () -> Unit) {
  val scrollState = rememberScrollState()
  // Remembered across recompositions, so once set to true it stays true while this composable
  // remains in the composition.
  var hasScrolled by remember { mutableStateOf(false) }
  // Once the user has scrolled away from the top, the scroll hint stays hidden.
  if (!scrollState.isAtStart() && scrollState.canScroll()) {
    hasScrolled = true
  }

  Box(p0_2.d(Modifier.fillMaxHeight())) {
    // Each non-Terms variant maps to a fixed view. SectionItem shows the progress bar, DividerItem
    // shows the close-only error view, and SpacerItem shows the error view with retry.
    when (state) {
      TermsItem.SectionItem -> progressBarLoadingView()
      TermsItem.DividerItem -> ErrorView(onCloseClicked)
      TermsItem.SpacerItem -> ErrorViewWithRetry(onCloseClicked, onTryAgainCLicked)
      is TermsItem.Terms -> {
        Column(modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(scrollState)) {
          Header(state.header)
          state.summary?.let { Summary(summary = it) }
          if (state.paragraphs.isNotEmpty()) Paragraphs(state.paragraphs)
          if (state.bullets.isNotEmpty()) Bullets(state.bullets)
          state.linkGroups.forEach { LinkGroup(it) }
          // Every link gets a 16 dp divider before it, which separates it from the content above
          // and from the other links.
          state.links.forEach { divider(16.dp); Link(it) }
          if (state.emailBody != null) divider(16.dp);
          state.emailBody?.let { Email(body = it) }
          // The divider above the button appears only when a button label exists and email, links
          // or bullets come before it.
          if (state.emailBody != null || state.links.isNotEmpty() || state.bullets.isNotEmpty()) {
            if (state.buttonLabel != null) divider(16.dp)
          }
          // A non-null buttonLabel shows the button, and its text comes from the label itself.
          if (state.buttonLabel != null) {
            PrimaryButton(Modifier.padding(16.dp),
              stringResource(state.buttonLabel),
              onClick = onAcceptClicked)
          }
        }
        // These are drawn after the column inside the Box, so they overlay the scrolling content
        // at its top and bottom edges.
        fadingGradientTop(Modifier.align(Alignment.TopCenter),
          scrollState, maxHeight = SheetDimens.maxHeight)
        fadingGradientBottom(Modifier.align(Alignment.BottomCenter), scrollState)
        // The hint shows only when the content overflows, sits at the top and has never been
        // scrolled. For example, scrolling down and back up keeps it hidden.
        AnimatedVisibility(!hasScrolled && scrollState.canScroll() && scrollState.isAtStart(),
          modifier = Modifier.align(Alignment.BottomCenter),
          enter = fadeIn(),
          exit = fadeOut()) {
          ScrollDownArrow()
        }
      }
    }
    // Drawn last in the Box, so the close button sits above the content of every state.
    transparentToolbar(content = {
      toolbarCloseButton(
        color = ThemeColors.current.iconColor,
        onClick = onCloseClicked)
    })
  }
}
