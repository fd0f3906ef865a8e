/*
 * Renders the FAQ article search screen from the view model's state: a search field inside the
 * toolbar, then a centred loading indicator, a no-results message, or the list of matching
 * articles. Each edit to the field goes to viewModel.onSearchTermChanged, and a tap on a row
 * passes that row's position and article id to onArticleClicked. Two effects manage focus. The
 * first opens the keyboard and focuses the field once. The second clears focus a short time after
 * the keyboard hides.
 */
package com.zendeno.supportchat.faq.articlesearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.supportchat.faq.articlelist.FaqArticle
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.ui.compose.Divider
import app.ui.compose.InputFieldSearch
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton

import kotlinx.coroutines.delay

@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun FaqArticleSearch(
    viewModel: FaqArticleSearchViewModel,
    onArticleClicked: (Int, FaqArticleId) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Reading viewState.value during composition subscribes to the flow, so each new state
    // recomposes the screen.
    val viewState = viewModel.viewStateFlow.collectAsState()
    // Starts true so the initial keyboard and focus request runs once. The effect resets it to
    // false, so later restarts skip the request.
    var focusRequested by remember { mutableStateOf(true) }
    // Updated by the field's focus callback and used to show the clear button only while the field
    // is focused.
    var searchFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Keying both effects on this inset flag restarts them whenever the keyboard shows or hides.
    val imeVisible = WindowInsets.isImeVisible
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // This effect also restarts on keyboard changes, but after its first run focusRequested is
    // false, so those restarts do nothing.
    LaunchedEffect(focusRequested, imeVisible) {
        if (focusRequested) {
            focusRequested = false
            keyboardController?.show()
            focusRequester.requestFocus()
        }
    }

    // Clear focus shortly after the keyboard has been hidden
    LaunchedEffect(imeVisible) {
        // A change in imeVisible cancels this coroutine during the delay. The check then uses the
        // value this run was started with. If the keyboard reopens within 200 ms, the pending
        // clear is dropped.
        delay(200)
        if (!imeVisible) {
            focusManager.clearFocus()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(bottom = 10.dp),
            title = {
                InputFieldSearch(
                    value = viewState.value.searchTerm,
                    hint = stringResource(com.zendeno.common.translations.R.string.support_howCanWeHelp_label),
                    onSearchTermChanged = viewModel::onSearchTermChanged,
                    focusRequester = focusRequester,
                    showClear = searchFocused,
                    onFocusedChanged = { searchFocused = it }
                )
            }
        ) {
            // The toolbar's trailing slot only forwards the close tap to the caller.
            ToolbarCloseButton(
                closeClicked = onBackClicked
            )
        }

        when {
            // The branches are checked in order, so loading hides both the message and the list,
            // even when old results exist.
            viewState.value.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    ZendeNoProgressBar(
                        modifier = Modifier.size(48.dp),
                        state = ProgressBarState.Loading
                    )
                }
            }
            // A term such as "refund" with zero results shows the message. An empty term with
            // empty results falls through to the else branch and shows an empty list.
            viewState.value.searchTerm.isNotEmpty() && viewState.value.searchResults.isEmpty() -> {
                TextBlockSmallTitleIcon(
                    painter = painterResource(com.zendeno.common.views.R.drawable.ic_large_search_off),
                    color = LocalColors.current.contentTertiary,
                    title = stringResource(com.zendeno.common.translations.R.string.search_noResults_label),
                    description = stringResource(com.zendeno.common.translations.R.string.support_faqNoResults_text),
                )
            }
            else -> {
                LazyColumn {
                    // The index supplied here is the value passed to onArticleClicked.
                    itemsIndexed(
                        items = viewState.value.searchResults,
                    ) { index, it ->
                        FaqArticle(
                            value = it.title,
                            onClick = { onArticleClicked(index, it.articleId) }
                        )

                        // Dividers appear only between rows. With three results, lastIndex is 2,
                        // so rows 0 and 1 get a divider and the last row does not.
                        if (index < viewState.value.searchResults.lastIndex) {
                            Divider(horizontalPadding = 16.dp)
                        }
                    }
                }
            }
        }
    }
}
