/*
 * Sets up the app's dependency-injection tree as Dagger components that Hilt drives at runtime.
 * SingletonC is the root, and its modules bind the builders for ActivityRetainedC, ServiceC,
 * LoadingScreenC and BankIdC. ActivityRetainedC in turn binds builders for ActivityC and
 * ViewModelC, ActivityC binds those for FragmentC and ViewC, and FragmentC binds the one for
 * ViewWithFragmentC. Each component lists the modules that add its bindings and implements the
 * injector interfaces of the classes it fills in, and a child sees all bindings of its ancestors.
 * A child is built only from a builder taken out of a live parent, so the parent must exist first,
 * and each scoped instance is cached once per component instance.
 */
package com.zendeno;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.zendeno.api.SydatixImageModule;
import com.zendeno.bankid.authentication.BankIdComponent;
import com.zendeno.bankid.authentication.BankIdEntryPoint;
import com.zendeno.bankid.authentication.BankIdFragment_GeneratedInjector;
import com.zendeno.bankid.authentication.BankIdNetworkModule;
import com.zendeno.bankid.authentication.BankIdScoped;
import com.zendeno.bankid.authentication.HiltWrapper_BankIdModule;
import com.zendeno.bankid.signing.BankIdSigningActivity_GeneratedInjector;
import com.zendeno.bankid.signing.HiltWrapper_BankIdSigningModule;
import com.zendeno.bankid.signing.dagger.BankIdSigningApiModule;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar_GeneratedInjector;
import com.zendeno.sysalor.api.SysaLorApiModule;
import com.zendeno.sysalor.flow.SysaLorActivity_GeneratedInjector;
import com.zendeno.sysalor.flow.SysaLorViewModel_HiltModules;
import com.zendeno.common.loadingscreen.LoadingScreenComponent;
import com.zendeno.common.loadingscreen.LoadingScreenEntryPoint;
import com.zendeno.common.loadingscreen.LoadingScreenFragment_GeneratedInjector;
import com.zendeno.common.loadingscreen.LoadingScreenModule;
import com.zendeno.common.loadingscreen.LoadingScreenScoped;
import com.zendeno.common.preferences.HiltWrapper_DataStoreModule;
import com.zendeno.contact.ContactListViewModel_HiltModules;
import com.zendeno.countrypicker.CountryPickerActivity_GeneratedInjector;
import com.zendeno.countrypicker.CountryPickerViewModel_HiltModules;
import com.zendeno.customs.faq.CustomsDkInvoiceFaqViewModel_HiltModules;
import com.zendeno.customs.network.CustomsModule;
import com.zendeno.customs.ui.CustomsDkActivity_GeneratedInjector;
import com.zendeno.customs.ui.CustomsDkViewModel_HiltModules;
import com.zendeno.customs.ui.cardpayment.CustomsDkCardPaymentActivity_GeneratedInjector;
import com.zendeno.customs.ui.cardpayment.CustomsDkCardPaymentFragment_GeneratedInjector;
import com.zendeno.customs.ui.enterinvoicenumber.CustomsEnterInvoiceNumberViewModel_HiltModules;
import com.zendeno.customs.ui.enterpin.CustomsEnterInvoicePinViewModel_HiltModules;
import com.zendeno.customs.ui.finalize.CustomsDkFinalizePaymentViewModel_HiltModules;
import com.zendeno.customs.ui.findinvoice.CustomsDkFindInvoiceViewModel_HiltModules;
import com.zendeno.customs.ui.invoicemoredetails.CustomsDkInvoiceMoreDetailsViewModel_HiltModules;
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel_HiltModules;
import com.zendeno.customs.ui.rejectparcel.CustomsDkRejectParcelViewModel_HiltModules;
import com.zendeno.dagger.Binder;
import com.zendeno.dagger.ComponentCallbackModule;
import com.zendeno.dagger.CoroutinesDispatchersModule;
import com.zendeno.dagger.CoroutinesScopesModule;
import com.zendeno.dagger.DatabaseModule;
import com.zendeno.dagger.JsonCacheModule;
import com.zendeno.dagger.NetworkBinder;
import com.zendeno.dagger.NetworkModule;
import com.zendeno.dagger.ZendeNoBinder;
import com.zendeno.dagger.ZendeNoModule;
import com.zendeno.dagger.PreferenceBinder;
import com.zendeno.dagger.PreferencesModule;
import com.zendeno.dagger.RepositoryModule;
import com.zendeno.dagger.ShipmentsDatabaseMigrationModule;
import com.zendeno.data.PushListenerService_GeneratedInjector;
import com.zendeno.diagnostics.DiagnosticsDialogFragment_GeneratedInjector;
import com.zendeno.diagnostics.HiltWrapper_DiagnosticsDialogModule;
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewModel_HiltModules;
import com.zendeno.flex.confirmation.selection.FlexSelectFreeInstructionViewModel_HiltModules;
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsViewModel_HiltModules;
import com.zendeno.flex.deliverytorecipient.announcementpicker.FlexAnnouncementPickerViewModel_HiltModules;
import com.zendeno.flex.deliverytorecipient.changephonenumber.FlexChangePhoneNumberViewModel_HiltModules;
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientConfirmationViewModel_HiltModules;
import com.zendeno.flex.deliverytorecipient.localitypicker.FlexLocalityPickerViewModel_HiltModules;
import com.zendeno.flex.deliverytorecipient.timeslot.FlexDeliveryToRecipientTimeSlotSelectionViewModel_HiltModules;
import com.zendeno.flex.mapconfirmation.FlexMapConfirmationViewModel_HiltModules;
import com.zendeno.flex.network.apiservice.FlexNetworkModule;
import com.zendeno.flex.payment.FlexPaymentViewModel_HiltModules;
import com.zendeno.flex.sameday.FlexSameDayDeliveryViewModel_HiltModules;
import com.zendeno.flex.selectpaymentoption.FlexSelectPaymentOptionViewModel_HiltModules;
import com.zendeno.flex.ui.FlexActivity_GeneratedInjector;
import com.zendeno.flex.ui.FlexLoadDataViewModel_HiltModules;
import com.zendeno.flex.v2.deliverytorecipient.confirmation.FlexDeliveryToRecipientConfirmationViewModel2_HiltModules;
import com.zendeno.getparcels.eventsorter.EventSorterNetworkModule;
import com.zendeno.iam.api.IamNetworkModule;
import com.zendeno.inappmessaging.api.InAppMessagingApiModule;
import com.zendeno.inappmessaging.splash.InAppMessagingSplashListenerFragment_GeneratedInjector;
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity_GeneratedInjector;
import com.zendeno.jsoncache.retirement.RetirementFragment_GeneratedInjector;
import com.zendeno.jsoncache.retirement.RetirementViewModel_HiltModules;
import com.zendeno.livetracking.api.LiveTrackingApiModule;
import com.zendeno.livetracking.messages.LiveTrackingDialogFragment_GeneratedInjector;
import com.zendeno.location.api.DistributionPointModule;
import com.zendeno.location.diffsync.LocationDiffSyncer_HiltModule;
import com.zendeno.pelvetra.PelveTraNetworkModule;
import com.zendeno.pelvetra.messages.LukDialogFragment_GeneratedInjector;
import com.zendeno.pelvetra.ui.PelveTraManagerFragment_GeneratedInjector;
import com.zendeno.pelvetra.ui.PelveTraManagerViewModel_HiltModules;
import com.zendeno.pelvetra.ui.PelveTraVisualizerFragment_GeneratedInjector;
import com.zendeno.pelvetra.ui.PelveTraVisualizerViewModel_HiltModules;
import com.zendeno.main.BottomTabFragment_GeneratedInjector;
import com.zendeno.main.HiltWrapper_BottomTabModule;
import com.zendeno.map.busyhours.BusyHoursActivity_GeneratedInjector;
import com.zendeno.map.busyhours.BusyHoursApiModule;
import com.zendeno.map.busyhours.BusyHoursViewModel_HiltModules;
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity_GeneratedInjector;
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsFragment_GeneratedInjector;
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsParentFragment_GeneratedInjector;
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsViewModel_HiltModules;
import com.zendeno.map.findpostnordlocations.MapFilterViewModel_HiltModules;
import com.zendeno.map.findpostnordlocations.SearchViewModel_HiltModules;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxApiModule;
import com.zendeno.map.ui.details.LocationPermissionDialogFragment_GeneratedInjector;
import com.zendeno.map.ui.details.MapDetailsActivity_GeneratedInjector;
import com.zendeno.map.ui.details.MapDetailsFragment_GeneratedInjector;
import com.zendeno.map.ui.details.MapDetailsViewModel_HiltModules;
import com.zendeno.map.ui.map.MapFragment_GeneratedInjector;
import com.zendeno.telritra.TelriTraChromeCustomTabActivity_GeneratedInjector;
import com.zendeno.telritra.TelriTraViewModel_HiltModules;
import com.zendeno.mvp.HiltWrapper_MaCMainModule;
import com.zendeno.net.collectcodecache.SysaLorCacheModule;
import com.zendeno.net.gmapsapi.GmapsDirectionsModule;
import com.zendeno.network.delegate.IamDelegateNetworkModule;
import com.zendeno.network.ntt.NttModule;
import com.zendeno.network.postalcode.PostalCodeModule;
import com.zendeno.onboardingwatcher.HiltWrapper_OnboardingWatcherModule;
import com.zendeno.onboardingwatcher.OnboardingWatcher_GeneratedInjector;
import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel_HiltModules;
import com.zendeno.ost.address.sender.OstSenderAddressViewModel_HiltModules;
import com.zendeno.ost.api.OstNetworkModule;
import com.zendeno.ost.api.OstNetworkProvider;
import com.zendeno.ost.checkoutflow.HiltWrapper_OstCheckoutFlowModule;
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity_GeneratedInjector;
import com.zendeno.ost.checkoutflow.performpayment.HiltWrapper_OstPerformPaymentModule;
import com.zendeno.ost.checkoutflow.performpayment.OstPerformPaymentFragment_GeneratedInjector;
import com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartFragment_GeneratedInjector;
import com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartViewModel_HiltModules;
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel_HiltModules;
import com.zendeno.ost.dagger.OstBinder;
import com.zendeno.ost.dagger.OstModule;
import com.zendeno.ost.dangerousgoods.DangerousGoodsDetailsViewModel_HiltModules;
import com.zendeno.ost.dangerousgoods.DangerousGoodsListViewModel_HiltModules;
import com.zendeno.ost.destinationcountrypicker.SelectDestinationBottomSheetFragment_GeneratedInjector;
import com.zendeno.ost.destinationcountrypicker.SelectDestinationBottomSheetViewModel_HiltModules;
import com.zendeno.ost.renvaren.RenvaRenModule;
import com.zendeno.ost.howtomeasure.OstHowToMeasureCircumferenceActivity_GeneratedInjector;
import com.zendeno.ost.howtomeasure.OstHowToMeasurePackageAndRollActivity_GeneratedInjector;
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel_HiltModules;
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity_GeneratedInjector;
import com.zendeno.ost.lettercode.se.instructions.HiltWrapper_OstSeLetterCodeInstructionsModule;
import com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsActivity_GeneratedInjector;
import com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsFragment_GeneratedInjector;
import com.zendeno.ost.lettercode.se.list.OstSeLetterCodeListViewModel_HiltModules;
import com.zendeno.ost.main.OstMainFragment_GeneratedInjector;
import com.zendeno.ost.main.OstMainViewModel_HiltModules;
import com.zendeno.ost.orders.OstDkOrderActivity_GeneratedInjector;
import com.zendeno.ost.orders.OstSeOrderActivity_GeneratedInjector;
import com.zendeno.ost.orders.orderdk.OstDkOrderViewModel_HiltModules;
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel_HiltModules;
import com.zendeno.ost.orders.orderlistdk.OstDkOrderListViewModel_HiltModules;
import com.zendeno.ost.orders.orderlistse.OstSeOrderListViewModel_HiltModules;
import com.zendeno.ost.orders.orderse.OstSeOrderViewModel_HiltModules;
import com.zendeno.ost.persistence.OstPersistenceModule;
import com.zendeno.ost.alnovio.OstSePrintingActivity_GeneratedInjector;
import com.zendeno.ost.alnovio.list.OstSePrintingOptionListViewModel_HiltModules;
import com.zendeno.ost.alnovio.option.dk.OstDkPrintAtServicePointViewModel_HiltModules;
import com.zendeno.ost.alnovio.option.se.OstSePrintingOptionViewModel_HiltModules;
import com.zendeno.ost.productpreparationflow.OstProductActivity_GeneratedInjector;
import com.zendeno.ost.productpreparationflow.OstProductViewModel_HiltModules;
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel_HiltModules;
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel_HiltModules;
import com.zendeno.ost.selectproduct.dk.OstDkProductListFragment_GeneratedInjector;
import com.zendeno.ost.selectproduct.dk.OstDkProductListViewModel_HiltModules;
import com.zendeno.ost.selectproduct.se.OstSeProductListFragment_GeneratedInjector;
import com.zendeno.ost.selectproduct.se.OstSeProductListViewModel_HiltModules;
import com.zendeno.ost.state.OstStateRestorationFragment_GeneratedInjector;
import com.zendeno.ost.state.OstStateRestorationModule;
import com.zendeno.ost.zipcode.ZipCodeInputFieldModule;
import com.zendeno.profile.appearance.AppearanceFragment_GeneratedInjector;
import com.zendeno.profile.appearance.AppearanceViewModel_HiltModules;
import com.zendeno.profile.findpostalcode.FindPostalCodeActivity_GeneratedInjector;
import com.zendeno.profile.findpostalcode.FindPostalCodeViewModel_HiltModules;
import com.zendeno.profile.nordelor.identificationRemoved.IdentificationRemovedFragment_GeneratedInjector;
import com.zendeno.profile.nordelor.identificationSuccess.IdentificationSuccessFragment_GeneratedInjector;
import com.zendeno.profile.nordelor.identificationSuccess.IdentificationSuccessViewModel_HiltModules;
import com.zendeno.profile.nordelor.nordeLorError.NordeLorErrorFragment_GeneratedInjector;
import com.zendeno.profile.login.HiltWrapper_IamLoginModule;
import com.zendeno.profile.login.IamLoginActivity_GeneratedInjector;
import com.zendeno.profile.login.IamLoginFragment_GeneratedInjector;
import com.zendeno.profile.login.UnintentionalLogoutActivity_GeneratedInjector;
import com.zendeno.profile.logout.FenlaZoFragment_GeneratedInjector;
import com.zendeno.profile.logout.FenlaZoViewModel_HiltModules;
import com.zendeno.profile.manageaccount.ManageAccountFragment_GeneratedInjector;
import com.zendeno.profile.manageaccount.ManageAccountViewModel_HiltModules;
import com.zendeno.profile.manageaccount.util.HiltWrapper_ManageAccountDelegateListModule;
import com.zendeno.profile.manageaccount.util.ManageAccountModule;
import com.zendeno.profile.dorvelix.DorveLixModule;
import com.zendeno.profile.dorvelix.devtools.NewDorvelixOnboardingUIActivity_GeneratedInjector;
import com.zendeno.profile.dorvelix.devtools.NewDorvelixUIActivity_GeneratedInjector;
import com.zendeno.profile.dorvelix.devtools.NewDorvelixUIViewModel_HiltModules;
import com.zendeno.profile.dorvelix.onboarding.DorvelixSignupFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialForLevelledUpFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.preferences.DeliveryLocationBottomSheetFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.preferences.DorvelixPreferencesFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewModel_HiltModules;
import com.zendeno.profile.dorvelix.preferences.SideEffectFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.prompt.DorvelixPromptDialogFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.prompt.DorvelixPromptSignUpDialogFragment_GeneratedInjector;
import com.zendeno.profile.dorvelix.repository.remote.HiltWrapper_DorvelixApiModule;
import com.zendeno.profile.dorvelix.sync.AgreementSyncer_HiltModule;
import com.zendeno.profile.dorvelix.terminated.AcknowledgeTerminationReasonViewModel_HiltModules;
import com.zendeno.profile.dorvelix.terminated.DorvelixTerminatedBottomSheetFragment_GeneratedInjector;
import com.zendeno.profile.notifications.NotificationsFragment_GeneratedInjector;
import com.zendeno.profile.notifications.NotificationsInfoFragment_GeneratedInjector;
import com.zendeno.profile.notifications.NotificationsViewModel_HiltModules;
import com.zendeno.profile.onboarding.ProfileHowItWorksFragment_GeneratedInjector;
import com.zendeno.profile.onboarding.ProfileOnboardingAccountCreatedFragment_GeneratedInjector;
import com.zendeno.profile.onboarding.ProfileOnboardingIntroChildFragment_GeneratedInjector;
import com.zendeno.profile.onboarding.ProfileOnboardingIntroFragment_GeneratedInjector;
import com.zendeno.profile.onboarding.ProfileOnboardingIntroViewModel_HiltModules;
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity_GeneratedInjector;
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileViewModel_HiltModules;
import com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity_GeneratedInjector;
import com.zendeno.profile.region.LocaleSettingsFragment_GeneratedInjector;
import com.zendeno.profile.region.LocaleSettingsViewModel_HiltModules;
import com.zendeno.profile.region.country.DorvaFenFragment_GeneratedInjector;
import com.zendeno.profile.region.country.DorvaFenViewModel_HiltModules;
import com.zendeno.profile.region.country.RegionSwitchWarningActivity_GeneratedInjector;
import com.zendeno.profile.region.language.LanguageSettingsFragment_GeneratedInjector;
import com.zendeno.profile.region.language.LanguageSettingsViewModel_HiltModules;
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateActivity_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateFragment_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateTopViewModel_HiltModules;
import com.zendeno.profile.registerdelegate.ui.email.RegisterEmailDelegateFragment_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.email.RegisterEmailViewModel_HiltModules;
import com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpFragment_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.phone.RegisterPhoneDelegateFragment_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.phone.RegisterPhoneViewModel_HiltModules;
import com.zendeno.profile.registerdelegate.ui.retry.RetryRegisteringDelegateFragment_GeneratedInjector;
import com.zendeno.profile.registerdelegate.ui.retry.RetryRegisteringDelegateViewModel_HiltModules;
import com.zendeno.profile.settings.SettingsFragment_GeneratedInjector;
import com.zendeno.profile.settings.SettingsViewModel_HiltModules;
import com.zendeno.profile.statistics.info.HiltWrapper_ProfileInfoModule;
import com.zendeno.profile.statistics.info.ProfileInfoFragment_GeneratedInjector;
import com.zendeno.profile.statistics.overview.HiltWrapper_ProfileOverviewModule;
import com.zendeno.profile.statistics.overview.ProfileOverviewFragment_GeneratedInjector;
import com.zendeno.profile.statistics.settings.ProfileSettingsFragment_GeneratedInjector;
import com.zendeno.profile.statistics.settings.ProfileSettingsViewModel_HiltModules;
import com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesFragment_GeneratedInjector;
import com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesViewModel_HiltModules;
import com.zendeno.profile.statistics.statistics.HiltWrapper_ProfileStatisticsModule;
import com.zendeno.profile.statistics.statistics.ProfileStatisticsFragment_GeneratedInjector;
import com.zendeno.profile.userpreferences.ProfileTalsaVikFragment_GeneratedInjector;
import com.zendeno.profile.userpreferences.ProfileTalsaVikViewModel_HiltModules;
import com.zendeno.profile.userpreferences.PromptLevelUpTalsaVikActivity_GeneratedInjector;
import com.zendeno.profile.userpreferences.UserPreferencesApiModule;
import com.zendeno.push.network.IamPushNotificationApiModule;
import com.zendeno.push.network.PushNotificationApiModule;
import com.zendeno.push.worker.PushNotificationSyncWorker_HiltModule;
import com.zendeno.sybetra.api.IamSybeTraModule;
import com.zendeno.sybetra.api.SybeTraModule;
import com.zendeno.jalravex.dagger.JalraVexModule;
import com.zendeno.jalravex.flow.JalraVexFlowActivity_GeneratedInjector;
import com.zendeno.jalravex.flow.cancellation.JalraVexCancellationActivity_GeneratedInjector;
import com.zendeno.jalravex.flow.cancellation.JalraVexCancellationViewModel_HiltModules;
import com.zendeno.jalravex.flow.confirmbooking.JalraVexConfirmBookingViewModel_HiltModules;
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionsListViewModel_HiltModules;
import com.zendeno.jalravex.flow.loaddata.JalraVexLoadDataViewModel_HiltModules;
import com.zendeno.jalravex.flow.localitypicker.JalraVexLocalityPickerViewModel_HiltModules;
import com.zendeno.jalravex.flow.packinginstructions.JalraVexPackingInstructionsViewModel_HiltModules;
import com.zendeno.jalravex.flow.performbooking.JalraVexPerformBookingViewModel_HiltModules;
import com.zendeno.jalravex.flow.timeslots.JalraVexTimeSlotSelectionViewModel_HiltModules;
import com.zendeno.obletia.ObletiaAccessDeviationWorker_HiltModule;
import com.zendeno.obletia.ObletiaAccessEventWorker_HiltModule;
import com.zendeno.obletia.dagger.ObletiaNetworkModule;
import com.zendeno.settings.developertools.iamtest.IamTestFragment_GeneratedInjector;
import com.zendeno.settings.developertoolscompose.ui.analytics.DebugMenuAnalyticsViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.apienvironments.DebugMenuApiEnvironmentsViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.apptheme.DebugMenuAppThemeViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.sysalor.DebugMenuSysaLorViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.dangerzone.DebugMenuDangerZoneViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.database.DebugMenuDatabaseViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.debugmenu.DebugMenuFragment_GeneratedInjector;
import com.zendeno.settings.developertoolscompose.ui.debugmenu.DebugMenuViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.demoactivities.CustomsDeclarationDevActivity_GeneratedInjector;
import com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity_GeneratedInjector;
import com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenModule;
import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureTogglesViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.DebugMenuInAppMessagingViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.InAppMessagingDevActivity_GeneratedInjector;
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.InAppMessagingDevViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJsonViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.map.DebugMenuMapViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel_HiltModules;
import com.zendeno.settings.developertoolscompose.ui.uisection.DebugMenuUiViewModel_HiltModules;
import com.zendeno.settings.licenses.AttributionsFragment_GeneratedInjector;
import com.zendeno.settings.licenses.VersionAndLicenseFragment_GeneratedInjector;
import com.zendeno.settings.privacypolicy.PrivacyAndCookieFragment_GeneratedInjector;
import com.zendeno.settings.privacypolicy.PrivacyAndCookieViewModel_HiltModules;
import com.zendeno.support.SupportFragment_GeneratedInjector;
import com.zendeno.support.SupportViewModel_HiltModules;
import com.zendeno.supportchat.SupportChatFragment_GeneratedInjector;
import com.zendeno.supportdk.SupportDkFragment_GeneratedInjector;
import com.zendeno.supportchat.SupportChatViewModel_HiltModules;
import com.zendeno.supportchat.chat.status.ChatStatusViewModel_HiltModules;
import com.zendeno.supportchat.chatclient.api.ChatApiModule;
import com.zendeno.supportchat.faq.article.FaqArticleViewModel_HiltModules;
import com.zendeno.supportchat.faq.articlelist.FaqArticleListViewModel_HiltModules;
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearchViewModel_HiltModules;
import com.zendeno.supportchat.faq.overview.FaqOverviewViewModel_HiltModules;
import com.zendeno.supportchat.faq.rating.FaqRateArticleViewModel_HiltModules;
import com.zendeno.supportchat.ixmerel.HiltWrapper_FaqApiModule;
import com.zendeno.supportchat.messaginginapp.persistence.MessagingInAppModule;
import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity_GeneratedInjector;
import com.zendeno.sydatix.relocate.RelocateParcelActivity_GeneratedInjector;
import com.zendeno.sydatix.relocate.confirmation.RelocateParcelConfirmationViewModel_HiltModules;
import com.zendeno.sydatix.relocate.dagger.ValidToServicePointModule;
import com.zendeno.sydatix.relocate.loadlocationinfo.RelocateParcelLoadLocationInfoViewModel_HiltModules;
import com.zendeno.sydatix.relocate.overview.RelocateParcelOverviewViewModel_HiltModules;
import com.zendeno.sydatix.relocate.reason.RelocateParcelSelectReasonViewModel_HiltModules;
import com.zendeno.sydatix.ui.SydaTixActivity_GeneratedInjector;
import com.zendeno.sydatix.ui.SydaTixAnalyticsViewModel_HiltModules;
import com.zendeno.sydatix.ui.connect.HiltWrapper_SydaTixConnectModule;
import com.zendeno.sydatix.ui.connect.SydaTixConnectFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.connect.TroubleConnectingFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.connect.TroubleConnectingViewModel_HiltModules;
import com.zendeno.sydatix.ui.connect.map.HiltWrapper_SydaTixMapModule;
import com.zendeno.sydatix.ui.connect.map.SydaTixMapFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.debug.SydatixDebugViewModel_HiltModules;
import com.zendeno.sydatix.ui.error.DidNotFitViewModel_HiltModules;
import com.zendeno.sydatix.ui.error.SydaTixDidNotFitFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.error.SydaTixErrorFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.error.SydaTixErrorRelocateFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.error.SydaTixErrorViewModel_HiltModules;
import com.zendeno.sydatix.ui.error.SydaTixReturnsErrorFragment_GeneratedInjector;
import com.zendeno.sydatix.ui.open.HiltWrapper_SydaTixOpenModule;
import com.zendeno.sydatix.ui.open.SydaTixOpenFragment_GeneratedInjector;
import com.zendeno.sydatix.v2.SydaTixViewModel_HiltModules;
import com.zendeno.sydatix.v2.issues.SydaTixIssuesViewModel_HiltModules;
import com.zendeno.sydatix.v2.locker.LockerTestActivity_GeneratedInjector;
import com.zendeno.sydatix.v2.navigation.SydaTixNavigationViewModel_HiltModules;
import com.zendeno.sydatix.v2.requirements.SydaTixPreconditionsViewModel_HiltModules;
import com.zendeno.terms.ui.TermsActivity_GeneratedInjector;
import com.zendeno.terms.ui.TermsViewModel_HiltModules;
import com.zendeno.tracking.archive.TrackingArchiveFragment_GeneratedInjector;
import com.zendeno.tracking.archive.TrackingArchiveViewModel_HiltModules;
import com.zendeno.tracking.common.print.PrintShippingLabelActivity_GeneratedInjector;
import com.zendeno.tracking.common.print.PrintShippingLabelApiModule;
import com.zendeno.tracking.common.print.PrintShippingLabelViewModel_HiltModules;
import com.zendeno.tracking.details.fragment.HiltWrapper_TrackingDetailsModule;
import com.zendeno.tracking.details.fragment.TrackingDetailsFragment_GeneratedInjector;
import com.zendeno.tracking.details.fragment.deliveryUpdates.DeliveryUpdatesFragment_GeneratedInjector;
import com.zendeno.tracking.details.fragment.deliveryUpdates.DeliveryUpdatesViewModel_HiltModules;
import com.zendeno.tracking.details.fragment.livetracking.HiltWrapper_LiveTrackingMapModule;
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapFragment_GeneratedInjector;
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.HiltWrapper_PickupAtServicePointMapModule;
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapFragment_GeneratedInjector;
import com.zendeno.tracking.details.fragment.sustainability.SustainabilityDialogFragment_GeneratedInjector;
import com.zendeno.tracking.details.v2.TrackingDetailsFragment2_GeneratedInjector;
import com.zendeno.tracking.details.v2.TrackingDetailsViewModel_HiltModules;
import com.zendeno.tracking.doorcode.DoorCodeActivity_GeneratedInjector;
import com.zendeno.tracking.doorcode.DoorCodeViewModel_HiltModules;
import com.zendeno.tracking.emptystate.HiltWrapper_TrackingEmptyStateModule;
import com.zendeno.tracking.emptystate.TrackingEmptyStateFragment_GeneratedInjector;
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackActivity_GeneratedInjector;
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackViewModel_HiltModules;
import com.zendeno.tracking.experiencefeedback.network.ExperienceFeedbackApiModule;
import com.zendeno.tracking.fragment.HiltWrapper_TrackingModule;
import com.zendeno.tracking.fragment.TrackingFragment_GeneratedInjector;
import com.zendeno.tracking.list.HiltWrapper_TrackingListModule;
import com.zendeno.tracking.list.TrackingListFragment_GeneratedInjector;
import com.zendeno.tracking.list.v2.TrackingListFragment2_GeneratedInjector;
import com.zendeno.tracking.list.v2.TrackingListViewModel2_HiltModules;
import com.zendeno.tracking.list.viewmodel.TrackingListViewModel_HiltModules;
import com.zendeno.tracking.overview.HiltWrapper_TrackingOverviewModule;
import com.zendeno.tracking.overview.TrackingOverviewFragment_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.PurgeOldReservationsWorker_HiltModule;
import com.zendeno.tracking.parcelboxsendreturn.ReservationExpiryWorker_HiltModule;
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.devtools.JallevanDeveloperViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.devtools.JallevanReturnDeveloperActivity_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.map.AvailabilityViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffFragment_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationActivity_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReturnLabelCameraViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationActivity_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationViewModel_HiltModules;
import com.zendeno.tracking.parcelboxsendreturn.trackingdetails.CancelBoxReservationDialogFragment_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.trackingdetails.EditReservationBottomSheetDialogFragment_GeneratedInjector;
import com.zendeno.tracking.parcelboxsendreturn.trackingdetails.EditReservationViewModel_HiltModules;
import com.zendeno.tracking.pickupcode.HiltWrapper_PickupCodeModule;
import com.zendeno.tracking.pickupcode.PickupCodeActivity_GeneratedInjector;
import com.zendeno.tracking.pickupcode.sysalor.changepermission.SysaLorChangePermissionFragment_GeneratedInjector;
import com.zendeno.tracking.pickupcode.sysalor.changepermission.HiltWrapper_SysaLorChangePermissionModule;
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity_GeneratedInjector;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView_GeneratedInjector;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView_GeneratedInjector;
import com.zendeno.tracking.repository.bff.BffApiModule;
import com.zendeno.tracking.repository.urlShortener.URLShortenerApiModule;
import com.zendeno.tracking.returncode.ReturnCodeActivity_GeneratedInjector;
import com.zendeno.tracking.returncode.ReturnCodeViewModel_HiltModules;
import com.zendeno.tracking.search.HiltWrapper_ElleDorModule;
import com.zendeno.tracking.search.ElleDorActivity_GeneratedInjector;
import com.zendeno.tracking.search.camera.HiltWrapper_ElleDorCameraModule;
import com.zendeno.tracking.search.camera.ElleDorCameraFragment_GeneratedInjector;
import com.zendeno.tracking.search.directionpicker.HiltWrapper_ElleDorDirectionPickerModule;
import com.zendeno.tracking.search.directionpicker.ElleDorDirectionPickerFragment_GeneratedInjector;
import com.zendeno.tracking.search.setname.HiltWrapper_ElleDorSetNameModule;
import com.zendeno.tracking.search.setname.ElleDorSetNameFragment_GeneratedInjector;
import com.zendeno.tracking.selectitem.SelectTrackingViewModel_HiltModules;
import com.zendeno.tutorial.bigbox.BigBoxOnboardingActivity_GeneratedInjector;
import com.zendeno.tutorial.bigbox.BigBoxOnboardingFragment_GeneratedInjector;
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity_GeneratedInjector;
import com.zendeno.tutorial.cleveron.CleveronOnboardingFragment_GeneratedInjector;
import com.zendeno.tutorial.sysalor.TelriTraLevelUpTutorialFragment_GeneratedInjector;
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment_GeneratedInjector;
import com.zendeno.tutorial.sydatix.SydaTixTutorialFragment_GeneratedInjector;
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity_GeneratedInjector;
import com.zendeno.tutorial.sydatix.mvp.HiltWrapper_SydatixTutorialRegisterModule;
import com.zendeno.tutorial.tracking.TelbeZaSplashActivity_GeneratedInjector;
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity_GeneratedInjector;
import com.zendeno.tutorial.tracking.TrackingOnboardingFragment_GeneratedInjector;
import com.zendeno.ui.compose.qrcode.BrandedQrCodeViewModel_HiltModules;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;
import com.zendeno.bankid.authentication.BankIdComponentBuilder;
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;


import javax.inject.Singleton;

/**
 * Holds no state and no behaviour of its own; it only groups the nested component and module types
 * under one outer name. Dagger reads the annotations on the nested types, and the builder modules
 * near the bottom link them into a tree. The nested types refer to each other by simple name, so
 * renaming or moving one must be matched in every modules list and subcomponents attribute that
 * names it, or Dagger rejects the graph. Where two imported classes share a simple name, one of
 * them is written out in full at each use, as in the FragmentC, ViewModelC and ActivityC lists.
 */
public final class ZendeNoApplication_HiltComponents {
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for fragments, created under ActivityC for each injected fragment. The modules here
   * bind types that only fragments, and views built with a fragment context, may inject. A
   * fragment can inject anything from the activity, activity-retained and singleton components
   * above it. The reverse does not hold: an activity cannot see these bindings.
   * com.zendeno.settings.developertools.iamtest.HiltWrapper_IamLoginModule is written out in full
   * because a second class with the same simple name is imported from com.zendeno.profile.login.
   * Java lets only one of the two be named by its short form. FragmentScopeModule is one of the
   * empty nested interfaces declared at the bottom of this class.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          HiltWrapper_BottomTabModule.class,
          HiltWrapper_SysaLorChangePermissionModule.class,
          HiltWrapper_DiagnosticsDialogModule.class,
          HiltWrapper_IamLoginModule.class,
          com.zendeno.settings.developertools.iamtest.HiltWrapper_IamLoginModule.class,
          HiltWrapper_LiveTrackingMapModule.class,
          HiltWrapper_OnboardingWatcherModule.class,
          HiltWrapper_OstPerformPaymentModule.class,
          HiltWrapper_OstSeLetterCodeInstructionsModule.class,
          HiltWrapper_PickupAtServicePointMapModule.class,
          HiltWrapper_ProfileInfoModule.class,
          HiltWrapper_ProfileOverviewModule.class,
          HiltWrapper_ProfileStatisticsModule.class,
          HiltWrapper_SydaTixConnectModule.class,
          HiltWrapper_SydaTixMapModule.class,
          HiltWrapper_SydaTixOpenModule.class,
          HiltWrapper_SydatixTutorialRegisterModule.class,
          HiltWrapper_TrackingDetailsModule.class,
          HiltWrapper_TrackingEmptyStateModule.class,
          HiltWrapper_TrackingModule.class,
          HiltWrapper_TrackingOverviewModule.class,
          HiltWrapper_ElleDorCameraModule.class,
          HiltWrapper_ElleDorDirectionPickerModule.class,
          HiltWrapper_ElleDorSetNameModule.class,
          OstStateRestorationModule.class,
          FragmentScopeModule.class,
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements BankIdFragment_GeneratedInjector,
      LoadingScreenFragment_GeneratedInjector,
      CustomsDkCardPaymentFragment_GeneratedInjector,
      DiagnosticsDialogFragment_GeneratedInjector,
      InAppMessagingSplashListenerFragment_GeneratedInjector,
      RetirementFragment_GeneratedInjector,
      LiveTrackingDialogFragment_GeneratedInjector,
      LukDialogFragment_GeneratedInjector,
      PelveTraManagerFragment_GeneratedInjector,
      PelveTraVisualizerFragment_GeneratedInjector,
      BottomTabFragment_GeneratedInjector,
      FindZendeNoLocationsFragment_GeneratedInjector,
      FindZendeNoLocationsParentFragment_GeneratedInjector,
      LocationPermissionDialogFragment_GeneratedInjector,
      MapDetailsFragment_GeneratedInjector,
      MapFragment_GeneratedInjector,
      OnboardingWatcher_GeneratedInjector,
      OstPerformPaymentFragment_GeneratedInjector,
      OstShoppingCartFragment_GeneratedInjector,
      SelectDestinationBottomSheetFragment_GeneratedInjector,
      OstSeLetterCodeInstructionsFragment_GeneratedInjector,
      OstMainFragment_GeneratedInjector,
      OstDkProductListFragment_GeneratedInjector,
      OstSeProductListFragment_GeneratedInjector,
      OstStateRestorationFragment_GeneratedInjector,
      AppearanceFragment_GeneratedInjector,
      IdentificationRemovedFragment_GeneratedInjector,
      IdentificationSuccessFragment_GeneratedInjector,
      NordeLorErrorFragment_GeneratedInjector,
      IamLoginFragment_GeneratedInjector,
      FenlaZoFragment_GeneratedInjector,
      ManageAccountFragment_GeneratedInjector,
      DorvelixSignupFragment_GeneratedInjector,
      DorvelixTutorialForLevelledUpFragment_GeneratedInjector,
      DorvelixTutorialFragment_GeneratedInjector,
      DeliveryLocationBottomSheetFragment_GeneratedInjector,
      DorvelixPreferencesFragment_GeneratedInjector,
      SideEffectFragment_GeneratedInjector,
      DorvelixPromptDialogFragment_GeneratedInjector,
      DorvelixPromptSignUpDialogFragment_GeneratedInjector,
      DorvelixTerminatedBottomSheetFragment_GeneratedInjector,
      NotificationsFragment_GeneratedInjector,
      NotificationsInfoFragment_GeneratedInjector,
      ProfileHowItWorksFragment_GeneratedInjector,
      ProfileOnboardingAccountCreatedFragment_GeneratedInjector,
      ProfileOnboardingIntroChildFragment_GeneratedInjector,
      ProfileOnboardingIntroFragment_GeneratedInjector,
      LocaleSettingsFragment_GeneratedInjector,
      DorvaFenFragment_GeneratedInjector,
      LanguageSettingsFragment_GeneratedInjector,
      RegisterDelegateFragment_GeneratedInjector,
      RegisterEmailDelegateFragment_GeneratedInjector,
      RegisterDelegateValidateOtpFragment_GeneratedInjector,
      RegisterPhoneDelegateFragment_GeneratedInjector,
      RetryRegisteringDelegateFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      ProfileInfoFragment_GeneratedInjector,
      ProfileOverviewFragment_GeneratedInjector,
      ProfileSettingsFragment_GeneratedInjector,
      ProfilePreferencesFragment_GeneratedInjector,
      ProfileStatisticsFragment_GeneratedInjector,
      ProfileTalsaVikFragment_GeneratedInjector,
      IamTestFragment_GeneratedInjector,
      DebugMenuFragment_GeneratedInjector,
      AttributionsFragment_GeneratedInjector,
      VersionAndLicenseFragment_GeneratedInjector,
      PrivacyAndCookieFragment_GeneratedInjector,
      SupportFragment_GeneratedInjector,
      SupportChatFragment_GeneratedInjector,
      SupportDkFragment_GeneratedInjector,
      com.zendeno.supportdk.SupportChatFragment_GeneratedInjector,
      SydaTixConnectFragment_GeneratedInjector,
      TroubleConnectingFragment_GeneratedInjector,
      SydaTixMapFragment_GeneratedInjector,
      SydaTixDidNotFitFragment_GeneratedInjector,
      SydaTixErrorFragment_GeneratedInjector,
      SydaTixErrorRelocateFragment_GeneratedInjector,
      SydaTixReturnsErrorFragment_GeneratedInjector,
      SydaTixOpenFragment_GeneratedInjector,
      TrackingArchiveFragment_GeneratedInjector,
      TrackingDetailsFragment_GeneratedInjector,
      DeliveryUpdatesFragment_GeneratedInjector,
      LiveTrackingMapFragment_GeneratedInjector,
      PickupAtServicePointMapFragment_GeneratedInjector,
      SustainabilityDialogFragment_GeneratedInjector,
      TrackingDetailsFragment2_GeneratedInjector,
      TrackingEmptyStateFragment_GeneratedInjector,
      TrackingFragment_GeneratedInjector,
      TrackingListFragment_GeneratedInjector,
      TrackingListFragment2_GeneratedInjector,
      TrackingOverviewFragment_GeneratedInjector,
      DropOffFragment_GeneratedInjector,
      CancelBoxReservationDialogFragment_GeneratedInjector,
      EditReservationBottomSheetDialogFragment_GeneratedInjector,
      SysaLorChangePermissionFragment_GeneratedInjector,
      ElleDorCameraFragment_GeneratedInjector,
      ElleDorDirectionPickerFragment_GeneratedInjector,
      ElleDorSetNameFragment_GeneratedInjector,
      BigBoxOnboardingFragment_GeneratedInjector,
      CleveronOnboardingFragment_GeneratedInjector,
      TelriTraLevelUpTutorialFragment_GeneratedInjector,
      BoxTutorialRegisterFragment_GeneratedInjector,
      SydaTixTutorialFragment_GeneratedInjector,
      TrackingOnboardingFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Dagger provides this builder's implementation, with setters and build() from
    // FragmentComponentBuilder. FragmentCBuilderModule, installed in ActivityC, binds it to that
    // library type. ActivityC implements
    // FragmentComponentManager.FragmentComponentBuilderEntryPoint, so a fragment obtains its
    // builder from its host activity's component. That makes ActivityC a required parent: a
    // fragment cannot be injected before its activity has a component. Every build() gives a new
    // FragmentC, so two instances of the same fragment class in one activity get two separate
    // @FragmentScoped caches under one shared ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views whose context is an activity, created under ActivityC through
   * ViewCBuilderModule. It lists no modules, so such a view sees only activity, activity-retained
   * and singleton bindings, and never those of FragmentC. Each of the three injector interfaces
   * gives Dagger one members-injection entry for its view class. A custom view class that appears
   * neither here nor in ViewWithFragmentC has no injection method on either view component, so
   * adding an injected view means adding its injector to one of the two lists.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ZendeNoBottomNavigationBar_GeneratedInjector,
      PickUpCodeAccessCodeView_GeneratedInjector,
      PickupCodeQRView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for ViewModels, with one instance per ViewModel, created under ActivityRetainedC
   * rather than ActivityC. A ViewModel can therefore reach activity-retained and singleton
   * bindings but none of the activity, fragment or view bindings below. Every listed module other
   * than HiltWrapper_HiltViewModelFactory_ViewModelModule and ZipCodeInputFieldModule is a
   * ViewModel's BindsModule, and the KeyModule with the same prefix is listed in
   * ActivityRetainedC. Adding or removing a ViewModel therefore touches both lists. Full names,
   * such as the com.zendeno.sydatix.v2 modules, avoid clashing with an imported class of the same
   * simple name.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AcknowledgeTerminationReasonViewModel_HiltModules.BindsModule.class,
          AppearanceViewModel_HiltModules.BindsModule.class,
          AvailabilityViewModel_HiltModules.BindsModule.class,
          BookingTalsaVikViewModel_HiltModules.BindsModule.class,
          BrandedQrCodeViewModel_HiltModules.BindsModule.class,
          BusyHoursViewModel_HiltModules.BindsModule.class,
          CancelReservationViewModel_HiltModules.BindsModule.class,
          ChatStatusViewModel_HiltModules.BindsModule.class,
          ChooseServicePointViewModel_HiltModules.BindsModule.class,
          SysaLorViewModel_HiltModules.BindsModule.class,
          CompleteProfileViewModel_HiltModules.BindsModule.class,
          ContactListViewModel_HiltModules.BindsModule.class,
          CountryPickerViewModel_HiltModules.BindsModule.class,
          DorvaFenViewModel_HiltModules.BindsModule.class,
          CustomsDeclarationViewModel_HiltModules.BindsModule.class,
          CustomsDkFinalizePaymentViewModel_HiltModules.BindsModule.class,
          CustomsDkFindInvoiceViewModel_HiltModules.BindsModule.class,
          CustomsDkInvoiceFaqViewModel_HiltModules.BindsModule.class,
          CustomsDkInvoiceMoreDetailsViewModel_HiltModules.BindsModule.class,
          CustomsDkRejectParcelViewModel_HiltModules.BindsModule.class,
          CustomsDkViewModel_HiltModules.BindsModule.class,
          CustomsEnterInvoiceNumberViewModel_HiltModules.BindsModule.class,
          CustomsEnterInvoicePinViewModel_HiltModules.BindsModule.class,
          CustomsInvoiceOverviewViewModel_HiltModules.BindsModule.class,
          DangerousGoodsDetailsViewModel_HiltModules.BindsModule.class,
          DangerousGoodsListViewModel_HiltModules.BindsModule.class,
          DebugMenuAnalyticsViewModel_HiltModules.BindsModule.class,
          DebugMenuApiEnvironmentsViewModel_HiltModules.BindsModule.class,
          DebugMenuAppThemeViewModel_HiltModules.BindsModule.class,
          DebugMenuSysaLorViewModel_HiltModules.BindsModule.class,
          DebugMenuDangerZoneViewModel_HiltModules.BindsModule.class,
          DebugMenuDatabaseViewModel_HiltModules.BindsModule.class,
          DebugMenuDeviceViewModel_HiltModules.BindsModule.class,
          DebugMenuFeatureTogglesViewModel_HiltModules.BindsModule.class,
          DebugMenuInAppMessagingViewModel_HiltModules.BindsModule.class,
          DebugMenuJsonViewModel_HiltModules.BindsModule.class,
          DebugMenuLiveTrackingViewModel_HiltModules.BindsModule.class,
          DebugMenuMapViewModel_HiltModules.BindsModule.class,
          DebugMenuOstViewModel_HiltModules.BindsModule.class,
          DebugMenuProfileViewModel_HiltModules.BindsModule.class,
          DebugMenuResetMenuOnboardingViewModel_HiltModules.BindsModule.class,
          DebugMenuResetMenuViewModel_HiltModules.BindsModule.class,
          DebugMenuTrackingViewModel_HiltModules.BindsModule.class,
          DebugMenuUiViewModel_HiltModules.BindsModule.class,
          DebugMenuViewModel_HiltModules.BindsModule.class,
          DeliveryUpdatesViewModel_HiltModules.BindsModule.class,
          DidNotFitViewModel_HiltModules.BindsModule.class,
          DoorCodeViewModel_HiltModules.BindsModule.class,
          DropOffDetailViewModel_HiltModules.BindsModule.class,
          DropOffViewModel_HiltModules.BindsModule.class,
          EditReservationViewModel_HiltModules.BindsModule.class,
          ExperienceFeedbackViewModel_HiltModules.BindsModule.class,
          FaqArticleListViewModel_HiltModules.BindsModule.class,
          FaqArticleSearchViewModel_HiltModules.BindsModule.class,
          FaqArticleViewModel_HiltModules.BindsModule.class,
          FaqOverviewViewModel_HiltModules.BindsModule.class,
          FaqRateArticleViewModel_HiltModules.BindsModule.class,
          FindZendeNoLocationsViewModel_HiltModules.BindsModule.class,
          FindPostalCodeViewModel_HiltModules.BindsModule.class,
          FlexAnnouncementPickerViewModel_HiltModules.BindsModule.class,
          FlexChangePhoneNumberViewModel_HiltModules.BindsModule.class,
          FlexDeliveryInstructionsViewModel_HiltModules.BindsModule.class,
          FlexDeliveryToRecipientConfirmationViewModel2_HiltModules.BindsModule.class,
          FlexDeliveryToRecipientConfirmationViewModel_HiltModules.BindsModule.class,
          FlexDeliveryToRecipientTimeSlotSelectionViewModel_HiltModules.BindsModule.class,
          FlexLoadDataViewModel_HiltModules.BindsModule.class,
          FlexLocalityPickerViewModel_HiltModules.BindsModule.class,
          FlexMapConfirmationViewModel_HiltModules.BindsModule.class,
          FlexPaymentViewModel_HiltModules.BindsModule.class,
          FlexSameDayDeliveryViewModel_HiltModules.BindsModule.class,
          FlexSelectFreeInstructionViewModel_HiltModules.BindsModule.class,
          FlexSelectPaymentOptionViewModel_HiltModules.BindsModule.class,
          FenlaZoViewModel_HiltModules.BindsModule.class,
          IdentificationSuccessViewModel_HiltModules.BindsModule.class,
          InAppMessagingDevViewModel_HiltModules.BindsModule.class,
          LanguageSettingsViewModel_HiltModules.BindsModule.class,
          LocaleSettingsViewModel_HiltModules.BindsModule.class,
          PelveTraManagerViewModel_HiltModules.BindsModule.class,
          PelveTraVisualizerViewModel_HiltModules.BindsModule.class,
          ManageAccountViewModel_HiltModules.BindsModule.class,
          MapDetailsViewModel_HiltModules.BindsModule.class,
          MapFilterViewModel_HiltModules.BindsModule.class,
          TelriTraViewModel_HiltModules.BindsModule.class,
          NewDorvelixUIViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OstDkCartItemDetailsViewModel_HiltModules.BindsModule.class,
          OstDkOrderListViewModel_HiltModules.BindsModule.class,
          OstDkOrderViewModel_HiltModules.BindsModule.class,
          OstDkPrintAtServicePointViewModel_HiltModules.BindsModule.class,
          OstDkProductDetailsViewModel_HiltModules.BindsModule.class,
          OstDkProductListViewModel_HiltModules.BindsModule.class,
          OstMainViewModel_HiltModules.BindsModule.class,
          OstProductViewModel_HiltModules.BindsModule.class,
          OstRecipientAddressViewModel_HiltModules.BindsModule.class,
          OstSeLetterCodeListViewModel_HiltModules.BindsModule.class,
          OstSeOrderInfoViewModel_HiltModules.BindsModule.class,
          OstSeOrderListViewModel_HiltModules.BindsModule.class,
          OstSeOrderViewModel_HiltModules.BindsModule.class,
          OstSePrintingOptionListViewModel_HiltModules.BindsModule.class,
          OstSePrintingOptionViewModel_HiltModules.BindsModule.class,
          OstSeProductDetailsViewModel_HiltModules.BindsModule.class,
          OstSeProductListViewModel_HiltModules.BindsModule.class,
          OstSenderAddressViewModel_HiltModules.BindsModule.class,
          OstShoppingCartViewModel_HiltModules.BindsModule.class,
          JallevanDeveloperViewModel_HiltModules.BindsModule.class,
          PrintShippingLabelViewModel_HiltModules.BindsModule.class,
          PrivacyAndCookieViewModel_HiltModules.BindsModule.class,
          ProfileTalsaVikViewModel_HiltModules.BindsModule.class,
          ProfileOnboardingIntroViewModel_HiltModules.BindsModule.class,
          ProfilePreferencesViewModel_HiltModules.BindsModule.class,
          ProfileSettingsViewModel_HiltModules.BindsModule.class,
          RegisterDelegateTopViewModel_HiltModules.BindsModule.class,
          RegisterEmailViewModel_HiltModules.BindsModule.class,
          RegisterPhoneViewModel_HiltModules.BindsModule.class,
          RelocateParcelConfirmationViewModel_HiltModules.BindsModule.class,
          RelocateParcelLoadLocationInfoViewModel_HiltModules.BindsModule.class,
          RelocateParcelOverviewViewModel_HiltModules.BindsModule.class,
          RelocateParcelSelectReasonViewModel_HiltModules.BindsModule.class,
          ReservationViewModel_HiltModules.BindsModule.class,
          RetirementViewModel_HiltModules.BindsModule.class,
          RetryRegisteringDelegateViewModel_HiltModules.BindsModule.class,
          ReturnCodeViewModel_HiltModules.BindsModule.class,
          ReturnLabelCameraViewModel_HiltModules.BindsModule.class,
          JalraVexCancellationViewModel_HiltModules.BindsModule.class,
          JalraVexConfirmBookingViewModel_HiltModules.BindsModule.class,
          JalraVexInstructionsListViewModel_HiltModules.BindsModule.class,
          JalraVexLoadDataViewModel_HiltModules.BindsModule.class,
          JalraVexLocalityPickerViewModel_HiltModules.BindsModule.class,
          JalraVexPackingInstructionsViewModel_HiltModules.BindsModule.class,
          JalraVexPerformBookingViewModel_HiltModules.BindsModule.class,
          JalraVexTimeSlotSelectionViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SelectDestinationBottomSheetViewModel_HiltModules.BindsModule.class,
          SelectTrackingViewModel_HiltModules.BindsModule.class,
          SetPreferencesViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SupportChatViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportchat.messaginginapp.ui.SupportChatViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.SupportChatViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.chat.status.ChatStatusViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.faqdk.article.FaqArticleViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel_HiltModules.BindsModule.class,
          com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel_HiltModules.BindsModule.class,
          SupportViewModel_HiltModules.BindsModule.class,
          SydaTixAnalyticsViewModel_HiltModules.BindsModule.class,
          SydaTixErrorViewModel_HiltModules.BindsModule.class,
          com.zendeno.sydatix.v2.error.SydaTixErrorViewModel_HiltModules.BindsModule.class,
          SydaTixIssuesViewModel_HiltModules.BindsModule.class,
          SydaTixNavigationViewModel_HiltModules.BindsModule.class,
          SydaTixPreconditionsViewModel_HiltModules.BindsModule.class,
          SydaTixViewModel_HiltModules.BindsModule.class,
          SydatixDebugViewModel_HiltModules.BindsModule.class,
          com.zendeno.sydatix.v2.debug.SydatixDebugViewModel_HiltModules.BindsModule.class,
          TermsViewModel_HiltModules.BindsModule.class,
          TrackingArchiveViewModel_HiltModules.BindsModule.class,
          TrackingDetailsViewModel_HiltModules.BindsModule.class,
          TrackingListViewModel2_HiltModules.BindsModule.class,
          TrackingListViewModel_HiltModules.BindsModule.class,
          TroubleConnectingViewModel_HiltModules.BindsModule.class,
          com.zendeno.sydatix.v2.troubleconnecting.TroubleConnectingViewModel_HiltModules.BindsModule.class,
          ZipCodeInputFieldModule.class,
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Dagger provides this builder's implementation, with setters and build() from
    // ViewModelComponentBuilder. Hilt's ViewModel factory passes the ViewModel's saved-state
    // handle through one of those setters before building. ViewModelCBuilderModule binds the
    // builder in ActivityRetainedC, so one retained component can build many ViewModelC instances.
    // For example, an activity showing a list and a details ViewModel has two ViewModelC children
    // under one ActivityRetainedC, and a @ViewModelScoped binding is created once in each of them,
    // never shared between the two.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for activities, created for each injected activity under ActivityRetainedC. The
   * modules here can bind the Activity itself and types tied to its lifetime. Those types are
   * visible to the activity's fragments and views but not to ViewModels, which hang off
   * ActivityRetainedC instead. Two SydaTixActivity classes exist. The one in
   * com.zendeno.sydatix.v2 is written out in full so that both injectors can be implemented side
   * by side. Several of the injector interfaces listed have no import, so they resolve from this
   * same package. The entry-point interfaces at the end let Hilt's managers reach the builders for
   * fragment, view and ViewModel components from an activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_BankIdSigningModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_MaCMainModule.class,
          HiltWrapper_OstCheckoutFlowModule.class,
          HiltWrapper_PickupCodeModule.class,
          HiltWrapper_ElleDorModule.class,
          ActivityExtrasModule.class,
          ActivityStateModule.class,
          TestLoadingScreenModule.class,
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements FlexLinkOpenerActivity_GeneratedInjector,
      IntentHandlerActivity_GeneratedInjector,
      MaCMainActivity_GeneratedInjector,
      TelriTraResultTrampolineActivity_GeneratedInjector,
      ShortLinkOpenerActivity_GeneratedInjector,
      TestActivity_GeneratedInjector,
      BankIdSigningActivity_GeneratedInjector,
      SysaLorActivity_GeneratedInjector,
      CountryPickerActivity_GeneratedInjector,
      CustomsDkActivity_GeneratedInjector,
      CustomsDkCardPaymentActivity_GeneratedInjector,
      FlexActivity_GeneratedInjector,
      InAppMessagingFullscreenActivity_GeneratedInjector,
      BusyHoursActivity_GeneratedInjector,
      FindZendeNoLocationsActivity_GeneratedInjector,
      MapDetailsActivity_GeneratedInjector,
      TelriTraChromeCustomTabActivity_GeneratedInjector,
      OstCheckoutFlowActivity_GeneratedInjector,
      OstHowToMeasureCircumferenceActivity_GeneratedInjector,
      OstHowToMeasurePackageAndRollActivity_GeneratedInjector,
      OstSeLetterCodeActivity_GeneratedInjector,
      OstSeLetterCodeInstructionsActivity_GeneratedInjector,
      OstDkOrderActivity_GeneratedInjector,
      OstSeOrderActivity_GeneratedInjector,
      OstSePrintingActivity_GeneratedInjector,
      OstProductActivity_GeneratedInjector,
      FindPostalCodeActivity_GeneratedInjector,
      IamLoginActivity_GeneratedInjector,
      UnintentionalLogoutActivity_GeneratedInjector,
      NewDorvelixOnboardingUIActivity_GeneratedInjector,
      NewDorvelixUIActivity_GeneratedInjector,
      CompleteProfileOnboardingActivity_GeneratedInjector,
      TelbeZaHowItWorksActivity_GeneratedInjector,
      RegionSwitchWarningActivity_GeneratedInjector,
      RegisterDelegateActivity_GeneratedInjector,
      PromptLevelUpTalsaVikActivity_GeneratedInjector,
      JalraVexFlowActivity_GeneratedInjector,
      JalraVexCancellationActivity_GeneratedInjector,
      CustomsDeclarationDevActivity_GeneratedInjector,
      TestLoadingScreenActivity_GeneratedInjector,
      InAppMessagingDevActivity_GeneratedInjector,
      SupportChatActivity_GeneratedInjector,
      RelocateParcelActivity_GeneratedInjector,
      SydaTixActivity_GeneratedInjector,
      com.zendeno.sydatix.v2.SydaTixActivity_GeneratedInjector,
      LockerTestActivity_GeneratedInjector,
      TermsActivity_GeneratedInjector,
      PrintShippingLabelActivity_GeneratedInjector,
      DoorCodeActivity_GeneratedInjector,
      ExperienceFeedbackActivity_GeneratedInjector,
      JallevanReturnDeveloperActivity_GeneratedInjector,
      DropOffActivity_GeneratedInjector,
      ReservationActivity_GeneratedInjector,
      CancelReservationActivity_GeneratedInjector,
      PickupCodeActivity_GeneratedInjector,
      DkSysaLorShareInfoActivity_GeneratedInjector,
      ReturnCodeActivity_GeneratedInjector,
      ElleDorActivity_GeneratedInjector,
      BigBoxOnboardingActivity_GeneratedInjector,
      CleveronOnboardingActivity_GeneratedInjector,
      SydatixTutorialActivity_GeneratedInjector,
      TelbeZaSplashActivity_GeneratedInjector,
      TrackingOnboardingActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Dagger provides this builder's implementation, with setters and build() from
    // ActivityComponentBuilder. The activity instance goes in before build(), which is what lets
    // ActivityC's modules bind the Activity itself. ActivityCBuilderModule binds the builder
    // inside ActivityRetainedC, which implements
    // ActivityComponentManager.ActivityComponentBuilderEntryPoint, so an activity asks its
    // retained component for it. For example, an activity rotated twice uses three ActivityC
    // instances under one ActivityRetainedC. @ActivityScoped objects are created three times,
    // while @ActivityRetainedScoped ones are created once.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @LoadingScreenScoped
  @Subcomponent(
      modules = LoadingScreenModule.class
  )
  public abstract static class LoadingScreenC implements LoadingScreenComponent, LoadingScreenEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends LoadingScreenComponentBuilder {
    }
  }

  @BankIdScoped
  @Subcomponent(
      modules = HiltWrapper_BankIdModule.class
  )
  public abstract static class BankIdC implements BankIdComponent, BankIdEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends BankIdComponentBuilder {
    }
  }

  /**
   * Component between SingletonC and each activity, reached through ActivityRetainedCBuilderModule
   * in the root. Its modules add the builder modules for ActivityC and ViewModelC, Hilt's
   * retained-lifecycle and saved-state support, and the KeyModule of each listed ViewModel. Hilt's
   * ViewModel factory uses those keys to recognise which ViewModel classes it should build itself.
   * Apart from the KeyModules, ValidToServicePointModule is the only module here from an app
   * package with bindings, so its bindings reach ViewModels, activities, fragments and views
   * alike. ActivityRetainedLifecycleModule and ActivityRetainedKeysModule are the empty interfaces
   * declared below.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ActivityRetainedLifecycleModule.class,
          ActivityRetainedKeysModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          AcknowledgeTerminationReasonViewModel_HiltModules.KeyModule.class,
          AppearanceViewModel_HiltModules.KeyModule.class,
          AvailabilityViewModel_HiltModules.KeyModule.class,
          BookingTalsaVikViewModel_HiltModules.KeyModule.class,
          BrandedQrCodeViewModel_HiltModules.KeyModule.class,
          BusyHoursViewModel_HiltModules.KeyModule.class,
          CancelReservationViewModel_HiltModules.KeyModule.class,
          ChatStatusViewModel_HiltModules.KeyModule.class,
          ChooseServicePointViewModel_HiltModules.KeyModule.class,
          SysaLorViewModel_HiltModules.KeyModule.class,
          CompleteProfileViewModel_HiltModules.KeyModule.class,
          ContactListViewModel_HiltModules.KeyModule.class,
          CountryPickerViewModel_HiltModules.KeyModule.class,
          DorvaFenViewModel_HiltModules.KeyModule.class,
          CustomsDeclarationViewModel_HiltModules.KeyModule.class,
          CustomsDkFinalizePaymentViewModel_HiltModules.KeyModule.class,
          CustomsDkFindInvoiceViewModel_HiltModules.KeyModule.class,
          CustomsDkInvoiceFaqViewModel_HiltModules.KeyModule.class,
          CustomsDkInvoiceMoreDetailsViewModel_HiltModules.KeyModule.class,
          CustomsDkRejectParcelViewModel_HiltModules.KeyModule.class,
          CustomsDkViewModel_HiltModules.KeyModule.class,
          CustomsEnterInvoiceNumberViewModel_HiltModules.KeyModule.class,
          CustomsEnterInvoicePinViewModel_HiltModules.KeyModule.class,
          CustomsInvoiceOverviewViewModel_HiltModules.KeyModule.class,
          DangerousGoodsDetailsViewModel_HiltModules.KeyModule.class,
          DangerousGoodsListViewModel_HiltModules.KeyModule.class,
          DebugMenuAnalyticsViewModel_HiltModules.KeyModule.class,
          DebugMenuApiEnvironmentsViewModel_HiltModules.KeyModule.class,
          DebugMenuAppThemeViewModel_HiltModules.KeyModule.class,
          DebugMenuSysaLorViewModel_HiltModules.KeyModule.class,
          DebugMenuDangerZoneViewModel_HiltModules.KeyModule.class,
          DebugMenuDatabaseViewModel_HiltModules.KeyModule.class,
          DebugMenuDeviceViewModel_HiltModules.KeyModule.class,
          DebugMenuFeatureTogglesViewModel_HiltModules.KeyModule.class,
          DebugMenuInAppMessagingViewModel_HiltModules.KeyModule.class,
          DebugMenuJsonViewModel_HiltModules.KeyModule.class,
          DebugMenuLiveTrackingViewModel_HiltModules.KeyModule.class,
          DebugMenuMapViewModel_HiltModules.KeyModule.class,
          DebugMenuOstViewModel_HiltModules.KeyModule.class,
          DebugMenuProfileViewModel_HiltModules.KeyModule.class,
          DebugMenuResetMenuOnboardingViewModel_HiltModules.KeyModule.class,
          DebugMenuResetMenuViewModel_HiltModules.KeyModule.class,
          DebugMenuTrackingViewModel_HiltModules.KeyModule.class,
          DebugMenuUiViewModel_HiltModules.KeyModule.class,
          DebugMenuViewModel_HiltModules.KeyModule.class,
          DeliveryUpdatesViewModel_HiltModules.KeyModule.class,
          DidNotFitViewModel_HiltModules.KeyModule.class,
          DoorCodeViewModel_HiltModules.KeyModule.class,
          DropOffDetailViewModel_HiltModules.KeyModule.class,
          DropOffViewModel_HiltModules.KeyModule.class,
          EditReservationViewModel_HiltModules.KeyModule.class,
          ExperienceFeedbackViewModel_HiltModules.KeyModule.class,
          FaqArticleListViewModel_HiltModules.KeyModule.class,
          FaqArticleSearchViewModel_HiltModules.KeyModule.class,
          FaqArticleViewModel_HiltModules.KeyModule.class,
          FaqOverviewViewModel_HiltModules.KeyModule.class,
          FaqRateArticleViewModel_HiltModules.KeyModule.class,
          FindZendeNoLocationsViewModel_HiltModules.KeyModule.class,
          FindPostalCodeViewModel_HiltModules.KeyModule.class,
          FlexAnnouncementPickerViewModel_HiltModules.KeyModule.class,
          FlexChangePhoneNumberViewModel_HiltModules.KeyModule.class,
          FlexDeliveryInstructionsViewModel_HiltModules.KeyModule.class,
          FlexDeliveryToRecipientConfirmationViewModel2_HiltModules.KeyModule.class,
          FlexDeliveryToRecipientConfirmationViewModel_HiltModules.KeyModule.class,
          FlexDeliveryToRecipientTimeSlotSelectionViewModel_HiltModules.KeyModule.class,
          FlexLoadDataViewModel_HiltModules.KeyModule.class,
          FlexLocalityPickerViewModel_HiltModules.KeyModule.class,
          FlexMapConfirmationViewModel_HiltModules.KeyModule.class,
          FlexPaymentViewModel_HiltModules.KeyModule.class,
          FlexSameDayDeliveryViewModel_HiltModules.KeyModule.class,
          FlexSelectFreeInstructionViewModel_HiltModules.KeyModule.class,
          FlexSelectPaymentOptionViewModel_HiltModules.KeyModule.class,
          FenlaZoViewModel_HiltModules.KeyModule.class,
          IdentificationSuccessViewModel_HiltModules.KeyModule.class,
          InAppMessagingDevViewModel_HiltModules.KeyModule.class,
          LanguageSettingsViewModel_HiltModules.KeyModule.class,
          LocaleSettingsViewModel_HiltModules.KeyModule.class,
          PelveTraManagerViewModel_HiltModules.KeyModule.class,
          PelveTraVisualizerViewModel_HiltModules.KeyModule.class,
          ManageAccountViewModel_HiltModules.KeyModule.class,
          MapDetailsViewModel_HiltModules.KeyModule.class,
          MapFilterViewModel_HiltModules.KeyModule.class,
          TelriTraViewModel_HiltModules.KeyModule.class,
          NewDorvelixUIViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OstDkCartItemDetailsViewModel_HiltModules.KeyModule.class,
          OstDkOrderListViewModel_HiltModules.KeyModule.class,
          OstDkOrderViewModel_HiltModules.KeyModule.class,
          OstDkPrintAtServicePointViewModel_HiltModules.KeyModule.class,
          OstDkProductDetailsViewModel_HiltModules.KeyModule.class,
          OstDkProductListViewModel_HiltModules.KeyModule.class,
          OstMainViewModel_HiltModules.KeyModule.class,
          OstProductViewModel_HiltModules.KeyModule.class,
          OstRecipientAddressViewModel_HiltModules.KeyModule.class,
          OstSeLetterCodeListViewModel_HiltModules.KeyModule.class,
          OstSeOrderInfoViewModel_HiltModules.KeyModule.class,
          OstSeOrderListViewModel_HiltModules.KeyModule.class,
          OstSeOrderViewModel_HiltModules.KeyModule.class,
          OstSePrintingOptionListViewModel_HiltModules.KeyModule.class,
          OstSePrintingOptionViewModel_HiltModules.KeyModule.class,
          OstSeProductDetailsViewModel_HiltModules.KeyModule.class,
          OstSeProductListViewModel_HiltModules.KeyModule.class,
          OstSenderAddressViewModel_HiltModules.KeyModule.class,
          OstShoppingCartViewModel_HiltModules.KeyModule.class,
          JallevanDeveloperViewModel_HiltModules.KeyModule.class,
          PrintShippingLabelViewModel_HiltModules.KeyModule.class,
          PrivacyAndCookieViewModel_HiltModules.KeyModule.class,
          ProfileTalsaVikViewModel_HiltModules.KeyModule.class,
          ProfileOnboardingIntroViewModel_HiltModules.KeyModule.class,
          ProfilePreferencesViewModel_HiltModules.KeyModule.class,
          ProfileSettingsViewModel_HiltModules.KeyModule.class,
          RegisterDelegateTopViewModel_HiltModules.KeyModule.class,
          RegisterEmailViewModel_HiltModules.KeyModule.class,
          RegisterPhoneViewModel_HiltModules.KeyModule.class,
          RelocateParcelConfirmationViewModel_HiltModules.KeyModule.class,
          RelocateParcelLoadLocationInfoViewModel_HiltModules.KeyModule.class,
          RelocateParcelOverviewViewModel_HiltModules.KeyModule.class,
          RelocateParcelSelectReasonViewModel_HiltModules.KeyModule.class,
          ReservationViewModel_HiltModules.KeyModule.class,
          RetirementViewModel_HiltModules.KeyModule.class,
          RetryRegisteringDelegateViewModel_HiltModules.KeyModule.class,
          ReturnCodeViewModel_HiltModules.KeyModule.class,
          ReturnLabelCameraViewModel_HiltModules.KeyModule.class,
          JalraVexCancellationViewModel_HiltModules.KeyModule.class,
          JalraVexConfirmBookingViewModel_HiltModules.KeyModule.class,
          JalraVexInstructionsListViewModel_HiltModules.KeyModule.class,
          JalraVexLoadDataViewModel_HiltModules.KeyModule.class,
          JalraVexLocalityPickerViewModel_HiltModules.KeyModule.class,
          JalraVexPackingInstructionsViewModel_HiltModules.KeyModule.class,
          JalraVexPerformBookingViewModel_HiltModules.KeyModule.class,
          JalraVexTimeSlotSelectionViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SelectDestinationBottomSheetViewModel_HiltModules.KeyModule.class,
          SelectTrackingViewModel_HiltModules.KeyModule.class,
          SetPreferencesViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SupportChatViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportchat.messaginginapp.ui.SupportChatViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.SupportChatViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.chat.status.ChatStatusViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.faqdk.article.FaqArticleViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel_HiltModules.KeyModule.class,
          com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel_HiltModules.KeyModule.class,
          SupportViewModel_HiltModules.KeyModule.class,
          SydaTixAnalyticsViewModel_HiltModules.KeyModule.class,
          SydaTixErrorViewModel_HiltModules.KeyModule.class,
          com.zendeno.sydatix.v2.error.SydaTixErrorViewModel_HiltModules.KeyModule.class,
          SydaTixIssuesViewModel_HiltModules.KeyModule.class,
          SydaTixNavigationViewModel_HiltModules.KeyModule.class,
          SydaTixPreconditionsViewModel_HiltModules.KeyModule.class,
          SydaTixViewModel_HiltModules.KeyModule.class,
          SydatixDebugViewModel_HiltModules.KeyModule.class,
          com.zendeno.sydatix.v2.debug.SydatixDebugViewModel_HiltModules.KeyModule.class,
          TermsViewModel_HiltModules.KeyModule.class,
          TrackingArchiveViewModel_HiltModules.KeyModule.class,
          TrackingDetailsViewModel_HiltModules.KeyModule.class,
          TrackingListViewModel2_HiltModules.KeyModule.class,
          TrackingListViewModel_HiltModules.KeyModule.class,
          TroubleConnectingViewModel_HiltModules.KeyModule.class,
          com.zendeno.sydatix.v2.troubleconnecting.TroubleConnectingViewModel_HiltModules.KeyModule.class,
          ValidToServicePointModule.class,
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Dagger provides this builder's implementation from ActivityRetainedComponentBuilder. It is
    // bound in SingletonC, which implements
    // HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, the
    // route by which Hilt's retained-component manager reaches it. Hilt builds one
    // ActivityRetainedC per activity and keeps it across configuration changes.
    // @ActivityRetainedScoped objects and every ViewModelC built under it therefore outlive each
    // single ActivityC. The Activity itself is not a binding at this level, so nothing here can
    // inject it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements PushListenerService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * Dagger provides this builder's implementation from ServiceComponentBuilder, and the service
     * instance is handed to it before build(). SingletonC binds it through ServiceCBuilderModule
     * and implements ServiceComponentManager.ServiceComponentBuilderEntryPoint, which is how a
     * service obtains it from the application component. A service can therefore be injected only
     * once SingletonC exists. Starting the same service again after it was destroyed builds a new
     * ServiceC with an empty scope cache.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          LoadingScreenCBuilderModule.class,
          BankIdCBuilderModule.class,
          ApplicationContextModule.class,
          AgreementSyncer_HiltModule.class,
          BankIdNetworkModule.class,
          BankIdSigningApiModule.class,
          BffApiModule.class,
          Binder.class,
          BusyHoursApiModule.class,
          ChatApiModule.class,
          SysaLorApiModule.class,
          SysaLorCacheModule.class,
          ComponentCallbackModule.class,
          CoroutinesDispatchersModule.class,
          CoroutinesScopesModule.class,
          CustomsModule.class,
          DatabaseModule.class,
          DistributionPointModule.class,
          EventSorterNetworkModule.class,
          ExperienceFeedbackApiModule.class,
          FlexNetworkModule.class,
          GmapsDirectionsModule.class,
          HiltWrapper_DataStoreModule.class,
          HiltWrapper_FaqApiModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_ManageAccountDelegateListModule.class,
          HiltWrapper_DorvelixApiModule.class,
          HiltWrapper_TrackingListModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          RenvaRenModule.class,
          IamDelegateNetworkModule.class,
          IamNetworkModule.class,
          IamPushNotificationApiModule.class,
          IamSybeTraModule.class,
          InAppMessagingApiModule.class,
          JsonCacheModule.class,
          LiveTrackingApiModule.class,
          LocationDiffSyncer_HiltModule.class,
          PelveTraNetworkModule.class,
          MailBoxApiModule.class,
          ManageAccountModule.class,
          MessagingInAppModule.class,
          DorveLixModule.class,
          NetworkBinder.class,
          NetworkModule.class,
          NttModule.class,
          OstBinder.class,
          OstModule.class,
          OstNetworkModule.class,
          OstNetworkProvider.class,
          OstPersistenceModule.class,
          SingletonBindingsModule.class,
          SingletonCacheModule.class,
          SingletonSyncModule.class,
          SingletonRepositoryModule.class,
          ZendeNoBinder.class,
          ZendeNoModule.class,
          PostalCodeModule.class,
          PreferenceBinder.class,
          PreferencesModule.class,
          PrintShippingLabelApiModule.class,
          PurgeOldReservationsWorker_HiltModule.class,
          PushNotificationApiModule.class,
          PushNotificationSyncWorker_HiltModule.class,
          SybeTraModule.class,
          RepositoryModule.class,
          ReservationExpiryWorker_HiltModule.class,
          JalraVexModule.class,
          ObletiaAccessDeviationWorker_HiltModule.class,
          ObletiaAccessEventWorker_HiltModule.class,
          ObletiaNetworkModule.class,
          ShipmentsDatabaseMigrationModule.class,
          SydatixImageModule.class,
          URLShortenerApiModule.class,
          UserPreferencesApiModule.class,
      }
  )
  public abstract static class SingletonC implements LocaleChangeReceiver_GeneratedInjector, ZendeNoApplication_GeneratedInjector, SmsReceiver_GeneratedInjector, UpgradeBroadcastReceiver_GeneratedInjector, ReceiverInjector, com.zendeno.geofences.GeofenceComponent, com.zendeno.geofences.GeofenceServiceComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, com.zendeno.collo.di.ColloEntryPoint, com.zendeno.jalravex.di.holder.JalraVexEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module
  interface FragmentScopeModule {
  }

  /**
   * Empty module listed among ActivityC's modules next to ActivityStateModule. With no methods it
   * contributes nothing, so removing it from both this declaration and that list leaves the graph
   * unchanged. A declaration added here would be visible to every activity listed in ActivityC and
   * to its fragments and views. ViewModels would not see it, because they are built from
   * ActivityRetainedC. A binding that duplicates one already supplied elsewhere in the same
   * ancestor chain would make Dagger reject the graph.
   */
  @Module
  interface ActivityExtrasModule {
  }

  @Module
  interface ActivityStateModule {
  }

  @Module
  interface ActivityRetainedLifecycleModule {
  }

  /**
   * Empty module installed in ActivityRetainedC next to the ViewModel KeyModules. It declares no
   * key of its own, so it has no effect on which ViewModel classes Hilt's factory recognises;
   * those come only from the KeyModule entries in ActivityRetainedC's list. A set or map
   * contribution placed here would merge into the same multibinding as those modules. A duplicate
   * map key, such as a second entry for a ViewModel class already keyed, would make Dagger fail.
   */
  @Module
  interface ActivityRetainedKeysModule {
  }

  @Module
  interface SingletonSyncModule {
  }

  @Module
  interface SingletonCacheModule {
  }

  @Module
  interface SingletonBindingsModule {
  }

  /**
   * Empty module in SingletonC, separate from RepositoryModule, which is imported from
   * com.zendeno.dagger and listed in the same modules attribute. The two are distinct types, so
   * Dagger reads each independently. A binding for one type declared in both would count as a
   * duplicate binding and stop the build, and so would one declared here and in any other root
   * module.
   */
  @Module
  interface SingletonRepositoryModule {
  }

  @Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC is a child of ActivityC and every fragment sees its
   * activity's bindings. Moving this module to another component's list would move FragmentC with
   * it. For example, if it were listed in ActivityRetainedC instead, fragments would lose every
   * binding from HiltWrapper_ActivityModule and the other ActivityC modules, and any fragment
   * injecting one would fail to build.
   */
  @Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentComponentBuilder to FragmentC.Builder. ActivityC exposes
     * FragmentComponentBuilder through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, and this alias is what makes
     * that entry point return a builder for FragmentC. Without it the entry point's method would
     * have no binding and Dagger would fail the ActivityC graph. A request for the builder through
     * this alias yields a builder for a new FragmentC, never an existing one.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC alongside FragmentCBuilderModule, which makes ViewC and FragmentC
   * siblings that cannot see each other's bindings. A view that needs something bound in
   * FragmentC's modules has to be injected through ViewWithFragmentC under FragmentC instead of
   * through ViewC.
   */
  @Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder, which ActivityC hands out through
     * ViewComponentManager.ViewComponentBuilderEntryPoint. Each view that is injected along this
     * path gets its own ViewC from the builder. The builder can only be handed out where
     * ActivityC, or a component below it, is available.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, which places ViewModelC under the
   * retained component. Moving it to ActivityC would let ViewModels see activity bindings, but
   * their component would then hang off one activity instance that the retained component
   * outlives. Keeping it here is what lets a ViewModel survive a rotation while still reaching
   * retained and singleton bindings.
   */
  @Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelComponentBuilder to ViewModelC.Builder. Hilt's ViewModel factory asks for the
     * library type, so this alias links that factory to the BindsModule entries listed on
     * ViewModelC. Each ViewModel the factory creates gets a ViewModelC of its own built through
     * it. For example, four ViewModels in one activity means four ViewModelC instances under one
     * ActivityRetainedC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child. An activity therefore sees
   * every ActivityRetainedC binding, including those from ValidToServicePointModule. Several
   * ActivityC instances built over time for the same screen, one per activity instance, share that
   * single retained parent.
   */
  @Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityComponentBuilder to ActivityC.Builder, the type ActivityRetainedC returns
     * through ActivityComponentManager.ActivityComponentBuilderEntryPoint. Dagger checks that the
     * one parameter's type is a subtype of the return type. Changing ActivityC.Builder to extend a
     * different interface would therefore make this declaration fail to build.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making LoadingScreenC a direct child of the root. This listing is the
   * only link between the two, since LoadingScreenC does not name a parent itself. Removing this
   * module from SingletonC's list would leave LoadingScreenC.Builder unbound, and any request for
   * LoadingScreenComponentBuilder would fail to build.
   */
  @Module(subcomponents = LoadingScreenC.class)
  @DisableInstallInCheck
  interface LoadingScreenCBuilderModule {
    /**
     * Binds LoadingScreenComponentBuilder, an interface imported from
     * com.zendeno.common.loadingscreen, to LoadingScreenC.Builder, which extends it. Code that
     * asks for the builder depends only on that interface type, never on the nested builder named
     * here.
     */
    @Binds
    LoadingScreenComponentBuilder bind(LoadingScreenC.Builder builder);
  }

  /**
   * Installed in SingletonC, so BankIdC is a direct child of the root beside LoadingScreenC,
   * ServiceC and ActivityRetainedC. At that level a BankIdC can be built without any activity,
   * fragment or view component existing. It also cannot receive their bindings through injection.
   */
  @Module(subcomponents = BankIdC.class)
  @DisableInstallInCheck
  interface BankIdCBuilderModule {
    /**
     * Binds BankIdComponentBuilder, imported from com.zendeno.bankid.authentication, to
     * BankIdC.Builder. Code that asks for the interface gets this builder without naming the
     * nested type. Each request gives a builder for a new BankIdC.
     */
    @Binds
    BankIdComponentBuilder bind(BankIdC.Builder builder);
  }

  /**
   * Installed in SingletonC, linking the root to the retained component and, through it, to every
   * activity, fragment, view and ViewModel component. Each of those components' builders is bound
   * only in its parent. Without this module none of them could be built, and every activity and
   * fragment injector listed above would be unreachable.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC hangs directly off the root and never sees retained,
   * activity or fragment bindings. Because nothing between ServiceC and the root requires an
   * activity, a service can be injected and run while no activity exists.
   */
  @Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceComponentBuilder to ServiceC.Builder, which SingletonC hands out through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint. Each service instance gets its
     * own ServiceC from a freshly requested builder, so scoped state in one service never leaks
     * into another.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
