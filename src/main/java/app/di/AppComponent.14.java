/*
 * Assembles the application's object graph as a tree of nested components. The static Builder
 * collects an app module, creates default storage, activity and network modules, and hands all
 * four to AppComponentImpl. Scope builders then chain downward: the activity-retained builder
 * takes a savedStateHandleHolder, the activity builder an Activity, the fragment builder a
 * Fragment and the view builders a View. Each new component keeps references to the parent
 * components it was made from. Inside the fragment scope, SwitchingProvider maps an integer id to
 * one constructor call and fetches each argument from the app, activity or fragment component.
 * Every builder passes each input it collects through x50.d_2.a in build() before creating its
 * component.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentPresenterImpl;

import coremodules.NetworkModule;
import database.TrackingDatabase;

/**
 * Holds only the nested builder and component classes and declares no members of its own.
 */
public abstract class AppComponent {

    /**
     * Collects modules for the root component. appModule(...) is the one input it does not create
     * itself, so that call must come before build().
     */
    public static final class Builder {
        /**
         * Set only through appModule(...). build() gives it no default value.
         */
        private v50.a_2 appModule;
        /**
         * Stays null until build(), which creates a NetworkModule when none is present.
         */
        private NetworkModule networkModule;
        /**
         * Like networkModule, filled in by build() when still null.
         */
        private coremodules.StorageModule storageModule;
        /**
         * Also defaulted in build(). A value already present is kept.
         */
        private activitymodules.ActivityModule activityModule;

        /**
         * Private, so instances are created only by code inside AppComponent.
         */
        private Builder() {
        }

        /**
         * Stores the module after passing it through x50.d_2.b and returns this, so calls chain,
         * as in builder.appModule(m).build(). A second call replaces the earlier module.
         */
        public Builder appModule(v50.a_2 appModule) {
            this.appModule = x50.d_2.b(appModule);
            return this;
        }

        /**
         * Produces the root AppComponentImpl. The modules are handed over in the order app,
         * storage, activity, network, which is the constructor's parameter order.
         */
        public AppComponentBase build() {
            // The app module is checked first, together with v50.a_2.class, before any default
            // module is created.
            x50.d_2.a(this.appModule, v50.a_2.class);
            // This builder has a setter only for appModule, so these three null checks are what
            // give the storage, activity and network modules a value.
            if (this.storageModule == null) {
                this.storageModule = new coremodules.StorageModule();
            }
            if (this.activityModule == null) {
                this.activityModule = new activitymodules.ActivityModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // Each build() creates a new root component. The default modules are written back into
            // the builder's fields, so a second build() on the same builder finds them non-null
            // and reuses them. The two components therefore share the appModule and all three
            // default modules.
            return new AppComponentImpl(this.appModule, this.storageModule, this.activityModule, this.networkModule);
        }
    }

    /**
     * Fragment-scoped component. SwitchingProvider reaches its fragment-level bindings through
     * static calls such as FragmentComponentImpl.getRouteProvider(fragmentComponent).
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        /**
         * Provider slots typed x50.e_2, the interface SwitchingProvider also implements, which is
         * why a SwitchingProvider can fill any of them.
         */
        private x50.e_2 dorvelixPresenterProvider;
        private x50.e_2 onboardingPresenterProvider;
        private x50.e_2 performPaymentPresenterProvider;
        private x50.e_2 letterCodePresenterProvider;
        private x50.e_2 ostStatePresenterProvider;
        private x50.e_2 loginPresenterProvider;
        private x50.e_2 registerDelegatePresenterProvider;
        private x50.e_2 profilePresenterProvider;
        private x50.e_2 profileOverviewPresenterProvider;
        private x50.e_2 statisticsPresenterProvider;
        private x50.e_2 paymentActionsPresenterProvider;
        /**
         * The root component this fragment component was created under. Fragment-level lookups use
         * it to reach application-wide providers.
         */
        private final AppComponentImpl component;

        /**
         * Called from FragmentBuilder.build() with the parent chain and the Fragment that
         * FragmentBuilder stored after passing it through x50.d_2.b.
         */
        private FragmentComponentImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
            this.component = component;
        }

        // Creates the fragment-scoped binding selected by switchId.
        private static final class SwitchingProvider implements x50.e_2 {
            /**
             * Each parent scope is kept so that a case can pull each argument from the scope that
             * owns it: app-wide values from component, activity-level ones from activityComponent,
             * and fragment-level ones from fragmentComponent.
             */
            private final AppComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final FragmentComponentImpl fragmentComponent;
            /**
             * Fixed at construction. It selects which case of get() runs, and the handled values
             * are 0 through 40.
             */
            private final int switchId;

            /**
             * All five values are stored as given and never reassigned, so a provider is bound to
             * one id and one set of components for its whole life.
             */
            SwitchingProvider(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, int switchId) {
                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.switchId = switchId;
            }

            /**
             * Every case ends in a constructor call and nothing stores the result, so each get()
             * builds a new object. Provider values arrive as Object and are cast to the parameter
             * type. A provider that yields the wrong type shows up here as a ClassCastException at
             * call time, not at compile time.
             */
            @Override
            public Object get() {
                // Many cases build a presenter or view model around one object taken from a
                // fragment-level accessor. A neighbouring case builds a model or repository from
                // app-level providers. For example, id 0 wraps the result of getRouteProvider in a
                // DorvelixViewModel, and id 1 builds a DorvelixModelImpl from eight app-level
                // values plus the fragment's state holder.
                switch (this.switchId) {
                    case 0:
                        // The single argument is fetched from the fragment component and cast to
                        // dorvelix.DorvelixModel, the type the view model's constructor takes.
                        return new app.dorvelix.ui.DorvelixViewModel((dorvelix.DorvelixModel) FragmentComponentImpl.getRouteProvider(this.fragmentComponent).get());
                    case 1:
                        // shipmentService and denmarkChecker come straight from AppComponentImpl
                        // static methods, with no get() or cast. The last argument is taken from
                        // the fragment component rather than the app component.
                        return new app.dorvelix.ui.DorvelixModelImpl(
                                (com.zendeno.common.views.VisibilityStateHolder) AppComponentImpl.visibilityStateProvider(this.component).get(),
                                (navigation.TabEventBus) AppComponentImpl.tabEventBusProvider(this.component).get(),
                                (app.chat.support.SupportChatManager) AppComponentImpl.supportChatManagerProvider(this.component).get(),
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.ostSelectionStateHolderProvider(this.component).get(),
                                (app.cart.mapping.CountrySource) AppComponentImpl.countrySourceProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                AppComponentImpl.shipmentService(this.component),
                                AppComponentImpl.denmarkChecker(this.component),
                                FragmentComponentImpl.getStateHolder(this.fragmentComponent)
                        );
                    case 2:
                        // Wraps a loader obtained from the fragment's getPickupProvider and cast
                        // to app.pickup4.OnboardingLoader.
                        return new onboarding.OnboardingLoaderPresenter((app.pickup4.OnboardingLoader) FragmentComponentImpl.getPickupProvider(this.fragmentComponent).get());
                    case 3:
                        // The first argument is produced by v50.b_2.a from the app component's
                        // contextProvider and needs no cast. The other five are app-level provider
                        // values.
                        return new app.pickup4.ContactPromptChecker(
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (app.fragments2.OnboardingWatcherRepository) AppComponentImpl.onboardingWatcherProvider(this.component).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(this.component).get()
                        );
                    case 4:
                        // One of the four cases that reach the activity scope (4, 34, 36 and 38).
                        // The second argument comes from ActivityComponentImpl.getBannerProvider,
                        // so this case needs the activityComponent field.
                        return new OstPerformPaymentPresenterImpl(
                                (paymentflow.PerformPaymentModel) FragmentComponentImpl.getContextProvider(this.fragmentComponent).get(),
                                (app.checkout2.CheckoutPresenter) ActivityComponentImpl.getBannerProvider(this.activityComponent).get()
                        );
                    case 5:
                        // All eight arguments come from the app component, so nothing in this
                        // object is taken from the fragment or activity scope.
                        return new com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentCheckoutViewModel(
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (ostrepository.OstPaymentRepository) AppComponentImpl.ostPaymentRepositoryProvider(this.component).get(),
                                (ostproducts.OstProductRepository) AppComponentImpl.ostProductRepositoryProvider(this.component).get(),
                                (paymentproviders.PaymentProviderRepository) AppComponentImpl.paymentProviderRepositoryProvider(this.component).get(),
                                (ostrepository.OstCartRepository) AppComponentImpl.ostCartRepositoryProvider(this.component).get(),
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.ostSelectionStateHolderProvider(this.component).get(),
                                (app.ost.checkout3.CheckoutFlowState) AppComponentImpl.checkoutFlowStateProvider(this.component).get()
                        );
                    case 6:
                        // The second argument comes from the fragment component's mapDeliveryArea
                        // accessor and is cast to VerificationPresenter.
                        return new app.checkout.letter.LetterCodePresenter(
                                (ostproducts.OstProductRepository) AppComponentImpl.ostProductRepositoryProvider(this.component).get(),
                                (app.checkout.letter.VerificationPresenter) FragmentComponentImpl.mapDeliveryArea(this.fragmentComponent).get()
                        );
                    case 7:
                        // Needs only the app-level order repository.
                        return new app.checkout.letter.OrderLookupService((ostrepository.OstOrderRepository) AppComponentImpl.ostOrderRepositoryProvider(this.component).get());
                    case 8:
                        // The state source is fetched through the fragment's getSessionProvider
                        // and cast to oststate.OstStateSource.
                        return new app.ost.state.OstStatePresenter((oststate.OstStateSource) FragmentComponentImpl.getSessionProvider(this.fragmentComponent).get());
                    case 9:
                        // Uses the same selection state holder and checkout flow state providers
                        // that case 5 draws on.
                        return new app.ost.state.OstStateBinding(
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.ostSelectionStateHolderProvider(this.component).get(),
                                (app.ost.checkout3.CheckoutFlowState) AppComponentImpl.checkoutFlowStateProvider(this.component).get()
                        );
                    case 10:
                        // The login model comes from the fragment's getLoginProvider, so the
                        // presenter is tied to this fragment component.
                        return new com.zendeno.profile.login.mvp.LoginPresenter((com.zendeno.profile.login.mvp.LoginModel) FragmentComponentImpl.getLoginProvider(this.fragmentComponent).get());
                    case 11:
                        // Ten arguments in a fixed order. Each cast must match the constructor
                        // parameter at that position, so any reordering here has to follow the
                        // LoginInteractor constructor.
                        return new com.zendeno.profile.login.mvp.LoginInteractor(
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get(),
                                (com.zendeno.iam.IamTokenManager) AppComponentImpl.iamTokenManagerProvider(this.component).get(),
                                (app.config4.ReceiverEnvironment) AppComponentImpl.receiverEnvironmentProvider(this.component).get(),
                                (app.iam.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(this.component).get(),
                                (tracking.bff.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(this.component).get(),
                                (app.tracking.sync.TrackingSyncManager) AppComponentImpl.trackingSyncManagerProvider(this.component).get(),
                                (syncrepository.ShipmentSyncRepository) AppComponentImpl.shipmentSyncProvider(this.component).get(),
                                (app.api3.ParcelRepository) AppComponentImpl.parcelRepositoryProvider(this.component).get()
                        );
                    case 12:
                        // This view model is built directly from two app-level providers rather
                        // than from a fragment accessor.
                        return new delegate.RegisterPhoneDelegateViewModel(
                                (syncrepository.ShipmentSyncRepository) AppComponentImpl.shipmentSyncProvider(this.component).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.registerDelegateRepositoryProvider(this.component).get()
                        );
                    case 13:
                        // The profile model is fetched through the fragment's getTrackerProvider.
                        return new profile.ProfileViewModel((profile.ProfileModel) FragmentComponentImpl.getTrackerProvider(this.fragmentComponent).get());
                    case 14:
                        // Takes only the profile statistics store, the same provider that cases 16
                        // and 18 also call.
                        return new profile.JalraVexStateSource((profile2.ProfileStatisticsStore) AppComponentImpl.profileStatisticsStoreProvider(this.component).get());
                    case 15:
                        // Mixes scopes: the model comes from the fragment's getSettingsProvider
                        // and the encrypted preferences from the app component.
                        return new app.profile.ProfileOverviewPresenter(
                                (profileoverview.ProfileOverviewModel) FragmentComponentImpl.getSettingsProvider(this.fragmentComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get()
                        );
                    case 16:
                        // Six app-level values, with no fragment or activity input.
                        return new app.profile.OverviewViewModel(
                                (profile2.ProfileStatisticsStore) AppComponentImpl.profileStatisticsStoreProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (remoteconfig.DeliveryServiceResolver) AppComponentImpl.deliveryServiceResolverProvider(this.component).get(),
                                (com.zendeno.common.views.VisibilityStateHolder) AppComponentImpl.visibilityStateProvider(this.component).get(),
                                (ui.ThemeRepository) AppComponentImpl.themeRepositoryProvider(this.component).get()
                        );
                    case 17:
                        // The model is fetched through the fragment's getStateProvider and cast to
                        // statistics.FeatureModel.
                        return new app.feature2.FeatureViewModel((statistics.FeatureModel) FragmentComponentImpl.getStateProvider(this.fragmentComponent).get());
                    case 18:
                        // Three app-level values: statistics store, settings store and order
                        // service, in that order.
                        return new app.feature2.StatisticsRepositoryImpl(
                                (profile2.ProfileStatisticsStore) AppComponentImpl.profileStatisticsStoreProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get()
                        );
                    case 19:
                        // The model comes from the fragment's getMapProvider, and the encrypted
                        // preferences from the app component.
                        return new app.payments.PaymentActions(
                                (paymentactions.PaymentActionsModel) FragmentComponentImpl.getMapProvider(this.fragmentComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get()
                        );
                    case 20:
                        // The value of coroutineScopeProvider is cast to f90.n0_2 and passed
                        // first.
                        return new paymentactions.PaymentActionsInteractor(
                                (f90.n0_2) AppComponentImpl.coroutineScopeProvider(this.component).get(),
                                (com.zendeno.iam.IamTokenManager) AppComponentImpl.iamTokenManagerProvider(this.component).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get()
                        );
                    case 21:
                        // Mixes scopes: the second argument comes from the fragment's
                        // getParcelDetailsProvider and the rest from the app component. The first
                        // argument is the same coroutine scope provider that case 20 uses.
                        return new app.pickup5.ParcelDetailsPresenter(
                                (f90.n0_2) AppComponentImpl.coroutineScopeProvider(this.component).get(),
                                (parceldetails.ParcelDetailsModel) FragmentComponentImpl.getParcelDetailsProvider(this.fragmentComponent).get(),
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get(),
                                (remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(this.component).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (com.zendeno.sysalor.api.SysaLorService) AppComponentImpl.sysaLorServiceProvider(this.component).get()
                        );
                    case 22:
                        // The largest case, with thirty-one arguments and no fragment or activity
                        // input. One call to get() here triggers twenty-eight provider get()
                        // calls, one v50.b_2.a call and two direct AppComponentImpl method calls.
                        return new app.pickup5.TrackingDetailsRepositoryImpl(
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (returns.ReturnsRepository) AppComponentImpl.returnsRepositoryProvider(this.component).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(this.component).get(),
                                (livetracking.ParcelRemoteSource) AppComponentImpl.parcelRemoteSourceProvider(this.component).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.trackingCommonRepositoryProvider(this.component).get(),
                                (trackingsync.TrackingStore) AppComponentImpl.trackingStoreProvider(this.component).get(),
                                (remoteconfig.AdditionalServiceRules) AppComponentImpl.additionalServiceRulesProvider(this.component).get(),
                                (app.jsoncache.sysalor.SysaLorLocationCache) AppComponentImpl.sysaLorLocationCacheProvider(this.component).get(),
                                (com.zendeno.sysalor.api.SysaLorService) AppComponentImpl.sysaLorServiceProvider(this.component).get(),
                                (app.delivery.util.ShipmentToggles) AppComponentImpl.shipmentTogglesProvider(this.component).get(),
                                (app.tracking.state.TrackingTabViewModel) AppComponentImpl.trackingTabViewModelProvider(this.component).get(),
                                (remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(this.component).get(),
                                (trackingcommon.TrackingViewModel) AppComponentImpl.trackingViewModelProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (app.map.livetracking.LiveTrackingHolder) AppComponentImpl.liveTrackingHolderProvider(this.component).get(),
                                (map.servicepoint.LocationHolder) AppComponentImpl.locationHolderProvider(this.component).get(),
                                (chat.availability.ChatAvailabilityChecker) AppComponentImpl.chatAvailabilityCheckerProvider(this.component).get(),
                                (app.chat.support.ConversationStore) AppComponentImpl.conversationStoreProvider(this.component).get(),
                                (sydatix.ShipmentDataSource) AppComponentImpl.shipmentDataSourceProvider(this.component).get(),
                                (app.urlshortener.UrlShortenerRepository) AppComponentImpl.urlShortenerRepositoryProvider(this.component).get(),
                                (remoteconfig.EventCodeRules) AppComponentImpl.eventCodeRulesProvider(this.component).get(),
                                (remoteconfig.DeliveryTimeConfig) AppComponentImpl.deliveryTimeConfigProvider(this.component).get(),
                                (ui.ThemeRepository) AppComponentImpl.themeRepositoryProvider(this.component).get(),
                                AppComponentImpl.shipmentService(this.component),
                                AppComponentImpl.levelUpRepository(this.component),
                                (shipmentsync.ShipmentSyncHandler) AppComponentImpl.shipmentSyncProvider(this.component).get(),
                                (app.config3.MessagingConfigLoader) AppComponentImpl.messagingConfigLoaderProvider(this.component).get(),
                                (remoteconfig.ServicePointRulesResolver) AppComponentImpl.servicePointRulesResolverProvider(this.component).get(),
                                (app.pickup2.PickupCodeSource) AppComponentImpl.pickupCodeSourceProvider(this.component).get()
                        );
                    case 23:
                        // The data source is fetched from the fragment's getAddressProvider and
                        // cast to livetrackingmap.LiveTrackingDataSource.
                        return new servicepoint.map.PickupMapPresenter((livetrackingmap.LiveTrackingDataSource) FragmentComponentImpl.getAddressProvider(this.fragmentComponent).get());
                    case 24:
                        // Combines the app-level parcel remote source and live tracking holder.
                        // Case 22 takes the same two providers.
                        return new presentation.DefaultLiveTrackingDataSource(
                                (livetracking.ParcelRemoteSource) AppComponentImpl.parcelRemoteSourceProvider(this.component).get(),
                                (app.map.livetracking.LiveTrackingHolder) AppComponentImpl.liveTrackingHolderProvider(this.component).get()
                        );
                    case 25:
                        // The map source is fetched through the fragment's getPickupMapProvider.
                        return new servicepoint.map.PickupMapViewModel((pickupmap.PickupMapSource) FragmentComponentImpl.getPickupMapProvider(this.fragmentComponent).get());
                    case 26:
                        // The last argument is cast to the imported database.TrackingDatabase
                        // type. The other three are also app-level providers.
                        return new servicepoint.map.PickupMapRepository(
                                (map.servicepoint.LocationHolder) AppComponentImpl.locationHolderProvider(this.component).get(),
                                (sydatix.ShipmentDataSource) AppComponentImpl.shipmentDataSourceProvider(this.component).get(),
                                (directions.Directions) AppComponentImpl.directionsProvider(this.component).get(),
                                (TrackingDatabase) AppComponentImpl.trackingDatabaseProvider(this.component).get()
                        );
                    case 27:
                        // The item list model comes from the fragment's getTrackingProvider, and
                        // the consent manager from the app component.
                        return new itemlist.ItemListPresenter(
                                (itemlist.ItemListModel) FragmentComponentImpl.getTrackingProvider(this.fragmentComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(this.component).get()
                        );
                    case 28:
                        // Eight app-level arguments, passed in the constructor's parameter order.
                        return new itemlist.TrackingViewModelImpl(
                                (app.tracking5.StatusView) AppComponentImpl.statusViewProvider(this.component).get(),
                                (trackingsync.TrackingStore) AppComponentImpl.trackingStoreProvider(this.component).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.trackingCommonRepositoryProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get(),
                                (trackingcommon.TrackingViewModel) AppComponentImpl.trackingViewModelProvider(this.component).get(),
                                (app.tracking.ui2.PullToRefreshLabels) AppComponentImpl.pullToRefreshLabelsProvider(this.component).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.trackingCommonRepositoryProvider(this.component).get(),
                                (app.tracking.state.TrackingTabViewModel) AppComponentImpl.trackingTabViewModelProvider(this.component).get()
                        );
                    case 29:
                        // The details model is fetched through the fragment's getDialogProvider.
                        return new tracking.details.TrackingDetailsPresenter((tracking.details.TrackingDetailsModel) FragmentComponentImpl.getDialogProvider(this.fragmentComponent).get());
                    case 30:
                        // Seven app-level values, including the tracking store and common
                        // repository that cases 22 and 28 also use.
                        return new trackingdetails.TrackingDetailsInteractor(
                                (trackingcommon.TrackingViewModel) AppComponentImpl.trackingViewModelProvider(this.component).get(),
                                (app.tracking.state.TrackingTabViewModel) AppComponentImpl.trackingTabViewModelProvider(this.component).get(),
                                (app.preferences.OrderService) AppComponentImpl.orderServiceProvider(this.component).get(),
                                (app.profile.state.BooleanFlagHolder) AppComponentImpl.booleanFlagHolderProvider(this.component).get(),
                                (trackingsync.TrackingStore) AppComponentImpl.trackingStoreProvider(this.component).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.trackingCommonRepositoryProvider(this.component).get(),
                                (app.delivery.util.ShipmentEventChannel) AppComponentImpl.shipmentEventChannelProvider(this.component).get()
                        );
                    case 31:
                        // The source comes from the fragment's getFlowProvider and is cast to
                        // elledor.ElleDorSource.
                        return new elledor.ElleDorPresenterImpl((elledor.ElleDorSource) FragmentComponentImpl.getFlowProvider(this.fragmentComponent).get());
                    case 32:
                        // Needs only the app-level pickup code source.
                        return new elledor.TrackingDetailsRepository((app.pickup2.PickupCodeSource) AppComponentImpl.pickupCodeSourceProvider(this.component).get());
                    case 33:
                        // Takes a camera search model fetched through the fragment's
                        // getBusyProvider.
                        return new com.zendeno.tracking.search.camera.mvp.ElleDorModel((camerasearch.CameraSearchModel) FragmentComponentImpl.getBusyProvider(this.fragmentComponent).get());
                    case 34:
                        // One argument, the tracking user data repository, comes from the activity
                        // component. The other six come from the app component.
                        return new com.zendeno.tracking.search.camera.mvp.ElleDorRepositoryImpl(
                                v50.b_2.a(AppComponentImpl.contextProvider(this.component)),
                                (trackingsearchdata.ElleDorRepository) AppComponentImpl.elleDorRepositoryProvider(this.component).get(),
                                (trackingsync.TrackingStore) AppComponentImpl.trackingStoreProvider(this.component).get(),
                                (app.tracking.sync.TrackingSyncRepository) AppComponentImpl.trackingSyncRepositoryProvider(this.component).get(),
                                (trackinguserdata.TrackingUserDataRepository) ActivityComponentImpl.trackingUserDataProvider(this.activityComponent).get(),
                                (remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(this.component).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStoreProvider(this.component).get()
                        );
                    case 35:
                        // The shipment model is fetched through the fragment's
                        // getDispatchProvider.
                        return new shipment.ShipmentPresenter((shipment.ShipmentModel) FragmentComponentImpl.getDispatchProvider(this.fragmentComponent).get());
                    case 36:
                        // Built solely from the activity-level trackingUserDataProvider, as case
                        // 38 is.
                        return new shipment.ShipmentRepositoryImpl((trackinguserdata.TrackingUserDataRepository) ActivityComponentImpl.trackingUserDataProvider(this.activityComponent).get());
                    case 37:
                        // The model is fetched through the fragment's getLettersProvider.
                        return new servicepoint.ServicePointPresenter((servicepoint.ServicePointModel) FragmentComponentImpl.getLettersProvider(this.fragmentComponent).get());
                    case 38:
                        // Same single activity-level dependency as case 36.
                        return new servicepoint.ServicePointRepositoryImpl((trackinguserdata.TrackingUserDataRepository) ActivityComponentImpl.trackingUserDataProvider(this.activityComponent).get());
                    case 39:
                        // The model is fetched through the fragment's getImageProvider.
                        return new trackinglist.TrackingListPresenter((trackinglist.TrackingListModel) FragmentComponentImpl.getImageProvider(this.fragmentComponent).get());
                    case 40:
                        // The highest handled id. Its only argument is the app-level shipment data
                        // source.
                        return new trackinglist.TrackingListRepositoryImpl((sydatix.ShipmentDataSource) AppComponentImpl.shipmentDataSourceProvider(this.component).get());
                    default:
                        // An id outside 0 to 40, for example 41 or -1, ends here and throws an
                        // AssertionError carrying the id. The constructor does not check the id,
                        // so the error appears on each get() call rather than when the provider is
                        // created.
                        throw new AssertionError(this.switchId);
                }
            }
        }
    }

    /**
     * View-scoped component created by ViewBuilder.build(). It records its whole parent chain,
     * from the app component down to the fragment component.
     */
    private static final class ViewComponentImpl extends ViewComponent {
        /**
         * Points at this instance and is assigned first in the constructor.
         */
        private final ViewComponentImpl self;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        /**
         * ViewBuilder passes the View through x50.d_2.a before calling this constructor.
         */
        private ViewComponentImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, View view) {
            this.self = this;
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Builds the BankId feature component from the root component alone. module(...) must be
     * called before build().
     */
    private static final class FeatureComponentBuilder implements bankidcomponent.BankIdBuilder {
        private bankid.BankIdModule module;
        private final AppComponentImpl component;

        private FeatureComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        /**
         * Returns the concrete builder type, which Java allows when overriding, so chained calls
         * keep access to this class.
         */
        @Override
        public FeatureComponentBuilder module(bankid.BankIdModule module) {
            this.module = x50.d_2.b(module);
            return this;
        }

        /**
         * Passes the module to x50.d_2.a, then creates a BankIdSubcomponent from the root
         * component and that module. No activity or fragment scope is involved.
         */
        @Override
        public FeatureComponent build() {
            x50.d_2.a(this.module, bankid.BankIdModule.class);
            return new BankIdSubcomponent(this.component, this.module);
        }
    }

    /**
     * Same shape as FeatureComponentBuilder, but for the loading screen. dependencies(...) must
     * precede build(), which returns a DelegateSubcomponent typed as LoadingScreenComponent.
     */
    private static final class LoadingScreenSubcomponentBuilder implements app.loadingscreen.LoadingScreenComponentBuilder {
        private app.loadingscreen.LoadingScreenDependencies dependencies;
        private final AppComponentImpl component;

        private LoadingScreenSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public LoadingScreenSubcomponentBuilder dependencies(app.loadingscreen.LoadingScreenDependencies dependencies) {
            // A second call replaces the earlier dependencies, and only the latest value reaches
            // build().
            this.dependencies = x50.d_2.b(dependencies);
            return this;
        }

        @Override
        public LoadingScreenComponent build() {
            x50.d_2.a(this.dependencies, app.loadingscreen.LoadingScreenDependencies.class);
            return new DelegateSubcomponent(this.component, this.dependencies);
        }
    }

    /**
     * Service-scoped builder. The Service is supplied through a(...), and build() returns a
     * PushListenerServiceInjector typed as ServiceComponent.
     */
    private static final class ServiceComponentBuilder implements s50.d_2 {
        private Service service;
        private final AppComponentImpl component;

        private ServiceComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        /**
         * Must follow a(service), because build() passes the stored field to x50.d_2.a with
         * Service.class before constructing.
         */
        @Override
        public ServiceComponent build() {
            x50.d_2.a(this.service, Service.class);
            return new PushListenerServiceInjector(this.component, this.service);
        }

        @Override
        public ServiceComponentBuilder a(Service service) {
            this.service = x50.d_2.b(service);
            return this;
        }
    }

    /**
     * Needs two inputs: a SavedStateHandle through b(...) and an o50.c_2 through a(...). The two
     * setters may be called in either order.
     */
    private static final class ViewModelComponentBuilder implements s50.f_2 {
        private androidx.lifecycle.SavedStateHandle savedStateHandle;
        private o50.c_2 viewModelLifecycle;
        private final AppComponentImpl component;
        /**
         * Kept because the view-model component is created under the activity-retained scope, not
         * under an activity or fragment.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentBuilder(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponent build() {
            // The handle goes to x50.d_2.a before the lifecycle value. Both are checked before
            // ViewModelComponentImpl is created.
            x50.d_2.a(this.savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
            x50.d_2.a(this.viewModelLifecycle, o50.c_2.class);
            return new ViewModelComponentImpl(this.component, this.activityRetainedComponent, this.savedStateHandle, this.viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder b(androidx.lifecycle.SavedStateHandle savedStateHandle) {
            this.savedStateHandle = x50.d_2.b(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder a(o50.c_2 viewModelLifecycle) {
            this.viewModelLifecycle = x50.d_2.b(viewModelLifecycle);
            return this;
        }
    }

    /**
     * Builds a View-bound component under an activity without any fragment, producing a
     * PickupCodeViewSubcomponent. ViewBuilder, by contrast, also carries a fragment component.
     */
    private static final class ViewSubcomponentBuilder implements s50.e_2 {
        private View view;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private ViewSubcomponentBuilder(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewSubcomponent build() {
            // The View set through a(...) goes to x50.d_2.a with View.class before the
            // subcomponent is created.
            x50.d_2.a(this.view, View.class);
            return new PickupCodeViewSubcomponent(this.component, this.activityRetainedComponent, this.activityComponent, this.view);
        }

        @Override
        public ViewSubcomponentBuilder a(View view) {
            this.view = x50.d_2.b(view);
            return this;
        }
    }

    /**
     * Builder for views inside a fragment. It carries the fragment component so that the
     * ViewComponentImpl it builds holds the full chain from app to fragment.
     */
    private static final class ViewBuilder implements s50.g_2 {
        private View view;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        private ViewBuilder(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewComponent build() {
            // Same check as in ViewSubcomponentBuilder, but the component it builds also receives
            // this builder's fragment component.
            x50.d_2.a(this.view, View.class);
            return new ViewComponentImpl(this.component, this.activityRetainedComponent, this.activityComponent, this.fragmentComponent, this.view);
        }

        @Override
        public ViewBuilder a(View view) {
            this.view = x50.d_2.b(view);
            return this;
        }
    }

    /**
     * Created with the app, activity-retained and activity components. a(fragment) must come
     * before build().
     */
    private static final class FragmentBuilder implements s50.c_2 {
        private Fragment fragment;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private FragmentBuilder(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponent build() {
            // The Fragment goes to x50.d_2.a with Fragment.class, and then the whole parent chain
            // is passed into FragmentComponentImpl.
            x50.d_2.a(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.component, this.activityRetainedComponent, this.activityComponent, this.fragment);
        }

        @Override
        public FragmentBuilder a(Fragment fragment) {
            this.fragment = x50.d_2.b(fragment);
            return this;
        }
    }

    /**
     * Takes the Activity through a(...) and builds an ActivityComponentImpl beneath the given
     * activity-retained component.
     */
    private static final class ActivityComponentBuilder implements s50.a_2 {
        private Activity activity;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityComponentBuilder(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = x50.d_2.b(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // The Activity goes to x50.d_2.a with Activity.class before the component is created.
            x50.d_2.a(this.activity, Activity.class);
            return new ActivityComponentImpl(this.component, this.activityRetainedComponent, this.activity);
        }
    }

    /**
     * Builds the level directly under the app component. It needs the app component plus a u50.h_2
     * value set through a(...). Its product is an ActivityRetainedComponentImpl, the parent type
     * that ActivityComponentBuilder and ViewModelComponentBuilder take.
     */
    private static final class ActivityRetainedComponentBuilder implements s50.b_2 {
        private u50.h_2 savedStateHandleHolder;
        private final AppComponentImpl component;

        private ActivityRetainedComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityRetainedComponent build() {
            // The savedStateHandleHolder goes to x50.d_2.a with u50.h_2.class before
            // ActivityRetainedComponentImpl is created.
            x50.d_2.a(this.savedStateHandleHolder, u50.h_2.class);
            return new ActivityRetainedComponentImpl(this.component, this.savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder a(u50.h_2 savedStateHandleHolder) {
            this.savedStateHandleHolder = x50.d_2.b(savedStateHandleHolder);
            return this;
        }
    }
}
