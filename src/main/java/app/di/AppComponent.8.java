/*
 * Wires the application's dependency graph with Dagger and Hilt types. A Builder collects modules
 * and produces the singleton component, which serves each dependency through numbered
 * SwitchingProvider cases that build an object from values read off other provider fields. Two
 * feature subcomponents, one for the BankId flow and one for the confirmation flow, each keep
 * their own DoubleCheck-cached model and presenter, and the BankId model reaches back to the
 * singleton for BankIdRepository. A view subcomponent and a service subcomponent set members on
 * the pickup code QR view, the bottom navigation bar and PushListenerService from singleton
 * providers. Most network features are built as one chain: an endpoint from Preferences or
 * BackendUrls, an HTTP client from the shared builder plus interceptors, a BusyHoursUseCase from
 * client and endpoint, a remote data source that adds the Dispatcher, and a repository on top.
 */
package app.di;
import android.app.Service;
import android.view.View;
import com.zendeno.bankid.authentication.mvp.BankIdModelImpl;
import com.zendeno.bankid.authentication.mvp.BankIdPresenterImpl;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.data.PushListenerService;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;

import busyhours.BusyHoursUseCase;

import app.delivery2.AppDatabase;

import app.di.providers.MiscModule;

/**
 * Every nested class is private, so outside code reaches these implementations only through the
 * abstract types they extend: SingletonComponent, ViewComponent, BankIdComponent,
 * ConfirmationComponent and ServiceComponent. Each subcomponent keeps the AppComponentImpl it came
 * from and reads shared providers through that instance, so subcomponents see the same singleton
 * graph as their parent.
 */
public abstract class AppComponent {

    /**
     * Collects the four modules the singleton component is made from. Only the application context
     * module must be supplied by the caller; the other three fall back to default instances inside
     * build.
     */
    public static final class Builder {
        /**
         * Required module: build throws if this is still null when it runs.
         */
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
        private providers.CoreModule coreModule;
        private platform.PlatformModule platformModule;
        private MiscModule miscModule;

        /**
         * Private, so a Builder can only be created by code inside AppComponent.
         */
        private Builder() {}

        public Builder applicationContextModule(
                dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // checkNotNull throws a NullPointerException at once on a null module, so the failure
            // points at this call rather than at build. Returning this lets the setter be chained
            // before build.
            this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Returns a new AppComponentImpl typed as SingletonComponent. Each call makes a separate
         * component, so two calls on one builder give two independent singleton graphs.
         */
        public SingletonComponent build() {
            // Fails with IllegalStateException naming ApplicationContextModule when the setter
            // above was never called, and does so before any module or component object is
            // created.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule,
                    dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // A null module is replaced with a no-argument default and stored back into the
            // builder field. Because of that write-back, a second build call on the same builder
            // reuses these same module instances while still producing a new component.
            if (coreModule == null) {
                coreModule = new providers.CoreModule();
            }
            if (platformModule == null) {
                platformModule = new platform.PlatformModule();
            }
            if (miscModule == null) {
                miscModule = new MiscModule();
            }
            // The component receives the modules in this order: context, core, platform, misc;
            // they stay fixed for its lifetime.
            return new AppComponentImpl(applicationContextModule, coreModule, platformModule, miscModule);
        }
    }

    /**
     * Sets fields on views from singleton providers. It keeps its activity-level parents, but each
     * injection here reads only from appComponent.
     */
    private static final class PickupCodeViewSubcomponent extends ViewComponent {
        private final PickupCodeViewSubcomponent self = this;
        private final AppComponentImpl appComponent;
        private final ActivityModuleImpl activityModuleImpl;
        private final ActivityComponentImpl activityComponentImpl;

        /**
         * References to the parent objects are stored so that every lookup resolves against the
         * same singleton instance that created the activity component.
         */
        private PickupCodeViewSubcomponent(AppComponentImpl appComponent, ActivityModuleImpl activityModuleImpl,
                ActivityComponentImpl activityComponentImpl, View view) {
            this.appComponent = appComponent;
            this.activityModuleImpl = activityModuleImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Gives the QR view its Gateway from the singleton gateway provider and returns the same
         * view object. The provider is raw, so the cast is checked at runtime and a provider
         * yielding another type ends in ClassCastException here.
         */
        private PickupCodeQRView injectQR(PickupCodeQRView view) {
            pickupcode.QR_MembersInjector.injectGateway(view,
                    (com.zendeno.Gateway) AppComponentImpl.gatewayProvider(appComponent).get());
            return view;
        }

        /**
         * Sets two members on the bar: settings from the preferences provider and orders from the
         * orders repository provider. Both values are read through get at injection time, so the
         * bar receives whatever instances those singleton providers hand out then.
         */
        private ZendeNoBottomNavigationBar injectZendeNoBottomNavigationBar(ZendeNoBottomNavigationBar bar) {
            bottomnavigation.ZendeNoBottomNavigationBar_MembersInjector.injectSettings(bar,
                    (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
            bottomnavigation.ZendeNoBottomNavigationBar_MembersInjector.injectOrders(bar,
                    (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get());
            return bar;
        }

        @Override
        public void injectAccessCodeView(PickUpCodeAccessCodeView view) {}

        /**
         * Entry points required by ViewComponent. They delegate to the private helpers and drop
         * the returned reference, since injection changes the argument in place.
         */
        @Override
        public void injectZendeNoBottomNavigationBar2(ZendeNoBottomNavigationBar bar) {
            injectZendeNoBottomNavigationBar(bar);
        }

        @Override
        public void injectQR2(PickupCodeQRView view) {
            injectQR(view);
        }
    }

    /**
     * Singleton component: one Provider field per shared dependency plus the four modules. Other
     * components and every SwitchingProvider case read these fields through static accessors that
     * take the instance, such as ordersRepositoryProvider(appComponent), then call get and cast
     * the result.
     */
    private static final class AppComponentImpl extends SingletonComponent {
        /**
         * All provider fields are raw types, so each value read through them is cast at the call
         * site and a wrong binding surfaces only as a ClassCastException at runtime, not at
         * compile time.
         */
        private dagger.internal.Provider accountHttpClientProvider;
        private dagger.internal.Provider locationPermissionStateProvider;
        private dagger.internal.Provider addressBookProvider;
        private dagger.internal.Provider locationRepositoryProvider;
        private dagger.internal.Provider loginStateProvider;
        private dagger.internal.Provider inboxRepositoryProvider;
        private dagger.internal.Provider boxSettingsProvider;
        private dagger.internal.Provider connectivityInterceptorProvider;
        private dagger.internal.Provider resourceProviderProvider;
        private dagger.internal.Provider headersInterceptorProvider;
        private dagger.internal.Provider widgetFormatterProvider;
        private dagger.internal.Provider mailboxEndpointProvider;
        private dagger.internal.Provider lockersEndpointProvider;
        private dagger.internal.Provider mailboxBusyHoursUseCaseProvider;
        private dagger.internal.Provider lockersHttpClientProvider;
        private dagger.internal.Provider lockersBusyHoursUseCaseProvider;
        private dagger.internal.Provider returnsRemoteDataSourceProvider;
        private dagger.internal.Provider paymentsHttpClientProvider;
        private dagger.internal.Provider paymentsBusyHoursUseCaseProvider;
        private dagger.internal.Provider localeProviderProvider;
        private dagger.internal.Provider featureFlagsProvider;
        private dagger.internal.Provider tokenAuthenticatorProvider;
        private dagger.internal.Provider preferencesProvider;
        private dagger.internal.Provider onboardingStateProvider;
        private dagger.internal.Provider ratingPrompterProvider;
        private dagger.internal.Provider sessionInterceptorProvider;
        private dagger.internal.Provider parcelsRemoteDataSourceProvider;
        private dagger.internal.Provider parcelsRepositoryProvider;
        private dagger.internal.Provider shipmentStoreProvider;
        private dagger.internal.Provider iamRepositoryProvider;
        private dagger.internal.Provider couponsHttpClientProvider;
        private dagger.internal.Provider notificationChannelsProvider;
        private dagger.internal.Provider couponsEndpointProvider;
        private dagger.internal.Provider launchActionsProvider;
        private dagger.internal.Provider pushSettingsStoreProvider;
        private dagger.internal.Provider couponsBusyHoursUseCaseProvider;
        private dagger.internal.Provider tokenStoreProvider;
        private dagger.internal.Provider permissionCheckerProvider;
        private dagger.internal.Provider faqHttpClientProvider;
        private dagger.internal.Provider obletiaRepositoryProvider;
        private dagger.internal.Provider faqBusyHoursUseCaseBuilderProvider;
        private dagger.internal.Provider systemNotificationManagerProvider;
        private dagger.internal.Provider inAppMessagingProvider;
        private dagger.internal.Provider notificationBuilderProvider;
        private dagger.internal.Provider alertSoundProvider;
        private dagger.internal.Provider shortcutManagerProvider;
        private dagger.internal.Provider accountBusyHoursUseCaseProvider;
        private dagger.internal.Provider bankIdBusyHoursUseCaseProvider;
        private dagger.internal.Provider tracingInterceptorProvider;
        private dagger.internal.Provider remoteConfigProvider;
        private dagger.internal.Provider backendUrlsProvider;
        private dagger.internal.Provider startupTasksProvider;
        private dagger.internal.Provider lockersRemoteDataSourceProvider;
        private dagger.internal.Provider userManagerProvider;
        private dagger.internal.Provider returnsBusyHoursUseCaseProvider;
        private dagger.internal.Provider sharedHttpClientProvider;
        private dagger.internal.Provider applicationContextProvider;
        private dagger.internal.Provider userDataStoreProvider;
        private dagger.internal.Provider messageCenterProvider;
        private dagger.internal.Provider ordersRepositoryProvider;
        private dagger.internal.Provider widgetDataLoaderProvider;
        private dagger.internal.Provider widgetUpdaterProvider;
        private dagger.internal.Provider paymentsRemoteDataSourceProvider;
        private dagger.internal.Provider widgetStoreProvider;
        private dagger.internal.Provider bankIdApiProvider;
        private dagger.internal.Provider identityRepositoryProvider;
        private dagger.internal.Provider trackingStoreProvider;
        private dagger.internal.Provider deliveryEndpointProvider;
        private dagger.internal.Provider backendDataSourceProvider;
        private dagger.internal.Provider bankIdErrorInterceptorProvider;
        private dagger.internal.Provider shipmentRepositoryProvider;
        private dagger.internal.Provider deliveryHttpClientProvider;
        private dagger.internal.Provider paymentsEndpointProvider;
        private dagger.internal.Provider bankIdHeaderInterceptorProvider;
        private dagger.internal.Provider couponsRemoteDataSourceProvider;
        private dagger.internal.Provider accountRemoteDataSourceProvider;
        private dagger.internal.Provider deliveryBusyHoursUseCaseProvider;
        private dagger.internal.Provider backendHttpClientProvider;
        private dagger.internal.Provider imageLoaderProvider;
        private dagger.internal.Provider redeemTrackerProvider;
        private dagger.internal.Provider backendBusyHoursUseCaseProvider;
        private dagger.internal.Provider deliveryRemoteDataSourceProvider;
        private dagger.internal.Provider appDatabaseProvider;
        private dagger.internal.Provider boxRepositoryProvider;
        private dagger.internal.Provider accountEndpointProvider;
        private dagger.internal.Provider parcelsEndpointProvider;
        private dagger.internal.Provider appInfoProvider;
        private dagger.internal.Provider serializerProvider;
        private dagger.internal.Provider bankIdHttpClientProvider;
        private dagger.internal.Provider parcelsHttpClientProvider;
        private dagger.internal.Provider backendEndpointProvider;
        private dagger.internal.Provider parcelsBusyHoursUseCaseProvider;
        private dagger.internal.Provider dispatcherProvider;
        private dagger.internal.Provider consentRepositoryProvider;
        private dagger.internal.Provider bankIdEndpointProvider;
        private dagger.internal.Provider pushTokenManagerProvider;
        private final AppComponentImpl self = this;
        /**
         * Modules received from Builder.build. The widget, notification and alert cases pass
         * applicationContextModule(appComponent) to v50.b_2.a when they need a context argument.
         */
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
        private final providers.CoreModule coreModule;
        private final MiscModule miscModule;
        private final platform.PlatformModule platformModule;

        /**
         * One Provider class serves many bindings: the int id chooses which object get builds, in
         * place of a separate factory class per binding. Dependencies are pulled from the
         * component's provider fields when get runs, not when the SwitchingProvider is created, so
         * construction order of the fields does not matter as long as each is assigned before its
         * first get.
         */
        private static final class SwitchingProvider implements dagger.internal.Provider {
            private final AppComponentImpl appComponent;
            /**
             * Binding number. Valid values are the cases of the block methods; get and each block
             * method throw AssertionError with the id for anything else.
             */
            private final int id;

            /**
             * Builds bindings 300 to 373; ids 374 to 399 pass the block check in get but land on
             * default and throw. Cases written with new create a fresh object on every call, so
             * any sharing of an instance depends on how this provider is wrapped where it is
             * stored.
             */
            private Object get300To399() {
                switch (id) {
                    // Bindings with no dependencies are constructed directly, with no provider
                    // lookups.
                    case 300:
                        return new formatting.DateFormatter();
                    case 301:
                        return new validation.InputValidator();
                    case 302:
                        // The sync use case takes the database and both the shipment and tracking
                        // stores, each resolved through its own provider at the moment this case
                        // runs.
                        return new usecases.ShipmentSyncUseCase((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponent).get(),
                                (shipments.ShipmentStore) AppComponentImpl.shipmentStoreProvider(appComponent).get(),
                                (tracking.TrackingStore) AppComponentImpl.trackingStoreProvider(appComponent).get());
                    case 303:
                        // Cases 303 to 307 build the parcels layers from the top down: repository,
                        // remote data source, use case, HTTP client and endpoint. Each layer
                        // receives the one below it through a provider field rather than by
                        // calling the next case directly.
                        return new parcels.ParcelsRepository(
                                (parcels.ParcelsRemoteDataSource) AppComponentImpl.parcelsRemoteDataSourceProvider(appComponent).get());
                    case 304:
                        // A remote data source pairs the shared Dispatcher with its feature's
                        // BusyHoursUseCase; the same pairing recurs for coupons, mailbox,
                        // delivery, lockers, returns and payments, while account adds Preferences
                        // and the BankId API adds its endpoint.
                        return new parcels.ParcelsRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.parcelsBusyHoursUseCaseProvider(appComponent).get());
                    case 305:
                        // Use case factories take the feature's HTTP client and its endpoint, so
                        // the use case is tied to the base address the endpoint resolved.
                        return parcels.ParcelsModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.parcelsHttpClientProvider(appComponent).get(),
                                (parcels.ParcelsApi.Endpoint) AppComponentImpl.parcelsEndpointProvider(appComponent).get());
                    case 306:
                        // The parcels client has the widest interceptor set in this block:
                        // tracing, headers, connectivity, session and the token authenticator,
                        // plus the endpoint. For comparison, backend at 312 gets only headers and
                        // connectivity, and account at 343 gets the same set minus tracing.
                        // httpClientBuilder is called as a method, not through a provider field.
                        return parcels.ParcelsModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (tracing.TracingInterceptor) AppComponentImpl.tracingInterceptorProvider(appComponent).get(),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (network.SessionInterceptor) AppComponentImpl.sessionInterceptorProvider(appComponent).get(),
                                (auth.TokenAuthenticator) AppComponentImpl.tokenAuthenticatorProvider(appComponent).get(),
                                (parcels.ParcelsApi.Endpoint) AppComponentImpl.parcelsEndpointProvider(appComponent).get());
                    case 307:
                        // The parcels endpoint is derived from Preferences, as are coupons,
                        // delivery, lockers, payments and BankId; backend, mailbox and account
                        // endpoints are derived from BackendUrls instead.
                        return parcels.ParcelsModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 308:
                        // The lookup use case reads from the shipment repository and the database,
                        // the same two sources the widget data loader also takes.
                        return new usecases.ShipmentLookupUseCase(
                                (sydatix.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(appComponent).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponent).get());
                    case 309:
                        // The backend layers mirror parcels but without a Dispatcher:
                        // BackendDataSource at 310 takes only its BusyHoursUseCase, and
                        // BackendUseCase wraps the data source.
                        return new usecases.BackendUseCase(
                                (backend.BackendDataSource) AppComponentImpl.backendDataSourceProvider(appComponent).get());
                    case 310:
                        return new backend.BackendDataSource(
                                (BusyHoursUseCase) AppComponentImpl.backendBusyHoursUseCaseProvider(appComponent).get());
                    case 311:
                        return backend.BackendModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.backendHttpClientProvider(appComponent).get(),
                                (backend.BackendEndpoint) AppComponentImpl.backendEndpointProvider(appComponent).get());
                    case 312:
                        // The backend client, like most clients here, gets the headers and
                        // connectivity interceptors plus its endpoint, with no session or token
                        // handling.
                        return backend.BackendModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (backend.BackendEndpoint) AppComponentImpl.backendEndpointProvider(appComponent).get());
                    case 313:
                        return backend.BackendModule_ProvideEndpointFactory.provideEndpoint(
                                (backend.BackendUrls) AppComponentImpl.backendUrlsProvider(appComponent).get());
                    case 314:
                        // The consent repository at 315 is built from Preferences, and the privacy
                        // controller consumes a ConsentRepository through
                        // consentRepositoryProvider, so both sit on the same preferences object as
                        // long as that provider is cached.
                        return new privacy.PrivacyController(
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(appComponent).get());
                    case 315:
                        return new consent.ConsentRepositoryImpl((config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 316:
                        // The redeem controller joins preferences, the redeem tracker, feature
                        // flags and the coupons remote source. The tracker at 317 sits on
                        // AppDatabase, and cases 318 to 321 build the coupons layers beneath the
                        // remote source.
                        return new redeem.RedeemController((config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get(),
                                (redeem.RedeemTracker) AppComponentImpl.redeemTrackerProvider(appComponent).get(),
                                (featureflags.FeatureFlags) AppComponentImpl.featureFlagsProvider(appComponent).get(),
                                (coupons.CouponsRemoteDataSource) AppComponentImpl.couponsRemoteDataSourceProvider(appComponent).get());
                    case 317:
                        return new redeem.RedeemTracker((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponent).get());
                    case 318:
                        return new coupons.CouponsRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.couponsBusyHoursUseCaseProvider(appComponent).get());
                    case 319:
                        return coupons.CouponsModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.couponsHttpClientProvider(appComponent).get(),
                                (coupons.CouponsEndpoint) AppComponentImpl.couponsEndpointProvider(appComponent).get());
                    case 320:
                        return coupons.CouponsModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (coupons.CouponsEndpoint) AppComponentImpl.couponsEndpointProvider(appComponent).get());
                    case 321:
                        return coupons.CouponsModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 322:
                        // IxmeRel receives a BusyHoursUseCase.Builder rather than a finished use
                        // case, together with locale, app info and preferences.
                        return new com.zendeno.supportchat.ixmerel.IxmeRel(
                                (BusyHoursUseCase.Builder) AppComponentImpl.faqBusyHoursUseCaseBuilderProvider(appComponent).get(),
                                (device.LocaleProvider) AppComponentImpl.localeProviderProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get(),
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 323:
                        // The FAQ factory returns a Builder made from the HTTP client alone; no
                        // endpoint is passed at this level.
                        return faq.FaqModule_ProvideBusyHoursUseCaseBuilderFactory.provideBusyHoursUseCaseBuilder(
                                (http.HttpClient) AppComponentImpl.faqHttpClientProvider(appComponent).get());
                    case 324:
                        // The FAQ client gets only headers and connectivity interceptors and,
                        // unlike the parcels, backend, coupons, mailbox, delivery, lockers,
                        // account and payments clients, receives no endpoint.
                        return faq.FaqModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get());
                    case 325:
                        // Mailbox layers: remote source here, client at 326, endpoint from
                        // BackendUrls at 327, with the use case arriving through
                        // mailboxBusyHoursUseCaseProvider.
                        return new mailbox.MailboxRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.mailboxBusyHoursUseCaseProvider(appComponent).get());
                    case 326:
                        return mailbox.MailboxModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (mailbox.MailboxEndpoint) AppComponentImpl.mailboxEndpointProvider(appComponent).get());
                    case 327:
                        return mailbox.MailboxModule_ProvideEndpointFactory.provideEndpoint(
                                (backend.BackendUrls) AppComponentImpl.backendUrlsProvider(appComponent).get());
                    case 328:
                        // Storage preferences wrap the shared config.Preferences.
                        return new storage.StoragePreferences((config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 329:
                        // The delivery repository combines preferences and the serializer with the
                        // remote source and the orders repository. Cases 330 to 333 build the
                        // delivery remote source, use case, client and endpoint in the usual
                        // order.
                        return new delivery.DeliveryRepository((config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get(),
                                (serialization.Serializer) AppComponentImpl.serializerProvider(appComponent).get(),
                                (delivery.DeliveryRemoteDataSource) AppComponentImpl.deliveryRemoteDataSourceProvider(appComponent).get(),
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get());
                    case 330:
                        return new delivery.DeliveryRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.deliveryBusyHoursUseCaseProvider(appComponent).get());
                    case 331:
                        return delivery.DeliveryModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.deliveryHttpClientProvider(appComponent).get(),
                                (delivery.DeliveryApi.Endpoint) AppComponentImpl.deliveryEndpointProvider(appComponent).get());
                    case 332:
                        return delivery.DeliveryModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (delivery.DeliveryApi.Endpoint) AppComponentImpl.deliveryEndpointProvider(appComponent).get());
                    case 333:
                        return delivery.DeliveryModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 334:
                        // Lockers layers, 334 to 338, follow the parcels order but the client gets
                        // only headers and connectivity interceptors plus its endpoint.
                        return new lockers.LockersRepository(
                                (lockers.LockersRemoteDataSource) AppComponentImpl.lockersRemoteDataSourceProvider(appComponent).get());
                    case 335:
                        return new lockers.LockersRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.lockersBusyHoursUseCaseProvider(appComponent).get());
                    case 336:
                        return lockers.LockersModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.lockersHttpClientProvider(appComponent).get(),
                                (lockers.LockersEndpoint) AppComponentImpl.lockersEndpointProvider(appComponent).get());
                    case 337:
                        return lockers.LockersModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (lockers.LockersEndpoint) AppComponentImpl.lockersEndpointProvider(appComponent).get());
                    case 338:
                        return lockers.LockersModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 339:
                        // The location use case combines the location repository with the
                        // permission state, each resolved at call time.
                        return new usecases.LocationUseCase(
                                (location.LocationRepository) AppComponentImpl.locationRepositoryProvider(appComponent).get(),
                                (location.LocationPermissionState) AppComponentImpl.locationPermissionStateProvider(appComponent).get());
                    case 340:
                        // The account repository pairs its remote source with the token store. The
                        // account remote source at 341 is the only remote source in this block
                        // that also receives Preferences.
                        return new account.AccountRepository(
                                (account.AccountRemoteDataSource) AppComponentImpl.accountRemoteDataSourceProvider(appComponent).get(),
                                (tokens.TokenStore) AppComponentImpl.tokenStoreProvider(appComponent).get());
                    case 341:
                        return new account.AccountRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.accountBusyHoursUseCaseProvider(appComponent).get(),
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 342:
                        return account.AccountModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.accountHttpClientProvider(appComponent).get(),
                                (account.AccountEndpoint) AppComponentImpl.accountEndpointProvider(appComponent).get());
                    case 343:
                        // Arguments must follow this factory's own parameter order; here the token
                        // authenticator and session interceptor come before headers and
                        // connectivity, the reverse of the parcels factory, and because each
                        // parameter has a distinct type a swap fails to compile.
                        return account.AccountModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (auth.TokenAuthenticator) AppComponentImpl.tokenAuthenticatorProvider(appComponent).get(),
                                (network.SessionInterceptor) AppComponentImpl.sessionInterceptorProvider(appComponent).get(),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (account.AccountEndpoint) AppComponentImpl.accountEndpointProvider(appComponent).get());
                    case 344:
                        return account.AccountModule_ProvideEndpointFactory.provideEndpoint(
                                (backend.BackendUrls) AppComponentImpl.backendUrlsProvider(appComponent).get());
                    case 345:
                        // The clock comes from a static factory with no inputs.
                        return clock.ClockModule_ProvideClockFactory.provideClock();
                    case 346:
                        // Despite its name, the busy hours formatter is built from the orders
                        // repository and resources, with no BusyHoursUseCase.
                        return new com.zendeno.map.busyhours.BusyHoursFormatter(
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get(),
                                (device.ResourceProvider) AppComponentImpl.resourceProviderProvider(appComponent).get());
                    case 347:
                        return new surveys.SurveyRepository((remoteconfig.RemoteConfig) AppComponentImpl.remoteConfigProvider(appComponent).get());
                    case 348:
                        // The support repository reads the user data store and app info.
                        return new support.SupportRepository((userdata.UserDataStore) AppComponentImpl.userDataStoreProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get());
                    case 349:
                        // The returns repository reads the remote source, preferences and the
                        // address book. Case 350 builds the remote source and 351 its client,
                        // which, like the FAQ client, takes no endpoint.
                        return new returns.ReturnsRepository(
                                (returnsapi.ReturnsRemoteDataSource) AppComponentImpl.returnsRemoteDataSourceProvider(appComponent).get(),
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get(),
                                (addresses.AddressBook) AppComponentImpl.addressBookProvider(appComponent).get());
                    case 350:
                        return new returnsapi.ReturnsRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.returnsBusyHoursUseCaseProvider(appComponent).get());
                    case 351:
                        return returnsapi.ReturnsModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get());
                    case 352:
                        // Payments layers 352 to 356 follow the parcels order with an endpoint
                        // from Preferences and a client with headers and connectivity
                        // interceptors.
                        return new payments.PaymentsRepository(
                                (payments.PaymentsRemoteDataSource) AppComponentImpl.paymentsRemoteDataSourceProvider(appComponent).get());
                    case 353:
                        return new payments.PaymentsRemoteDataSource((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.paymentsBusyHoursUseCaseProvider(appComponent).get());
                    case 354:
                        return payments.PaymentsModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.paymentsHttpClientProvider(appComponent).get(),
                                (payments.PaymentsApi.Endpoint) AppComponentImpl.paymentsEndpointProvider(appComponent).get());
                    case 355:
                        return payments.PaymentsModule_ProvideHttpClientFactory.provideHttpClient(AppComponentImpl.httpClientBuilder(appComponent),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponent).get(),
                                (network.ConnectivityInterceptor) AppComponentImpl.connectivityInterceptorProvider(appComponent).get(),
                                (payments.PaymentsApi.Endpoint) AppComponentImpl.paymentsEndpointProvider(appComponent).get());
                    case 356:
                        return payments.PaymentsModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 357:
                        // The syncer receives the same Dispatcher as the remote sources plus the
                        // parcels repository.
                        return new parcels.ParcelsSyncer((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (parcels.ParcelsRepository) AppComponentImpl.parcelsRepositoryProvider(appComponent).get());
                    case 358:
                        // An in-memory store with no dependencies; this case returns a new
                        // instance on every call.
                        return new storage.MemoryStore();
                    case 359:
                        // Home state draws on eight collaborators, all resolved with get when this
                        // case runs, so the first request for it triggers resolution of every one
                        // of them.
                        return new home.HomeStateProvider((login.LoginState) AppComponentImpl.loginStateProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get(),
                                (device.PermissionChecker) AppComponentImpl.permissionCheckerProvider(appComponent).get(),
                                (users.UserManager) AppComponentImpl.userManagerProvider(appComponent).get(),
                                (identity.IdentityRepository) AppComponentImpl.identityRepositoryProvider(appComponent).get(),
                                (messaging.MessageCenter) AppComponentImpl.messageCenterProvider(appComponent).get(),
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get(),
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    case 360:
                        // Loader and formatter are wrapped in DoubleCheck.lazy, so neither is
                        // built until the updater first calls get on that Lazy, and each Lazy then
                        // returns the same instance; only the orders repository is resolved at
                        // once. Example: constructing NotificationDispatcher at 363 resolves the
                        // updater but does not construct the loader's nine arguments.
                        return new widgets.WidgetUpdater(dagger.internal.DoubleCheck.lazy(AppComponentImpl.widgetDataLoaderProvider(appComponent)),
                                dagger.internal.DoubleCheck.lazy(AppComponentImpl.widgetFormatterProvider(appComponent)),
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get());
                    case 361:
                        // The loader receives the result of v50.b_2.a on the application context
                        // module together with eight provider-resolved dependencies.
                        return new widgets.WidgetDataLoader(v50.b_2.a(AppComponentImpl.applicationContextModule(appComponent)),
                                (widgets.WidgetStore) AppComponentImpl.widgetStoreProvider(appComponent).get(),
                                (images.ImageLoader) AppComponentImpl.imageLoaderProvider(appComponent).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get(),
                                (sydatix.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(appComponent).get(),
                                (device.ResourceProvider) AppComponentImpl.resourceProviderProvider(appComponent).get(),
                                (com.zendeno.obletia.ObletiaRepository) AppComponentImpl.obletiaRepositoryProvider(appComponent).get(),
                                (boxes.BoxRepository) AppComponentImpl.boxRepositoryProvider(appComponent).get());
                    case 362:
                        return new widgets.WidgetFormatter((device.ResourceProvider) AppComponentImpl.resourceProviderProvider(appComponent).get(),
                                (images.ImageLoader) AppComponentImpl.imageLoaderProvider(appComponent).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get());
                    case 363:
                        // The notification dispatcher joins the Dispatcher, the notification
                        // builder and the widget updater, so building it also requests an updater.
                        return new notifications.NotificationDispatcher(
                                (concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (notifications.NotificationBuilder) AppComponentImpl.notificationBuilderProvider(appComponent).get(),
                                (widgets.WidgetUpdater) AppComponentImpl.widgetUpdaterProvider(appComponent).get());
                    case 364:
                        // The notification builder takes a context value, the orders repository,
                        // the channels and the alert sound.
                        return new notifications.NotificationBuilder(v50.b_2.a(AppComponentImpl.applicationContextModule(appComponent)),
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get(),
                                (notifications.NotificationChannels) AppComponentImpl.notificationChannelsProvider(appComponent).get(),
                                (alerts.AlertSound) AppComponentImpl.alertSoundProvider(appComponent).get());
                    case 365:
                        // Channels receive the system notification manager as a Lazy, deferring
                        // its creation until the channels first call get.
                        return new notifications.NotificationChannels(
                                dagger.internal.DoubleCheck.lazy(AppComponentImpl.systemNotificationManagerProvider(appComponent)));
                    case 366:
                        // Alert sound needs only the context value from the application context
                        // module.
                        return new alerts.AlertSound(v50.b_2.a(AppComponentImpl.applicationContextModule(appComponent)));
                    case 367:
                        // MainCoordinator takes twenty-one arguments: nineteen values resolved and
                        // cast here plus startupTasksProvider and launchActionsProvider passed as
                        // Provider objects, so the coordinator itself decides when, and how often,
                        // to call get on those two.
                        return new main.MainCoordinator((users.UserManager) AppComponentImpl.userManagerProvider(appComponent).get(),
                                (push.PushTokenManager) AppComponentImpl.pushTokenManagerProvider(appComponent).get(),
                                (ratings.RatingPrompter) AppComponentImpl.ratingPrompterProvider(appComponent).get(),
                                (device.AppInfo) AppComponentImpl.appInfoProvider(appComponent).get(),
                                (boxes.BoxRepository) AppComponentImpl.boxRepositoryProvider(appComponent).get(),
                                (featureflags.FeatureFlags) AppComponentImpl.featureFlagsProvider(appComponent).get(),
                                (messaging.MessageCenter) AppComponentImpl.messageCenterProvider(appComponent).get(),
                                (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get(),
                                (identity.IdentityRepository) AppComponentImpl.identityRepositoryProvider(appComponent).get(),
                                (login.LoginState) AppComponentImpl.loginStateProvider(appComponent).get(),
                                (boxes.BoxSettings) AppComponentImpl.boxSettingsProvider(appComponent).get(),
                                (sydatix.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(appComponent).get(),
                                (com.zendeno.inappmessaging.InAppMessaging) AppComponentImpl.inAppMessagingProvider(appComponent).get(),
                                AppComponentImpl.startupTasksProvider(appComponent), AppComponentImpl.launchActionsProvider(appComponent),
                                (onboarding.OnboardingState) AppComponentImpl.onboardingStateProvider(appComponent).get(),
                                (widgets.WidgetStore) AppComponentImpl.widgetStoreProvider(appComponent).get(),
                                (push.PushSettingsStore) AppComponentImpl.pushSettingsStoreProvider(appComponent).get(),
                                (inbox.InboxRepository) AppComponentImpl.inboxRepositoryProvider(appComponent).get(),
                                (device.PermissionChecker) AppComponentImpl.permissionCheckerProvider(appComponent).get(),
                                (shortcuts.ShortcutManager) AppComponentImpl.shortcutManagerProvider(appComponent).get());
                    case 368:
                        // BankIdRepository joins identity, the BankId API and the IAM repository;
                        // BankIdSubcomponent's model reads it through bankIdRepositoryProvider.
                        return new app.bankid3.BankIdRepository(
                                (identity.IdentityRepository) AppComponentImpl.identityRepositoryProvider(appComponent).get(),
                                (com.zendeno.bankid.api.BankIdApi) AppComponentImpl.bankIdApiProvider(appComponent).get(),
                                (com.zendeno.iam.IamRepository) AppComponentImpl.iamRepositoryProvider(appComponent).get());
                    case 369:
                        // Unlike the other remote sources here, BankIdApi takes its endpoint
                        // directly alongside the Dispatcher and use case, and its use case at 370
                        // is built from the HTTP client alone.
                        return new com.zendeno.bankid.api.BankIdApi((concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get(),
                                (BusyHoursUseCase) AppComponentImpl.bankIdBusyHoursUseCaseProvider(appComponent).get(),
                                (bankidnetwork.BankIdEndpoint) AppComponentImpl.bankIdEndpointProvider(appComponent).get());
                    case 370:
                        return bankidmodules.BankIdNetworkModule_ProvideBusyHoursUseCaseFactory.provideBusyHoursUseCase(
                                (http.HttpClient) AppComponentImpl.bankIdHttpClientProvider(appComponent).get());
                    case 371:
                        // The BankId client uses its own header and error interceptors in place of
                        // the shared headers and connectivity interceptors, and gets no endpoint.
                        return bankidmodules.BankIdNetworkModule_ProvideHttpClientFactory.provideHttpClient(
                                AppComponentImpl.httpClientBuilder(appComponent),
                                (bankidnetwork.BankIdHeaderInterceptor) AppComponentImpl.bankIdHeaderInterceptorProvider(appComponent).get(),
                                (bankidnetwork.BankIdErrorInterceptor) AppComponentImpl.bankIdErrorInterceptorProvider(appComponent).get());
                    case 372:
                        // The error interceptor has no dependencies and is constructed directly.
                        return new bankidnetwork.BankIdErrorInterceptor();
                    case 373:
                        return bankidmodules.BankIdNetworkModule_ProvideEndpointFactory.provideEndpoint(
                                (config.Preferences) AppComponentImpl.preferencesProvider(appComponent).get());
                    default:
                        // Reached for 374 to 399; the AssertionError carries the id so the unbound
                        // number can be identified.
                        throw new AssertionError(id);
                }
            }

            /**
             * Dispatches by hundreds, e.g. 357 / 100 = 3 leads to get300To399 and ParcelsSyncer,
             * 42 gives block 0 and get0To99, and 412 gives block 4 and an AssertionError. Java
             * integer division truncates toward zero, so an id from -99 to -1 also yields block 0.
             */
            @Override
            public Object get() {
                // Ids are split into blocks of one hundred, each created by its own method.
                int block = id / 100;
                // The nested checks test blocks 0, 1, 2 and 3 in turn; any other block throws
                // before a block method runs.
                if (block != 0) {
                    if (block != 1) {
                        if (block != 2) {
                            if (block != 3) {
                                throw new AssertionError(id);
                            }
                            return get300To399();
                        }
                        return get200To299();
                    }
                    return get100To199();
                }
                return get0To99();
            }
        }
    }

    /**
     * Per-flow component for BankId authentication: a module, a cached model and a cached
     * presenter, with BankIdRepository read from the singleton. Each instance has its own
     * DoubleCheck providers, so two subcomponents produce two separate presenters and models.
     */
    private static final class BankIdSubcomponent extends BankIdComponent {
        private dagger.internal.Provider bankIdModelProvider;
        private dagger.internal.Provider bankIdPresenterProvider;
        private final BankIdSubcomponent self = this;
        private final AppComponentImpl appComponent;
        private final bankidauth.BankIdModule bankIdModule;

        private BankIdSubcomponent(AppComponentImpl appComponent, bankidauth.BankIdModule bankIdModule) {
            this.appComponent = appComponent;
            this.bankIdModule = bankIdModule;
            // Providers are created in the constructor so they exist before any caller can reach
            // getBankIdSession, which would otherwise read a null bankIdPresenterProvider.
            initialize(bankIdModule);
        }

        /**
         * Static accessors let the nested SwitchingProvider read this instance's model provider
         * and module.
         */
        static dagger.internal.Provider bankIdModelProvider(BankIdSubcomponent subcomponent) {
            return subcomponent.bankIdModelProvider;
        }

        static bankidauth.BankIdModule bankIdModule(BankIdSubcomponent subcomponent) {
            return subcomponent.bankIdModule;
        }

        private void initialize(bankidauth.BankIdModule bankIdModule) {
            // DoubleCheck.provider caches the first object built under double-checked locking, so
            // the model, id 1, is created at most once per subcomponent.
            bankIdModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, self, 1));
            // The presenter is id 0. Because both providers are cached, the presenter and any
            // other reader of bankIdModelProvider share one BankIdModelImpl.
            bankIdPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
        }

        @Override
        public bankidcontract.BankIdPresenter getBankIdSession() {
            return (bankidcontract.BankIdPresenter) bankIdPresenterProvider.get();
        }

        /**
         * Two bindings: 0 is the presenter, 1 is the model, and any other id throws
         * AssertionError.
         */
        private static final class SwitchingProvider implements dagger.internal.Provider {
            private final AppComponentImpl appComponent;
            private final BankIdSubcomponent self;
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, BankIdSubcomponent self, int id) {
                this.appComponent = appComponent;
                this.self = self;
                this.id = id;
            }

            @Override
            public Object get() {
                int providerId = id;
                if (providerId != 0) {
                    if (providerId != 1) {
                        throw new AssertionError(id);
                    }
                    // The model reads the module through the static accessor at build time, so the
                    // module passed to the constructor is the one used.
                    return new BankIdModelImpl((app.bankid3.BankIdRepository) AppComponentImpl.bankIdRepositoryProvider(appComponent).get(),
                            BankIdSubcomponent.bankIdModule(self));
                }
                return new BankIdPresenterImpl(
                        (com.zendeno.bankid.authentication.mvp.BankIdModel) BankIdSubcomponent.bankIdModelProvider(self).get());
            }
        }
    }

    /**
     * Mirrors BankIdSubcomponent with its own module and cached model and presenter, but its model
     * depends on the module alone.
     */
    private static final class ConfirmationSubcomponent extends ConfirmationComponent {
        private dagger.internal.Provider confirmationModelProvider;
        private dagger.internal.Provider confirmationPresenterProvider;
        private final ConfirmationSubcomponent self = this;
        private final AppComponentImpl appComponent;
        private final confirmation.ConfirmationModule confirmationModule;

        private ConfirmationSubcomponent(AppComponentImpl appComponent, confirmation.ConfirmationModule confirmationModule) {
            this.appComponent = appComponent;
            this.confirmationModule = confirmationModule;
            initialize(confirmationModule);
        }

        static confirmation.ConfirmationModule confirmationModule(ConfirmationSubcomponent subcomponent) {
            return subcomponent.confirmationModule;
        }

        static dagger.internal.Provider confirmationModelProvider(ConfirmationSubcomponent subcomponent) {
            return subcomponent.confirmationModelProvider;
        }

        private void initialize(confirmation.ConfirmationModule confirmationModule) {
            // Cached per subcomponent, so the presenter and any other reader share one model
            // instance; id 1 selects the model case.
            confirmationModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, self, 1));
            // The presenter is id 0 and is built at most once, on the first
            // getConfirmationPresenter call.
            confirmationPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
        }

        @Override
        public confirmationmvp.ConfirmationPresenter getConfirmationPresenter() {
            return (confirmationmvp.ConfirmationPresenter) confirmationPresenterProvider.get();
        }

        private static final class SwitchingProvider implements dagger.internal.Provider {
            private final AppComponentImpl appComponent;
            private final ConfirmationSubcomponent self;
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, ConfirmationSubcomponent self, int id) {
                this.appComponent = appComponent;
                this.self = self;
                this.id = id;
            }

            /**
             * Same id scheme as the BankId switch: 0 presenter, 1 model, anything else
             * AssertionError.
             */
            @Override
            public Object get() {
                int providerId = id;
                if (providerId != 0) {
                    if (providerId != 1) {
                        throw new AssertionError(id);
                    }
                    return new confirmationmvp.ConfirmationModelImpl(ConfirmationSubcomponent.confirmationModule(self));
                }
                return new confirmationmvp.ConfirmationPresenterImpl(
                        (confirmationmvp.ConfirmationModel) ConfirmationSubcomponent.confirmationModelProvider(self).get());
            }
        }
    }

    /**
     * Sets members on PushListenerService from nine singleton providers.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {
        private final ServiceComponentImpl self = this;
        private final AppComponentImpl appComponent;

        private ServiceComponentImpl(AppComponentImpl appComponent, Service service) {
            this.appComponent = appComponent;
        }

        /**
         * Two members rely on one object serving two roles: the push settings store provider must
         * yield a config.PushConfig and the inbox repository provider an inboxsync.InboxNotifier,
         * or the cast throws ClassCastException. Each value is read with get during injection, so
         * the service receives the instance those providers return at that time.
         */
        private PushListenerService injectPushListenerService2(PushListenerService service) {
            pushservice.PushListenerService_MembersInjector.injectDispatcher(service,
                    (concurrency.Dispatcher) AppComponentImpl.dispatcherProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectPushConfig(service,
                    (config.PushConfig) AppComponentImpl.pushSettingsStoreProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectInboxNotifier(service,
                    (inboxsync.InboxNotifier) AppComponentImpl.inboxRepositoryProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectOrdersRepository(service,
                    (orders.OrdersRepository) AppComponentImpl.ordersRepositoryProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectLogger(service,
                    (logging.Logger) AppComponentImpl.loggerProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectPushRouter(service,
                    (pushrouting.PushRouter) AppComponentImpl.pushRouterProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectDeepLinkHandler(service,
                    (deeplinks.DeepLinkHandler) AppComponentImpl.deepLinkHandlerProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectAppLifecycle(service,
                    (com.zendeno.AppLifecycle) AppComponentImpl.appLifecycleProvider(appComponent).get());
            pushservice.PushListenerService_MembersInjector.injectIamRepository(service,
                    (com.zendeno.iam.IamRepository) AppComponentImpl.iamRepositoryProvider(appComponent).get());
            return service;
        }

        @Override
        public void injectPushListenerService(PushListenerService service) {
            injectPushListenerService2(service);
        }
    }
}
