/*
 * Renders the postal-code search screen as a stateless composable: the caller passes in a
 * FindPostalCodeViewState and gets back search submissions, back presses and the chosen postal
 * code through three callbacks. The typed query is kept here rather than in the view state; it
 * survives recreation and reaches submitSearch only when the toolbar's search action fires.
 * redesignV2Enabled picks one of two toolbar styles and the status-bar icon tint, while
 * postalCodeViewState picks the body: an empty-state hint, a no-result block or the result list.
 * On first composition the screen logs a view event and focuses the search field, and an Error
 * state also raises a snackbar.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreySearchToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.SearchToolbar
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.localColors

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the screen from state. It never changes that state itself: it only forwards the query,
 * back clicks and postal-code taps through the callbacks. Its only local state is the query text,
 * the snackbar queue and the focus handle.
 */
@Composable
fun FindPostalCode(
    state: FindPostalCodeViewState,
    submitSearch: (String) -> Unit,
    onNavigationIconClicked: () -> Unit,
    onPostalCodeClicked: (String) -> Unit,
) {
    // Bars are made transparent so the content draws behind them. Dark icons are requested only
    // when the redesign is on and the system is in light theme, so the legacy style always gets
    // light icons.
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(Color.Transparent, state.redesignV2Enabled && !isSystemInDarkTheme())
    // rememberSaveable keeps the query across configuration changes. Typing only updates this
    // value; no search runs until the keyboard's search action.
    var searchText by rememberSaveable { mutableStateOf("") }
    // remember keeps the same SnackbarHostState across recompositions, so a snackbar that is
    // showing is not lost when the state changes.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Shared by both toolbar variants and by the first-launch effect that requests focus, so the
    // field gets focus whichever toolbar is drawn.
    val focusRequester = remember { FocusRequester() }

    ClearFocusOnHiddenKeyboard()

    // Keyed on Unit, so this runs once when the screen enters composition and not again on
    // recomposition. The view event is logged once per entry.
    LaunchedEffect(Unit) {
        ZendeNoAnalytics.log(AnalyticsEvent.PostalCodeView)
        // Focus is requested 100 ms after first composition.
        delay(100)
        // requestFocus throws if the requester is not yet attached to a focusable node. The catch
        // drops that error so the screen still opens, just without keyboard focus.
        try {
            focusRequester.requestFocus()
        } catch (ex: Exception) {
        }
    }

    // The key is the Boolean "is Error", not the state itself. The effect restarts only when the
    // state moves into or out of Error, so the snackbar is shown on entering Error.
    LaunchedEffect(state.postalCodeViewState is PostalCodesViewState.Error) {
        if (state.postalCodeViewState is PostalCodesViewState.Error) {
            // showSnackbar suspends until the snackbar is dismissed. Launching it in the
            // composition-scoped coroutineScope means that when the state leaves Error and this
            // effect restarts, the snackbar already showing is not cancelled.
            coroutineScope.launch {
                snackBarHostState.showSnackbar(state.postalCodeViewState.message)
            }
        }
    }

    // The layout is a toolbar on top, with the rest of the height filled by the content box.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both toolbars get the same value, hint, loading flag and handlers. They differ only in
        // the component and back-button style, so any change to one branch usually belongs in the
        // other too.
        if (state.redesignV2Enabled) {
            GreySearchToolbar(
                modifier = Modifier.statusBarsPadding(),
                value = searchText,
                hint = stringResource(com.zendeno.common.translations.R.string.servicepoints_search_hint),
                isLoading = state.postalCodeViewState is PostalCodesViewState.Loading,
                requester = focusRequester,
                onSearch = { submitSearch(searchText) },
                onValueChange = { searchText = it },
                navIcon = {
                    GreyToolbarBackButton(
                        backClicked = onNavigationIconClicked,
                    )
                },
            )
        } else {
            SearchToolbar(
                modifier = Modifier.statusBarsPadding(),
                value = searchText,
                hint = stringResource(com.zendeno.common.translations.R.string.servicepoints_search_hint),
                isLoading = state.postalCodeViewState is PostalCodesViewState.Loading,
                requester = focusRequester,
                onSearch = { submitSearch(searchText) },
                onValueChange = { searchText = it },
                navIcon = {
                    ToolbarBackButton(backClicked = onNavigationIconClicked)
                },
            )
        }
        // A Box so the snackbar can be stacked over the scrolling content and aligned to its
        // bottom edge.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The insets keep the last rows scrollable above the navigation bar and the on-screen
            // keyboard.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each state maps to exactly one body. The loading spinner lives in the toolbar
                // (isLoading), so the body itself shows no loading UI.
                when (state.postalCodeViewState) {
                    // Loading keeps showing the same compass hint as Idle, so the body does not
                    // flash while a search is in progress.
                    PostalCodesViewState.Loading,
                    PostalCodesViewState.Idle,
                    -> {
                        TextBlockSmallTitleIcon(
                            painter = painterResource(com.zendeno.common.views.R.drawable.ic_large_compass),
                            color = localColors.current.contentSecondary,
                            title = stringResource(com.zendeno.common.translations.R.string.postal_code_empty_state_title),
                            description = stringResource(com.zendeno.common.translations.R.string.postal_code_empty_state_subtitle),
                        )
                    }
                    // Error shows the same no-result block as NoResult. The error message itself
                    // appears only in the snackbar.
                    PostalCodesViewState.NoResult,
                    is PostalCodesViewState.Error,
                    -> {
                        TextBlockSmallTitleIcon(
                            painter = painterResource(com.zendeno.common.views.R.drawable.ic_large_search_off),
                            color = localColors.current.contentSecondary,
                            title = stringResource(com.zendeno.common.translations.R.string.servicepoints_list_empty_state_title),
                            description = stringResource(com.zendeno.common.translations.R.string.servicepoints_list_empty_state_text),
                        )
                    }
                    is PostalCodesViewState.Result -> {
                        // The header is drawn even when postalCodes is empty. Empty results are
                        // expected to come as NoResult instead.
                        SectionTitleSubheading1(
                            text = stringResource(com.zendeno.common.translations.R.string.postal_code_search_header),
                        )
                        // Each row passes item.postalCode, not the header or subtitle shown in the
                        // row, to onPostalCodeClicked.
                        for (item in state.postalCodeViewState.postalCodes) {
                            val onClick = { onPostalCodeClicked(item.postalCode) }
                            TableCellDescriptionBelow(
                                label = item.header,
                                description = item.subtitle,
                                onClick = onClick,
                            )
                            // Items are compared with last() by equality, so a divider is drawn
                            // between rows but not after the final one. For the two-item preview
                            // that gives exactly one divider.
                            if (item != state.postalCodeViewState.postalCodes.last()) {
                                Divider(16.dp)
                            }
                        }
                        // When limitReached is set, a divider plus a centred footer is appended
                        // under the list. Because the loop skips the divider after the last row,
                        // this divider separates that row from the footer.
                        if (state.postalCodeViewState.limitReached) {
                            Divider(16.dp)
                            Text(
                                text = stringResource(com.zendeno.common.translations.R.string.postal_code_search_footer),
                                modifier = Modifier.padding(16.dp),
                                style = TextStyles.description,
                                color = localColors.current.contentSecondary,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
            // The snackbar sits at the bottom centre over the list and is lifted by the same
            // navigation-bar and keyboard insets, so it stays visible while typing.
            SnackbarHost(
                snackBarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding().imePadding(),
            )
        }
    }
}

/**
 * Preview of the Loading state with the legacy toolbar. It shows the compass empty-state hint with
 * the toolbar's loading indicator.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeLoadingPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.Loading,
                redesignV2Enabled = false,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}

/**
 * Same Loading state as above with the grey redesign toolbar, for comparing the two toolbar
 * styles.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeLoadingGreyToolbarPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.Loading,
                redesignV2Enabled = true,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}

/**
 * Preview of NoResult with the legacy toolbar. It shows the search-off block that Error also uses.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeNoResultPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.NoResult,
                redesignV2Enabled = false,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}

/**
 * NoResult with the grey redesign toolbar.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeNoResultGreyToolbarPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.NoResult,
                redesignV2Enabled = true,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}

/**
 * Result with two rows and limitReached = true, so it shows the header, one divider between the
 * rows, then a divider and the footer text.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeResultPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.Result(
                    postalCodes = listOf(
                        FindPostalCodeData(
                            postalCode = "123 45",
                            header = "1234",
                            subtitle = "On Street",
                        ),
                        FindPostalCodeData(
                            postalCode = "123 46",
                            header = "1234",
                            subtitle = "On Street",
                        ),
                    ),
                    limitReached = true,
                ),
                redesignV2Enabled = false,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}

/**
 * Result with the redesign toolbar and limitReached = false, so the list ends after the second row
 * with no footer or trailing divider.
 */
@Preview(showBackground = true)
@Composable
fun FindPostalCodeResultGreyToolbarPreview() {
    ZendeNoTheme {
        FindPostalCode(
            state = FindPostalCodeViewState(
                postalCodeViewState = PostalCodesViewState.Result(
                    postalCodes = listOf(
                        FindPostalCodeData(
                            postalCode = "123 45",
                            header = "Postal code",
                            subtitle = "street",
                        ),
                        FindPostalCodeData(
                            postalCode = "123 46",
                            header = "Postal code",
                            subtitle = "street",
                        ),
                    ),
                    limitReached = false,
                ),
                redesignV2Enabled = true,
            ),
            submitSearch = {},
            onNavigationIconClicked = {},
            onPostalCodeClicked = {},
        )
    }
}
