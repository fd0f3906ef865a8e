/*
 * Assembles a dependency-injection graph for the app. Builder requires an ApplicationContextModule
 * and creates default DatabaseModule, RetrofitFactory and MiscModule instances when none are set.
 * It passes all four to AppComponentImpl, which callers receive typed as AccessibilityKt. Inside
 * the component each binding sits behind a raw Provider field, and SwitchingProvider maps an
 * integer index from 100 to 199 to the recipe that constructs that binding. A recipe gets its
 * arguments by calling static accessors on the component and then get() on the returned providers,
 * so one request can cascade through many bindings. The WorkerAssistedFactory recipes return
 * factories whose create() resolves a worker's collaborators only when that worker is
 * instantiated.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.WorkerParameters;
import com.zendeno.location.diffsync.LocationDiffSyncer;
import com.zendeno.ost.api.OstApiService;
import com.zendeno.profile.dorvelix.sync.AgreementSyncer;
import com.zendeno.push.worker.PushNotificationSyncWorker;
import com.zendeno.obletia.ObletiaAccessDeviationWorker;
import com.zendeno.obletia.ObletiaAccessEventWorker;
import com.zendeno.tracking.parcelboxsendreturn.PurgeOldReservationsWorker;
import com.zendeno.tracking.parcelboxsendreturn.ReservationExpiryWorker;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import eb0.x_2;

import app.delivery2.AppDatabase;

import app.di.providers.MiscModule;

import app.tracking3.ParcelSyncSettings;

/**
 * Holds nothing but the nested Builder and the private AppComponentImpl, so from this class a
 * component is obtained only through Builder.build2.
 */
public abstract class AppComponent {

    /**
     * Collects the modules for one component. Only appModule has a setter here, so build2 fills
     * the three other module fields with freshly constructed defaults.
     */
    public static final class Builder {

        /**
         * Required module: build2 refuses to run while this is still null.
         */
        private ApplicationContextModule appModule;

        /**
         * This field and the two below start as null and are assigned only inside build2, which
         * creates each with its no-argument constructor.
         */
        private app.di.providers.DatabaseModule storageModule;

        private app.inappmessaging.api.RetrofitFactory activityModule;

        private MiscModule networkModule;

        /**
         * Private, so a Builder can be created only from code inside AppComponent.
         */
        private Builder() {}

        /**
         * Rejects null at once through checkNotNull, which throws a NullPointerException, rather
         * than waiting for build2. A later call replaces the module passed earlier, and returning
         * this lets the call be chained straight into build2.
         */
        public Builder appModule(ApplicationContextModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Validates, fills defaults, then constructs, in that order. The defaults are stored back
         * into the Builder's fields. A second build2 on the same Builder therefore finds them
         * non-null and passes the very same DatabaseModule, RetrofitFactory and MiscModule objects
         * to the second component; only appModule could have been swapped in between.
         */
        public AccessibilityKt build2() {

            // Runs before any default module is created, so a Builder whose appModule was never
            // set fails here with an IllegalStateException and builds nothing.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);

            // A null check rather than unconditional creation: on a first build2 all three fields
            // are null and get new instances, while on a repeat build the existing ones are kept.
            if (storageModule == null) {
                this.storageModule = new app.di.providers.DatabaseModule();
            }
            if (activityModule == null) {
                this.activityModule = new app.inappmessaging.api.RetrofitFactory();
            }
            if (networkModule == null) {
                this.networkModule = new MiscModule();
            }
            // Returned as AccessibilityKt, the abstract type AppComponentImpl extends, so callers
            // never see the implementation class.
            return new AppComponentImpl(appModule, storageModule, activityModule,networkModule);
        }
    }

    /**
     * Holds one raw Provider per binding plus three module references; every recipe that builds
     * those bindings lives in SwitchingProvider below.
     */
    private static final class AppComponentImpl extends AccessibilityKt {

        /**
         * Every field in this block is a raw dagger.internal.Provider, including those without a
         * Provider suffix such as databaseModule, contextModule or httpClientBuilder. Because the
         * type is raw, each use in create() casts the result of get(). A binding that yields
         * another type therefore fails with a ClassCastException when that cast runs, not at
         * compile time.
         */
        private Provider instructionRepositoryProvider;
        private Provider pushNotificationManagerProvider;
        private Provider flexStoreProvider;
        private Provider orderDatabaseProvider;
        private Provider itemStorageProvider;
        private Provider ostHttpClientProvider;
        private Provider sybeTraRepositoryProvider;
        private Provider shipmentSyncRepositoryProvider;
        private Provider statusCodeLoggingInterceptorProvider;
        private Provider remoteConfigRepositoryProvider;
        private Provider storedShipmentRepositoryProvider;
        private Provider databaseItemSourceProvider;
        private Provider harInterceptorProvider;
        private Provider ostClientProvider;
        private Provider reservationStoreProvider;
        private Provider termsCacheProvider;
        private Provider sysaLorEnvironmentProvider;
        private Provider parcelSyncSettingsProvider;
        private Provider additionalServiceRulesProvider;
        private Provider primaryPreferencesProvider;
        private Provider qrCodeInclusionFilterProvider;
        private Provider ostApiServiceProvider;
        private Provider countryServiceFilterProvider;
        private Provider shipmentSyncStoreProvider;
        private Provider sysaLorLocationCacheProvider;
        private Provider serviceRuleMatcherProvider;
        private Provider trackingSyncManagerProvider;
        private Provider authInterceptorProvider;
        private Provider settingsStoreProvider;
        private Provider countryRepositoryProvider;
        private Provider notificationApiEnvironmentProvider;
        private Provider orderDatabaseCallbackProvider;
        private Provider secondaryPreferencesProvider;
        private Provider parcelApiEnvironmentProvider;
        private Provider deletedIdRepositoryProvider;
        private Provider environmentConfigProvider;
        private Provider notificationHttpClientProvider;
        private Provider textLookupProvider;
        private Provider personsRepositoryProvider;
        private Provider orderRepositoryProvider;
        private Provider parcelHttpClientProvider;
        private Provider servicePointRulesResolverProvider;
        private Provider delegateRepositoryProvider;
        private Provider ostOrdersRepositoryProvider;
        private Provider notificationClientProvider;
        private Provider trackingStatusRepositoryProvider;
        private Provider parcelClientProvider;
        private Provider servicePointDbManagerProvider;
        private Provider zipCodeCacheProvider;
        private Provider eventCodeRulesProvider;
        private Provider pushTokenRegistrarProvider;
        private Provider recipientHttpClientProvider;
        private Provider sybeTraServiceProvider;
        private Provider recipientClientProvider;
        private Provider lockedSpaceAccessClientProvider;
        private Provider iamTokenManagerProvider;
        private Provider dorvelixRepository;
        private Provider obletiaKeyStoreProvider;
        private Provider deliveryServiceResolverProvider;
        private Provider personsClientProvider;
        private Provider syncRepositoryProvider;
        private Provider messagingConfigLoaderProvider;
        private Provider shipmentClientProvider;
        private Provider obletiaSyncRepositoryProvider;
        private Provider workerAssistedFactoryMap;
        private Provider jalleVanReturnRepositoryProvider;
        private Provider inAppMessageRepositoryProvider;
        private Provider flexEnvironmentProvider;
        private Provider retryingApiClientProvider;
        private Provider authEnvironmentProvider;
        private Provider parcelStoreProvider;
        private Provider deliveryTimeConfigProvider;
        private Provider jsonCacheSyncerProvider;
        private Provider flexHttpClientProvider;
        private Provider shipmentOwnershipStoreProvider;
        private Provider headersInterceptorProvider;
        private Provider flexClientProvider;
        private Provider shipmentRulesProvider;
        private Provider jobStarterProvider;
        private Provider apiStageProvider;
        private Provider optionsRepository;
        private Provider databaseModule;
        private Provider dorvelixService;
        private Provider servicePointDatabaseProvider;
        private Provider obletiaApiEnvironmentProvider;
        private Provider httpClientBuilder;
        private Provider contextModule;
        private Provider locationRepositoryProvider;
        private Provider orderServiceProvider;
        private Provider obletiaHttpClientProvider;
        private Provider configEnvironmentProvider;
        private Provider obletiaClientProvider;
        private Provider jalleVanReturnConfig;
        private Provider sydaTixShipmentDataSourceProvider;
        private Provider encryptedPreferencesRepositoryProvider;
        private Provider servicePointSyncManagerProvider;
        private Provider ostHttpClientOptions;
        private Provider shipmentServiceProvider;
        private Provider pickupLocationRepositoryProvider;
        private Provider profileUrlsProvider;
        private Provider jsonCacheSources;
        private Provider sydaTixRulesProvider;
        private Provider profileStatisticsSourceProvider;
        private Provider profileStatisticsStoreProvider;
        private Provider appDatabaseProvider;
        private Provider shipmentApiEnvironmentProvider;
        private Provider deliveryInstructionStoreProvider;
        private Provider serviceEnvironmentProvider;
        private Provider bffShipmentRepositoryProvider;
        private Provider consentManagerProvider;
        private Provider mailboxRepositoryProvider;
        private Provider networkEnvironmentProvider;
        private Provider shipmentRemoverProvider;
        private Provider bearerTokenInterceptorProvider;
        private Provider personsHttpClientProvider;
        private Provider apiHeaderInterceptorProvider;
        private Provider recipientApiEnvironmentProvider;
        private Provider shipmentHttpClientProvider;
        private Provider coroutineProvider;
        private Provider flexApiServiceProvider;
        private Provider sysaLorDbRepositoryProvider;
        private Provider pushTokenRepositoryProvider;

        /**
         * The three module references are final, so each is assigned once while the component is
         * constructed and is never replaced afterwards.
         */
        private final app.di.providers.DatabaseModule storageModule;

        private final MiscModule clockModule;

        private final ApplicationContextModule appModule;

        /**
         * A single Provider class covers every binding: the integer index picks which recipe
         * create() runs, so no separate class per binding is needed. It keeps a back reference to
         * the component so that each recipe can fetch its arguments from the other providers.
         */
        private static final class SwitchingProvider implements Provider {

            private final AppComponentImpl componentImpl;

            /**
             * Selects the case in create(); the values handled there run from 100 to 199.
             */
            private final int index;

            /**
             * Stores the index without checking it. An unknown index is detected only when get()
             * is first called and create() reaches the default branch.
             */
            SwitchingProvider(AppComponentImpl componentImpl, int index) {
                this.componentImpl = componentImpl;
                this.index = index;
            }

            /**
             * Static accessor used by the anonymous WorkerAssistedFactory classes below, which
             * read the component through SwitchingProvider.this instead of touching the field
             * directly.
             */
            private static AppComponentImpl componentImpl(SwitchingProvider provider) {
                return provider.componentImpl;
            }

            /**
             * Delegates to create() on every call. Nothing here remembers a previous result, so
             * each get() on this object runs the recipe again.
             */
            @Override
            public Object get() {
                return create();
            }

            // Creates the instance bound to this provider's index.
            private Object create() {
                // Each case builds its object with either a constructor or a static factory
                // method, fetching every argument at the moment of the call. An argument taken
                // from another provider triggers that provider's get(). Java evaluates arguments
                // left to right, so the order of the arguments is also the order in which
                // dependencies are resolved.
                switch (index) {

                    case 100:

                      // The dispatcher comes from a direct static call to
                      // DefaultDispatcherProvider rather than from a Provider field, followed by
                      // the AppDatabase. Case 144 passes the same two values to ItemStorage in the
                      // opposite order.
                      return new app.location.DistributionPointLoader(app.di.providers.DefaultDispatcherProvider.provideDefaultDispatcher(), ((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 101:

                      // ParcelStore depends only on AppDatabase. The ShipmentOwnershipStore and
                      // ParcelSyncManager recipes (cases 111 and 133) cast parcelStoreProvider's
                      // result to this type.
                      return new parcels.ParcelStore(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 102:

                      // Six arguments resolved left to right, so flexApiServiceProvider's object,
                      // with everything it depends on, is obtained before flexStoreProvider's and
                      // the other local stores.
                      return new app.delivery.instruction.FlexShipmentRepository(((com.zendeno.flex.network.apiservice.FlexApiService) AppComponentImpl.flexApiServiceProvider(componentImpl).get()), ((app.delivery.instruction.FlexStore) AppComponentImpl.flexStoreProvider(componentImpl).get()), ((app.errors.InstructionRepository) AppComponentImpl.instructionRepositoryProvider(componentImpl).get()), ((app.delivery.instruction.DeliveryInstructionStore) AppComponentImpl.deliveryInstructionStoreProvider(componentImpl).get()), ((app.location.PickupLocationRepository) AppComponentImpl.pickupLocationRepositoryProvider(componentImpl).get()), ((app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(componentImpl).get()));

                    case 103:

                      // Takes the object from flexClientProvider plus two environments of
                      // different types: apiservice.Environment2 from flexEnvironmentProvider and
                      // apiservice.AuthEnvironment from authEnvironmentProvider.
                      return new com.zendeno.flex.network.apiservice.FlexApiService(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.flexClientProvider(componentImpl).get()), ((apiservice.Environment2) AppComponentImpl.flexEnvironmentProvider(componentImpl).get()), ((apiservice.AuthEnvironment) AppComponentImpl.authEnvironmentProvider(componentImpl).get()));

                    case 104:

                      // Static factory taking the Flex HTTP client and the Flex environment. The
                      // ApiHeaderInterceptor recipe in case 106 reads the same
                      // flexEnvironmentProvider.
                      return apiservice.ApiServiceProvider.provideApiService(((ca0.z_2) AppComponentImpl.flexHttpClientProvider(componentImpl).get()), ((apiservice.Environment2) AppComponentImpl.flexEnvironmentProvider(componentImpl).get()));

                    case 105:

                      // The Flex session receives ApiHeaderInterceptor and BearerTokenInterceptor.
                      // The parcel, persons, shipment, recipient and Obletia client recipes
                      // further down take AuthInterceptor and EnvironmentConfig instead. The HAR
                      // and status-code logging interceptors appear in every client recipe in this
                      // switch.
                      return apiservice.SessionProvider.provideSession(AppComponentImpl.httpClientBuilder(componentImpl), ((flex.interceptor.ApiHeaderInterceptor) AppComponentImpl.apiHeaderInterceptorProvider(componentImpl).get()), ((flex.interceptor.BearerTokenInterceptor) AppComponentImpl.bearerTokenInterceptorProvider(componentImpl).get()), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()));

                    case 106:

                      return new flex.interceptor.ApiHeaderInterceptor(((apiservice.Environment2) AppComponentImpl.flexEnvironmentProvider(componentImpl).get()));

                    case 107:

                      // The Flex environment depends on both the settings store and the API stage.
                      // The notification, parcel, recipient and Obletia environments use only the
                      // settings store, while the auth, shipment and SysaLor environments use only
                      // the API stage.
                      return apiservice.EnvironmentProvider.provideEnvironment(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((app.config4.ApiStage) AppComponentImpl.apiStageProvider(componentImpl).get()));

                    case 108:

                      // Depends on InstructionRepository, which the FlexShipmentRepository recipe
                      // in case 102 also reads through instructionRepositoryProvider.
                      return new flex.interceptor.BearerTokenInterceptor(((app.errors.InstructionRepository) AppComponentImpl.instructionRepositoryProvider(componentImpl).get()));

                    case 109:

                      // The context comes straight from
                      // ApplicationContextModule_ProvideContextFactory.provideContext on each
                      // call, not from a Provider field; the other four arguments are fetched from
                      // providers.
                      return new tracking2.ShipmentInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(componentImpl).get()), ((tracking2.SysaLorDbRepository) AppComponentImpl.sysaLorDbRepositoryProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((tracking2.ShipmentOwnershipStore) AppComponentImpl.shipmentOwnershipStoreProvider(componentImpl).get()));

                    case 110:

                      return new tracking2.SysaLorDbRepository(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 111:

                      // Resolving this store first calls get() on parcelStoreProvider, its only
                      // argument.
                      return new tracking2.ShipmentOwnershipStore(((parcels.ParcelStore) AppComponentImpl.parcelStoreProvider(componentImpl).get()));

                    case 112:

                      return apiservice.AuthEnvironmentProvider.provideAuthEnvironment(((app.config4.ApiStage) AppComponentImpl.apiStageProvider(componentImpl).get()));

                    case 113:

                      return new app.delivery.instruction.FlexStore(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 114:

                      // Eight arguments, including the QrCodeInclusionFilter that case 115 builds
                      // with no arguments. This app.tracking.sync.ShipmentRepository is a distinct
                      // type from the app.shipmentstore and tracking.bff ShipmentRepository types
                      // that case 149 takes side by side.
                      return new app.tracking.sync.ShipmentRepository(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()), ((remoteconfig.DeliveryServiceResolver) AppComponentImpl.deliveryServiceResolverProvider(componentImpl).get()), ((app.delivery.instruction.FlexStore) AppComponentImpl.flexStoreProvider(componentImpl).get()), ((remoteconfig.ShipmentRules) AppComponentImpl.shipmentRulesProvider(componentImpl).get()), ((remoteconfig.QrCodeInclusionFilter) AppComponentImpl.qrCodeInclusionFilterProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((remoteconfig.ServiceRuleMatcher) AppComponentImpl.serviceRuleMatcherProvider(componentImpl).get()), ((remoteconfig.ServicePointRulesResolver) AppComponentImpl.servicePointRulesResolverProvider(componentImpl).get()));

                    case 115:

                      // Built with no arguments. The recipes in cases 114, 133 and 193 cast
                      // qrCodeInclusionFilterProvider's result to this type.
                      return new remoteconfig.QrCodeInclusionFilter();

                    case 116:

                      // No-argument construction. RemoteConfigJsonCache in case 193 casts
                      // eventCodeRulesProvider's result to this type.
                      return new remoteconfig.EventCodeRules();

                    case 117:

                      // Takes two push-token collaborators that are built from different clients.
                      // The PushTokenRepository recipe in case 118 takes
                      // notificationClientProvider, while the PushTokenRegistrar recipe in case
                      // 122 takes parcelClientProvider together with ConsentManager.
                      return new com.zendeno.push.PushNotificationManager(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((app.shipmentstore.ShipmentRepository) AppComponentImpl.storedShipmentRepositoryProvider(componentImpl).get()), ((app.push.PushTokenRepository) AppComponentImpl.pushTokenRepositoryProvider(componentImpl).get()), ((app.push.PushTokenRegistrar) AppComponentImpl.pushTokenRegistrarProvider(componentImpl).get()));

                    case 118:

                      return new app.push.PushTokenRepository(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.notificationClientProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()));

                    case 119:

                      // Notification API built from the notification HTTP client and
                      // NotificationApiEnvironment. The client recipe in case 120 also reads
                      // notificationApiEnvironmentProvider.
                      return app.push.NotificationApiProvider.provideApi(((ca0.z_2) AppComponentImpl.notificationHttpClientProvider(componentImpl).get()), ((app.push.NotificationApiEnvironment) AppComponentImpl.notificationApiEnvironmentProvider(componentImpl).get()));

                    case 120:

                      // The notification HTTP client gets the builder, the HAR and status-code
                      // interceptors and the environment. It has no AuthInterceptor or
                      // EnvironmentConfig, unlike the parcel client in case 124.
                      return app.push.NotificationHttpClientProvider.provideHttpClient(AppComponentImpl.httpClientBuilder(componentImpl), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((app.push.NotificationApiEnvironment) AppComponentImpl.notificationApiEnvironmentProvider(componentImpl).get()));

                    case 121:

                      return app.push.NotificationEnvironmentProvider.provideEnvironment(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()));

                    case 122:

                      return new app.push.PushTokenRegistrar(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.parcelClientProvider(componentImpl).get()), ((app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()));

                    case 123:

                      // Same shape as the notification API in case 119: the HTTP client first, the
                      // matching environment second.
                      return app.push.ParcelApiProvider.provideApi(((ca0.z_2) AppComponentImpl.parcelHttpClientProvider(componentImpl).get()), ((app.push.ParcelApiEnvironment) AppComponentImpl.parcelApiEnvironmentProvider(componentImpl).get()));

                    case 124:

                      // The parcel HTTP client takes its arguments in this order: builder,
                      // AuthInterceptor, EnvironmentConfig, HAR, status-code logging, environment.
                      // The persons, recipient and Obletia clients use the same order, and persons
                      // adds HeadersInterceptor. The shipment client in case 136 lists HAR and
                      // status-code logging before AuthInterceptor.
                      return app.push.ParcelHttpClientProvider.provideHttpClient(AppComponentImpl.httpClientBuilder(componentImpl), ((app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(componentImpl).get()), ((app.config.environment.EnvironmentConfig) AppComponentImpl.environmentConfigProvider(componentImpl).get()), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((app.push.ParcelApiEnvironment) AppComponentImpl.parcelApiEnvironmentProvider(componentImpl).get()));

                    case 125:

                      // Combines the settings store, encrypted preferences and IamTokenManager.
                      // The RegisterDelegateRepository recipe in case 129 reads the same
                      // iamTokenManagerProvider.
                      return new app.iam.IamAuthenticator(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((com.zendeno.iam.IamTokenManager) AppComponentImpl.iamTokenManagerProvider(componentImpl).get()));

                    case 126:

                      return app.push.ParcelEnvironmentProvider.provideEnvironment(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()));

                    case 127:

                      // MelreTor receives only the application context and coroutineProvider's
                      // object.
                      return new melretor.MelreTor(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()));

                    case 128:

                      return new app.data.DataRepository(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 129:

                      return new com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((api.persons.PersonsRepository) AppComponentImpl.personsRepositoryProvider(componentImpl).get()), ((com.zendeno.iam.IamTokenManager) AppComponentImpl.iamTokenManagerProvider(componentImpl).get()), ((app.delegate.DelegateRepository) AppComponentImpl.delegateRepositoryProvider(componentImpl).get()), ((app.jobs.JobStarter) AppComponentImpl.jobStarterProvider(componentImpl).get()));

                    case 130:

                      // Same two-argument shape as the ShipmentService and SybeTraClient recipes
                      // (cases 134 and 140): coroutineProvider's object first, then the API
                      // client.
                      return new api.persons.PersonsRepository(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.personsClientProvider(componentImpl).get()));

                    case 131:

                      // Takes the persons HTTP client and ServiceEnvironment, the same kind of
                      // inputs other chains pass to their provideApi factories.
                      return api.persons.RepositoryModule.provideRepository(((ca0.z_2) AppComponentImpl.personsHttpClientProvider(componentImpl).get()), ((app.iam.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(componentImpl).get()));

                    case 132:

                      // Seven arguments, and the only client recipe here that adds
                      // HeadersInterceptor. ServiceEnvironment is passed both here and to
                      // RepositoryModule.provideRepository in case 131.
                      return api.persons.ViewModelModule.provideViewModel(AppComponentImpl.httpClientBuilder(componentImpl), ((app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(componentImpl).get()), ((app.config.environment.EnvironmentConfig) AppComponentImpl.environmentConfigProvider(componentImpl).get()), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(componentImpl).get()), ((app.iam.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(componentImpl).get()));

                    case 133:

                      // Eight collaborators mixing network (ShipmentService), remote-config
                      // lookups (TextLookup, QrCodeInclusionFilter) and local storage
                      // (DatabaseItemSource, ParcelStore), plus ParcelSyncSettings from
                      // app.tracking3.
                      return new app.cache.ParcelSyncManager(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((shipments.ShipmentService) AppComponentImpl.shipmentServiceProvider(componentImpl).get()), ((remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(componentImpl).get()), ((remoteconfig.QrCodeInclusionFilter) AppComponentImpl.qrCodeInclusionFilterProvider(componentImpl).get()), ((ParcelSyncSettings) AppComponentImpl.parcelSyncSettingsProvider(componentImpl).get()), ((app.cache.DatabaseItemSource) AppComponentImpl.databaseItemSourceProvider(componentImpl).get()), ((parcels.ParcelStore) AppComponentImpl.parcelStoreProvider(componentImpl).get()));

                    case 134:

                      return new shipments.ShipmentService(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.shipmentClientProvider(componentImpl).get()));

                    case 135:

                      return shipments.ShipmentApiProvider.provideApi(((ca0.z_2) AppComponentImpl.shipmentHttpClientProvider(componentImpl).get()), ((shipments.ApiEnvironment) AppComponentImpl.shipmentApiEnvironmentProvider(componentImpl).get()));

                    case 136:

                      // The shipment HTTP client lists HAR and status-code logging before
                      // AuthInterceptor and EnvironmentConfig, the reverse of the parcel client
                      // recipe. shipments.ApiEnvironment is passed both here and to the API
                      // factory in case 135.
                      return shipments.ShipmentHttpClientProvider.provideHttpClient(AppComponentImpl.httpClientBuilder(componentImpl), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(componentImpl).get()), ((app.config.environment.EnvironmentConfig) AppComponentImpl.environmentConfigProvider(componentImpl).get()), ((shipments.ApiEnvironment) AppComponentImpl.shipmentApiEnvironmentProvider(componentImpl).get()));

                    case 137:

                      return shipments.ShipmentEnvironmentProvider.provideEnvironment(((app.config4.ApiStage) AppComponentImpl.apiStageProvider(componentImpl).get()));

                    case 138:

                      return new app.cache.DatabaseItemSource(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 139:

                      // The service and ItemStorage are wrapped with DoubleCheck.lazy. That gives
                      // SybeTraRepository Lazy handles that call the provider's get() on their
                      // first use and return that same object afterwards. Neither is created
                      // together with the repository, while the other three arguments are resolved
                      // immediately.
                      return new app.sybetra.SybeTraRepository(DoubleCheck.lazy(AppComponentImpl.sybeTraServiceProvider(componentImpl)), DoubleCheck.lazy(AppComponentImpl.itemStorageProvider(componentImpl)), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(componentImpl).get()));

                    case 140:

                      return new sybetra.SybeTraClient(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.recipientClientProvider(componentImpl).get()));

                    case 141:

                      return sybetra.HandlerFactory.createHandler(((ca0.z_2) AppComponentImpl.recipientHttpClientProvider(componentImpl).get()), ((sybetra.RecipientApiEnvironment) AppComponentImpl.recipientApiEnvironmentProvider(componentImpl).get()));

                    case 142:

                      // The recipient client uses the same argument order as the parcel client.
                      // RecipientApiEnvironment is also read by the handler factory in case 141.
                      return sybetra.ServiceFactory.createService(AppComponentImpl.httpClientBuilder(componentImpl), ((app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(componentImpl).get()), ((app.config.environment.EnvironmentConfig) AppComponentImpl.environmentConfigProvider(componentImpl).get()), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((sybetra.RecipientApiEnvironment) AppComponentImpl.recipientApiEnvironmentProvider(componentImpl).get()));

                    case 143:

                      return sybetra.EnvironmentResolver.fromConfig(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()));

                    case 144:

                      // Same two inputs as case 100, but with the database first and the
                      // dispatcher second.
                      return new app.storage.ItemStorage(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()), app.di.providers.DefaultDispatcherProvider.provideDefaultDispatcher());

                    case 145:

                      // Takes the databaseModule accessor's result directly, without get(),
                      // together with a context obtained fresh on each call.
                      return app.di.providers.ConfigProvider.provideConfig(AppComponentImpl.databaseModule(componentImpl), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)));

                    case 146:

                      // Both values are cast to SharedPreferences, so swapping
                      // primaryPreferencesProvider and secondaryPreferencesProvider would still
                      // compile; the argument order here is what keeps them apart.
                      return new app.settings3.DialogPreferences(((SharedPreferences) AppComponentImpl.primaryPreferencesProvider(componentImpl).get()), ((SharedPreferences) AppComponentImpl.secondaryPreferencesProvider(componentImpl).get()));

                    case 147:

                      // Creates app.di.SettingsStore. That is a different type from
                      // app.settings3.SettingsStore, the type every other case casts
                      // settingsStoreProvider's result to.
                      return new app.di.SettingsStore(((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()));

                    case 148:

                      // Combines ShipmentRemover, ItemStorage and TrackingSyncManager, fetched in
                      // that order.
                      return new tracking2.TrackingRepository(((app.tracking.sync.ShipmentRemover) AppComponentImpl.shipmentRemoverProvider(componentImpl).get()), ((app.storage.ItemStorage) AppComponentImpl.itemStorageProvider(componentImpl).get()), ((app.tracking.sync.TrackingSyncManager) AppComponentImpl.trackingSyncManagerProvider(componentImpl).get()));

                    case 149:

                      // Three more shipment repository types meet here:
                      // app.shipmentstore.ShipmentRepository, repository.ShipmentSyncRepository
                      // and tracking.bff.ShipmentRepository. Each cast names its full package so
                      // none is confused with the app.tracking.sync.ShipmentRepository built in
                      // case 114.
                      return new app.tracking.sync.TrackingSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((app.tracking.sync.ShipmentSyncStore) AppComponentImpl.shipmentSyncStoreProvider(componentImpl).get()), ((app.shipmentstore.ShipmentRepository) AppComponentImpl.storedShipmentRepositoryProvider(componentImpl).get()), ((repository.ShipmentSyncRepository) AppComponentImpl.shipmentSyncRepositoryProvider(componentImpl).get()), ((tracking.bff.ShipmentRepository) AppComponentImpl.bffShipmentRepositoryProvider(componentImpl).get()));

                    case 150:

                      return new app.tracking.sync.ShipmentSyncStore(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 151:

                      // Turns the workerAssistedFactoryMap accessor's result, passed without
                      // get(), into the worker factory.
                      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(AppComponentImpl.workerAssistedFactoryMap(componentImpl));

                    case 152:

                      // Returns a factory object, not a worker. The worker's arguments are fetched
                      // inside create(), once per worker instance, so creating this factory
                      // resolves nothing.
                      return new WorkerAssistedFactory() {

                        @Override

                        public AgreementSyncer create(Context context, WorkerParameters params) {

                            // optionsRepository and dorvelixRepository are passed as their
                            // accessors return them, without get(), unlike the encrypted
                            // preferences.
                            return new AgreementSyncer(context, params, AppComponentImpl.optionsRepository(SwitchingProvider.componentImpl(SwitchingProvider.this)), AppComponentImpl.dorvelixRepository(SwitchingProvider.componentImpl(SwitchingProvider.this)), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 153:

                      return new app.agreement.OptionsRepository(((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()));

                    case 154:

                      // Takes the dorvelixService accessor's result directly, without get(),
                      // alongside coroutineProvider's object.
                      return new remote2.DorvelixRepositoryImpl(AppComponentImpl.dorvelixService(componentImpl), ((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()));

                    case 155:

                      return new WorkerAssistedFactory() {

                        @Override

                        public LocationDiffSyncer create(Context context, WorkerParameters params) {

                            // The worker gets a ServicePointDbManager directly as well as a
                            // ServicePointSyncManager. The ServicePointSyncManager recipe in case
                            // 156 also takes a ServicePointDbManager.
                            return new LocationDiffSyncer(context, params, ((app.sync.ServicePointSyncManager) AppComponentImpl.servicePointSyncManagerProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()), ((app.location.ServicePointDbManager) AppComponentImpl.servicePointDbManagerProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 156:

                      // Six collaborators, ending with ConsentManager. The FlexShipmentRepository,
                      // PushTokenRegistrar, SybeTraRepository and OstApiService recipes also take
                      // a ConsentManager.
                      return new app.sync.ServicePointSyncManager(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((app.location.ServicePointDbManager) AppComponentImpl.servicePointDbManagerProvider(componentImpl).get()), ((mailbox.MailboxRepository) AppComponentImpl.mailboxRepositoryProvider(componentImpl).get()), ((environment.LocationRepository) AppComponentImpl.locationRepositoryProvider(componentImpl).get()), ((app.servicepoint.ServicePointDatabase) AppComponentImpl.servicePointDatabaseProvider(componentImpl).get()), ((app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(componentImpl).get()));

                    case 157:

                      return new WorkerAssistedFactory() {

                        @Override

                        public PurgeOldReservationsWorker create(Context context, WorkerParameters params) {

                            // The only dependency is JalleVanReturnRepository, whose recipe in
                            // case 158 pulls in many bindings, so building this worker can trigger
                            // a large part of the graph.
                            return new PurgeOldReservationsWorker(context, params, ((com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository) AppComponentImpl.jalleVanReturnRepositoryProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 158:

                      // Eleven dependencies, with jalleVanReturnConfig passed as returned by its
                      // accessor, without get(). Creating this repository resolves the Obletia,
                      // order and messaging chains all at once.
                      return new com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), AppComponentImpl.jalleVanReturnConfig(componentImpl), ((app.jallevan.ReservationStore) AppComponentImpl.reservationStoreProvider(componentImpl).get()), ((app.sybetra.SybeTraRepository) AppComponentImpl.sybeTraRepositoryProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((app.config3.MessagingConfigLoader) AppComponentImpl.messagingConfigLoaderProvider(componentImpl).get()), ((com.zendeno.obletia.ObletiaSyncRepository) AppComponentImpl.obletiaSyncRepositoryProvider(componentImpl).get()), ((app.cart.mapping.OstOrdersRepository) AppComponentImpl.ostOrdersRepositoryProvider(componentImpl).get()), ((com.zendeno.obletia.network.LockedSpaceAccessClient) AppComponentImpl.lockedSpaceAccessClientProvider(componentImpl).get()), ((app.network.NetworkEnvironment) AppComponentImpl.networkEnvironmentProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()));

                    case 159:

                      // MessagingConfigLoader takes OrderService and RemoteConfigRepository,
                      // fetched in that order.
                      return new app.config3.MessagingConfigLoader(((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()), ((app.config3.RemoteConfigRepository) AppComponentImpl.remoteConfigRepositoryProvider(componentImpl).get()));

                    case 160:

                      return obletia.ObletiaApiProvider.provideApi(((ca0.z_2) AppComponentImpl.obletiaHttpClientProvider(componentImpl).get()), ((sesamapi.ApiEnvironment) AppComponentImpl.obletiaApiEnvironmentProvider(componentImpl).get()));

                    case 161:

                      // The Obletia client follows the parcel client's argument order. Its
                      // sesamapi.ApiEnvironment is a different type from shipments.ApiEnvironment
                      // in the shipment chain.
                      return obletia.ObletiaHttpClientProvider.provideHttpClient(AppComponentImpl.httpClientBuilder(componentImpl), ((app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(componentImpl).get()), ((app.config.environment.EnvironmentConfig) AppComponentImpl.environmentConfigProvider(componentImpl).get()), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((sesamapi.ApiEnvironment) AppComponentImpl.obletiaApiEnvironmentProvider(componentImpl).get()));

                    case 162:

                      return obletia.ObletiaEnvironmentProvider.provideEnvironment(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()));

                    case 163:

                      return new app.jallevan.ReservationStore(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 164:

                      // Shared by both Obletia workers (179, 180) and by JalleVanReturnRepository
                      // (158) through obletiaSyncRepositoryProvider.
                      return new com.zendeno.obletia.ObletiaSyncRepository(((app.storage.ItemStorage) AppComponentImpl.itemStorageProvider(componentImpl).get()), ((app.sync.data.SyncRepository) AppComponentImpl.syncRepositoryProvider(componentImpl).get()), ((com.zendeno.obletia.network.LockedSpaceAccessClient) AppComponentImpl.lockedSpaceAccessClientProvider(componentImpl).get()), ((access.telemetry.ObletiaKeyStore) AppComponentImpl.obletiaKeyStoreProvider(componentImpl).get()));

                    case 165:

                      return new app.sync.data.SyncRepository(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()));

                    case 166:

                      // Besides the Obletia client and coroutineProvider's object, this client
                      // also takes EncryptedPreferencesRepository. The ObletiaSyncRepository and
                      // JalleVanReturnRepository recipes both cast
                      // lockedSpaceAccessClientProvider's result to this type.
                      return new com.zendeno.obletia.network.LockedSpaceAccessClient(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), ((x_2) AppComponentImpl.obletiaClientProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()));

                    case 167:

                      return new access.telemetry.ObletiaKeyStore(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)));

                    case 168:

                      // The OrderRepository and DeletedIdRepository recipes (cases 169 and 176)
                      // read orderDatabaseProvider, not appDatabaseProvider. OstApiService is also
                      // what the CountryRepository recipe in case 172 takes.
                      return new app.cart.mapping.OstOrdersRepository(((app.database.OrderRepository) AppComponentImpl.orderRepositoryProvider(componentImpl).get()), ((app.cart.mapping.CountryRepository) AppComponentImpl.countryRepositoryProvider(componentImpl).get()), ((OstApiService) AppComponentImpl.ostApiServiceProvider(componentImpl).get()), ((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((app.database.DeletedIdRepository) AppComponentImpl.deletedIdRepositoryProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()));

                    case 169:

                      return new app.database.OrderRepository(((app.database.OrderDatabase) AppComponentImpl.orderDatabaseProvider(componentImpl).get()));

                    case 170:

                      // Static call combining a freshly obtained context with
                      // orderDatabaseCallbackProvider's object.
                      return app.database.PreferencesModule.providePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((app.database.OrderDatabaseCallback) AppComponentImpl.orderDatabaseCallbackProvider(componentImpl).get()));

                    case 171:

                      return new app.database.OrderDatabaseCallback();

                    case 172:

                      return new app.cart.mapping.CountryRepository(((OstApiService) AppComponentImpl.ostApiServiceProvider(componentImpl).get()));

                    case 173:

                      // Takes settings, consent and ostClientProvider's object, but not
                      // coroutineProvider's, unlike the other API wrapper recipes such as
                      // FlexApiService, ShipmentService and SybeTraClient.
                      return new OstApiService(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(componentImpl).get()), ((x_2) AppComponentImpl.ostClientProvider(componentImpl).get()));

                    case 174:

                      // Takes the OST HTTP client with NetworkEnvironment, which the
                      // JalleVanReturnRepository recipe in case 158 also receives.
                      return app.network.ApiServiceFactory.createService(((ca0.z_2) AppComponentImpl.ostHttpClientProvider(componentImpl).get()), ((app.network.NetworkEnvironment) AppComponentImpl.networkEnvironmentProvider(componentImpl).get()));

                    case 175:

                      // The OST client takes the builder, the HAR and status-code interceptors,
                      // and then the ostHttpClientOptions accessor's result passed without get().
                      // It has no AuthInterceptor and no environment argument.
                      return app.network.ApiClientFactory.createClient(AppComponentImpl.httpClientBuilder(componentImpl), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), AppComponentImpl.ostHttpClientOptions(componentImpl));

                    case 176:

                      return new app.database.DeletedIdRepository(((app.database.OrderDatabase) AppComponentImpl.orderDatabaseProvider(componentImpl).get()));

                    case 177:

                      return new WorkerAssistedFactory() {

                        @Override

                        public PushNotificationSyncWorker create(Context context, WorkerParameters params) {

                            // OrderService and PushNotificationManager are both fetched anew on
                            // each create().
                            return new PushNotificationSyncWorker(context, params, ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()), ((com.zendeno.push.PushNotificationManager) AppComponentImpl.pushNotificationManagerProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 178:

                      return new WorkerAssistedFactory() {

                        @Override

                        public ReservationExpiryWorker create(Context context, WorkerParameters params) {

                            // Resolves JalleVanReturnRepository on each create(), the same
                            // binding used by the purge worker in case 157.
                            return new ReservationExpiryWorker(context, params, ((com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository) AppComponentImpl.jalleVanReturnRepositoryProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()), ((sydatix.ShipmentDataSource) AppComponentImpl.sydaTixShipmentDataSourceProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 179:

                      // This worker and the one in case 180 take only ObletiaSyncRepository,
                      // fetched on each create().
                      return new WorkerAssistedFactory() {

                        @Override

                        public ObletiaAccessDeviationWorker create(Context context, WorkerParameters params) {

                            return new ObletiaAccessDeviationWorker(context, params, ((com.zendeno.obletia.ObletiaSyncRepository) AppComponentImpl.obletiaSyncRepositoryProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 180:

                      return new WorkerAssistedFactory() {

                        @Override

                        public ObletiaAccessEventWorker create(Context context, WorkerParameters params) {

                            return new ObletiaAccessEventWorker(context, params, ((com.zendeno.obletia.ObletiaSyncRepository) AppComponentImpl.obletiaSyncRepositoryProvider(SwitchingProvider.componentImpl(SwitchingProvider.this)).get()));
                        }
                    };

                    case 181:

                      return new app.valnonex.NetworkErrorFilter();

                    case 182:

                      // SessionLogger depends on TrackingStatusRepository, whose recipe in case
                      // 183 takes five arguments, including AppDatabase and the context.
                      return new app.session.SessionLogger(((app.analytics3.TrackingStatusRepository) AppComponentImpl.trackingStatusRepositoryProvider(componentImpl).get()));

                    case 183:

                      return new app.analytics3.TrackingStatusRepository(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()), ((account.EncryptedPreferencesRepository) AppComponentImpl.encryptedPreferencesRepositoryProvider(componentImpl).get()), ((app.preferences.OrderService) AppComponentImpl.orderServiceProvider(componentImpl).get()));

                    case 184:

                      // The profile statistics types form a chain: StatisticsPresenter takes
                      // ProfileStatisticsStore, and the store recipe takes
                      // ProfileStatisticsSource.
                      return new app.profile2.StatisticsPresenter(((profile2.ProfileStatisticsStore) AppComponentImpl.profileStatisticsStoreProvider(componentImpl).get()));

                    case 185:

                      return new profile2.ProfileStatisticsStore(((profile2.ProfileStatisticsSource) AppComponentImpl.profileStatisticsSourceProvider(componentImpl).get()));

                    case 186:

                      // The source reads AppDatabase, TextLookup and ShipmentRules, ending the
                      // statistics chain.
                      return new profile2.ProfileStatisticsSource(((AppDatabase) AppComponentImpl.appDatabaseProvider(componentImpl).get()), ((remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(componentImpl).get()), ((remoteconfig.ShipmentRules) AppComponentImpl.shipmentRulesProvider(componentImpl).get()));

                    case 187:

                      // Takes repository.ShipmentSyncRepository, the same type that
                      // TrackingSyncManager in case 149 receives.
                      return new tracking.sync.RefreshScheduler(((repository.ShipmentSyncRepository) AppComponentImpl.shipmentSyncRepositoryProvider(componentImpl).get()));

                    case 188:

                      return new app.cachesync.JsonCacheSyncManager(((com.zendeno.jsoncache.JsonCacheSyncer) AppComponentImpl.jsonCacheSyncerProvider(componentImpl).get()));

                    case 189:

                      // The jsonCacheSources accessor's result is passed without get(), between
                      // RetryingApiClient and the three caches. The GetParcelsTermsCache and
                      // ZipCodeCache recipes (cases 197 and 198) need only the context.
                      return new com.zendeno.jsoncache.JsonCacheSyncer(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((app.api2.RetryingApiClient) AppComponentImpl.retryingApiClientProvider(componentImpl).get()), AppComponentImpl.jsonCacheSources(componentImpl), ((app.terms.GetParcelsTermsCache) AppComponentImpl.termsCacheProvider(componentImpl).get()), ((app.jsoncache.sysalor.SysaLorLocationCache) AppComponentImpl.sysaLorLocationCacheProvider(componentImpl).get()), ((app.zipcode.ZipCodeCache) AppComponentImpl.zipCodeCacheProvider(componentImpl).get()));

                    case 190:

                      // Uses the same builder and logging interceptors as the other clients, but
                      // takes app.config.environment.Environment2, a different type from the
                      // apiservice.Environment2 used by the Flex recipes, plus SysaLorEnvironment.
                      return new app.api2.RetryingApiClient(((f90.n0_2) AppComponentImpl.coroutineProvider(componentImpl).get()), AppComponentImpl.httpClientBuilder(componentImpl), ((app.cache2.HarInterceptor) AppComponentImpl.harInterceptorProvider(componentImpl).get()), ((app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(componentImpl).get()), ((app.config.environment.Environment2) AppComponentImpl.configEnvironmentProvider(componentImpl).get()), ((app.sysalor2.SysaLorEnvironment) AppComponentImpl.sysaLorEnvironmentProvider(componentImpl).get()));

                    case 191:

                      // Reads only the settings store.
                      return app.di.providers.PickupProvider.providePickup(((app.settings3.SettingsStore) AppComponentImpl.settingsStoreProvider(componentImpl).get()));

                    case 192:

                      // The SysaLor environment derives from ApiStage alone, like the auth and
                      // shipment environments.
                      return app.sysalor2.SysaLorEnvironmentResolver.toEnvironment(((app.config4.ApiStage) AppComponentImpl.apiStageProvider(componentImpl).get()));

                    case 193:

                      // Thirteen arguments: the context followed by twelve remoteconfig objects.
                      // Five of those types, QrCodeInclusionFilter, EventCodeRules, SydaTixRules,
                      // ProfileUrls and DeliveryTimeConfig, have no-argument recipes in this
                      // switch, and each run of those recipes yields a new instance.
                      return new remoteconfig.RemoteConfigJsonCache(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)), ((remoteconfig.ShipmentRules) AppComponentImpl.shipmentRulesProvider(componentImpl).get()), ((remoteconfig.DeliveryServiceResolver) AppComponentImpl.deliveryServiceResolverProvider(componentImpl).get()), ((remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(componentImpl).get()), ((remoteconfig.AdditionalServiceRules) AppComponentImpl.additionalServiceRulesProvider(componentImpl).get()), ((remoteconfig.ServiceRuleMatcher) AppComponentImpl.serviceRuleMatcherProvider(componentImpl).get()), ((remoteconfig.ServicePointRulesResolver) AppComponentImpl.servicePointRulesResolverProvider(componentImpl).get()), ((remoteconfig.SydaTixRules) AppComponentImpl.sydaTixRulesProvider(componentImpl).get()), ((remoteconfig.ProfileUrls) AppComponentImpl.profileUrlsProvider(componentImpl).get()), ((remoteconfig.QrCodeInclusionFilter) AppComponentImpl.qrCodeInclusionFilterProvider(componentImpl).get()), ((remoteconfig.EventCodeRules) AppComponentImpl.eventCodeRulesProvider(componentImpl).get()), ((remoteconfig.DeliveryTimeConfig) AppComponentImpl.deliveryTimeConfigProvider(componentImpl).get()), ((remoteconfig.CountryServiceFilter) AppComponentImpl.countryServiceFilterProvider(componentImpl).get()));

                    // Like cases 115, 116, 195 and 196, this one is built with no arguments.
                    case 194:

                      return new remoteconfig.SydaTixRules();

                    case 195:

                      return new remoteconfig.ProfileUrls();

                    case 196:

                      return new remoteconfig.DeliveryTimeConfig();

                    case 197:

                      return new app.terms.GetParcelsTermsCache(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)));

                    case 198:

                      return new app.zipcode.ZipCodeCache(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(componentImpl)));

                    case 199:

                      // 199 is the highest index handled, so any larger index falls through to the
                      // default branch.
                      return new inappmessaging2.InAppMessagingManager(((com.zendeno.inappmessaging.InAppMessageRepository) AppComponentImpl.inAppMessageRepositoryProvider(componentImpl).get()));

                    default:
                        // Any index without a case, such as 99 or 200, throws an AssertionError
                        // carrying that index. SwitchingProvider's constructor accepts any int, so
                        // this is where a mismatched index surfaces.
                        throw new AssertionError(index);
                }
            }
        }
    }
}
