/*
 * Renders a postal-code search screen in Compose: a search toolbar on top, and below it a
 * scrolling body chosen by state.searchState, with a snackbar host over the bottom. The typed
 * query lives only in local saveable state and leaves the screen through submitSearch when the
 * toolbar's search action fires. The caller owns state and must change searchState in response to
 * that search. Row taps go out as postal-code strings through onPostalCodeClicked, and the back
 * button goes through onNavigationIconClicked.
 */
package app.postalcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds
import app.ui.compose.AccessibilityAnnouncement
import app.ui.compose.AppColors
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.Divider
import app.ui.compose.FullScreenTextWithIcon
import app.ui.compose.SectionHeader
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.Toolbars
import app.ui.compose.ToolbarButtons
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaled

@Composable
fun FindPostalCode(
    state: SysaLor,
    submitSearch: (String) -> Unit,
    onNavigationIconClicked: () -> Unit,
    onPostalCodeClicked: (String) -> Unit
) {
    // This runs on every recomposition rather than inside an effect, and it sets both system bars
    // transparent with light icons.
    rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)

    // rememberSaveable keeps the typed text across configuration changes. It starts empty.
    var query by rememberSaveable { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    ClearFocusOnHiddenKeyboard()

    // Keyed on Unit, so this runs once when the screen enters composition: it logs the view event,
    // waits, then focuses the search field.
    LaunchedEffect(Unit) {
        AnalyticsTracker.track(AnalyticsEvent.PostalCodeView)

        // Short delay before requesting focus on the search field.
        delay(100)

        // requestFocus can throw if the requester is not yet attached to a node. Swallowing the
        // exception lets the screen open without focus instead of crashing.
        try {
            focusRequester.requestFocus()
        } catch (ex: Exception) {
            // Focus request failures are ignored.
        }
    }

    // The key is a Boolean, so the effect restarts only when searchState moves into or out of
    // Error. Two Error states in a row keep the key at true, so only the first of them shows a
    // snackbar.
    LaunchedEffect(state.searchState is PostalCodeSearchState.Error) {
        if (state.searchState is PostalCodeSearchState.Error) {
            // The snackbar runs on the remembered scope, not the effect's own coroutine. Because
            // of this, it is not cancelled when the key changes; it lasts until it times out or
            // the screen leaves composition.
            scope.launch {
                snackbarHostState.showSnackbar((state.searchState as PostalCodeSearchState.Error).message)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.schemeLazy.current.background)
    ) {
        // The toolbar shows loading only in the Loading state. onValueChange writes into query,
        // and onSearch submits whatever query holds at that moment.
        Toolbars.searchToolbar(
            modifier = Modifier.statusBarsPadding(),
            query = query,
            isLoading = state.searchState is PostalCodeSearchState.Loading,
            hint = stringResource(StringIds.servicepoints_search_hint),
            focusRequester = focusRequester,
            onSearch = { submitSearch(query) },
            onValueChange = { query = it },
            navigationIcon = {
                ToolbarButtons.backButton(onClick = { onNavigationIconClicked() })
            }
        )

        // The Box layers the snackbar host over the scrolling content.
        Box(modifier = Modifier.fillMaxSize()) {
            // verticalScroll on a plain Column composes every result row at once. imePadding and
            // navigationBarsPadding keep the last rows clear of the keyboard and navigation bar.
            Column(
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
            ) {
                // Copying the state into a local val lets the is-branches below smart-cast it,
                // which gives the Result branch access to postalCodes and limitReached.
                val currentState = state.searchState
                when (currentState) {
                    // Loading reuses the idle prompt, so progress is visible only in the toolbar.
                    PostalCodeSearchState.Loading,
                    PostalCodeSearchState.Idle -> {
                        val imageResource = DrawableIds.ic_large_compass
                        FullScreenTextWithIcon(
                            title = stringResource(StringIds.postal_code_empty_state_title),
                            description = stringResource(StringIds.postal_code_empty_state_subtitle),
                            icon = painterResource(imageResource),
                            tint = AppColors.schemeLazy.current.textSecondary
                        )
                    }
                    // Error shows the same no-results view as Empty. Its message reaches the user
                    // only through the snackbar.
                    PostalCodeSearchState.Empty,
                    is PostalCodeSearchState.Error -> {
                        val imageResource = DrawableIds.ic_large_search_off
                        AccessibilityAnnouncement(stringResource(StringIds.servicepoints_list_empty_state_title))
                        FullScreenTextWithIcon(
                            title = stringResource(StringIds.servicepoints_list_empty_state_title),
                            description = stringResource(StringIds.servicepoints_list_empty_state_text),
                            icon = painterResource(imageResource),
                            tint = AppColors.schemeLazy.current.textSecondary
                        )
                    }
                    is PostalCodeSearchState.Result -> {
                        // Heading
                        SectionHeader(stringResource(StringIds.postal_code_search_header))

                        // List of postal codes
                        for (item in currentState.postalCodes) {
                            // A tap and a long press both forward the same postal code.
                            TableCellDescriptionBelow(
                                title = item.title,
                                description = item.subtitle,
                                onClick = { onPostalCodeClicked(item.postalCode) },
                                onLongClick = { onPostalCodeClicked(item.postalCode) }
                            )
                            // The comparison uses equals, so any item equal to the last one gets
                            // no divider. For example, items [A, B, A] draw a divider only after
                            // B.
                            if (item != currentState.postalCodes.last()) {
                                Divider(16.dp)
                            }
                        }

                        // Search footer
                        if (currentState.limitReached) {
                            // When limitReached is set, the footer text is both announced to
                            // accessibility services and shown on screen.
                            AccessibilityAnnouncement(stringResource(StringIds.postal_code_search_footer))

                            // This divider separates the footer from the final row, which has no
                            // divider of its own.
                            Divider(16.dp)

                            Text(
                                stringResource(StringIds.postal_code_search_footer),
                                Modifier.padding(16.dp),
                                textAlign = TextAlign.Center,
                                style = TypographyDefaults.body.scaled(),
                                color = AppColors.schemeLazy.current.textSecondary
                            )
                        }
                    }
                }
            }

            // The host is aligned to the bottom center and padded like the content, so snackbars
            // sit above the keyboard and the navigation bar.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .navigationBarsPadding()
            )
        }
    }
}
