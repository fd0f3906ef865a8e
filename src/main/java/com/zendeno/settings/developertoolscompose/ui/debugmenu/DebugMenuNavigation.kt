/*
 * Builds the developer debug menu as one navigation graph. Its start destination is the main menu,
 * and each section gets its own destination. DebugMenuNavigation registers every destination
 * through a private NavGraphBuilder extension. Most of these extensions bind a section screen to a
 * Hilt view model: they collect its state flow and pass view model methods in as the screen's
 * event handlers. All moves inside the graph go through the one NavHostController. Sections leave
 * by popping the back stack, while leaving the menu root and opening screens outside the graph are
 * callbacks the caller supplies.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendeno.settings.developertoolscompose.ui.analytics.DebugMenuAnalytics
import com.zendeno.settings.developertoolscompose.ui.analytics.DebugMenuAnalyticsViewModel
import com.zendeno.settings.developertoolscompose.ui.apienvironments.DebugMenuApiEnvironments
import com.zendeno.settings.developertoolscompose.ui.apienvironments.DebugMenuApiEnvironmentsViewModel
import com.zendeno.settings.developertoolscompose.ui.apptheme.DebugMenuAppTheme
import com.zendeno.settings.developertoolscompose.ui.apptheme.DebugMenuAppThemeViewModel
import app.developertools.sysalor.SysaLorDebugMenu
import com.zendeno.settings.developertoolscompose.ui.sysalor.DebugMenuSysaLorViewModel
import com.zendeno.settings.developertoolscompose.ui.dangerzone.DebugMenuDangerZone
import com.zendeno.settings.developertoolscompose.ui.dangerzone.DebugMenuDangerZoneViewModel
import com.zendeno.settings.developertoolscompose.ui.database.DebugMenuDatabase
import com.zendeno.settings.developertoolscompose.ui.database.DebugMenuDatabaseViewModel
import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDevice
import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel
import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureToggles
import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureTogglesViewModel
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.DebugMenuInAppMessaging
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.DebugMenuInAppMessagingViewModel
import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJson
import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJsonViewModel
import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTracking
import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel
import com.zendeno.settings.developertoolscompose.ui.map.DebugMenuMapViewModel
import com.zendeno.settings.developertoolscompose.ui.map.MapDebugMenu
import com.zendeno.settings.developertoolscompose.ui.misc.DebugMenuMisc
import com.zendeno.settings.developertoolscompose.ui.misc.DebugMenuMiscSection
import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOst
import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel
import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfile
import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuOnboardingResetMenu
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenu
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel
import com.zendeno.settings.developertoolscompose.ui.terms.DebugMenuTerms
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTracking
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import com.zendeno.settings.developertoolscompose.ui.tracking.TrackingState
import com.zendeno.settings.developertoolscompose.ui.uisection.DebugMenuUi
import com.zendeno.settings.developertoolscompose.ui.uisection.DebugMenuUiViewModel
import com.zendeno.settings.developertoolscompose.ui.uisection.DevSettingsOnboarding
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.animatedComposable

/**
 * Takes the controller that drives the graph plus callbacks for destinations outside it, such as
 * login, onboarding, in-app messaging and the Sydatix simulations; each is passed unchanged to the
 * section screen that fires it. The controller must be the same one handed to NavHost below,
 * because popping back and the NavigateTo helpers are all built from it.
 */
@Composable
fun DebugMenuNavigation(
    controller: NavHostController,
    onExit: () -> Unit,
    onOpenLoginClick: () -> Unit,
    openDorvelix: () -> Unit,
    openOnboarding: (DevSettingsOnboarding) -> Unit,
    onOpenInAppMessaging: () -> Unit,
    openSydatixLockerAnimation: () -> Unit,
    openJalleVanReturnDevOptions: () -> Unit,
    openSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    openNewSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    onLukImagesClicked: () -> Unit,
    onOpenOstCustomsDeclaration: () -> Unit,
    openDKSysaLorSharingOnboarding: (Boolean) -> Unit,
) {
    // Because the start destination is the main menu route, a fresh graph shows the menu, and
    // popping any section that was opened from the menu lands back on it. A section can only be
    // reached if one of the add calls below registers its route, so a new section needs both an
    // add function and a call here.
    NavHost(
        navController = controller,
        startDestination = DebugMenuScreen.DebugMenu.route
    ) {
        // The root is the only destination whose exit goes to the caller's onExit; every other
        // section pops the back stack instead. Section clicks go through a NavigateToSection built
        // from the same controller.
        addDebugMenuRoute(
            onExit = onExit,
            onSectionSelected = NavigateToSection(controller),
        )
        // popBackStack returns a Boolean saying whether anything was popped; the reference is
        // accepted where () -> Unit is expected, so that result is discarded.
        addDangerZoneRoute(
            onExit = controller::popBackStack,
        )
        addApiEnvironmentsRoute(
            onExit = controller::popBackStack,
        )
        addFeatureTogglesRoute(
            onExit = controller::popBackStack,
        )
        // Besides popping back, the reset menu gets a controller-built callback for its onboarding
        // sub-menu; the ResetMenuOnboarding destination is registered by addOnboardingRoute
        // further down.
        addResetMenuRoute(
            onExit = controller::popBackStack,
            onResetOnboarding = NavigateToResetOnboarding(controller),
        )
        // Misc has sub-sections of its own, and a selection there is routed through
        // NavigateToMiscSection built from the shared controller.
        addMiscRoute(
            onExit = controller::popBackStack,
            onMiscSectionSelected = NavigateToMiscSection(controller),
        )
        addAnalyticsRoute(
            onExit = controller::popBackStack,
        )
        addAppThemeRoute(
            onExit = controller::popBackStack,
        )
        // The UI section is given NavigateToComposeShowroom as its showroom callback, and this
        // call registers the ComposeShowRoom destination.
        addComposeShowRoomRoute(
            onExit = controller::popBackStack,
        )
        addDatabaseRoute(
            onExit = controller::popBackStack,
        )
        addDeviceRoute(
            onExit = controller::popBackStack,
        )
        addInAppMessagingRoute(
            onExit = controller::popBackStack,
        )
        addJsonRoute(
            onExit = controller::popBackStack,
        )
        addLiveTrackingRoute(
            onExit = controller::popBackStack,
        )
        // Despite the helper's name, the destination it registers is
        // DebugMenuScreen.ResetMenuOnboarding.
        addOnboardingRoute(
            onExit = controller::popBackStack,
        )
        // Customs declaration is opened by the caller; everything else on the OST screen stays
        // inside this graph.
        addOstRoute(
            onExit = controller::popBackStack,
            onOpenOstCustomsDeclaration = onOpenOstCustomsDeclaration,
        )
        // Login and Dorvelix are screens outside the graph, so both come from the caller rather
        // than the controller.
        addProfileRoute(
            onExit = controller::popBackStack,
            onOpenLoginClick = onOpenLoginClick,
            openDorvelix = openDorvelix,
        )
        addTermsRoute(
            onExit = controller::popBackStack,
        )
        // The Sydatix flows, parcel box return options and Luk images are all supplied by the
        // caller; only onExit and the view model handlers are local to this graph.
        addTrackingRoute(
            onExit = controller::popBackStack,
            openSimulateSydatixFlow = openSimulateSydatixFlow,
            openNewSimulateSydatixFlow = openNewSimulateSydatixFlow,
            openJalleVanReturnDevOptions = openJalleVanReturnDevOptions,
            onLukImagesClicked = onLukImagesClicked,
        )
        // This section mixes both kinds of navigation: the showroom is reached through the shared
        // controller, while onboarding, in-app messaging and the locker animation are caller
        // callbacks.
        addUiRoute(
            onExit = controller::popBackStack,
            openOnboarding = openOnboarding,
            onOpenInAppMessaging = onOpenInAppMessaging,
            onComposeShowroom = NavigateToComposeShowroom(controller),
            openSydatixLockerAnimation = openSydatixLockerAnimation,
        )
        // The sharing onboarding callback takes a Boolean, which is forwarded unchanged from the
        // SysaLor screen to the caller.
        addSysaLorRoute(
            onExit = controller::popBackStack,
            openDKSysaLorSharingOnboarding = openDKSysaLorSharingOnboarding,
        )
        addMapRoute(
            onExit = controller::popBackStack,
        )
    }
}

/**
 * Registers the showroom without a view model or collected state; onExit reaches the screen only
 * as the onBack argument of ShowRoomSurface.
 */
private fun NavGraphBuilder.addComposeShowRoomRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.ComposeShowRoom) {
        // The showroom is wrapped in its own ZendeNoTheme with debugOverlay set to false, so the
        // debug overlay is not drawn over the components on display.
        ZendeNoTheme {
            // ShowRoomSurface is called with onBack, and whatever it returns is then invoked with
            // no arguments. Both steps run again on every recomposition of this destination.
            ShowRoomSurface(onBack = onExit)()
        }
    }
}

/**
 * Environment choices for FAQ and in-app messaging are handled by the view model in place; only
 * back leaves the screen.
 */
private fun NavGraphBuilder.addApiEnvironmentsRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.ApiEnvironments) {
        // Inside a NavHost destination, hiltViewModel is scoped to that destination's back stack
        // entry. The view model therefore survives recomposition and configuration changes while
        // the entry is on the stack, and is cleared once the entry is popped.
        val viewModel = hiltViewModel<DebugMenuApiEnvironmentsViewModel>()
        // collectAsState without an initial value exists only for StateFlow and starts from the
        // flow's current value, so the first frame already shows real state; reading through `by`
        // recomposes the screen on each new value.
        val state by viewModel.stateFlow.collectAsState()

        DebugMenuApiEnvironments(
            state = state,
            onBack = onExit,
            onFaqEnvironmentSelected = viewModel::onFaqEnvironmentSelected,
            onMessagingInAppEnvironmentSelected = viewModel::onMessagingInAppEnvironmentSelected,
        )
    }
}

/**
 * Danger zone collects no state; its screen only sends actions.
 */
private fun NavGraphBuilder.addDangerZoneRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.DangerZone) {
        val viewModel: DebugMenuDangerZoneViewModel = hiltViewModel()
        // Disabling dev settings first calls the view model and then runs onExit, so the change is
        // requested before this screen is popped. The delta-info trigger leaves the user on the
        // screen.
        DebugMenuDangerZone(
            onBack = onExit,
            onTriggerDeltaInfoClicked = viewModel::onTriggerDeltaInfoClicked,
            onDisableDevSettingsClicked = {
                viewModel.onDisableDevSettingsClicked()
                onExit()
            },
        )
    }
}

/**
 * No state is collected here: every database action is a direct view model method reference, and
 * nothing is read back into the screen through this route.
 */
private fun NavGraphBuilder.addDatabaseRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Database) {
        val viewModel: DebugMenuDatabaseViewModel = hiltViewModel()
        DebugMenuDatabase(
            onBack = onExit,
            onAddBigBoxServicePointClicked = viewModel::onAddBigBoxServicePointClicked,
            onDeleteServicePointDatabase = viewModel::onDeleteServicePointDatabase,
            onAddGenericJalleVanServicePoint = viewModel::onAddGenericJalleVanServicePoint,
            onAddStubItems = viewModel::onAddStubItems,
            onDeleteMailboxDatabase = viewModel::onDeleteMailboxDatabase,
        )
    }
}

/**
 * The root screen of the graph; onSectionSelected is the only way it moves to another destination.
 */
private fun NavGraphBuilder.addDebugMenuRoute(
    onExit: () -> Unit,
    onSectionSelected: (DebugMenuSection) -> Unit,
) {
    animatedComposable(DebugMenuScreen.DebugMenu) {
        // Scoped to the root's back stack entry, this view model stays alive while any section is
        // open on top of it.
        val viewModel: DebugMenuViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        // Environment, mock context and forced mock retirement are changed through the view model
        // while staying on this screen; a section click leaves it through onSectionSelected.
        DebugMenu(
            state = state,
            onBack = onExit,
            onEnvironmentSelected = viewModel::onEnvironmentSelected,
            onMockContextChanged = viewModel::onMockContextChanged,
            onForceMockRetirementToggled = viewModel::onForceMockRetirementToggled,
            onSectionClicked = onSectionSelected,
        )
    }
}

/**
 * Registers the UI section, which takes three caller callbacks and one controller-built callback
 * besides onExit.
 */
private fun NavGraphBuilder.addUiRoute(
    onExit: () -> Unit,
    openOnboarding: (DevSettingsOnboarding) -> Unit,
    onOpenInAppMessaging: () -> Unit,
    onComposeShowroom: () -> Unit,
    openSydatixLockerAnimation: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.UI) {
        val viewModel: DebugMenuUiViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // Selecting an onboarding updates the view model. Opening it goes through the caller's
        // openOnboarding, which receives a DevSettingsOnboarding value.
        DebugMenuUi(
            state = state,
            onBack = onExit,
            openOnboarding = openOnboarding,
            onOnboardingSelected = viewModel::onOnboardingSelected,
            onOpenInAppMessaging = onOpenInAppMessaging,
            onOpenShowRoomClicked = onComposeShowroom,
            onOpenSydatixLockerAnimationClicked = openSydatixLockerAnimation,
        )
    }
}

/**
 * Tracking has the largest set of handlers; four are forwarded from the caller, and the rest bind
 * to its view model.
 */
private fun NavGraphBuilder.addTrackingRoute(
    onExit: () -> Unit,
    openSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    openNewSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    openJalleVanReturnDevOptions: () -> Unit,
    onLukImagesClicked: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Tracking) {
        val viewModel: DebugMenuTrackingViewModel = hiltViewModel()
        // This view model exposes its flow through getStateFlow() rather than a stateFlow
        // property; the value returned must still be a StateFlow for the no-argument
        // collectAsState to compile.
        val state by viewModel.getStateFlow().collectAsState()

        // Several screen and view model names differ: for example, onShouldMockALQReferenceChanged
        // binds to onMockALQReference, and onOverrideJalleVanSendReturnConfig binds to
        // onOverrideJalleVanSendReturnToggled. When renaming either side, pair them by this
        // argument list.
        DebugMenuTracking(
            state = state,
            onBack = onExit,
            onGlobalEmptyStateToggled = viewModel::onGlobalEmptyStateToggled,
            onForcePickedUpParcelToggled = viewModel::onForcePickedUpParcelToggled,
            onSortShipmentsToggled = viewModel::onSortShipmentsToggled,
            openJalleVanReturnDevOptions = openJalleVanReturnDevOptions,
            openNewSimulateSydatixFlow = openNewSimulateSydatixFlow,
            sydaTixTypeSelected = viewModel::setSydaTixType,
            sydaTixModeSelected = viewModel::setSydaTixMode,
            openSimulateSydatixFlow = openSimulateSydatixFlow,
            setSydaTixMocked = viewModel::setSydaTixMocked,
            onLukImagesClicked = onLukImagesClicked,
            onOverrideJalleVanSendReturnConfig = viewModel::onOverrideJalleVanSendReturnToggled,
            onUpdateLocalJalleVanSendReturnConfig = viewModel::onUpdateLocalJalleVanSendReturnConfig,
            onUpdateMockedIdentificationLevel = viewModel::onUpdateMockedIdentificationLevel,
            onSysaLorDebugInfoToggled = viewModel::onSysaLorDebugInfoToggled,
            onBrandedQrCodeDevSettingChanged = viewModel::onBrandedQrCodeDevSettingChanged,
            onMockSydatixSharableValueChanged = viewModel::onMockSydatixSharableChanged,
            onMockSydatixAgeCheckErrorChanged = viewModel::onMockSydatixAgeCheckErrorChanged,
            onMockSydatixAgeCheckErrorMinAgeChanged = viewModel::onMockSydatixAgeCheckErrorMinAgeChanged,
            onShouldMockALQReferenceChanged = viewModel::onMockALQReference,
            onMockedALQReferenceChanged = viewModel::onMockedALQReferenceChanged,
        )
    }
}

/**
 * Terms has neither a view model nor state; back is its only event.
 */
private fun NavGraphBuilder.addTermsRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Terms) {
        DebugMenuTerms(
            onBack = onExit,
        )
    }
}

private fun NavGraphBuilder.addProfileRoute(
    onExit: () -> Unit,
    onOpenLoginClick: () -> Unit,
    openDorvelix: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Profile) {
        val viewModel: DebugMenuProfileViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // Token invalidation, the user preference API tests and the TalsaVik country overrides all
        // run on the view model; only login and Dorvelix leave through the caller.
        DebugMenuProfile(
            state = state,
            onBack = onExit,
            onOpenLoginClick = onOpenLoginClick,
            setForceAccountCreatedOnLogin = viewModel::setForceAccountCreatedOnLogin,
            openProfileOnboarding = viewModel::openProfileOnboarding,
            invalidateIamTokens = viewModel::invalidateIamTokens,
            invalidateIamTokensAndClearCache = viewModel::invalidateIamTokensAndClearCache,
            openDorvelix = openDorvelix,
            testGetUserPreferencesApi = viewModel::testGetUserPreferencesApi,
            testSetUserPreferencesApi = viewModel::testSetUserPreferencesApi,
            onOverrideProfileTalsaVikConfigClicked = viewModel::onOverrideProfileTalsaVikConfigClicked,
            onProfileTalsaVikCountriesChanged = viewModel::onProfileTalsaVikCountriesChanged,
        )
    }
}

/**
 * Device actions collect no state, so nothing they produce is shown back through this route.
 */
private fun NavGraphBuilder.addDeviceRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Device) {
        val viewModel: DebugMenuDeviceViewModel = hiltViewModel()
        // The screen's logNonFatalToCrashlytics slot is bound to viewModel::logNonFatal; the other
        // slots share their view model method's name.
        DebugMenuDevice(
            onBack = onExit,
            copyDeviceId = viewModel::copyDeviceId,
            logNonFatalToCrashlytics = viewModel::logNonFatal,
            crashApp = viewModel::crashApp,
            copyFcmToken = viewModel::copyFcmToken,
            copyFirebaseInstanceId = viewModel::copyFirebaseInstanceId,
            resyncPushNotificationSettings = viewModel::resyncPushNotificationSettings,
        )
    }
}

/**
 * Feature flags are edited against the collected state, and three separate handlers are passed to
 * the screen.
 */
private fun NavGraphBuilder.addFeatureTogglesRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.FeatureToggles) {
        val viewModel: DebugMenuFeatureTogglesViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // Saving flags has two handlers, with and without a restart, and the screen picks which
        // one to call.
        DebugMenuFeatureToggles(
            state = state,
            onBack = onExit,
            setFeatureFlagsEditable = viewModel::setFeatureFlagsEditable,
            setFeatureFlags = viewModel::setFeatureFlags,
            setFeatureFlagsAndRestart = viewModel::setFeatureFlagsAndRestart,
        )
    }
}

/**
 * Registers the in-app messaging section, which has a single view model event.
 */
private fun NavGraphBuilder.addInAppMessagingRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.InAppMessaging) {
        val viewModel: DebugMenuInAppMessagingViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // The arguments are positional, so they must stay in the order of
        // DebugMenuInAppMessaging's parameters: state, back, then the show-all-previews handler.
        DebugMenuInAppMessaging(
            state,
            onExit,
            viewModel::showAllPreviewsChanged,
        )
    }
}

/**
 * SysaLor's screen comes from the app.developertools.sysalor package rather than this module's ui
 * packages.
 */
private fun NavGraphBuilder.addSysaLorRoute(
    onExit: () -> Unit,
    openDKSysaLorSharingOnboarding: (Boolean) -> Unit,
) {
    animatedComposable(DebugMenuScreen.SysaLor) {
        val viewModel: DebugMenuSysaLorViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // The whole collected state goes in as settings, and every change comes back through the
        // single onSettingsChanged handler.
        SysaLorDebugMenu(
            onBack = onExit,
            settings = state,
            onSettingsChanged = viewModel::onSettingsChanged,
            openDKSysaLorSharingOnboarding = openDKSysaLorSharingOnboarding,
        )
    }
}

/**
 * Registers the JSON section: editing text, toggling and adding the default JSON all go to the
 * view model.
 */
private fun NavGraphBuilder.addJsonRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Json) {
        val viewModel: DebugMenuJsonViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // The toggle slot onJsonToggleClicked binds to onJsonToggleUpdated on the view model.
        DebugMenuJson(
            state = state,
            onBack = onExit,
            onJsonChanged = viewModel::onJsonChanged,
            onJsonToggleClicked = viewModel::onJsonToggleUpdated,
            onAddDefaultJson = viewModel::onAddDefaultJson,
        )
    }
}

/**
 * Registers the map section, the only route here whose state can be null.
 */
private fun NavGraphBuilder.addMapRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Map) {
        val viewModel: DebugMenuMapViewModel = hiltViewModel()
        // Unlike the other routes, this one reads viewStateFlow, whose value may be null.
        val state by viewModel.viewStateFlow.collectAsState()
        // While the value is null, nothing is composed, back control included, so the destination
        // stays blank until the view model supplies preferences.
        state?.let { preferences ->
            MapDebugMenu(
                onBack = onExit,
                preferences = preferences,
                onPreferencesChanged = viewModel::onPreferencesChanged
            )
        }
    }
}

/**
 * Live tracking handlers switch its debug API and mock route and step through test data.
 */
private fun NavGraphBuilder.addLiveTrackingRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.LiveTracking) {
        val viewModel: DebugMenuLiveTrackingViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        // nextLiveTrackingTestData and clearLiveTrackingTestData are bound to nextLiveTrackingData
        // and clearLiveTrackingData on the view model.
        DebugMenuLiveTracking(
            state = state,
            onBack = onExit,
            toggleLiveTrackingDebugApi = viewModel::toggleLiveTrackingDebugApi,
            toggleLiveTrackingMockRoute = viewModel::toggleLiveTrackingMockRoute,
            nextLiveTrackingTestData = viewModel::nextLiveTrackingData,
            clearLiveTrackingTestData = viewModel::clearLiveTrackingData,
            setLiveTrackingTestItem = viewModel::setLiveTrackingTestItem,
        )
    }
}

/**
 * Analytics follows the same pattern as SysaLor: one state value in and one onSettingsChanged
 * handler out.
 */
private fun NavGraphBuilder.addAnalyticsRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.Analytics) {
        val viewModel: DebugMenuAnalyticsViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        DebugMenuAnalytics(
            state = state,
            onBack = onExit,
            onSettingsChanged = viewModel::onSettingsChanged
        )
    }
}

/**
 * OST mixes one caller callback, the customs declaration, with view model actions for payment
 * cards and blocked zip codes.
 */
private fun NavGraphBuilder.addOstRoute(
    onExit: () -> Unit,
    onOpenOstCustomsDeclaration: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.OST) {
        val viewModel: DebugMenuOstViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        DebugMenuOst(
            state = state,
            onBack = onExit,
            openCustomsDeclaration = onOpenOstCustomsDeclaration,
            saveCreditCard = viewModel::saveCreditCard,
            saveExpiredCreditCard = viewModel::saveExpiredCreditCard,
            clearPaymentMethod = viewModel::clearPaymentMethod,
            toggleExpireOstSeLetterCodes = viewModel::toggleExpireOstSeLetterCodes,
            toggleForceBlockedZipCodeForSender = viewModel::toggleForceBlockedZipCodeForSender,
            toggleForceBlockedZipCodeForRecipient =
            viewModel::toggleForceBlockedZipCodeForRecipient,
        )
    }
}

/**
 * Registers the reset menu; onResetOnboarding is the only extra input beyond onExit.
 */
private fun NavGraphBuilder.addResetMenuRoute(
    onExit: () -> Unit,
    onResetOnboarding: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.ResetMenu) {
        val viewModel: DebugMenuResetMenuViewModel = hiltViewModel()
        // Apart from onBack and onOpenOnboardingResetMenuClicked, every handler is a view model
        // method reference; onOpenOnboardingResetMenuClicked is the controller-built callback from
        // DebugMenuNavigation.
        DebugMenuResetMenu(
            onBack = onExit,
            onResetTrackingPhonePromptTest = viewModel::resetTrackingPhonePromptTest,
            onResetDorvelixV2Prompt = viewModel::resetDorvelixV2Prompt,
            onOpenOnboardingResetMenuClicked = onResetOnboarding,
            clearGetParcelsBlacklist = viewModel::clearGetParcelsBlacklist,
            onClearServicePointDbClicked = viewModel::onClearServicePointDbClicked,
            clearJsonCaches = viewModel::clearJsonCaches,
            invalidateFlexCredentials = viewModel::invalidateFlexCredentials,
            sydatixResetRelocateState = viewModel::sydatixResetRelocateState,
            sydatixClearForceDelivered = viewModel::sydatixClearForceDelivered,
            sydatixClearCredentials = viewModel::sydatixClearCredentials,
            bigBoxClearCredentials = viewModel::bigBoxClearCredentials,
            clearBffModifiedSince = viewModel::clearBffModifiedSince,
            deleteSybeTra = viewModel::deleteSybeTra,
            onShouldShowSetAllShipmentsPopupResetClicked = viewModel::onShouldShowSetAllShipmentsPopupResetClicked,
            onHasConfirmedSydatixSignedInfoPopupResetClicked = viewModel::onHasConfirmedSydatixSignedInfoPopupResetClicked,
            onHasConfirmedSysaLorInfoPopupResetClicked = viewModel::onHasConfirmedSysaLorInfoPopupResetClicked,
            onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked = viewModel::onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked,
            onHasConfirmedPakkeboksCodeInfoPopupResetClicked = viewModel::onHasConfirmedPakkeboksCodeInfoPopupResetClicked,
            onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked = viewModel::onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked,
            onHasConfirmedMaxParcelLimitInfoPopupResetClicked = viewModel::onHasConfirmedMaxParcelLimitInfoPopupResetClicked,
            onHasMFXPromptWasShown = viewModel::onHasMFXPromptWasShown,
            onResetSupportConversationIds = viewModel::onResetSupportConversationIds,
            onResetDismissSupportNotificationPermissionsBanner = viewModel::onResetDismissSupportNotificationPermissionsBanner
        )
    }
}

/**
 * Registers the onboarding reset sub-menu, which the reset menu's controller-built callback is
 * named for.
 */
private fun NavGraphBuilder.addOnboardingRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.ResetMenuOnboarding) {
        // Uses the generic-argument form of hiltViewModel; it resolves the view model in the same
        // way as the typed declarations elsewhere.
        val viewModel = hiltViewModel<DebugMenuResetMenuOnboardingViewModel>()
        // This screen takes onExit rather than onBack. The SE SysaLor slot is bound to
        // resetBigBoxSeOnboarding and the DK sharing slot to resetDkSysaLorShareOnboarding, so
        // pair entries by this list, not by matching names.
        DebugMenuOnboardingResetMenu(
            onExit = onExit,
            onResetProfileFirstTimeExperienceOnboarding = viewModel::resetProfileOnboarding,
            onResetLabellessFirstTimeExperienceOnboarding = viewModel::resetLabellessOnboarding,
            onResetLabelessHowToWriteOnboarding = viewModel::resetLabellessHowToWriteOnboarding,
            onResetNaerboksFirstTimeExperienceOnboarding = viewModel::resetNaerboksOnboarding,
            onResetMyBoxFirstTimeExperienceOnboarding = viewModel::resetMyBoxOnboarding,
            onResetLahiboksiFirstTimeExperienceOnboarding = viewModel::resetLahiboksiOnboarding,
            onResetCleveronDkFirstTimeExperienceOnboarding = viewModel::resetCleveronDkOnboarding,
            onResetCleveronSeFirstTimeExperienceOnboarding = viewModel::resetCleveronSeOnboarding,
            onResetSESysaLorFirstTimeExperienceOnboarding = viewModel::resetBigBoxSeOnboarding,
            onResetDKSysaLorSharingOnboarding = viewModel::resetDkSysaLorShareOnboarding,
            onResetHappyFlowFirstTimeExperienceOnboarding = viewModel::resetHappyFlowOnboarding,
            onResetNotLevelledUpFirstTimeExperienceOnboarding = viewModel::resetNotLevelledUpFlowOnboarding,
            onResetTelriTraSplash = viewModel::resetTelriTraSplash,
            onResetRegionSwitchWarning = viewModel::resetRegionSwitchWarning,
            onResetTelbeZaSplash = viewModel::resetTelbeZaSplash
        )
    }
}

/**
 * Misc has no view model: its screen only forwards DebugMenuMiscSection selections to the
 * controller-built callback.
 */
private fun NavGraphBuilder.addMiscRoute(
    onExit: () -> Unit,
    onMiscSectionSelected: (DebugMenuMiscSection) -> Unit,
) {
    animatedComposable(DebugMenuScreen.Misc) {
        DebugMenuMisc(
            onBack = onExit,
            onSectionSelected = onMiscSectionSelected,
        )
    }
}

/**
 * Registers the app theme section, which has one setter.
 */
private fun NavGraphBuilder.addAppThemeRoute(
    onExit: () -> Unit,
) {
    animatedComposable(DebugMenuScreen.AppTheme) {
        val viewModel: DebugMenuAppThemeViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()

        // The collected state supplies the current theme, and setAppTheme passes the user's choice
        // to the view model.
        DebugMenuAppTheme(
            state = state,
            onBack = onExit,
            setAppTheme = viewModel::setAppTheme
        )
    }
}
