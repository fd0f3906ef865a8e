/*
 * Builds the application's object graph. Builder collects the app module, creates default
 * instances of the other modules when none were set, and returns an AppComponentImpl.
 * AppComponentImpl holds one x50.e_2 field per binding and the module objects it reads from.
 * SwitchingProvider pairs a reference back to that component with an integer id; its
 * createInstance turns the id into one constructed object. Each constructor argument comes from
 * another binding's accessor followed by get(), so resolving one binding first resolves everything
 * it depends on. FeatureComponentBuilder and ViewComponentImpl create narrower scopes that keep a
 * reference to the same AppComponentImpl.
 */
package app.di;

import android.content.SharedPreferences;
import android.view.View;
import com.zendeno.ost.api.OstApiService;

import eb0.x_2;

import app.delivery2.AppDatabase;

import app.di.providers.MiscModule;

/**
 * Abstract outer type of the component hierarchy. The concrete work is done by its private nested
 * classes, and Builder.build returns a SingletonComponent backed by AppComponentImpl.
 */
public abstract class AppComponent {

    /**
     * Collects modules before the component exists. Only appModule has a setter here. The other
     * three fields start as null and are filled with no-argument defaults inside build, so a
     * caller that only sets the app module still gets a complete component.
     */
    public static final class Builder {
        private v50.a_2 appModule;
        private app.di.providers.DatabaseModule databaseModule;
        private app.inappmessaging.api.RetrofitFactory retrofitFactory;
        private MiscModule miscModule;

        /**
         * The private constructor means a Builder can only be created by code inside AppComponent.
         */
        private Builder() {}

        /**
         * Fluent setter that returns this so it can be chained straight into build(). Calling it a
         * second time replaces the module stored by the first call.
         */
        public Builder appModule(v50.a_2 appModuleParam) {
            // The argument goes through x50.d_2.b, and the result is cast back to v50.a_2 before
            // it is stored in the field.
            appModule = (v50.a_2) x50.d_2.b(appModuleParam);
            return this;
        }

        /**
         * Order inside build: the app module is handed to x50.d_2.a first, then any missing module
         * gets its default, then the implementation is constructed. The defaults are written back
         * into the builder's fields. So if build is called twice on one builder, the second call
         * skips creation and the two components share the same DatabaseModule, RetrofitFactory and
         * MiscModule objects, but each call still returns a new AppComponentImpl.
         */
        public SingletonComponent build() {
            // appModule is the only module with no fallback below. It is passed to x50.d_2.a
            // together with v50.a_2.class before any default is created.
            x50.d_2.a(appModule, v50.a_2.class);
            // Null means the caller supplied no database module, so a fresh no-argument instance
            // is created and kept in the field for later builds.
            if (databaseModule == null) {
                databaseModule = new app.di.providers.DatabaseModule();
            }
            // Same default rule as the database module: an unset RetrofitFactory is replaced by a
            // new instance created with no arguments.
            if (retrofitFactory == null) {
                retrofitFactory = new app.inappmessaging.api.RetrofitFactory();
            }
            // An unset MiscModule also gets a no-argument default, so the constructor call below
            // never receives null for it from this path.
            if (miscModule == null) {
                miscModule = new MiscModule();
            }
            // The four arguments are positional and must stay in the constructor's order: app
            // module, database module, retrofit factory, misc module.
            return new AppComponentImpl(appModule, databaseModule, retrofitFactory, miscModule);
        }
    }

    /**
     * Innermost scope in this file. It keeps final references to the app, retained-activity,
     * activity and fragment components it was created under. Its constructor also receives the
     * View it is being created for.
     */
    private static final class ViewComponentImpl extends ViewWithFragmentComponent {
        /**
         * self is a final reference to this same instance. It is assigned during field
         * initialization, before the constructor body runs.
         */
        private final ViewComponentImpl self = this;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        /**
         * The parameter order is app, retained-activity, activity, fragment, then view. Each of
         * the four parent components is copied into its matching final field.
         */
        private ViewComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
                View view) {
            appComponent = appComponentImpl;
            activityRetainedComponent = activityRetainedComponentImpl;
            activityComponent = activityComponentImpl;
            fragmentComponent = fragmentComponentImpl;
        }
    }

    /**
     * Two-step builder for the feature scope: setModule must supply a FeatureModule, and then
     * build creates a FeatureComponentImpl tied to the enclosing app component.
     */
    private static final class FeatureComponentBuilder implements app.injection.ComponentBuilder {
        /**
         * Stays null until setModule is called. build passes this field to x50.d_2.a before
         * constructing anything.
         */
        private feature.FeatureModule module;
        private final AppComponentImpl appComponent;

        /**
         * The app component is fixed when the builder is created. Every FeatureComponentImpl that
         * this builder produces receives that same instance.
         */
        private FeatureComponentBuilder(AppComponentImpl appComponentImpl) {
            appComponent = appComponentImpl;
        }

        @Override
        public FeatureComponentBuilder setModule(feature.FeatureModule moduleParam) {
            // Same pattern as the app module setter: the argument passes through x50.d_2.b, is
            // cast back to FeatureModule, and replaces any module set earlier.
            module = (feature.FeatureModule) x50.d_2.b(moduleParam);
            return this;
        }

        @Override
        public FeatureComponent build() {
            // The module and FeatureModule.class are handed to x50.d_2.a before the component is
            // constructed.
            x50.d_2.a(module, feature.FeatureModule.class);
            return new FeatureComponentImpl(appComponent, module);
        }
    }

    /**
     * Application-wide component. It holds a provider field for each named binding, plus the
     * modules that supply values such as the one derived from appModule. SwitchingProvider reaches
     * all of these through static accessors that take the component as an argument.
     */
    private static final class AppComponentImpl extends SingletonComponent {
        /**
         * Every binding field is typed as x50.e_2, the interface whose get() SwitchingProvider
         * implements. In createInstance, a dependency is read by calling a static accessor named
         * after the field, for example environmentRepositoryProvider(component), and then calling
         * get() on the result.
         */
        private x50.e_2 localeRepositoryProvider;
        private x50.e_2 notificationChannelsProvider;
        private x50.e_2 lockerEndpointProvider;
        private x50.e_2 returnStoreProvider;
        private x50.e_2 couponEndpointProvider;
        private x50.e_2 addressDaoProvider;
        private x50.e_2 keyValueStoreProvider;
        private x50.e_2 busyHoursApiProvider;
        private x50.e_2 couponClientProvider;
        private x50.e_2 busyHoursRepositoryProvider;
        private x50.e_2 couponServiceProvider;
        private x50.e_2 deliveryOptionsProvider;
        private x50.e_2 loggingInterceptorProvider;
        private x50.e_2 eventLoggerProvider;
        private x50.e_2 liveTrackingMapperProvider;
        private x50.e_2 connectionConfigProvider;
        private x50.e_2 featureFlagRepositoryProvider;
        private x50.e_2 noteLocalSourceProvider;
        private x50.e_2 shortcutFactoryProvider;
        private x50.e_2 sysaLorApiProvider;
        private x50.e_2 sysaLorEndpointProvider;
        private x50.e_2 mailboxRepositoryProvider;
        private x50.e_2 archiveStoreProvider;
        private x50.e_2 sysaLorClientProvider;
        private x50.e_2 sharedPreferencesProvider;
        private x50.e_2 remoteConfigRepositoryProvider;
        private x50.e_2 senderStoreProvider;
        private x50.e_2 sysaLorServiceProvider;
        private x50.e_2 proofStoreProvider;
        private x50.e_2 accessTokenSourceProvider;
        private x50.e_2 ostApiServiceProvider;
        private x50.e_2 eventStoreProvider;
        private x50.e_2 labelRepositoryProvider;
        private x50.e_2 userPropertiesTrackerProvider;
        private x50.e_2 sysaLorRepositoryProvider;
        private x50.e_2 authInterceptorProvider;
        private x50.e_2 paymentClientProvider;
        private x50.e_2 lockerApiProvider;
        private x50.e_2 environmentRepositoryProvider;
        private x50.e_2 cartRepositoryProvider;
        private x50.e_2 receiptDaoProvider;
        private x50.e_2 headerInterceptorProvider;
        private x50.e_2 priceRepositoryProvider;
        private x50.e_2 shipmentStoreProvider;
        private x50.e_2 customsApiProvider;
        private x50.e_2 orderDaoProvider;
        private x50.e_2 deliveryStoreProvider;
        private x50.e_2 customsDaoProvider;
        private x50.e_2 orderRepositoryProvider;
        private x50.e_2 customsStateProvider;
        private x50.e_2 registerDelegateRepositoryProvider;
        private x50.e_2 orderHistoryRepositoryProvider;
        private x50.e_2 accountRepositoryProvider;
        private x50.e_2 searchHistoryStoreProvider;
        private x50.e_2 itemStoreProvider;
        private x50.e_2 busyHoursTimeProvider;
        private x50.e_2 ostCartStoreProvider;
        private x50.e_2 liveTrackingEndpointProvider;
        private x50.e_2 inAppMessagePreferencesProvider;
        private x50.e_2 customsPaymentStoreProvider;
        private x50.e_2 productRepositoryProvider;
        private x50.e_2 ostStateHolderProvider;
        private x50.e_2 recipientStoreProvider;
        private x50.e_2 deliveryConfigProvider;
        private x50.e_2 consentTrackerProvider;
        private x50.e_2 inAppMessageStoreProvider;
        private x50.e_2 lockerServiceProvider;
        private x50.e_2 busyHoursServiceProvider;
        private x50.e_2 historyRepositoryProvider;
        private x50.e_2 liveTrackingServiceProvider;
        private x50.e_2 commentStoreProvider;
        private x50.e_2 favoritesRepositoryProvider;
        private x50.e_2 liveTrackingCacheProvider;
        private x50.e_2 sharedSettingsProvider;
        private x50.e_2 accountManagerProvider;
        private x50.e_2 liveTrackingApiProvider;
        private x50.e_2 imageLoaderConfigProvider;
        private x50.e_2 mailboxClientProvider;
        private x50.e_2 liveTrackingDataSourceProvider;
        private x50.e_2 mailboxServiceProvider;
        private x50.e_2 shipmentRepositoryProvider;
        private x50.e_2 inAppMessageEvaluatorProvider;
        private x50.e_2 shipmentLocalDataSourceProvider;
        private x50.e_2 baseHttpClientProvider;
        private x50.e_2 applicationContextProvider;
        private x50.e_2 sessionManagerProvider;
        private x50.e_2 featureTogglesProvider;
        private x50.e_2 settingsRepositoryProvider;
        private x50.e_2 profileRepositoryProvider;
        private x50.e_2 couponApiProvider;
        private x50.e_2 shipmentDaoProvider;
        private x50.e_2 appDatabaseProvider;
        private x50.e_2 searchIndexProvider;
        private x50.e_2 addressFormatterProvider;
        private x50.e_2 consentRepositoryProvider;
        private x50.e_2 consentManagerProvider;
        private x50.e_2 trackerProvider;
        private x50.e_2 syncManagerProvider;
        private x50.e_2 httpClientProvider;
        private x50.e_2 flexApiServiceProvider;
        private x50.e_2 busyHoursEndpointProvider;
        private x50.e_2 busyHoursClientProvider;
        private x50.e_2 paymentGatewayProvider;
        private x50.e_2 authManagerProvider;
        private x50.e_2 liveTrackingClientProvider;
        /**
         * Module objects are final and set once in the constructor. createInstance reads appModule
         * through the appModule(component) accessor and passes it to v50.b_2.a in many of its
         * cases.
         */
        private final v50.a_2 appModule;
        private final app.di.providers.DatabaseModule databaseModule;
        private final app.inappmessaging.api.RetrofitFactory retrofitFactory;

        /**
         * The constructor is private, so instances come only from code inside AppComponent, such
         * as Builder.build. The constructor only assigns fields. No bindings are created here.
         */
        private AppComponentImpl(v50.a_2 appModuleParam, app.di.providers.DatabaseModule databaseModuleParam,
                app.inappmessaging.api.RetrofitFactory retrofitFactoryParam, MiscModule miscModuleParam) {
            appModule = appModuleParam;
            databaseModule = databaseModuleParam;
            retrofitFactory = retrofitFactoryParam;
        }

        /**
         * One class serves many bindings. The integer id chosen at construction decides what get()
         * builds, and the component reference gives access to every other binding's accessor.
         */
        private static final class SwitchingProvider implements x50.e_2 {
            private final AppComponentImpl component;
            /**
             * The id selects a case in createInstance. The cases here cover 200 through 299 with
             * no gaps, and any other value reaches the default branch.
             */
            private final int switchingProvider;

            /**
             * Both fields are final, so a provider's binding and component cannot change after it
             * is constructed.
             */
            private SwitchingProvider(AppComponentImpl componentParam, int id) {
                component = componentParam;
                switchingProvider = id;
            }

            @Override
            public Object get() {
                return createInstance();
            }

            // Builds the binding selected by this provider's id.
            private Object createInstance() {
                // Worked example: id 214 returns a new BarcodeScanner with no lookups. Id 300
                // matches no case and throws an AssertionError carrying 300. Because get() returns
                // Object, every dependency is cast to its parameter type, so a binding that yields
                // the wrong type fails with ClassCastException at the moment of construction.
                switch (switchingProvider) {
                    case 200:
                        // The five dependencies are resolved left to right, and each get() may
                        // itself build a chain. For example, the evaluator from case 202 first
                        // needs the environment repository, the session manager and the event
                        // logger.
                        return new com.zendeno.inappmessaging.InAppMessagingManager(
                                (remote.InAppMessageStore) AppComponentImpl.inAppMessageStoreProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (ui.InAppMessageEvaluator) AppComponentImpl.inAppMessageEvaluatorProvider(component).get());
                    case 201:
                        // inAppMessagePreferences(component) returns the value directly rather
                        // than a provider, so no get() or cast is involved for this argument.
                        return new remote.InAppMessageStore(AppComponentImpl.inAppMessagePreferences(component));
                    case 202:
                        return new ui.InAppMessageEvaluator(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (tracking.EventLogger) AppComponentImpl.eventLoggerProvider(component).get());
                    case 203:
                        // The use case wraps a single dependency, the ShipmentRepository that case
                        // 204 constructs.
                        return new shipmentsync.ShipmentSyncUseCase(
                                (tracking.bff.ShipmentRepository) AppComponentImpl.shipmentRepositoryProvider(component).get());
                    case 204:
                        // The eight arguments are positional. The second is the value that
                        // v50.b_2.a derives from appModule, a pattern repeated in many cases
                        // below. The local data source comes from case 205.
                        return new tracking.bff.ShipmentRepository((f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                v50.b_2.a(AppComponentImpl.appModule(component)),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (shipments.ShipmentLocalDataSource) AppComponentImpl.shipmentLocalDataSourceProvider(component).get(),
                                (tracking.UserPropertiesTracker) AppComponentImpl.userPropertiesTrackerProvider(component).get());
                    case 205:
                        // The IO dispatcher comes from a static call on core.DispatcherModule each
                        // time this case runs, not from a provider field. Cases 226, 227 and 257
                        // obtain it the same way.
                        return new shipments.ShipmentLocalDataSource(
                                (shipments.ShipmentDao) AppComponentImpl.shipmentDaoProvider(component).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(component).get(),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                core.DispatcherModule.provideIoDispatcher());
                    case 206:
                        // A static module method builds the result here instead of a constructor.
                        // The channels argument is of the type that case 207 creates.
                        return notifications.NotificationModule.provideNotificationManager(
                                v50.b_2.a(AppComponentImpl.appModule(component)),
                                (notifications.NotificationChannels) AppComponentImpl.notificationChannelsProvider(component).get());
                    case 207:
                        return new notifications.NotificationChannels();
                    case 208:
                        // The use case depends only on FavoritesRepository. Case 209 builds that
                        // repository from the database, the account repository and the tracker.
                        return new favorites.FavoritesUseCase(
                                (favorites.FavoritesRepository) AppComponentImpl.favoritesRepositoryProvider(component).get());
                    case 209:
                        return new favorites.FavoritesRepository((AppDatabase) AppComponentImpl.appDatabaseProvider(component).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get());
                    case 210:
                        // The image loader's config is passed as a direct value from the
                        // imageLoaderConfig accessor, together with the appModule-derived value.
                        return core.ImageLoaderModule.provideImageLoader(AppComponentImpl.imageLoaderConfig(component),
                                v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 211:
                        // These helpers, like the resources provider in case 212, need only the
                        // value derived from appModule.
                        return new clipboard.ClipboardHelper(v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 212:
                        return core.ResourcesModule.provideResources(v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 213:
                        // The argument order is the appModule-derived value, then environment,
                        // session and event logger.
                        return new push.PushNotificationHandler(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (tracking.EventLogger) AppComponentImpl.eventLoggerProvider(component).get());
                    case 214:
                        // This and cases 215, 218, 220, 229, 235, 236, 242, 247, 258 through 260,
                        // 265, 274, 283 through 285, 293 and 295 construct objects with no
                        // dependencies at all.
                        return new scanner.BarcodeScanner();
                    case 215:
                        return new formatting.DateFormatter();
                    case 216:
                        // The initializer receives the locale repository, the remote config
                        // repository and the consent manager after the appModule-derived value,
                        // all resolved before the constructor runs.
                        return new app.di.AppInitializer(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (locale.LocaleRepository) AppComponentImpl.localeRepositoryProvider(component).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.remoteConfigRepositoryProvider(component).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(component).get());
                    case 217:
                        // Six arguments in a fixed order. Remote config and consent manager appear
                        // here and also in case 216, each time fetched through its own accessor.
                        return new com.zendeno.AppLifecycleObserver(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (featureflags.FeatureFlagRepository) AppComponentImpl.featureFlagRepositoryProvider(component).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.remoteConfigRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (app.config3.ConsentManager) AppComponentImpl.consentManagerProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get());
                    case 218:
                        return new rating.AppRatingManager();
                    case 219:
                        // The shortcut factory is resolved through its provider, while the other
                        // argument is the appModule-derived value.
                        return new com.zendeno.AppShortcuts(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (com.zendeno.ShortcutFactory) AppComponentImpl.shortcutFactoryProvider(component).get());
                    case 220:
                        return new AppStateHolder();
                    case 221:
                        // This and the next three cases form the locker chain. An endpoint is made
                        // from EnvironmentRepository (224). A client is built from baseHttpClient,
                        // the endpoint and the auth, header, connection and logging pieces (223).
                        // LockerApi takes the HTTP client and the locker service cast to x_2
                        // (222). The repository wraps the API (221).
                        return new locker.LockerRepository((locker.LockerApi) AppComponentImpl.lockerApiProvider(component).get());
                    case 222:
                        return new locker.LockerApi((f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.lockerServiceProvider(component).get());
                    case 223:
                        // baseHttpClient(component) is a direct value rather than a provider. The
                        // locker client takes all four of auth, header, connection config and
                        // logging interceptor, and the interceptor sets differ between the clients
                        // built below.
                        return locker.LockerClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (locker.LockerEndpoint) AppComponentImpl.lockerEndpointProvider(component).get(),
                                (app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(component).get(),
                                (interceptors.HeaderInterceptor) AppComponentImpl.headerInterceptorProvider(component).get(),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (interceptors.LoggingInterceptor) AppComponentImpl.loggingInterceptorProvider(component).get());
                    case 224:
                        return locker.LockerEndpointModule.provideEndpoint(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 225:
                        // Eighteen positional arguments. Positions 13 to 15 (deliveryConfig,
                        // sharedSettings, featureToggles) are direct accessor values without
                        // get(), and all the others come from provider lookups. Adding a
                        // dependency means keeping this order in step with the DeliveryController
                        // constructor.
                        return new controllers.DeliveryController(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (returns.ReturnStore) AppComponentImpl.returnStoreProvider(component).get(),
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(component).get(),
                                (featureflags.FeatureFlagRepository) AppComponentImpl.featureFlagRepositoryProvider(component).get(),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (com.zendeno.flex.network.apiservice.FlexApiService) AppComponentImpl.flexApiServiceProvider(component).get(),
                                (delivery.DeliveryOptions) AppComponentImpl.deliveryOptionsProvider(component).get(),
                                (consent.ConsentRepository) AppComponentImpl.consentRepositoryProvider(component).get(),
                                (sync.SyncManager) AppComponentImpl.syncManagerProvider(component).get(),
                                (app.database.OrderRepository) AppComponentImpl.orderRepositoryProvider(component).get(),
                                AppComponentImpl.deliveryConfig(component), AppComponentImpl.sharedSettings(component),
                                AppComponentImpl.featureToggles(component),
                                (accesstoken.AccessTokenSource) AppComponentImpl.accessTokenSourceProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (tracking.EventLogger) AppComponentImpl.eventLoggerProvider(component).get());
                    case 226:
                        // The return store needs only the database and the IO dispatcher.
                        return new returns.ReturnStore((AppDatabase) AppComponentImpl.appDatabaseProvider(component).get(),
                                core.DispatcherModule.provideIoDispatcher());
                    case 227:
                        // Nine arguments: the appModule-derived value, the dispatcher, then seven
                        // provider lookups ending with the tracker.
                        return new sync.SyncManager(v50.b_2.a(AppComponentImpl.appModule(component)),
                                core.DispatcherModule.provideIoDispatcher(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (tracking.ConsentTracker) AppComponentImpl.consentTrackerProvider(component).get(),
                                (shipmentstore.EventStore) AppComponentImpl.eventStoreProvider(component).get(),
                                (shipmentstore.ProofStore) AppComponentImpl.proofStoreProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get());
                    case 228:
                        // The profile manager combines settings, the register-delegate repository
                        // and the session manager.
                        return new profile.ProfileManager(
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.registerDelegateRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get());
                    case 229:
                        return new onboarding.OnboardingState();
                    case 230:
                        // Chain for coupons: the endpoint comes from environment (234), and the
                        // client from baseHttpClient with auth, header, connection config and
                        // endpoint but no logging interceptor (233). The service pairs client and
                        // endpoint (232), CouponApi adds the HTTP client and session (231), and
                        // the repository also takes settings and a key-value store.
                        return new coupons.CouponRepository((couponapi.CouponApi) AppComponentImpl.couponApiProvider(component).get(),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(component).get());
                    case 231:
                        return new couponapi.CouponApi((f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.couponServiceProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get());
                    case 232:
                        return couponclient.CouponServiceModule.provideService(
                                (ca0.z_2) AppComponentImpl.couponClientProvider(component).get(),
                                (couponclient.CouponEndpoint) AppComponentImpl.couponEndpointProvider(component).get());
                    case 233:
                        return couponclient.CouponClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(component).get(),
                                (interceptors.HeaderInterceptor) AppComponentImpl.headerInterceptorProvider(component).get(),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (couponclient.CouponEndpoint) AppComponentImpl.couponEndpointProvider(component).get());
                    case 234:
                        return couponclient.CouponEndpointModule.provideEndpoint(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 235:
                        return new customs.CustomsState();
                    case 236:
                        return new banners.BannerState();
                    case 237:
                        // Chain for busy hours: the endpoint comes from environment (240), and the
                        // client uses connection config, logging and endpoint but no auth or
                        // header interceptor (239). The service pairs client and endpoint (238),
                        // and the API combines the HTTP client with that service cast to x_2.
                        return new com.zendeno.map.busyhours.BusyHoursApi(
                                (f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.busyHoursServiceProvider(component).get());
                    case 238:
                        return com.zendeno.map.busyhours.BusyHoursServiceModule.provideService(
                                (ca0.z_2) AppComponentImpl.busyHoursClientProvider(component).get(),
                                (com.zendeno.map.busyhours.BusyHoursConfig.Endpoint) AppComponentImpl.busyHoursEndpointProvider(component).get());
                    case 239:
                        return com.zendeno.map.busyhours.BusyHoursClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (interceptors.LoggingInterceptor) AppComponentImpl.loggingInterceptorProvider(component).get(),
                                (com.zendeno.map.busyhours.BusyHoursConfig.Endpoint) AppComponentImpl.busyHoursEndpointProvider(component).get());
                    case 240:
                        return com.zendeno.map.busyhours.BusyHoursEndpointModule.provideEndpoint(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 241:
                        // The OST state holder depends only on the environment repository. Case
                        // 270 injects it into CheckoutRepository.
                        return new com.zendeno.ost.common.stateholder.OstStateHolder(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 242:
                        return new com.zendeno.ost.checkoutflow.CheckoutFlowState();
                    case 243:
                        // The shared preferences argument is fetched through
                        // sharedPreferencesProvider and cast to the Android SharedPreferences
                        // type.
                        return new cart.OstPreferences(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (SharedPreferences) AppComponentImpl.sharedPreferencesProvider(component).get());
                    case 244:
                        // Storage comes from a static module call that needs only the
                        // appModule-derived value.
                        return ostmodules.OstStorageModule.provideStorage(v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 245:
                        // Both the second and third arguments are app.database.OrderRepository,
                        // taken from two different providers, orderRepositoryProvider and then
                        // orderHistoryRepositoryProvider. Because the types match, swapping them
                        // would still compile, so their order must be kept.
                        return ostmodules.OstOrderModule.provideOrders(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (app.database.OrderRepository) AppComponentImpl.orderRepositoryProvider(component).get(),
                                (app.database.OrderRepository) AppComponentImpl.orderHistoryRepositoryProvider(component).get());
                    case 246:
                        // The order repository has six dependencies, three of them shared with
                        // other OST bindings: the cart repository, OstApiService and the
                        // environment.
                        return new app.database.OrderRepository((ostdb.OrderDao) AppComponentImpl.orderDaoProvider(component).get(),
                                (ostrepo.CartRepository) AppComponentImpl.cartRepositoryProvider(component).get(),
                                (OstApiService) AppComponentImpl.ostApiServiceProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (ostdb.ReceiptDao) AppComponentImpl.receiptDaoProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get());
                    case 247:
                        return new tabs.TabState();
                    case 248:
                        // The document helper needs only the appModule-derived value.
                        return new documents.DocumentHelper(v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 249:
                        // Eleven arguments. Unlike most cases, the appModule-derived value is
                        // third here, after the history repository and the shipment store, rather
                        // than first.
                        return new controllers.PickupController(
                                (history.HistoryRepository) AppComponentImpl.historyRepositoryProvider(component).get(),
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(component).get(),
                                v50.b_2.a(AppComponentImpl.appModule(component)),
                                (shipmentstore.RecipientStore) AppComponentImpl.recipientStoreProvider(component).get(),
                                (account.ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
                                (labels.LabelRepository) AppComponentImpl.labelRepositoryProvider(component).get(),
                                (formatting.AddressFormatter) AppComponentImpl.addressFormatterProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (shipmentstore.SenderStore) AppComponentImpl.senderStoreProvider(component).get(),
                                (app.endpoint.SysaLorRepository) AppComponentImpl.sysaLorRepositoryProvider(component).get(),
                                (shipmentstore.DeliveryStore) AppComponentImpl.deliveryStoreProvider(component).get());
                    case 250:
                        // The history repository reads only the database.
                        return new history.HistoryRepository((AppDatabase) AppComponentImpl.appDatabaseProvider(component).get());
                    case 251:
                        // Chain for SysaLor: the endpoint comes from environment (255), and the
                        // client uses connection config, logging and endpoint (254). The service
                        // pairs client and endpoint (253), the API adds the HTTP client and
                        // session (252), and this repository combines settings, the API, the
                        // access token source and the profile repository.
                        return new app.endpoint.SysaLorRepository(
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (collectcodeclient.SysaLorApi) AppComponentImpl.sysaLorApiProvider(component).get(),
                                (accesstoken.AccessTokenSource) AppComponentImpl.accessTokenSourceProvider(component).get(),
                                (account.ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
                    case 252:
                        return new collectcodeclient.SysaLorApi((f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.sysaLorServiceProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get());
                    case 253:
                        return collectcodeclient.SysaLorServiceModule.provideService(
                                (ca0.z_2) AppComponentImpl.sysaLorClientProvider(component).get(),
                                (collectcodeclient.SysaLorEndpoint) AppComponentImpl.sysaLorEndpointProvider(component).get());
                    case 254:
                        return collectcodeclient.SysaLorClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (interceptors.LoggingInterceptor) AppComponentImpl.loggingInterceptorProvider(component).get(),
                                (collectcodeclient.SysaLorEndpoint) AppComponentImpl.sysaLorEndpointProvider(component).get());
                    case 255:
                        return collectcodeclient.SysaLorEndpointModule.provideEndpoint(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 256:
                        // The note repository wraps the local source from case 257, which pairs
                        // the database with the IO dispatcher.
                        return new notes.NoteRepository((notes.NoteLocalSource) AppComponentImpl.noteLocalSourceProvider(component).get());
                    case 257:
                        return new notes.NoteLocalSource((AppDatabase) AppComponentImpl.appDatabaseProvider(component).get(),
                                core.DispatcherModule.provideIoDispatcher());
                    case 258:
                        return new formatting.PriceFormatter();
                    case 259:
                        return new biometrics.BiometricHelper();
                    case 260:
                        return new com.zendeno.common.views.ViewRegistry();
                    case 261:
                        // Products and prices come from cases 262 and 263. Each of those wraps
                        // only OstApiService.
                        return ostmodules.OstProductModule.provideProducts(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (ostrepo.ProductRepository) AppComponentImpl.productRepositoryProvider(component).get(),
                                (ostrepo.PriceRepository) AppComponentImpl.priceRepositoryProvider(component).get());
                    case 262:
                        return new ostrepo.ProductRepository((OstApiService) AppComponentImpl.ostApiServiceProvider(component).get());
                    case 263:
                        return new ostrepo.PriceRepository((OstApiService) AppComponentImpl.ostApiServiceProvider(component).get());
                    case 264:
                        // Search combines the history store with the index that case 265
                        // constructs with no arguments.
                        return new search.SearchRepository(
                                (searchhistory.SearchHistoryStore) AppComponentImpl.searchHistoryStoreProvider(component).get(),
                                (searchindex.SearchIndex) AppComponentImpl.searchIndexProvider(component).get());
                    case 265:
                        return new searchindex.SearchIndex();
                    case 266:
                        // The archive repository reads the shipment store, the profile repository
                        // and the archive store. Case 267 builds that archive store from the
                        // database.
                        return new archive.ArchiveRepository(
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(component).get(),
                                (account.ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
                                (archive.ArchiveStore) AppComponentImpl.archiveStoreProvider(component).get());
                    case 267:
                        return new archive.ArchiveStore((AppDatabase) AppComponentImpl.appDatabaseProvider(component).get());
                    case 268:
                        // The second argument is x50.b_2.a applied to the payment client provider
                        // object itself, not to the result of its get() call. It is the only
                        // argument in this case passed without a get() lookup.
                        return new ostrepo.PaymentRepository((OstApiService) AppComponentImpl.ostApiServiceProvider(component).get(),
                                x50.b_2.a(AppComponentImpl.paymentClientProvider(component)),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 269:
                        // The address repository wraps only the address DAO.
                        return new ostdb.AddressRepository((ostdb.AddressDao) AppComponentImpl.addressDaoProvider(component).get());
                    case 270:
                        // Checkout relies on the OST state holder from case 241, alongside the
                        // cart repository, the cart store, the environment and OstApiService.
                        return new ostrepo.CheckoutRepository(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (OstApiService) AppComponentImpl.ostApiServiceProvider(component).get(),
                                (com.zendeno.ost.common.stateholder.OstStateHolder) AppComponentImpl.ostStateHolderProvider(component).get(),
                                (ostrepo.CartRepository) AppComponentImpl.cartRepositoryProvider(component).get(),
                                (ostprefs.OstCartStore) AppComponentImpl.ostCartStoreProvider(component).get());
                    case 271:
                        return new com.zendeno.ost.checkoutflow.CheckoutFlowRepository(
                                (OstApiService) AppComponentImpl.ostApiServiceProvider(component).get());
                    case 272:
                        // sharedSettings is a direct accessor value, and the settings repository
                        // comes from a provider lookup.
                        return new profile.ProfileSettings(AppComponentImpl.sharedSettings(component),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get());
                    case 273:
                        // AuthManager is built from the event logger, the session manager and the
                        // environment. Case 296 wraps it in LoginUseCase through
                        // authManagerProvider.
                        return new auth.AuthManager((tracking.EventLogger) AppComponentImpl.eventLoggerProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 274:
                        return new tutorial.TutorialState();
                    case 275:
                        // Seven positional dependencies, ending with the database.
                        return new controllers.ReturnController(
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (sync.SyncManager) AppComponentImpl.syncManagerProvider(component).get(),
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(component).get(),
                                (shipmentstore.SenderStore) AppComponentImpl.senderStoreProvider(component).get(),
                                (labels.LabelRepository) AppComponentImpl.labelRepositoryProvider(component).get(),
                                (account.ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(component).get());
                    case 276:
                        // Live tracking combines a cache (277, database-backed) with a remote data
                        // source (278). That data source needs the API from case 279, the mapper
                        // from case 283, the session manager and the appModule-derived value.
                        return new livetrack.LiveTrackingManager(
                                (trackingcache.LiveTrackingCache) AppComponentImpl.liveTrackingCacheProvider(component).get(),
                                (livetrack.LiveTrackingDataSource) AppComponentImpl.liveTrackingDataSourceProvider(component).get(),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get());
                    case 277:
                        return new trackingcache.DatabaseLiveTrackingCache(
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(component).get());
                    case 278:
                        return new livetrack.RemoteLiveTrackingDataSource(
                                (com.zendeno.livetracking.api.LiveTrackingApi) AppComponentImpl.liveTrackingApiProvider(component).get(),
                                (livetrackingclient.LiveTrackingMapper) AppComponentImpl.liveTrackingMapperProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 279:
                        return new com.zendeno.livetracking.api.LiveTrackingApi(
                                (f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.liveTrackingServiceProvider(component).get());
                    case 280:
                        return livetrackingclient.LiveTrackingServiceModule.provideService(
                                (ca0.z_2) AppComponentImpl.liveTrackingClientProvider(component).get(),
                                (livetrackingclient.LiveTrackingEndpoint) AppComponentImpl.liveTrackingEndpointProvider(component).get());
                    case 281:
                        // Of the clients in this switch, only the live tracking and locker clients
                        // take all four of auth, header, connection config and logging interceptor
                        // together with an endpoint.
                        return livetrackingclient.LiveTrackingClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (app.iam.AuthInterceptor) AppComponentImpl.authInterceptorProvider(component).get(),
                                (interceptors.HeaderInterceptor) AppComponentImpl.headerInterceptorProvider(component).get(),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (interceptors.LoggingInterceptor) AppComponentImpl.loggingInterceptorProvider(component).get(),
                                (livetrackingclient.LiveTrackingEndpoint) AppComponentImpl.liveTrackingEndpointProvider(component).get());
                    case 282:
                        return livetrackingclient.LiveTrackingEndpointModule.provideEndpoint(
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 283:
                        return new livetrackingclient.LiveTrackingMapper();
                    case 284:
                        return new mapui.MapCameraState();
                    case 285:
                        return new pickers.PickerState();
                    case 286:
                        return new whatsnew.WhatsNewManager(
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (tracking.UserPropertiesTracker) AppComponentImpl.userPropertiesTrackerProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get());
                    case 287:
                        // The mailbox controller depends on the appModule-derived value and on
                        // mailboxRepositoryProvider. Case 288 constructs a RemoteMailboxRepository
                        // from the HTTP client, the service and the appModule-derived value.
                        return new controllers.MailboxController(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (mailbox.MailboxRepository) AppComponentImpl.mailboxRepositoryProvider(component).get());
                    case 288:
                        return new mailbox.RemoteMailboxRepository((f90.n0_2) AppComponentImpl.httpClientProvider(component).get(),
                                (x_2) AppComponentImpl.mailboxServiceProvider(component).get(),
                                v50.b_2.a(AppComponentImpl.appModule(component)));
                    case 289:
                        // Unlike the other service modules, the mailbox service takes only the
                        // client, and the mailbox client in case 290 takes no endpoint.
                        return mailbox.MailboxServiceModule.provideService(
                                (ca0.z_2) AppComponentImpl.mailboxClientProvider(component).get());
                    case 290:
                        return mailbox.MailboxClientModule.provideClient(AppComponentImpl.baseHttpClient(component),
                                (netconfig.ConnectionConfig) AppComponentImpl.connectionConfigProvider(component).get(),
                                (interceptors.LoggingInterceptor) AppComponentImpl.loggingInterceptorProvider(component).get());
                    case 291:
                        // Eighteen positional arguments. The appModule-derived value is fifth.
                        // Several stores of the same package follow one another, so keep their
                        // order in step with the ReturnsRepository constructor.
                        return new app.returns.ReturnsRepository(
                                (formatting.AddressFormatter) AppComponentImpl.addressFormatterProvider(component).get(),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get(),
                                (labels.LabelRepository) AppComponentImpl.labelRepositoryProvider(component).get(),
                                (shipmentstore.SenderStore) AppComponentImpl.senderStoreProvider(component).get(),
                                v50.b_2.a(AppComponentImpl.appModule(component)),
                                (shipmentstore.ItemStore) AppComponentImpl.itemStoreProvider(component).get(),
                                (shipmentstore.CommentStore) AppComponentImpl.commentStoreProvider(component).get(),
                                (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(component).get(),
                                (account.ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (instructions.DeliveryInstructions) AppComponentImpl.deliveryOptionsProvider(component).get(),
                                (shipmentstore.ShipmentStore) AppComponentImpl.shipmentStoreProvider(component).get(),
                                (returns.ReturnStore) AppComponentImpl.returnStoreProvider(component).get(),
                                (tracking.ConsentTracker) AppComponentImpl.consentTrackerProvider(component).get(),
                                (shipmentstore.DeliveryStore) AppComponentImpl.deliveryStoreProvider(component).get(),
                                (shipmentstore.EventStore) AppComponentImpl.eventStoreProvider(component).get(),
                                (shipmentstore.ProofStore) AppComponentImpl.proofStoreProvider(component).get());
                    case 292:
                        // Sharing needs the appModule-derived value and the environment
                        // repository.
                        return new share.ShareHelper(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (config.EnvironmentRepository) AppComponentImpl.environmentRepositoryProvider(component).get());
                    case 293:
                        return new theme.ThemeState();
                    case 294:
                        // Push registration resolves both the account manager and the account
                        // repository, then the tracker and the session manager.
                        return new pushregistration.PushRegistration(v50.b_2.a(AppComponentImpl.appModule(component)),
                                (account.AccountManager) AppComponentImpl.accountManagerProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(component).get(),
                                (session.SessionManager) AppComponentImpl.sessionManagerProvider(component).get());
                    case 295:
                        return new offers.OfferState();
                    case 296:
                        return new login.LoginUseCase((auth.AuthManager) AppComponentImpl.authManagerProvider(component).get());
                    case 297:
                        // The interactor wraps the busy hours repository, which case 298
                        // constructs.
                        return new com.zendeno.map.busyhours.BusyHoursInteractor(
                                (com.zendeno.map.busyhours.BusyHoursRepository) AppComponentImpl.busyHoursRepositoryProvider(component).get());
                    case 298:
                        // Both mappers are created inline with new, so each repository built here
                        // gets its own pair. busyHoursTime(component) is a direct value.
                        return new com.zendeno.map.busyhours.BusyHoursRepository(
                                (com.zendeno.map.busyhours.BusyHoursApi) AppComponentImpl.busyHoursApiProvider(component).get(),
                                new com.zendeno.map.busyhours.BusyHoursMapper(), new com.zendeno.map.busyhours.OpeningHoursMapper(),
                                AppComponentImpl.busyHoursTime(component));
                    case 299:
                        // The customs repository draws on the DAO, the payment store, the payment
                        // gateway, the customs API, the tracker and the customs state from case
                        // 235.
                        return new app.customs.CustomsRepository((customs.CustomsDao) AppComponentImpl.customsDaoProvider(component).get(),
                                (customs.CustomsPaymentStore) AppComponentImpl.customsPaymentStoreProvider(component).get(),
                                (payment.PaymentGateway) AppComponentImpl.paymentGatewayProvider(component).get(),
                                (com.zendeno.customs.network.CustomsApi) AppComponentImpl.customsApiProvider(component).get(),
                                (tracking.Tracker) AppComponentImpl.trackerProvider(component).get(),
                                (customs.CustomsState) AppComponentImpl.customsStateProvider(component).get());
                    default:
                        // Reached for any id outside 200 through 299. The AssertionError carries
                        // the offending id, which shows which provider was created with an
                        // unhandled number.
                        throw new AssertionError(switchingProvider);
                }
            }
        }
    }
}
