/*
 * Builds an application-wide object graph and hands out the smaller components that hang off it. A
 * Builder takes a required AppModule and creates or reuses three further modules, then passes all
 * four to AppComponentImpl. Three small builders each take one required argument and create a
 * data, parameter or service component that holds a reference to that same AppComponentImpl.
 * ViewComponentImpl fills fields of the bottom navigation bar and the pickup-code QR view from
 * app-scope providers. ViewModelComponentImpl pairs the app component with a RetainedComponentImpl
 * and a saved-state value, and its SwitchingProvider turns an integer id into one constructor
 * call, fetching each dependency from the app, retained or view-model scope only when get() runs.
 */
package app.di;
import android.app.Service;
import android.view.View;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;

import payments.PaymentClient;

import app.di.providers.DatabaseModule;

/**
 * AppComponent declares no members of its own here; everything happens in its nested types, whose
 * constructors are private. Java lets private members be reached from anywhere inside the same
 * top-level class, so every builder and component below can only be created from code within
 * AppComponent.
 */
public abstract class AppComponent {

    /**
     * Collects the four modules that AppComponentImpl needs. Only AppModule has a setter. The
     * other three fields are never assigned outside build2, which fills them with default
     * instances the first time it runs and then keeps them in the Builder.
     */
    public static final class Builder {
        /**
         * Required module: build2 runs the requirement check on this field before it creates any
         * default, so appModule(...) has to be called before build2.
         */
        private modules.AppModule appModule;
        /**
         * Starts as null because nothing in Builder assigns it before build2. build2 creates a
         * MiscModule only while the field is still null and leaves it stored, so a second build2
         * on the same Builder passes that same MiscModule to the second AppComponentImpl.
         */
        private app.di.providers.MiscModule miscModule;
        /**
         * Follows the same create-once rule as miscModule: build2 constructs a RetrofitFactory
         * only when the field is null, and later builds from this Builder reuse the stored
         * instance.
         */
        private app.inappmessaging.api.RetrofitFactory retrofitFactory;
        /**
         * Defaulted the same way as the two fields above. The three defaults are created in a
         * fixed order: misc module, then retrofit factory, then database module.
         */
        private DatabaseModule databaseModule;

        private Builder() {}

        /**
         * Returns this, so the call can be chained straight into build2. Calling it a second time
         * replaces the earlier module, and only the last value reaches the component.
         */
        public Builder appModule(modules.AppModule module) {
            appModule = (modules.AppModule) injectsupport.Checks.checkNotNull(module);
            return this;
        }

        /**
         * Runs in three steps: check the required module, fill each optional module that is still
         * null, then construct the implementation. The declared return type is
         * ApplicationComponent, so AppComponentImpl must be a subtype of it for this to compile.
         */
        public ApplicationComponent build2() {
            // Comes first so that the requirement check on appModule happens before any default
            // module is allocated.
            injectsupport.Checks.checkBuilderRequirement(appModule, modules.AppModule.class);
            // Lazy default: only a null field triggers construction. A Builder that has already
            // built once still holds its MiscModule and passes it again.
            if (miscModule == null) {
                miscModule = new app.di.providers.MiscModule();
            }
            if (retrofitFactory == null) {
                retrofitFactory = new app.inappmessaging.api.RetrofitFactory();
            }
            // Last of the three defaults. Once these checks have run, the three optional fields
            // are non-null, because each null field was just replaced by a new instance.
            if (databaseModule == null) {
                databaseModule = new DatabaseModule();
            }
            // The argument order (appModule, miscModule, retrofitFactory, databaseModule) must
            // match the AppComponentImpl constructor's parameter order. Each call creates a new
            // AppComponentImpl, even when the modules are reused.
            return new AppComponentImpl(appModule, miscModule, retrofitFactory, databaseModule);
        }
    }

    /**
     * Fills fields of individual views after they exist, instead of building them. It keeps
     * references to the app, retained and activity components, but its injection code reads only
     * from AppComponentImpl providers.
     */
    private static final class ViewComponentImpl extends ViewComponent {
        private final ViewComponentImpl viewComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final RetainedComponentImpl retainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Only stores the parent components. No dependency is looked up here; providers are
         * queried later, each time an inject method is called.
         */
        private ViewComponentImpl(AppComponentImpl appComponentImplParam, RetainedComponentImpl retainedComponentImplParam,
                ActivityComponentImpl activityComponentImplParam, View view) {
            appComponentImpl = appComponentImplParam;
            retainedComponentImpl = retainedComponentImplParam;
            activityComponentImpl = activityComponentImplParam;
        }

        /**
         * Sets the app configuration on the QR view through the static injector helper. The config
         * is fetched from its provider on every call, so the view gets whatever that provider
         * yields at injection time. The same view is returned so callers can chain on it.
         */
        private PickupCodeQRView injectQrViewMembers(PickupCodeQRView view) {
            pickupcodeviews.PickupCodeQRViewInjector.injectAppConfig(view,
                    (com.zendeno.AppConfig) AppComponentImpl.appConfigProvider(appComponentImpl).get());
            return view;
        }

        /**
         * Injects the analytics tracker first and the preferences repository second, each fetched
         * from an app-scope provider and cast to the type the injector expects. Java evaluates the
         * statements in order, so if the second cast fails with ClassCastException, the bar keeps
         * the tracker but never receives the repository.
         */
        private ZendeNoBottomNavigationBar injectBottomNavigationBarMembers(ZendeNoBottomNavigationBar bar) {
            bottomnavigation.BottomNavigationBarInjector.injectAnalyticsTracker(bar,
                    (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
            bottomnavigation.BottomNavigationBarInjector.injectPreferencesRepository(bar,
                    (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
            return bar;
        }

        @Override
        public void injectAccessCodeView(PickUpCodeAccessCodeView view) {}

        /**
         * Public entry point that hands the bar to the private helper and discards the returned
         * reference, since the caller already holds the same object, now filled in place.
         */
        @Override
        public void injectBottomNavigationBar(ZendeNoBottomNavigationBar bar) {
            injectBottomNavigationBarMembers(bar);
        }

        /**
         * Same delegation pattern as injectBottomNavigationBar: the caller's view is changed in
         * place and nothing is returned.
         */
        @Override
        public void injectQrView(PickupCodeQRView view) {
            injectQrViewMembers(view);
        }
    }

    /**
     * Two-step builder: call setComponentParam, then build. Every build creates a new
     * ParamComponentImpl bound to the one AppComponentImpl passed in at construction.
     */
    private static final class ParamComponentBuilderImpl implements paramcomponent.ParamComponentBuilder {
        private paramcomponentargs.ComponentParam componentParam;
        private final AppComponentImpl appComponentImpl;

        /**
         * Keeps the parent app component so that each ParamComponentImpl it builds shares that
         * component's providers.
         */
        private ParamComponentBuilderImpl(AppComponentImpl appComponentImplParam) {
            appComponentImpl = appComponentImplParam;
        }

        /**
         * Overwrites any earlier parameter and returns this. Its return type is narrowed to the
         * concrete builder, which Java allows for an overriding method.
         */
        @Override
        public ParamComponentBuilderImpl setComponentParam(paramcomponentargs.ComponentParam param) {
            componentParam = (paramcomponentargs.ComponentParam) injectsupport.Checks.checkNotNull(param);
            return this;
        }

        @Override
        public ParamComponent build() {
            // Checks that a parameter has been set, then constructs. The builder keeps its
            // parameter, so two build calls after one set produce two components that share the
            // same ComponentParam object.
            injectsupport.Checks.checkBuilderRequirement(componentParam, paramcomponentargs.ComponentParam.class);
            return new ParamComponentImpl(appComponentImpl, componentParam);
        }
    }

    /**
     * Mirrors ParamComponentBuilderImpl with a DataComponentParam: set the parameter, then build a
     * DataComponentImpl tied to the same AppComponentImpl.
     */
    private static final class DataComponentBuilderImpl implements datacomponent.DataComponentBuilder {
        private datacomponent.DataComponentParam dataParam;
        private final AppComponentImpl appComponentImpl;

        private DataComponentBuilderImpl(AppComponentImpl appComponentImplParam) {
            appComponentImpl = appComponentImplParam;
        }

        /**
         * Replaces any earlier value. Only the last parameter set before build reaches the
         * component.
         */
        @Override
        public DataComponentBuilderImpl setDataParam(datacomponent.DataComponentParam param) {
            dataParam = (datacomponent.DataComponentParam) injectsupport.Checks.checkNotNull(param);
            return this;
        }

        @Override
        public DataComponent build() {
            // Each build constructs a new DataComponentImpl. The parameter stays in the builder,
            // so repeated builds reuse it.
            injectsupport.Checks.checkBuilderRequirement(dataParam, datacomponent.DataComponentParam.class);
            return new DataComponentImpl(appComponentImpl, dataParam);
        }
    }

    /**
     * Builds the component for an Android Service. The service must be supplied through setService
     * before build, even though setService is declared after it.
     */
    private static final class ServiceComponentBuilder implements builders.ServiceBuilder {
        private Service service;
        private final AppComponentImpl appComponentImpl;

        private ServiceComponentBuilder(AppComponentImpl appComponentImplParam) {
            appComponentImpl = appComponentImplParam;
        }

        /**
         * The requirement check on service runs before construction, and the component is created
         * from the shared AppComponentImpl and the stored service.
         */
        @Override
        public ServiceComponent build() {
            injectsupport.Checks.checkBuilderRequirement(service, Service.class);
            // The object returned is a PushListenerServiceInjector, which therefore has to be a
            // ServiceComponent subtype. Every build creates a new one.
            return new PushListenerServiceInjector(appComponentImpl, service);
        }

        /**
         * Stores the service and returns this for chaining. A later call replaces the earlier
         * service.
         */
        @Override
        public ServiceComponentBuilder setService(Service argument) {
            service = (Service) injectsupport.Checks.checkNotNull(argument);
            return this;
        }
    }

    /**
     * Holds the view-model scope: references to the app and retained components, plus the
     * saved-state value given when the component is created. SwitchingProvider reads all three to
     * assemble view models.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private injectsupport.InstanceProvider flexEntryViewModelProvider;
        private injectsupport.InstanceProvider onboardingViewModelProvider;
        private injectsupport.InstanceProvider onboardingPageViewModelProvider;
        private injectsupport.InstanceProvider trackingWidgetViewModelProvider;
        private injectsupport.InstanceProvider flexTextFormatterProvider;
        private injectsupport.InstanceProvider flexSummaryViewModelProvider;
        private injectsupport.InstanceProvider sysaLorViewModelProvider;
        private injectsupport.InstanceProvider addShipmentViewModelProvider;
        private injectsupport.InstanceProvider shipmentFilterViewModelProvider;
        private injectsupport.InstanceProvider signatureViewModelProvider;
        private injectsupport.InstanceProvider delegationViewModelProvider;
        private injectsupport.InstanceProvider feedbackViewModelProvider;
        private injectsupport.InstanceProvider emptyStateViewModelProvider;
        private injectsupport.InstanceProvider appInfoViewModelProvider;
        private injectsupport.InstanceProvider trackingViewModelProvider;
        private injectsupport.InstanceProvider returnsViewModelProvider;
        private injectsupport.InstanceProvider profileViewModelProvider;
        private injectsupport.InstanceProvider shipmentNameViewModelProvider;
        private injectsupport.InstanceProvider jalleVanReturnFlowViewModelProvider;
        private injectsupport.InstanceProvider jalleVanSendLocationViewModelProvider;
        private injectsupport.InstanceProvider ostOrderViewModelProvider;
        private injectsupport.InstanceProvider jalleVanStatusViewModelProvider;
        private injectsupport.InstanceProvider shareShipmentViewModelProvider;
        private injectsupport.InstanceProvider walletOverviewViewModelProvider;
        private injectsupport.InstanceProvider returnFormViewModelProvider;
        private injectsupport.InstanceProvider shipmentSyncViewModelProvider;
        private injectsupport.InstanceProvider aboutViewModelProvider;
        private injectsupport.InstanceProvider archiveViewModelProvider;
        private injectsupport.InstanceProvider shipmentListViewModelProvider;
        private injectsupport.InstanceProvider mainViewModelProvider;
        private injectsupport.InstanceProvider shipmentSearchViewModelProvider;
        private injectsupport.InstanceProvider jalleVanSendViewModelProvider;
        private injectsupport.InstanceProvider walletDetailsViewModelProvider;
        private injectsupport.InstanceProvider jalleVanReturnViewModelProvider;
        private injectsupport.InstanceProvider settingsMenuViewModelProvider;
        private injectsupport.InstanceProvider walletFaqViewModelProvider;
        private injectsupport.InstanceProvider shipmentHistoryViewModelProvider;
        private injectsupport.InstanceProvider busyHoursViewModelProvider;
        private injectsupport.InstanceProvider walletHistoryViewModelProvider;
        private injectsupport.InstanceProvider deliveryOptionsViewModelProvider;
        private injectsupport.InstanceProvider sydaTixViewModelProvider;
        private injectsupport.InstanceProvider liveTrackingViewModelProvider;
        private injectsupport.InstanceProvider walletSetupViewModelProvider;
        private injectsupport.InstanceProvider walletCardViewModelProvider;
        private injectsupport.InstanceProvider shipmentMapViewModelProvider;
        private injectsupport.InstanceProvider walletListViewModelProvider;
        private injectsupport.InstanceProvider shipmentPaymentViewModelProvider;
        private injectsupport.InstanceProvider walletReceiptViewModelProvider;
        private injectsupport.InstanceProvider walletPaymentViewModelProvider;
        private injectsupport.InstanceProvider supportChatViewModelProvider;
        private injectsupport.InstanceProvider redirectViewModelProvider;
        private injectsupport.InstanceProvider shipmentHeaderViewModelProvider;
        private injectsupport.InstanceProvider shipmentDetailViewModelProvider;
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        /**
         * App-scope parent. Most constructor arguments in SwitchingProvider are fetched through
         * static accessors that take this reference.
         */
        private final AppComponentImpl appComponentImpl;
        /**
         * Retained-scope parent. It supplies the Flex state holders and navigator and the OST
         * label objects, so view models created through the same retained component receive those
         * from one place.
         */
        private final RetainedComponentImpl retainedComponentImpl;
        /**
         * Saved-state value passed in by the caller and held for the lifetime of this component.
         */
        private final androidx.lifecycle.r0 savedState;

        /**
         * Only stores references. No view model and no dependency is created until a
         * SwitchingProvider's get() runs.
         */
        private ViewModelComponentImpl(AppComponentImpl appComponentImplParam, RetainedComponentImpl retainedComponentImplParam,
                androidx.lifecycle.r0 savedStateParam) {
            appComponentImpl = appComponentImplParam;
            retainedComponentImpl = retainedComponentImplParam;
            savedState = savedStateParam;
        }

        /**
         * One provider type covers all view models: the int id picks a constructor call, and the
         * three component references supply its arguments. It keeps no created instance, and every
         * branch uses new, so each get() builds a fresh object.
         */
        private static final class SwitchingProvider implements injectsupport.InstanceProvider {
            private final AppComponentImpl appComponentImpl;
            private final RetainedComponentImpl retainedComponentImpl;
            private final ViewModelComponentImpl viewModelComponentImpl;
            /**
             * Selects the branch in createInstance. Ids 0 through 99 each map to one constructor
             * call; any other value reaches the default branch and throws.
             */
            private final int id;

            /**
             * Stores all three scopes even though a given id may use only one of them. For
             * example, id 0 needs only the app component and id 46 needs none.
             */
            private SwitchingProvider(AppComponentImpl appComponentImplParam, RetainedComponentImpl retainedComponentImplParam,
                    ViewModelComponentImpl viewModelComponentImplParam, int idParam) {
                appComponentImpl = appComponentImplParam;
                retainedComponentImpl = retainedComponentImplParam;
                viewModelComponentImpl = viewModelComponentImplParam;
                id = idParam;
            }

            @Override
            public Object get() {
                // Passes straight through to createInstance with no caching or locking, so
                // repeated or concurrent calls each construct their own instance.
                return createInstance();
            }

            // Creates the instance bound to this provider's id.
            private Object createInstance() {
                // Dispatches on id. Java evaluates constructor arguments left to right, so within
                // each case the providers are queried in the order they are written. If one get()
                // throws, the later ones are not called and no view model is returned.
                switch (id) {
                    // Example: a provider created with id 0 returns an AboutViewModel built from
                    // the app version, which is read directly from AppComponentImpl without any
                    // provider get().
                    case 0:
                        return new about.AboutViewModel(AppComponentImpl.appVersion(appComponentImpl));
                    case 1:
                        // Combines the ApplicationScope with the shipment repository, both fetched
                        // from app-scope providers on this call.
                        return new shipments.ShipmentListViewModel(
                                (async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get(),
                                (shipmentdata.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(appComponentImpl).get());
                    case 2:
                        // Needs only app-scope services: the analytics tracker and the preferences
                        // repository.
                        return new main.MainViewModel(
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 3:
                        // Takes the saved-state handle from this view-model component and six
                        // services from the app scope. It receives both the send state and the
                        // return state, the same two types that case 4 takes.
                        return new parcelboxsend.JalleVanSendViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (remoteconfig.CountryConfig) AppComponentImpl.countryConfigProvider(appComponentImpl).get(),
                                (com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanSendReturnRepository) AppComponentImpl.jalleVanSendReturnRepositoryProvider(appComponentImpl).get(),
                                (location.LocationRepository) AppComponentImpl.locationRepositoryProvider(appComponentImpl).get(),
                                (parcelboxsend.JalleVanSendState) AppComponentImpl.jalleVanSendStateProvider(appComponentImpl).get(),
                                (parcelboxreturn.JalleVanReturnState) AppComponentImpl.jalleVanReturnStateProvider(appComponentImpl).get());
                    case 4:
                        // Takes the return state first and the send state second, the reverse of
                        // their relative order in case 3. Each constructor's parameter order
                        // decides where each provider's value goes.
                        return new app.lorbefen.JalleVanReturnViewModel(
                                (parcelboxreturn.JalleVanReturnState) AppComponentImpl.jalleVanReturnStateProvider(appComponentImpl).get(),
                                (parcelboxsend.JalleVanSendState) AppComponentImpl.jalleVanSendStateProvider(appComponentImpl).get());
                    case 5:
                        // The settings menu depends only on the preferences repository.
                        return new settingsmenu.SettingsMenuViewModel(
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 6:
                        // The formatter is created with new inside this branch rather than fetched
                        // from a provider, so each BusyHoursViewModel gets its own
                        // BusyHoursFormatter. Case 80 does the same.
                        return new com.zendeno.map.busyhours.BusyHoursViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (com.zendeno.map.busyhours.BusyHoursRepository) AppComponentImpl.busyHoursRepositoryProvider(appComponentImpl).get(),
                                new com.zendeno.map.busyhours.BusyHoursFormatter());
                    case 7:
                        // Mixes saved state with the send-and-return repository, the locker
                        // repository and the device location source.
                        return new com.zendeno.tracking.parcelboxsendreturn.sydatix.SydaTixViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanSendReturnRepository) AppComponentImpl.jalleVanSendReturnRepositoryProvider(appComponentImpl).get(),
                                (parcellocker.LockerRepository) AppComponentImpl.lockerRepositoryProvider(appComponentImpl).get(),
                                (common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get());
                    case 8:
                        // Five app-scope dependencies, including the chat client and the in-app
                        // messaging manager, all looked up from their providers each time this id
                        // is requested.
                        return new supportentry.SupportChatViewModel((chatclient.ChatClient) AppComponentImpl.chatClientProvider(appComponentImpl).get(),
                                (com.zendeno.inappmessaging.InAppMessagingManager) AppComponentImpl.inAppMessagingManagerProvider(appComponentImpl).get(),
                                (user.UserRepository) AppComponentImpl.userRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 9:
                        // First case that reads from the retained component. The Flex state holder
                        // and Flex analytics state holder come from RetainedComponentImpl, the
                        // text formatter from this view-model component, and the feature toggles
                        // from the app scope.
                        return new flexentry.FlexEntryViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (FlexAnalyticsStateHolder) RetainedComponentImpl.flexAnalyticsStateHolderProvider(retainedComponentImpl).get(),
                                (flexhelpers.FlexTextFormatter) ViewModelComponentImpl.textFormatterProvider(viewModelComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 10:
                        // Builds the FlexTextFormatter type that cases 9 and 11 obtain through
                        // textFormatterProvider. Its Context comes from ContextFactory applied to
                        // the app module, not from a provider get().
                        return new flexhelpers.FlexTextFormatter(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (common.StringResources) AppComponentImpl.stringResourcesProvider(appComponentImpl).get());
                    case 11:
                        // Takes the same four dependency types, in the same order and from the
                        // same three scopes, as case 9.
                        return new flexhelpers.FlexSummaryViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (FlexAnalyticsStateHolder) RetainedComponentImpl.flexAnalyticsStateHolderProvider(retainedComponentImpl).get(),
                                (flexhelpers.FlexTextFormatter) ViewModelComponentImpl.textFormatterProvider(viewModelComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 12:
                        // Saved state plus the ApplicationScope and the SysaLor API client.
                        return new app.sysalor.SysaLorViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get(),
                                (com.zendeno.sysalor.api.SysaLorApi) AppComponentImpl.sysaLorApiProvider(appComponentImpl).get());
                    case 13:
                        // Uses the delegate-registration repository together with the account
                        // repository and analytics.
                        return new delegation.DelegationViewModel((com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.registerDelegateRepositoryProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 14:
                        // The Context is produced by ContextFactory from the app module and sits
                        // second, between the tracker and the remote settings.
                        return new appfeedback.FeedbackViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get());
                    case 15:
                        // The smallest app-scope need among these cases: only the analytics
                        // tracker.
                        return new appinfo.AppInfoViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 16:
                        // Besides four provider lookups, it passes two plain values, the app
                        // flavor and the app version, which are read directly from
                        // AppComponentImpl without a get() call.
                        return new profile.ProfileViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.iam.IamClient) AppComponentImpl.iamClientProvider(appComponentImpl).get(),
                                (user.UserRepository) AppComponentImpl.userRepositoryProvider(appComponentImpl).get(),
                                AppComponentImpl.appFlavor(appComponentImpl), AppComponentImpl.appVersion(appComponentImpl));
                    case 17:
                        // Depends on the OST state holder, price repository and cart from the app
                        // scope. The state holder and cart types come back in many OST cases from
                        // 85 onward.
                        return new ostorder.OstOrderViewModel((com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (obneno.OstPriceRepository) AppComponentImpl.ostPriceRepositoryProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get());
                    case 18:
                        // Cases 18, 19 and 21 to 26 all draw on the app-scope WalletRepository.
                        // This one also needs the ApplicationScope, a Context and the wallet
                        // settings.
                        return new walletoverview.WalletOverviewViewModel((async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get(),
                                (wallet.WalletSettings) AppComponentImpl.walletSettingsProvider(appComponentImpl).get());
                    case 19:
                        // Adds the wallet API client on top of the repository and settings.
                        return new walletdetails.WalletDetailsViewModel((wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get(),
                                (wallet.WalletSettings) AppComponentImpl.walletSettingsProvider(appComponentImpl).get(),
                                (walletapi.WalletApi) AppComponentImpl.walletApiProvider(appComponentImpl).get());
                    case 20:
                        // Unlike its neighbours, this wallet case uses the FAQ repository and
                        // takes no WalletRepository.
                        return new walletfaq.WalletFaqViewModel((faq.FaqRepository) AppComponentImpl.faqRepositoryProvider(appComponentImpl).get());
                    case 21:
                        return new wallethistory.WalletHistoryViewModel((wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 22:
                        return new walletsetup.WalletSetupViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (wallet.WalletSettings) AppComponentImpl.walletSettingsProvider(appComponentImpl).get(),
                                (wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 23:
                        // Cases 23 to 25 each need only the wallet repository, so they depend on a
                        // single app-scope provider.
                        return new walletcard.WalletCardViewModel((wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 24:
                        return new walletlist.WalletListViewModel((wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 25:
                        return new walletreceipt.WalletReceiptViewModel((wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 26:
                        // The largest wallet dependency set: Context first, then account,
                        // settings, payment client, locale source and remote settings, with the
                        // wallet repository last.
                        return new walletpayment.WalletPaymentViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (wallet.WalletSettings) AppComponentImpl.walletSettingsProvider(appComponentImpl).get(),
                                (PaymentClient) AppComponentImpl.paymentClientProvider(appComponentImpl).get(),
                                (locale.LocaleSource) AppComponentImpl.localeSourceProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get(),
                                (wallet.WalletRepository) AppComponentImpl.walletRepositoryProvider(appComponentImpl).get());
                    case 27:
                        // Takes only the onboarding repository. Case 28 adds the analytics tracker
                        // ahead of the same repository.
                        return new onboarding.OnboardingViewModel((onboarding.OnboardingRepository) AppComponentImpl.onboardingRepositoryProvider(appComponentImpl).get());
                    case 28:
                        return new onboarding.OnboardingPageViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (onboarding.OnboardingRepository) AppComponentImpl.onboardingRepositoryProvider(appComponentImpl).get());
                    case 29:
                        // The tracking widget reads only preferences.
                        return new trackingwidget.TrackingWidgetViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 30:
                        // A Context from the app module plus five app-scope services, including
                        // messaging settings and consent.
                        return new addshipment.AddShipmentViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.MessagingSettings) AppComponentImpl.messagingSettingsProvider(appComponentImpl).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponentImpl).get(),
                                (user.UserRepository) AppComponentImpl.userRepositoryProvider(appComponentImpl).get());
                    case 31:
                        // The shipment filter here and the shipment name screen in case 32 each
                        // depend only on the preferences repository.
                        return new shipmentfilter.ShipmentFilterViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 32:
                        return new shipmentname.ShipmentNameViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 33:
                        // Sharing needs analytics, a Context and the tracking API client.
                        return new shipmentshare.ShareShipmentViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (trackingapi.TrackingApi) AppComponentImpl.trackingApiProvider(appComponentImpl).get());
                    case 34:
                        // Six dependencies, all from the app scope, including the sync scheduler
                        // and sync worker factory. None comes from the retained or view-model
                        // scope.
                        return new shipments.ShipmentSyncViewModel((async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get(),
                                (notificationsettings.NotificationSettings) AppComponentImpl.notificationSettingsProvider(appComponentImpl).get(),
                                (shipmentdata.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(appComponentImpl).get(),
                                (deliverytimes.DeliveryTimeFormatter) AppComponentImpl.deliveryTimeFormatterProvider(appComponentImpl).get(),
                                (trackingsync.SyncScheduler) AppComponentImpl.syncSchedulerProvider(appComponentImpl).get(),
                                (trackingsync.SyncWorkerFactory) AppComponentImpl.syncWorkerFactoryProvider(appComponentImpl).get());
                    case 35:
                        // Archive here and search in case 36 both start with a Context built from
                        // the app module, then take preferences.
                        return new shipmentarchive.ArchiveViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 36:
                        return new shipmentsearch.ShipmentSearchViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponentImpl).get());
                    case 37:
                        // The shipment history view model needs only preferences.
                        return new shipmenthistory.ShipmentHistoryViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 38:
                        // Uses no retained Flex state: only preferences and remote settings from
                        // the app scope.
                        return new app.flex.deliveryinstructions.DeliveryOptionsViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get());
                    case 39:
                        // A Context, the live tracking API client and preferences.
                        return new livetrackingui.LiveTrackingViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (com.zendeno.livetracking.api.LiveTrackingApi) AppComponentImpl.liveTrackingApiProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 40:
                        return new shipmentmap.ShipmentMapViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 41:
                        // Combines analytics, the account, the OST receipt repository and
                        // preferences.
                        return new shipmentpayment.ShipmentPaymentViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (obneno.OstReceiptRepository) AppComponentImpl.ostReceiptRepositoryProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 42:
                        // Four app-scope services, ending with the delivery API client.
                        return new redirect.RedirectViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponentImpl).get(),
                                (deliveryapi.DeliveryApi) AppComponentImpl.deliveryApiProvider(appComponentImpl).get());
                    case 43:
                        // The header here and the detail model in case 44 both take a Context,
                        // analytics and preferences. The detail model also adds the JSON cache,
                        // tracking API, pickup codes, shipment store and user session.
                        return new shipmentdetail.ShipmentHeaderViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 44:
                        return new shipmentdetail.ShipmentDetailViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (com.zendeno.jsoncache.JsonCache) AppComponentImpl.jsonCacheProvider(appComponentImpl).get(),
                                (trackingapi.TrackingApi) AppComponentImpl.trackingApiProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (pickupcodes.PickupCodeRepository) AppComponentImpl.pickupCodeRepositoryProvider(appComponentImpl).get(),
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(appComponentImpl).get(),
                                (user.UserSession) AppComponentImpl.userSessionProvider(appComponentImpl).get());
                    case 45:
                        // The signature view model needs only preferences.
                        return new shipmentsignature.SignatureViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 46:
                        // The only case whose constructor takes no arguments, so it reads from
                        // none of the three components.
                        return new shipmentempty.EmptyStateViewModel();
                    case 47:
                        // Seven app-scope services, including the push manager, the notification
                        // registry and the IAM client.
                        return new trackingmain.TrackingViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.iam.IamClient) AppComponentImpl.iamClientProvider(appComponentImpl).get(),
                                (notifications.NotificationRegistry) AppComponentImpl.notificationRegistryProvider(appComponentImpl).get(),
                                (com.zendeno.push.PushManager) AppComponentImpl.pushManagerProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get());
                    case 48:
                        // The label and returns repositories, both from the app scope.
                        return new returns.ReturnsViewModel((labels.LabelRepository) AppComponentImpl.labelRepositoryProvider(appComponentImpl).get(),
                                (returns.ReturnsRepository) AppComponentImpl.returnsRepositoryProvider(appComponentImpl).get());
                    case 49:
                        // Eight arguments from two scopes: the return arguments and the
                        // saved-state handle come from this view-model component, and everything
                        // else comes from the app scope.
                        return new parcelboxreturn.JalleVanReturnFlowViewModel((com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanSendReturnRepository) AppComponentImpl.jalleVanSendReturnRepositoryProvider(appComponentImpl).get(),
                                (parcellocker.LockerConnection) AppComponentImpl.lockerConnectionProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.returnArguments(viewModelComponentImpl),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.CountryConfig) AppComponentImpl.countryConfigProvider(appComponentImpl).get(),
                                (parcelboxreturn.JalleVanReturnState) AppComponentImpl.jalleVanReturnStateProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (parcelboxsettings.JalleVanSettings) AppComponentImpl.jalleVanSettingsProvider(appComponentImpl).get());
                    case 50:
                        // Ten arguments, the largest set among the Jalle van cases (3, 4, 49, 50,
                        // 51). The saved-state handle is sixth, between the location repository
                        // and the Jalle van settings.
                        return new parcelboxsend.JalleVanSendLocationViewModel((location.LocationPermissionChecker) AppComponentImpl.locationPermissionCheckerProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (labels.LabelRepository) AppComponentImpl.labelRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.CountryConfig) AppComponentImpl.countryConfigProvider(appComponentImpl).get(),
                                (location.LocationRepository) AppComponentImpl.locationRepositoryProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (parcelboxsettings.JalleVanSettings) AppComponentImpl.jalleVanSettingsProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (parcelboxsend.JalleVanSendState) AppComponentImpl.jalleVanSendStateProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 51:
                        // Status needs only the saved state and the send-and-return repository.
                        return new parcelboxstatus.JalleVanStatusViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanSendReturnRepository) AppComponentImpl.jalleVanSendReturnRepositoryProvider(appComponentImpl).get());
                    case 52:
                        // Eight arguments. The second is a Context built from the app module, and
                        // the rest are app-scope services, including the return draft store and
                        // the address repository.
                        return new returnform.ReturnFormViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (returnstore.ReturnShipmentStore) AppComponentImpl.shipmentStoreProvider(appComponentImpl).get(),
                                (returnstore.ReturnDraftStore) AppComponentImpl.returnDraftStoreProvider(appComponentImpl).get(),
                                (addresses.AddressRepository) AppComponentImpl.addressRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 53:
                        // The article list needs the IxmeRel client and the locale source. Cases
                        // 54 and 56 take the same client on its own.
                        return new com.zendeno.supportchat.faq.articlelist.ArticleListViewModel((com.zendeno.supportchat.ixmerel.IxmeRel) AppComponentImpl.ixmeRelProvider(appComponentImpl)
                                .get(), (locale.LocaleSource) AppComponentImpl.localeSourceProvider(appComponentImpl).get());
                    case 54:
                        return new faq.articlesearch.FaqSearchViewModel((com.zendeno.supportchat.ixmerel.IxmeRel) AppComponentImpl.ixmeRelProvider(appComponentImpl).get());
                    case 55:
                        // Combines the chat client, the FAQ repository, the IxmeRel client, remote
                        // settings and analytics.
                        return new faq.FaqViewModel((chatclient.ChatClient) AppComponentImpl.chatClientProvider(appComponentImpl).get(),
                                (faq.FaqRepository) AppComponentImpl.faqRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.supportchat.ixmerel.IxmeRel) AppComponentImpl.ixmeRelProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteSettings) AppComponentImpl.remoteSettingsProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 56:
                        return new faqarticle.FaqArticleViewModel((com.zendeno.supportchat.ixmerel.IxmeRel) AppComponentImpl.ixmeRelProvider(appComponentImpl).get());
                    case 57:
                        // The contact form takes FAQ, the chat session store, preferences,
                        // messaging settings and the ApplicationScope.
                        return new contactform.ContactFormViewModel((faq.FaqRepository) AppComponentImpl.faqRepositoryProvider(appComponentImpl).get(),
                                (chatstate.ChatSessionStore) AppComponentImpl.chatSessionStoreProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.MessagingSettings) AppComponentImpl.messagingSettingsProvider(appComponentImpl).get(),
                                (async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get());
                    case 58:
                        // Saved state plus five location and service-point dependencies from the
                        // app scope.
                        return new com.zendeno.map.findpostnordlocations.FindZendeNoLocationsViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (locationsearch.LocationSearchRepository) AppComponentImpl.locationSearchRepositoryProvider(appComponentImpl).get(),
                                (location.LocationPermissionChecker) AppComponentImpl.locationPermissionCheckerProvider(appComponentImpl).get(),
                                (location.LocationRepository) AppComponentImpl.locationRepositoryProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointRepository) AppComponentImpl.servicePointRepositoryProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointFilter) AppComponentImpl.servicePointFilterProvider(appComponentImpl).get());
                    case 59:
                        // The zip-code repository, a Context and preferences. Case 94 uses the
                        // same zip-code repository type.
                        return new countryselect.CountrySelectViewModel((geo.ZipCodeRepository) AppComponentImpl.zipCodeRepositoryProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 60:
                        // Cases 60, 61, 63, 64, 66 and 69 each take only the retained Flex state
                        // holder, so they depend on the retained component alone.
                        return new flexintro.FlexIntroViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 61:
                        return new flexdate.FlexDateViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 62:
                        // Mixes the app scope (device location and address validator) with the
                        // retained Flex state holder.
                        return new flexaddress.FlexAddressViewModel((common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get(),
                                (FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (flexdata.FlexAddressValidator) AppComponentImpl.flexAddressValidatorProvider(appComponentImpl).get());
                    case 63:
                        return new flexoptions.FlexOptionsViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 64:
                        return new flexconfirm.FlexConfirmViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 65:
                        // Takes the Flex state holder and Flex navigator from the retained
                        // component, and notification settings from the app scope.
                        return new com.zendeno.flex.ui.FlexViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (flexdata.FlexNavigator) RetainedComponentImpl.flexNavigatorProvider(retainedComponentImpl).get(),
                                (notificationsettings.NotificationSettings) AppComponentImpl.notificationSettingsProvider(appComponentImpl).get());
                    case 66:
                        return new flexinstructions.FlexInstructionsViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 67:
                        // The retained Flex state holder plus the device location source.
                        return new app.flags2.FlexMapViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get());
                    case 68:
                        // Seven arguments spanning all three scopes: saved state from this
                        // component, the two Flex holders from the retained component, and the
                        // Context, API, location source and order repository from the app scope.
                        return new flexcheckout.FlexCheckoutViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (flexapi.FlexApi) AppComponentImpl.flexApiProvider(appComponentImpl).get(),
                                (FlexAnalyticsStateHolder) RetainedComponentImpl.flexAnalyticsStateHolderProvider(retainedComponentImpl).get(),
                                (common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get(),
                                (flexdata.FlexOrderRepository) AppComponentImpl.flexOrderRepositoryProvider(appComponentImpl).get());
                    case 69:
                        return new flexreceipt.FlexReceiptViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get());
                    case 70:
                        // Nine arguments. flexSession comes from this view-model component, the
                        // Flex state holder from the retained one, and the rest from the app scope
                        // or ContextFactory.
                        return new app.flags3.FlexPaymentViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (flexdata.FlexOrderRepository) AppComponentImpl.flexOrderRepositoryProvider(appComponentImpl).get(),
                                (common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get(),
                                (flexapi.FlexApi) AppComponentImpl.flexApiProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.flexSession(viewModelComponentImpl),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get());
                    case 71:
                        // The retained Flex state holder together with the account repository.
                        return new flexlogin.FlexLoginViewModel((FlexStateHolder) RetainedComponentImpl.flexStateHolderProvider(retainedComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get());
                    case 72:
                        // Push settings: the push manager, notification settings, the IAM client
                        // and the push token repository.
                        return new pushsettings.PushSettingsViewModel((com.zendeno.push.PushManager) AppComponentImpl.pushManagerProvider(appComponentImpl).get(),
                                (notificationsettings.NotificationSettings) AppComponentImpl.notificationSettingsProvider(appComponentImpl).get(),
                                (com.zendeno.iam.IamClient) AppComponentImpl.iamClientProvider(appComponentImpl).get(),
                                (pushtokens.PushTokenRepository) AppComponentImpl.pushTokenRepositoryProvider(appComponentImpl).get());
                    case 73:
                        // Logout takes only the account repository and analytics.
                        return new app.fenlazo.LogoutViewModel((account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 74:
                        // The in-app messaging manager and preferences.
                        return new shipmenthistory.ShipmentBannerViewModel((com.zendeno.inappmessaging.InAppMessagingManager) AppComponentImpl.inAppMessagingManagerProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 75:
                        // Consent settings here and language in case 76 share the analytics
                        // tracker and the LocaleHelper. Language also reads feature toggles, the
                        // account and preferences.
                        return new consentsettings.ConsentSettingsViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (consentsettings.ConsentSettingsRepository) AppComponentImpl.consentSettingsRepositoryProvider(appComponentImpl).get(),
                                (app.support.LocaleHelper) AppComponentImpl.localeHelperProvider(appComponentImpl).get());
                    case 76:
                        return new language.LanguageViewModel((analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (app.support.LocaleHelper) AppComponentImpl.localeHelperProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 77:
                        // The mailbox list here and the detail in case 78 share the mailbox
                        // repository. Only the detail view model also takes the saved-state
                        // handle, placed after the repository.
                        return new mailbox.MailboxListViewModel((mailboxdata.MailboxRepository) AppComponentImpl.mailboxRepositoryProvider(appComponentImpl).get());
                    case 78:
                        return new mailbox.MailboxDetailViewModel((mailboxdata.MailboxRepository) AppComponentImpl.mailboxRepositoryProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl));
                    case 79:
                        // Ten arguments, including three plain values read without get(): the app
                        // version, debug mode and the app flavor.
                        return new login.LoginViewModel((account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                AppComponentImpl.appVersion(appComponentImpl),
                                (appstart.AppStartRepository) AppComponentImpl.appStartRepositoryProvider(appComponentImpl).get(),
                                (biometrics.BiometricsManager) AppComponentImpl.biometricsManagerProvider(appComponentImpl).get(),
                                (com.zendeno.iam.IamClient) AppComponentImpl.iamClientProvider(appComponentImpl).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.registerDelegateRepositoryProvider(appComponentImpl).get(),
                                (terms.TermsRepository) AppComponentImpl.termsRepositoryProvider(appComponentImpl).get(),
                                AppComponentImpl.debugMode(appComponentImpl), AppComponentImpl.appFlavor(appComponentImpl),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 80:
                        // The largest argument list here, at fourteen values: saved state, eleven
                        // app-scope services, a Context and a newly created BusyHoursFormatter.
                        return new dropoff.MapViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                (location.LocationRepository) AppComponentImpl.locationRepositoryProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointRepository) AppComponentImpl.servicePointRepositoryProvider(appComponentImpl).get(),
                                (location.LocationPermissionChecker) AppComponentImpl.locationPermissionCheckerProvider(appComponentImpl).get(),
                                (mapsettings.MapSettingsRepository) AppComponentImpl.mapSettingsRepositoryProvider(appComponentImpl).get(),
                                (common.DeviceLocationSource) AppComponentImpl.deviceLocationSourceProvider(appComponentImpl).get(),
                                (mapstyle.MapStyleSource) AppComponentImpl.mapStyleSourceProvider(appComponentImpl).get(),
                                (parcellocker.LockerRepository) AppComponentImpl.lockerRepositoryProvider(appComponentImpl).get(),
                                (parcellocker.LockerConnection) AppComponentImpl.lockerConnectionProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointFilter) AppComponentImpl.servicePointFilterProvider(appComponentImpl).get(),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (com.zendeno.map.busyhours.BusyHoursRepository) AppComponentImpl.busyHoursRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.map.busyhours.BusyHoursCalculator) AppComponentImpl.busyHoursCalculatorProvider(appComponentImpl).get(),
                                new com.zendeno.map.busyhours.BusyHoursFormatter());
                    case 81:
                        // Preferences, analytics and the location search repository.
                        return new locationsearch.LocationSearchViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (locationsearch.LocationSearchRepository) AppComponentImpl.locationSearchRepositoryProvider(appComponentImpl).get());
                    case 82:
                        // Ends with the saved-state handle from this component. The other four
                        // values come from the app scope.
                        return new notificationcenter.NotificationCenterViewModel((com.zendeno.iam.IamClient) AppComponentImpl.iamClientProvider(appComponentImpl).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponentImpl).get(),
                                (notifications.NotificationChannels) AppComponentImpl.notificationChannelsProvider(appComponentImpl).get(),
                                (notificationpermission.NotificationPermissionChecker) AppComponentImpl.notificationSettingsProvider(appComponentImpl).get(),
                                ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl));
                    case 83:
                        // The debug menu reads only preferences.
                        return new debugmenu.DebugMenuViewModel((preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 84:
                        // The ApplicationScope, preferences and the support repository.
                        return new support.SupportViewModel((async.ApplicationScope) AppComponentImpl.applicationScopeProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (supportdata.SupportRepository) AppComponentImpl.supportRepositoryProvider(appComponentImpl).get());
                    case 85:
                        // A Context, the OST state holder and the cart.
                        return new oststart.OstStartViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get());
                    case 86:
                        // Sender here and recipient in case 87 both read SyvaRenState from the
                        // retained component, but each gets a different form provider: the sender
                        // form here and the recipient form there.
                        return new ostsender.OstSenderViewModel((syvaren.SyvaRenState) RetainedComponentImpl.syvaRenStateProvider(retainedComponentImpl).get(),
                                (obneno.OstForm) AppComponentImpl.ostSenderFormProvider(appComponentImpl).get());
                    case 87:
                        // Seven arguments. Two come from the retained component, SyvaRenState and
                        // the OST label state; the rest come from the app scope or ContextFactory.
                        return new ostrecipient.OstRecipientViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (syvaren.SyvaRenState) RetainedComponentImpl.syvaRenStateProvider(retainedComponentImpl).get(),
                                (obneno.OstForm) AppComponentImpl.ostRecipientFormProvider(appComponentImpl).get(),
                                (addressbook.AddressBook) AppComponentImpl.addressBookProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (ostlabels.OstLabelState) RetainedComponentImpl.ostLabelStateProvider(retainedComponentImpl).get());
                    case 88:
                        // Label printing pairs the retained label state with the parcel form,
                        // which is the same form provider that cases 95 to 99 use.
                        return new ostlabelprint.OstLabelPrintViewModel((ostlabels.OstLabelState) RetainedComponentImpl.ostLabelStateProvider(retainedComponentImpl).get(),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get());
                    case 89:
                        // Payment needs a Context, the state holder, the payment and price
                        // repositories, and feature toggles.
                        return new ostpayment.OstPaymentViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (obneno.OstPaymentRepository) AppComponentImpl.ostPaymentRepositoryProvider(appComponentImpl).get(),
                                (obneno.OstPriceRepository) AppComponentImpl.ostPriceRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 90:
                        // Ten arguments drawn only from the app scope and ContextFactory, none
                        // from the retained or view-model component.
                        return new app.ost.checkout.OstCheckoutViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstCheckoutRepository) AppComponentImpl.ostCheckoutRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (obneno.OstPriceRepository) AppComponentImpl.ostPriceRepositoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get(),
                                (obneno.OstPriceRepository) AppComponentImpl.ostPriceRepositoryProvider(appComponentImpl).get(),
                                (ostcatalog.OstProductRepository) AppComponentImpl.ostProductRepositoryProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get(),
                                (com.zendeno.inappmessaging.InAppMessagingManager) AppComponentImpl.inAppMessagingManagerProvider(appComponentImpl).get());
                    case 91:
                        // The product list reads the product repository and the state holder.
                        return new ostproducts.OstProductsViewModel((ostcatalog.OstProductRepository) AppComponentImpl.ostProductRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get());
                    case 92:
                        // The summary takes the cart, the state holder and analytics.
                        return new ostsummary.OstSummaryViewModel((obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 93:
                        // Eight arguments. The navigation state is the only one taken from this
                        // view-model component, through navigationStateProvider.
                        return new ostmain.OstViewModel((com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (ostnavigation.OstNavigationState) ViewModelComponentImpl.navigationStateProvider(viewModelComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get(),
                                (paymentmethods.PaymentMethodRepository) AppComponentImpl.paymentMethodRepositoryProvider(appComponentImpl).get(),
                                (ostorders.OstOrderHistory) AppComponentImpl.ostOrderHistoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponentImpl).get());
                    case 94:
                        // Uses the same zip-code repository type as case 59, and nothing else.
                        return new com.zendeno.ost.zipcode.ZipCodeViewModel((geo.ZipCodeRepository) AppComponentImpl.zipCodeRepositoryProvider(appComponentImpl).get());
                    case 95:
                        // The weight step takes the saved-state handle, a Context and the parcel
                        // form.
                        return new ostweight.OstWeightViewModel(ViewModelComponentImpl.savedStateHandle(viewModelComponentImpl),
                                modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get());
                    case 96:
                        // Cases 96 to 99 each start with a Context and the parcel form, then add
                        // the state holder, the cart or the label options as each view model
                        // needs.
                        return new ostsize.OstSizeViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get());
                    case 97:
                        return new ostcontent.OstContentViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get());
                    case 98:
                        return new ostvalue.OstValueViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get(),
                                (obneno.OstCart) AppComponentImpl.ostCartProvider(appComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get());
                    case 99:
                        // The only case that reads label options from the retained component.
                        return new ostlabelformat.OstLabelFormatViewModel(modules.ContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)),
                                (obneno.OstForm) AppComponentImpl.ostParcelFormProvider(appComponentImpl).get(),
                                (ostlabels.OstLabelOptions) RetainedComponentImpl.ostLabelOptionsProvider(retainedComponentImpl).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(appComponentImpl).get());
                    // Reached for any id outside 0 to 99, for example -1 or 100. The
                    // AssertionError is built from the id, so the bad value shows in the error
                    // message.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
