/*
 * Builds the support flow's navigation graph from two view models, a support one and a
 * contact-list one, whose state flows are collected here and passed down to the routes. Nothing is
 * composed until the support state names a start screen type, which then picks which of the two
 * routes the host opens first. Both routes send contact taps to the caller's callback, with the
 * country code and locale from support state added. The support screen reaches the contact list by
 * navigating to it, and the list's back button pops the stack.
 */
package app.support3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.analytics2.AnalyticsScreen
import app.analytics2.SupportLogger
import app.analytics2.logScreenOrigin
import app.contact.ContactChannel
import app.contact.ContactList
import app.contact.ContactListState
import app.contact.ContactListViewModel
import app.resources2.StringIds
import selectitem.SelectTrackingViewModel
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.animatedComposable
import app.ui.util.openUri
import com.zendeno.data.InAppMessageId
import d1.p0_2
import java.util.Locale

@Composable
fun SupportNavigation(
    controller: NavHostController,
    onContactItemClick: (contactItemType: ContactChannel, contactItem: String, countryCode: String, language: Locale) -> Unit,
    onContactItemLongClick: (contactItem: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit
) {
    // Both view models are obtained outside the NavHost, so they belong to the caller's owner and
    // every route shares the same instances.
    val supportViewModel = viewModel<SupportViewModel>()
    val contactListViewModel = viewModel<ContactListViewModel>()
    // Each new emission recomposes this function, which rebuilds the graph with the latest state.
    val supportState by supportViewModel.supportState.collectAsState()
    val contactListState by contactListViewModel.contactListState.collectAsState()

    // While the start screen type is null the function returns with no UI at all, and the host
    // appears once a later state sets the type.
    when (supportState.startScreenType) {
        null -> return
        else -> {
            NavHost(
                navController = controller,
                startDestination = when (supportState.startScreenType!!) {
                    ConfirmationItem.LinkoutWithTabs -> ChatRoute.SupportWithLinkout
                    ConfirmationItem.ContactList -> ChatRoute.ContactList
                }.route,
            ) {
                // Both routes wrap onContactItemClick the same way, filling in countryCode and
                // automaticallyPickedLocale from the current support state.
                addSupportWithLinkoutRoute(
                    supportState = supportState,
                    contactState = contactListState,
                    onContactListClick = { controller.navigate(ChatRoute.ContactList.route) },
                    onContactClick = { type, contactMethod ->
                        onContactItemClick(
                            type,
                            contactMethod,
                            supportState.countryCode,
                            supportState.automaticallyPickedLocale
                        )
                    },
                    onContactItemLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                    onInAppMessageDismissed = supportViewModel::onInAppMessageDismissed,
                )

                // The contact list counts as root whenever linkoutUrl is null or empty, whichever
                // start screen was chosen; for example an empty string gives isRootScreen true, so
                // no back button is shown.
                addContactListRoute(
                    contactListState = contactListState,
                    isRootScreen = supportState.linkoutUrl.isNullOrEmpty(),
                    onContactClick = { type, contactMethod ->
                        onContactItemClick(
                            type,
                            contactMethod,
                            supportState.countryCode,
                            supportState.automaticallyPickedLocale
                        )
                    },
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                    onContactItemLongClick = onContactItemLongClick,
                    onBack = { controller.popBackStack() },
                )
            }
        }
    }
}

private fun NavGraphBuilder.addContactListRoute(
    contactListState: ContactListState,
    isRootScreen: Boolean,
    onBack: () -> Unit,
    onContactClick: (contactItemType: ContactChannel, contactItem: String) -> Unit,
    onContactItemLongClick: (contactItem: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
) {
    // The predicate handed to animatedComposable is the negation of isRootScreen.
    animatedComposable(ChatRoute.ContactList, { !isRootScreen }) {
        // Keyed on Unit, the screen-origin log runs once each time this destination enters
        // composition, not on each recomposition.
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.SupportContact)
        }

        // takeIf turns the navigation icon into null on a root screen, so the toolbar gets no back
        // button there.
        ZendeNoScaffold(
            topBar = {
                Toolbars.Styled(
                    p0_2.c(Modifier),
                    titleText = stringResource(StringIds.contact_header),
                    navigationIcon = {
                        ToolbarButtons.ToolbarBackButton(onBack = onBack)
                    }.takeIf { !isRootScreen },
                )
            },
            content = {
                ContactList(
                    contactListState,
                    onContactClick,
                    onContactItemLongClick,
                    onPhoneNumberWithCallRateClick
                )
            },
        )
    }
}

private fun NavGraphBuilder.addSupportWithLinkoutRoute(
    supportState: SupportState,
    contactState: ContactListState,
    onContactClick: (contactItemType: ContactChannel, contactItem: String) -> Unit,
    onContactItemLongClick: (contactItem: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onContactListClick: () -> Unit,
) {
    // The tracking view model is requested inside the destination, so it is scoped to this route's
    // owner rather than shared with the outer function.
    animatedComposable(ChatRoute.SupportWithLinkout) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val selectTrackingViewModel = viewModel<SelectTrackingViewModel>()
        val selectTrackingState by selectTrackingViewModel.uiState.collectAsState()
        // The linkout handler asserts linkoutUrl is non-null, and the lambda given to openUri logs
        // the open with whether the selected-tracking state has items.
        SupportWithLinkout(
            supportState = supportState,
            selectTrackingState = selectTrackingState,
            contactState = contactState,
            onLinkoutClick = {
                openUri(uriHandler, context, supportState.linkoutUrl!!) {
                    SupportLogger.instance.logOpen(trackingSelected = selectTrackingState.hasItems)
                }
            },
            onContactClick = onContactClick,
            onContactItemLongClick = onContactItemLongClick,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            onArchiveClick = selectTrackingViewModel::onArchiveClicked,
            onInAppMessageDismissedClick = onInAppMessageDismissed,
        )
    }
}
