/*
 * Builds the support area's navigation graph from two view model states: the support state chooses
 * the start route and the contact list state feeds both screens. Nothing is shown until the
 * support state has a start screen type. From the linkout screen, the contacts action pushes the
 * contact list, whose back button pops it again. Each contact-item click is wrapped so the
 * caller's callback also gets the current country code and automatically picked locale.
 */
package com.zendeno.support

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactList
import com.zendeno.contact.ContactListState
import com.zendeno.contact.ContactListViewModel
import com.zendeno.data.InAppMessageId
import com.zendeno.tracking.selectitem.SelectTrackingViewModel
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.extensions.tryOpenUri
import java.util.Locale

@Composable
fun SupportNavigation(
    controller: NavHostController,
    onContactItemClick: (ContactDetailsType, String, String, Locale) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit
) {
    // Both view models come from Hilt and are scoped to the current owner, so this composable and
    // its routes share the same instances across recompositions.
    val viewModel = hiltViewModel<SupportViewModel>()
    val contactListViewModel = hiltViewModel<ContactListViewModel>()
    // collectAsState recomposes on every emission, so each route lambda built below sees the
    // latest support and contact list state.
    val supportState by viewModel.stateFlow.collectAsState()
    val contactListState by contactListViewModel.stateFlow.collectAsState()

    // With a null start type no NavHost is built at all. The later !! relies on this check,
    // because a delegated property is not smart-cast.
    if (supportState.startScreenType != null) {
        NavHost(
            navController = controller,
            startDestination = when (supportState.startScreenType!!) {
                SupportStateStartViewType.LinkoutWithTabs -> SupportScreen.SupportWithLinkout.route
                SupportStateStartViewType.ContactList -> SupportScreen.ContactList.route
            }
        ) {
            // Its contacts action navigates to the contact list route, which pushes it on the back
            // stack so that popBackStack returns here.
            addSupportWithLinkoutRoute(
                navGraphBuilder = this,
                supportState = supportState,
                contactListState = contactListState,
                onContactMethodPicked = { type, value ->
                    onContactItemClick(type, value, supportState.countryCode, supportState.automaticallyPickedLocale)
                },
                onContactItemLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                onInAppMessageDismissed = { viewModel.onInAppMessageDismissed(it.id) },
                onOpenContactsClicked = { controller.navigate(SupportScreen.ContactList.route) }
            )
            // isLinkoutEmpty is true when linkoutUrl is null or empty. For example, a null URL
            // gives true, and the contact list then gets no back button.
            addContactListRoute(
                navGraphBuilder = this,
                contactListState = contactListState,
                isLinkoutEmpty = supportState.linkoutUrl.isNullOrEmpty(),
                backClicked = { controller.popBackStack() },
                onContactMethodPicked = { type, value ->
                    onContactItemClick(type, value, supportState.countryCode, supportState.automaticallyPickedLocale)
                },
                onContactItemLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
            )
        }
    }
}

/**
 * Registers the linkout screen. supportState and contactListState are the values passed in when
 * the graph builder ran, not values it reads itself.
 */
private fun addSupportWithLinkoutRoute(
    navGraphBuilder: NavGraphBuilder,
    supportState: SupportState,
    contactListState: ContactListState,
    onContactMethodPicked: (ContactDetailsType, value: String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
    onInAppMessageDismissed: (id: InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit
) {
    navGraphBuilder.animatedComposable(SupportScreen.SupportWithLinkout) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // hiltViewModel inside a destination is scoped to that back stack entry. Its hasTrackings
        // flag is what the support-open analytics event records.
        val selectTrackingViewModel = hiltViewModel<SelectTrackingViewModel>()
        val selectTrackingState by selectTrackingViewModel.stateFlow.collectAsState()

        // The linkout click opens supportState.linkoutUrl through tryOpenUri, and logs the
        // support-open event only in onSuccess, so a failed open is not counted.
        SupportWithLinkout(
            supportState = supportState,
            selectTrackingState = selectTrackingState,
            contactListState = contactListState,
            onLinkoutClicked = {
                uriHandler.tryOpenUri(
                    context = context,
                    uri = supportState.linkoutUrl!!,
                    onSuccess = { SupportAnalytics.logSupportOpen(selectTrackingState.hasTrackings) },
                )
            },
            onContactItemClick = onContactMethodPicked,
            onContactItemLongClick = onContactItemLongClick,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            onArchiveClicked = selectTrackingViewModel::onArchiveClicked,
            onInAppMessageDismissed = onInAppMessageDismissed,
            onOpenContactsClicked = onOpenContactsClicked
        )
    }
}

/**
 * Registers the contact list screen. The animation predicate and the toolbar icon both depend on
 * isLinkoutEmpty alone.
 */
private fun addContactListRoute(
    navGraphBuilder: NavGraphBuilder,
    contactListState: ContactListState,
    isLinkoutEmpty: Boolean,
    backClicked: () -> Unit,
    onContactMethodPicked: (ContactDetailsType, value: String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit
) {
    // Animate only when the contact list is opened from the linkout screen
    navGraphBuilder.animatedComposable(SupportScreen.ContactList, { !isLinkoutEmpty }) {
        // LaunchedEffect keyed on Unit runs once each time this destination enters composition, so
        // the screen view is logged once per visit and not on every recomposition.
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportContact)
        }
        // When isLinkoutEmpty is true the toolbar's navIcon is null, so backClicked cannot be
        // reached from this screen.
        ZendeNoScaffold(
            topBar = {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.contact_header),
                    navIcon = if (isLinkoutEmpty) null else {
                        { ToolbarBackButton(backClicked = backClicked) }
                    }
                )
            },
            content = {
                ContactList(
                    state = contactListState,
                    onClick = onContactMethodPicked,
                    onLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
                )
            }
        )
    }
}
