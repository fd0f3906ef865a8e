/*
 * Draws the FAQ article search screen from the view model's collected ArticleSearchViewState: a
 * toolbar with the search field and a close button, then one body chosen by the state. Typing is
 * sent to viewModel.onSearchTermChanged, and the screen recomposes when the model publishes a new
 * state. Loading wins over everything else. A typed term with no matches shows an empty-state
 * block and is announced for accessibility. Otherwise the results list is shown. Two effects keep
 * focus in step with the soft keyboard.
 */
package faq.articlesearch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AppColors
import app.ui.compose.Divider
import app.ui.compose.InputFieldSearch
import app.ui.compose.ProgressBar
import app.ui.compose.ProgressBarState
import app.ui.compose.TextBlockSmallTitleIcon
import app.ui.compose.announceForAccessibility
import app.ui.compose.Toolbar
import app.ui.compose.toolbarCloseButton
import app.gate.ArticleButton
import com.zendeno.common.views.DrawableIds
import faq.article.convert
import kotlinx.coroutines.delay

/**
 * The opt-in is required for WindowInsets.isImeVisible, which is read below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FaqArticleSearch(
  viewModel: FaqSearchViewModel,
  onArticleClicked: (position: Int, articleId: String) -> Unit,
  onBackClicked: () -> Unit,
) {
  // data
  val uiState = viewModel.uiState.collectAsState()
  // Starts true so the first run of the focus effect fires, and is then cleared so later keyboard
  // changes never force focus back.
  var focusRequested by remember { mutableStateOf(true) }
  // Mirrors the search field's expanded state; the field reports changes through
  // onExpandedChanged.
  var focused by remember { mutableStateOf(false) }

  // May be null, hence the safe call when showing the keyboard.
  val keyboardController = LocalSoftwareKeyboardController.current
  val focusManager = LocalFocusManager.current
  val isImeVisible = WindowInsets.isImeVisible
  // Remembered so the same requester stays attached to the search field across recompositions.
  val focusRequester = remember { FocusRequester() }

  // Focus the search field and open the keyboard once on first display
  LaunchedEffect(focusRequested, isImeVisible) {
    if (focusRequested) {
      focusRequested = false
      keyboardController?.show()
      focusRequester.requestFocus()
    }
  }

  // Drop focus when the keyboard has been closed
  LaunchedEffect(isImeVisible) {
    // LaunchedEffect cancels this run when isImeVisible changes again, so hiding and reopening the
    // keyboard within 200 ms never clears focus.
    delay(200)
    if (!isImeVisible)
      focusManager.clearFocus()
  }

  // UI
  Column(Modifier.fillMaxSize()) {
    Toolbar(
      modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .padding(bottom = 10.dp),
      title = {
        InputFieldSearch(
          searchTerm = uiState.value.searchTerm,
          label = stringResource(StringIds.support_howCanWeHelp_label),
          onSearchTermChanged = viewModel::onSearchTermChanged,
          focusRequester = focusRequester,
          expanded = focused,
          onExpandedChanged = { focused = it },
        )
      },
      navigationIcon = {
        toolbarCloseButton(onClick = onBackClicked)
      }
    )

    // Checked first, so the spinner replaces both the empty state and any results still held.
    if (uiState.value.isLoading) {
      Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
      ) {
        ProgressBar(Modifier.size(48.dp), ProgressBarState.Loading)
      }
    }
    else if (uiState.value.searchTerm.isNotEmpty() && uiState.value.searchResults.isEmpty()) {
      val announcement = stringResource(StringIds.search_noResults_label)
      // Runs during composition, so the outcome is spoken without any user action.
      announceForAccessibility(announcement)

      TextBlockSmallTitleIcon(
        icon = painterResource(DrawableIds.ic_large_search_off),
        iconColor = AppColors.current.iconColor,
        title = stringResource(StringIds.search_noResults_label),
        subtitle = stringResource(StringIds.support_faqNoResults_text),
      )
    }
    else {
      // Also reached when the search term is empty, where an empty result list draws nothing below
      // the toolbar.
      LazyColumn {
        itemsIndexed(uiState.value.searchResults) { index, item ->
          ArticleButton(item.title) {
            // The index is the item's position in the current results. convert() maps the item's
            // articleId to the String the callback takes.
            onArticleClicked(index, item.articleId.convert())
          }

          // Dividers go only between rows. For example, with 3 results, indices 0 and 1 get one
          // and index 2 does not.
          if (index < uiState.value.searchResults.lastIndex) {
            Divider(16.dp)
          }
        }
      }
    }
  }
}
