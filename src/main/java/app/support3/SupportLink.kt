/*
 * Builds a support screen with two swipeable tabs, a web support tab and a contact list, placed
 * under a modal bottom sheet. SupportWithLinkout owns the sheet state. It gives MainContent a
 * support-click handler that either opens the sheet or links out directly, depending on whether
 * tracking items exist. MainContent owns the pager state shared by the tab bar and the pager in
 * Tabs, so tapping a tab and swiping stay in step, and it logs an analytics screen whenever the
 * page changes. The Web/Contact order of the tabs list decides page indices, titles and logged
 * screens.
 */
package app.support3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.SupportLogger
import app.analytics2.logScreenOrigin
import app.contact.ContactList
import app.contact.ContactListState
import app.core.SupportedCountry
import app.resources2.StringIds
import app.ui.compose.Edge
import app.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ZendeNoTabBar
import app.ui.compose.PrimaryButton
import app.ui.compose.Toolbars
import com.zendeno.common.views.DrawableIds
import app.support3.ChatChannel.Contact
import app.support3.ChatChannel.Web
import kotlinx.coroutines.launch
import selectitem.SelectTrackingViewState
import selectitem.SelectTrackingWithCopyId
import support.SupportLinkout

/**
 * Every user action is passed on to the caller's callbacks; the only state kept here is the
 * sheet's visibility and the scope that animates it.
 */
@Composable
public fun SupportWithLinkout(
    supportState: SupportState,
    selectTrackingState: SelectTrackingViewState,
    contactListState: ContactListState,
    onLinkoutClicked: () -> Unit,
    onContactItemClick: (type: String, index: Int) -> Unit,
    onContactItemLongClick: (phoneNumber: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    onArchiveClicked: () -> Unit,
    onInAppMessageDismissed: (messageId: String) -> Unit
) {
    // show() and hide() are suspend functions, so click handlers launch them in this scope, which
    // is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden, and because half-expansion is skipped it moves straight between
    // hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // The sheet holds the tracking selection, weighted to fill the height above the link-out
    // button. The button calls onLinkoutClicked before hiding the sheet, so the link-out is
    // requested even while the hide animation runs. Copying a tracking entry logs the current item
    // count.
    ZendeNoModalBottomSheetLayoutScaffold (
        sheetState = sheetState,
        sheetContent = {
            SelectTrackingWithCopyId(
                modifier = Modifier.weight(1f),
                selectTrackingState = selectTrackingState,
                titleRes = StringIds.support_web_select_tracking_title,
                descriptionRes = StringIds.support_web_select_tracking_description,
                onArchiveClicked = onArchiveClicked,
                onTrackingClicked = { SupportLogger.instance.logCopyParcelId(selectTrackingState.itemCount) }
            )
            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(supportState.linkoutButtonTextRes),
                end = Edge.End(
                    asset = DrawableIds.ic_external_link,
                    description = stringResource(StringIds.general_link_text)
                ),
                onClick = {
                    onLinkoutClicked()
                    coroutineScope.launch { sheetState.hide() }
                }
            )
        },
        content = {
            MainContent(
                supportState = supportState,
                contactListState = contactListState,
                onSupportClick = {
                    when (selectTrackingState.hasItems) {
                        // With tracking items, the sheet is shown first so the user can pick and
                        // copy an id; logInit records that this flow started.
                        true -> {
                            SupportLogger.instance.logInit()
                            coroutineScope.launch { sheetState.show() }
                        }

                        // Without items there is nothing to pick, so the sheet is skipped and the
                        // link-out callback fires at once.
                        false -> {
                            onLinkoutClicked()
                        }
                    }
                },
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                onContactItemClick = onContactItemClick,
                onContactItemLongClick = onContactItemLongClick,
                onInAppMessageDismissed = onInAppMessageDismissed
            )
        }
    )
}

@Composable
private fun MainContent(
    supportState: SupportState,
    contactListState: ContactListState,
    onSupportClick: () -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    onContactItemClick: (type: String, index: Int) -> Unit,
    onContactItemLongClick: (phoneNumber: String) -> Unit,
    onInAppMessageDismissed: (messageId: String) -> Unit
) {
    // Index 0 is Web and 1 is Contact, and this one list drives the pager pages, the tab titles
    // and the analytics mapping.
    val tabs = listOf(Web, Contact)
    // The page count comes from the list, so pages and tabs always match in number; here that is
    // 2.
    val pagerState = rememberPagerState { tabs.size }

    // Keyed on the current page, the effect runs on first composition and again after each page
    // change; for example, moving from page 0 to 1 logs SupportContact.
    LaunchedEffect(pagerState.currentPage) {
        logScreenOrigin(
            screen = when (tabs[pagerState.currentPage]) {
                Web -> AnalyticsScreen.SupportWeb
                Contact -> AnalyticsScreen.SupportContact
            }
        )
    }

    ZendeNoScaffold (
        topBar = {
            Toolbars.styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.support_header)
            )
            ZendeNoTabBar(
                items = tabs.map { tab ->
                    stringResource(
                        when (tab) {
                            // The web tab title depends on the user's country
                            Web ->
                                if (supportState.countryCode == SupportedCountry.Sweden.countryCode) {
                                    // Only a country code equal to Sweden's gets this title; every
                                    // other code falls to the else branch.
                                    StringIds.support_faqChat_action
                                } else {
                                    StringIds.contact_chatSupport_label
                                }
                            // tabHeader is passed to stringResource, so it must be a string
                            // resource id.
                            Contact -> contactListState.tabHeader
                        }
                    )
                },
                state = pagerState
            )
        },
        content = {
            Tabs(
                tabs = tabs,
                supportState = supportState,
                pagerState = pagerState,
                contactListState = contactListState,
                onSupportClick = onSupportClick,
                onContactItemClick = onContactItemClick,
                onContactItemLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                onInAppMessageDismissed = onInAppMessageDismissed
            )
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Tabs(
    tabs: List<ChatChannel>,
    supportState: SupportState,
    pagerState: PagerState,
    contactListState: ContactListState,
    onSupportClick: () -> Unit,
    onContactItemClick: (type: String, index: Int) -> Unit,
    onContactItemLongClick: (phoneNumber: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    onInAppMessageDismissed: (messageId: String) -> Unit
) {
    // Each page index is mapped back to its channel through the same tabs list used for the
    // titles.
    HorizontalPager(state = pagerState) { tabPosition ->
        when(tabs.getOrNull(tabPosition)) {
            Web -> {
                SupportLinkout(
                    supportState = supportState,
                    onSupportClick = onSupportClick,
                    onInAppMessageDismissed = onInAppMessageDismissed,
                    onInAppMessageExternalLinkClick = { },
                )
            }
            Contact -> {
                ContactList(
                    contactListState = contactListState,
                    onContactItemClick = onContactItemClick,
                    onContactItemLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
                )
            }
            // Since the page count is tabs.size, getOrNull yields null only for an index outside
            // the list.
            null -> throw IllegalArgumentException("Tab index $tabPosition not support")
        }
    }
}
