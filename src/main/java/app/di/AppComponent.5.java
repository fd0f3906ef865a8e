/*
 * Wires the application's object graph: a root implementation makes the application-wide objects,
 * and four builders make child components for a scope parameter, a service, a retained activity
 * and an activity. Each builder stores one required argument through a fluent setter and, in
 * build, passes it with the root to the matching child implementation, so the setter has to run
 * before build. The root keeps one InstanceProvider field per binding. SwitchingProvider turns a
 * numeric id into the constructor or module call for that binding and asks other providers for
 * each dependency. The root's inject methods hand receivers and the application object to
 * members-injection helpers.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import com.zendeno.LocaleChangeReceiver;
import com.zendeno.ZendeNoApplication;
import com.zendeno.SmsReceiver;
import com.zendeno.UpgradeBroadcastReceiver;

import rest.RestAdapter;

import app.delivery2.AppDatabase;
import java.util.Set;

import app.di.providers.MiscModule;

/**
 * Holds only nested types, and every one of them is private, so code outside this class reaches
 * the builders and the root only through the interfaces and base class they implement.
 */
public abstract class AppComponent {

    /**
     * Makes the scoped child component. It keeps one ScopeParameter and, in build, creates a
     * ScopedCImpl that gets the same root implementation as this builder.
     */
    private static final class ScopedCBuilder implements scope.ScopedComponentBuilder {
        /**
         * Only the scopeParameter setter assigns this field, so it stays null until the setter has
         * run, and build checks it.
         */
        private scopedata.ScopeParameter scopeParameter;
        /**
         * Root implementation that every child from this builder receives. It is fixed at
         * construction and never changes afterwards.
         */
        private final AppComponentImpl appComponentImpl;

        /**
         * Private, so only code inside AppComponent can create this builder, and each instance is
         * tied to the single root passed in here.
         */
        private ScopedCBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        /**
         * Returns this so the call can be chained straight into build. Calling it a second time
         * replaces the earlier value, because the field is simply reassigned.
         */
        @Override
        public ScopedCBuilder scopeParameter(scopedata.ScopeParameter scopeParameter) {
            // The value passes through Checks.notNull before it is stored, and the cast gives the
            // result of that call back its ScopeParameter type.
            this.scopeParameter = (scopedata.ScopeParameter) inject.Checks.notNull(scopeParameter);
            return this;
        }

        /**
         * Each call creates a new ScopedCImpl. Two build calls on one builder therefore give two
         * children that share the same parameter object and the same root.
         */
        @Override
        public AppScopedComponent build() {
            // The field and its class go to Checks.requireSet before the child is constructed, so
            // the check comes first and the constructor second.
            inject.Checks.requireSet(scopeParameter, scopedata.ScopeParameter.class);
            return new ScopedCImpl(appComponentImpl, scopeParameter);
        }
    }

    /**
     * Follows the same pattern as the scoped builder, except that the one required input is an
     * Android Service.
     */
    private static final class ServiceCBuilder implements builders.ServiceBuilder {
        /**
         * Null until the service setter is called, and build checks it.
         */
        private Service service;
        private final AppComponentImpl appComponentImpl;

        private ServiceCBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AppServiceComponent build() {
            // The Service has to be supplied before build, because the check here runs before
            // ServiceCImpl is created.
            inject.Checks.requireSet(service, Service.class);
            // Each call gives a new child that holds this root and the supplied Service.
            return new ServiceCImpl(appComponentImpl, service);
        }

        /**
         * Declared after build, but only the order of calls matters: this setter has to run first
         * for build to get a Service.
         */
        @Override
        public ServiceCBuilder service(Service service) {
            // Stores the Service after it has passed through Checks.notNull, then returns the
            // builder for chaining.
            this.service = (Service) inject.Checks.notNull(service);
            return this;
        }
    }

    /**
     * Makes an activity child component. Unlike the other builders it is also bound to an
     * ActivityRetainedCImpl, so each activity component is created under both the root and that
     * retained parent.
     */
    private static final class ActivityCBuilder implements builders.ActivityBuilder {
        private Activity activity;
        private final AppComponentImpl appComponentImpl;
        /**
         * Retained parent. It is fixed at construction and passed unchanged into every
         * ActivityCImpl this builder creates.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Both parents have to be known up front. Only the Activity is supplied later, through the
         * setter.
         */
        private ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Stores the activity after it has passed through Checks.notNull. A repeated call
            // overwrites the earlier value, so the last activity set is the one build uses.
            this.activity = (Activity) inject.Checks.notNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // The Activity must have been set, because it is checked before the child is
            // constructed with the root, the retained parent and the activity.
            inject.Checks.requireSet(activity, Activity.class);
            return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Makes the retained-activity child, whose one required input is a SavedStateHolder. The
     * ActivityRetainedCImpl it returns is the type of parent that ActivityCBuilder is constructed
     * with.
     */
    private static final class ActivityRetainedCBuilder implements builders.ActivityRetainedBuilder {
        /**
         * Null until the savedStateHolder setter runs, and build checks it.
         */
        private savedstate.SavedStateHolder savedStateHolder;
        private final AppComponentImpl appComponentImpl;

        private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AppActivityRetainedComponent build() {
            // The holder has to be supplied before build, because the check runs before
            // ActivityRetainedCImpl is created.
            inject.Checks.requireSet(savedStateHolder, savedstate.SavedStateHolder.class);
            // Each call creates a separate retained component for this root and the given holder.
            return new ActivityRetainedCImpl(appComponentImpl, savedStateHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHolder(savedstate.SavedStateHolder savedStateHolder) {
            // Routes the holder through Checks.notNull, casts the result back to its type, and
            // returns the builder so that build can follow in the same expression.
            this.savedStateHolder = (savedstate.SavedStateHolder) inject.Checks.notNull(savedStateHolder);
            return this;
        }
    }

    /**
     * Root implementation. It holds the module objects and the per-binding providers, hands out
     * builders for the service and retained-activity children, and forwards each injection request
     * to a members-injection helper. Every builder shown here receives this object as its root.
     */
    private static final class AppComponentImpl extends AppComponentBase {
        /**
         * The providers are stored with the raw InstanceProvider type, so get returns Object and
         * each use inside SwitchingProvider casts the value. A field that yields the wrong type
         * therefore fails only at run time, with a ClassCastException at that cast, and not at
         * compile time.
         */
        private inject.InstanceProvider pushTokenRegistrarProvider;
        private inject.InstanceProvider specialDateMigrationProvider;
        private inject.InstanceProvider sysaLorActionsProvider;
        private inject.InstanceProvider consumedSydaTixTokenMigrationProvider;
        private inject.InstanceProvider usageTrackerProvider;
        private inject.InstanceProvider flexDataMigrationProvider;
        private inject.InstanceProvider backgroundWorkSchedulerProvider;
        private inject.InstanceProvider statusCodeLoggingInterceptorProvider;
        private inject.InstanceProvider shipmentDbMigrationProvider;
        private inject.InstanceProvider trackingApiConfigProvider;
        private inject.InstanceProvider remoteConfigRepositoryProvider;
        private inject.InstanceProvider pushSubscriptionRepositoryProvider;
        private inject.InstanceProvider httpLoggerProvider;
        private inject.InstanceProvider shipmentSyncerProvider;
        private inject.InstanceProvider jalleVanRepositoryProvider;
        private inject.InstanceProvider sybeTraRepositoryProvider;
        private inject.InstanceProvider jalraVexApiClientProvider;
        private inject.InstanceProvider nttApiClientProvider;
        private inject.InstanceProvider jalraVexRepositoryProvider;
        private inject.InstanceProvider shipmentUpdatesStoreProvider;
        private inject.InstanceProvider myFeedRepositoryProvider;
        private inject.InstanceProvider shipmentDetailsRepositoryProvider;
        private inject.InstanceProvider additionalServiceRulesProvider;
        /**
         * Yields SharedPreferences, the same type as defaultPreferencesProvider. Only the field
         * that is read tells the two apart, which matters in case 11.
         */
        private inject.InstanceProvider securePreferencesProvider;
        private inject.InstanceProvider analyticsReporterProvider;
        private inject.InstanceProvider customsConfigProvider;
        private inject.InstanceProvider countryServiceFilterProvider;
        private inject.InstanceProvider sysaLorLocationCacheProvider;
        private inject.InstanceProvider serviceRuleMatcherProvider;
        private inject.InstanceProvider customsHttpClientProvider;
        private inject.InstanceProvider remoteConfigCacheProvider;
        private inject.InstanceProvider iamAuthInterceptorProvider;
        private inject.InstanceProvider customsRestAdapterProvider;
        private inject.InstanceProvider settingsProvider;
        private inject.InstanceProvider iamApiClientProvider;
        private inject.InstanceProvider pushDatabaseProvider;
        private inject.InstanceProvider iamAuthRedirectInterceptorProvider;
        /**
         * Default preferences, a different SharedPreferences source from
         * securePreferencesProvider.
         */
        private inject.InstanceProvider defaultPreferencesProvider;
        private inject.InstanceProvider commonHeadersInterceptorProvider;
        private inject.InstanceProvider servicePointSearchHttpClientProvider;
        private inject.InstanceProvider textLookupProvider;
        private inject.InstanceProvider customsApiClientProvider;
        private inject.InstanceProvider servicePointApiConfigProvider;
        private inject.InstanceProvider servicePointRulesResolverProvider;
        private inject.InstanceProvider customsStoreProvider;
        private inject.InstanceProvider delegateRepositoryProvider;
        private inject.InstanceProvider servicePointHttpClientProvider;
        private inject.InstanceProvider servicePointDatabaseMigrationsProvider;
        private inject.InstanceProvider registerDelegateRepositoryProvider;
        private inject.InstanceProvider servicePointSearchRestAdapterProvider;
        private inject.InstanceProvider servicePointDbManagerProvider;
        private inject.InstanceProvider eventCodeRulesProvider;
        private inject.InstanceProvider servicePointRestAdapterProvider;
        private inject.InstanceProvider customsRepositoryProvider;
        private inject.InstanceProvider iamTokenManagerProvider;
        private inject.InstanceProvider iamRestAdapterProvider;
        private inject.InstanceProvider iamSessionCookieJarProvider;
        private inject.InstanceProvider trackingRestAdapterProvider;
        private inject.InstanceProvider resetFeaturesMigrationProvider;
        private inject.InstanceProvider proofTypeRepositoryProvider;
        private inject.InstanceProvider tokenMigrationProvider;
        private inject.InstanceProvider microsurveysRepositoryProvider;
        private inject.InstanceProvider notificationPrefsMigrationProvider;
        private inject.InstanceProvider addressAdapterProvider;
        private inject.InstanceProvider deliveryNotifyMigrationProvider;
        private inject.InstanceProvider parcelAdapterProvider;
        private inject.InstanceProvider stateMigrationProvider;
        private inject.InstanceProvider eventAdapterProvider;
        private inject.InstanceProvider factoryProvider;
        private inject.InstanceProvider parcelNameRepositoryProvider;
        private inject.InstanceProvider itemAdapterProvider;
        private inject.InstanceProvider dataMigrationProvider;
        private inject.InstanceProvider bindingProvider;
        private inject.InstanceProvider headersInterceptorProvider;
        private inject.InstanceProvider jalraVexConfigProvider;
        private inject.InstanceProvider shipmentsDatabaseMigrationsProvider;
        private inject.InstanceProvider cleanupMigrationProvider;
        private inject.InstanceProvider instanceProvider;
        private inject.InstanceProvider deliveryServiceResolverProvider;
        private inject.InstanceProvider stageProvider;
        private inject.InstanceProvider jalraVexHttpClientProvider;
        private inject.InstanceProvider distributionPointStoreProvider;
        private inject.InstanceProvider jalraVexRestAdapterProvider;
        private inject.InstanceProvider servicePointDatabaseProvider;
        /**
         * The service-point search HTTP client in case 94 is built on this provider. Every other
         * HTTP client case in createInstance uses baseHttpClientProvider.
         */
        private inject.InstanceProvider searchBaseHttpClientProvider;
        private inject.InstanceProvider pushDatabaseMigrationsProvider;
        /**
         * Cases 17, 28, 59, 65, 75 and 91 pass this provider itself, not a built client, to their
         * HTTP client module.
         */
        private inject.InstanceProvider baseHttpClientProvider;
        private inject.InstanceProvider componentProvider;
        private inject.InstanceProvider servicePointApiClientProvider;
        private inject.InstanceProvider preferencesRepositoryProvider;
        private inject.InstanceProvider environmentInfoProvider;
        private inject.InstanceProvider legacyAccountStoreProvider;
        private inject.InstanceProvider distributionPointLoaderProvider;
        private inject.InstanceProvider serviceProvider;
        /**
         * Self-reference. Builders and SwitchingProvider instances are handed the root under the
         * same name that the nested classes use, and it is always this object.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Source of the Android context. Every case that needs a context calls
         * AppContextFactory.provideContext with this module at that moment, and no field holds a
         * context.
         */
        private final appcontext.AppContextModule contextModule;
        /**
         * First argument to every database and driver factory call in createInstance: cases 37,
         * 38, 45, 47, 87 and 96.
         */
        private final app.di.providers.DatabaseModule databaseModule;
        private final MiscModule miscModule;
        private final config.ConfigModule configModule;

        @Override
        public builders.ServiceBuilder serviceBuilder() {
            return new ServiceCBuilder(appComponentImpl);
        }

        @Override
        public void injectSmsReceiver(SmsReceiver receiver) {
            // Only forwards the receiver to its members-injection helper, so the actual field
            // setting happens in that helper.
            injectSmsReceiverMembers(receiver);
        }

        @Override
        public void injectUpgradeBroadcastReceiver(UpgradeBroadcastReceiver receiver) {
            // Forwards the upgrade receiver in the same way as the SMS receiver method.
            injectUpgradeBroadcastReceiverMembers(receiver);
        }

        // Nothing is contributed to this set.
        @Override
        public Set getFlagSet() {
            // Guava's ImmutableSet.of() with no arguments returns the empty immutable set, so
            // callers always see size zero, and any attempt to add to it throws
            // UnsupportedOperationException.
            return com.google.common.collect.ImmutableSet.of();
        }

        @Override
        public void injectZendeNoApplication(ZendeNoApplication application) {
            // Injects the application object through its helper in the same way as the receivers.
            injectZendeNoApplicationMembers(application);
        }

        @Override
        public void injectLocaleChangeReceiver(LocaleChangeReceiver receiver) {
            // Forwards the locale-change receiver to its helper.
            injectLocaleChangeReceiverMembers(receiver);
        }

        @Override
        public builders.ActivityRetainedBuilder activityRetainedBuilder() {
            // Starting point of the retained-activity chain. The component this builder makes is
            // the type that ActivityCBuilder needs as its retained parent.
            return new ActivityRetainedCBuilder(appComponentImpl);
        }

        /**
         * One provider instance per binding id, all sharing this root, and get branches on the id
         * to build that binding. Dependencies come from the root's static accessors, so one get
         * can set off a long chain of nested gets.
         */
        private static final class SwitchingProvider implements inject.InstanceProvider {
            private final AppComponentImpl appComponentImpl;
            /**
             * Chooses the switch case and stays fixed for the life of the provider.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            /**
             * Static accessor that takes the provider as an argument and returns its root.
             */
            static AppComponentImpl appComponentImpl(SwitchingProvider provider) {
                return provider.appComponentImpl;
            }

            @Override
            public Object get() {
                // Does no caching of its own: each call runs createInstance again and builds a new
                // object. Any sharing of instances has to come from outside this method.
                return createInstance();
            }

            // Creates the binding for ids 0 to 99.
            private Object createInstance() {
                // Each case returns a finished object typed as Object. Java evaluates constructor
                // and method arguments left to right, so a case's dependencies are requested in
                // the order its arguments are written, each one fully built before the next
                // starts.
                switch (id) {
                    case 0:
                        // Case 0 needs only the dispatcher and the background work scheduler.
                        return new app.di.RefreshScheduler(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (background.BackgroundWorkScheduler) AppComponentImpl.backgroundWorkSchedulerProvider(appComponentImpl).get());
                    case 1:
                        // Case 1 builds its JSON config inline through JsonConfigModule on every
                        // call, not from a provider field, and then passes it to
                        // JsonModule.provideJson.
                        return modules.JsonModule.provideJson(modules.JsonConfigModule.provideJsonConfig());
                    case 2:
                        // Case 2 gathers eleven collaborators: the context, dispatcher,
                        // preferences, account store, tracking repository, settings, shipment
                        // updates store, register-delegate repository, JalleVanRepository, usage
                        // tracker and shipment details repository. Several of these ask for
                        // preferences and settings again, so this single binding can trigger many
                        // nested gets.
                        return new sync.TrackingSyncManager(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (account.AccountStore) AppComponentImpl.accountStoreProvider(appComponentImpl).get(),
                                (tracking.TrackingRepository) AppComponentImpl.trackingRepositoryProvider(appComponentImpl).get(),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                (shipments.ShipmentUpdatesStore) AppComponentImpl.shipmentUpdatesStoreProvider(appComponentImpl).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.registerDelegateRepositoryProvider(appComponentImpl).get(),
                                (boxes.JalleVanRepository) AppComponentImpl.jalleVanRepositoryProvider(appComponentImpl).get(),
                                (usage.UsageTracker) AppComponentImpl.usageTrackerProvider(appComponentImpl).get(),
                                (shipments.ShipmentDetailsRepository) AppComponentImpl.shipmentDetailsRepositoryProvider(appComponentImpl).get());
                    case 3:
                        // Case 3 takes the context plus five migration objects. Cases 4 to 8
                        // construct those same migration types, the first three from the context
                        // and the last two with no arguments.
                        return new preferences.PreferencesRepositoryImpl(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (app.migration.ResetFeaturesMigration) AppComponentImpl.resetFeaturesMigrationProvider(appComponentImpl).get(),
                                (app.migration.TokenMigration) AppComponentImpl.tokenMigrationProvider(appComponentImpl).get(),
                                (app.migration.NotificationPrefsMigration) AppComponentImpl.notificationPrefsMigrationProvider(appComponentImpl).get(),
                                (app.migration.DeliveryNotifyMigration) AppComponentImpl.deliveryNotifyMigrationProvider(appComponentImpl).get(),
                                (app.migration.StateMigration) AppComponentImpl.stateMigrationProvider(appComponentImpl).get());
                    case 4:
                        // Case 4 gets a context from the context module, as do the other
                        // context-based migrations in cases 5 and 6.
                        return new app.migration.ResetFeaturesMigration(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 5:
                        return new app.migration.TokenMigration(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 6:
                        return new app.migration.NotificationPrefsMigration(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 7:
                        // Cases 7 and 8 take no dependencies at all.
                        return new app.migration.DeliveryNotifyMigration();
                    case 8:
                        return new app.migration.StateMigration();
                    case 9:
                        // Case 9 combines the context, the current Stage and a LegacyAccountStore,
                        // the type that case 14 builds from the context alone.
                        return new account.EncryptedAccountStore(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get(),
                                (account.LegacyAccountStore) AppComponentImpl.legacyAccountStoreProvider(appComponentImpl).get());
                    case 10:
                        // Case 10 derives the language only from the settings object.
                        return modules.LanguageModule.provideLanguage((settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 11:
                        // Case 11 receives two SharedPreferences arguments of the same type. Only
                        // the provider each one comes from tells them apart, so secure preferences
                        // must stay second and default third; swapped, the code would still
                        // compile.
                        return new settings.SettingsStore(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (SharedPreferences) AppComponentImpl.securePreferencesProvider(appComponentImpl).get(),
                                (SharedPreferences) AppComponentImpl.defaultPreferencesProvider(appComponentImpl).get());
                    case 12:
                        // Cases 12 and 13 both build preferences from the context alone, each
                        // through its own module.
                        return modules.SecurePreferencesModule.provideSecurePreferences(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 13:
                        return modules.DefaultPreferencesModule.provideDefaultPreferences(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 14:
                        // Case 14 needs only the context, which is why the account store in case 9
                        // can depend on it without a longer chain.
                        return new account.LegacyAccountStore(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 15:
                        // Case 15 takes nine arguments: the API client, converter, preferences,
                        // syncer, app database, shipment details, parcel names, analytics reporter
                        // and feature toggles. The converter and the syncer ask for preferences
                        // and the database again, so one get here fans out widely.
                        return new tracking.TrackingRepository(
                                (tracking.TrackingApiClient) AppComponentImpl.trackingApiClientProvider(appComponentImpl).get(),
                                (tracking.ShipmentConverter) AppComponentImpl.shipmentConverterProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (app.tracking.sync.ShipmentSyncer) AppComponentImpl.shipmentSyncerProvider(appComponentImpl).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get(),
                                (shipments.ShipmentDetailsRepository) AppComponentImpl.shipmentDetailsRepositoryProvider(appComponentImpl).get(),
                                (parcelnames.ParcelNameRepository) AppComponentImpl.parcelNameRepositoryProvider(appComponentImpl).get(),
                                (analytics.AnalyticsReporter) AppComponentImpl.analyticsReporterProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 16:
                        // Case 16 pairs the dispatcher with the tracking RestAdapter.
                        return new tracking.TrackingApiClient(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.trackingRestAdapterProvider(appComponentImpl).get());
                    case 17:
                        // Case 17 resolves six arguments before the module call: the tracking API
                        // config, the headers interceptor, the IAM auth interceptor, the common
                        // headers interceptor, the HTTP logger and the status-code logging
                        // interceptor. The base client provider goes in unresolved, so the module
                        // decides when to call get on it.
                        return tracking.TrackingClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (tracking.TrackingApiConfig) AppComponentImpl.trackingApiConfigProvider(appComponentImpl).get(),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponentImpl).get(),
                                (iamnetwork.IamAuthInterceptor) AppComponentImpl.iamAuthInterceptorProvider(appComponentImpl).get(),
                                (interceptors.CommonHeadersInterceptor) AppComponentImpl.commonHeadersInterceptorProvider(appComponentImpl).get(),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get());
                    case 18:
                        // Case 18 builds the cache from the context.
                        return modules.CacheModule.provideCache(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 19:
                        // Cases 19, 29, 30 and 32 construct their objects with no arguments. Case
                        // 20 needs only the preferences repository.
                        return new app.config.environment.UserAgentInterceptor();
                    case 20:
                        return new app.config.environment.ContextIdInterceptor(
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 21:
                        // Case 21 wraps the AuthTokenSource that the root supplies.
                        return new auth.AuthInterceptor((auth.AuthTokenSource) AppComponentImpl.authTokenSourceProvider(appComponentImpl).get());
                    case 22:
                        // Cases 22, 33, 34, 66 and 76 each derive their value from the Stage
                        // object alone.
                        return web.WebHostModule.provideWebHost((environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get());
                    case 23:
                        // Case 23 reads the tracking API config from settings.
                        return tracking.TrackingApiConfigModule.provideConfig((settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 24:
                        // Case 24 builds the headers interceptor from settings and preferences.
                        // Cases 17 and 28 both request this type through
                        // headersInterceptorProvider.
                        return new app.headers.HeadersInterceptor(
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 25:
                        // Authentication chain: case 25's interceptor needs an IamTokenManager,
                        // the type case 26 builds. That needs an IamApiClient, the type case 27
                        // builds, and that in turn needs the IAM RestAdapter.
                        return new iamnetwork.IamAuthInterceptor(
                                (com.zendeno.iam.IamTokenManager) AppComponentImpl.iamTokenManagerProvider(appComponentImpl).get());
                    case 26:
                        // Case 26 also takes a LogoutHandler, the account store, the stage,
                        // preferences and feature toggles, so creating the token manager also
                        // brings in remote-config state.
                        return new com.zendeno.iam.IamTokenManager(
                                (app.iam.IamApiClient) AppComponentImpl.iamApiClientProvider(appComponentImpl).get(),
                                (logout.LogoutHandler) AppComponentImpl.logoutHandlerProvider(appComponentImpl).get(),
                                (account.AccountStore) AppComponentImpl.accountStoreProvider(appComponentImpl).get(),
                                (environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get());
                    case 27:
                        // Case 27 combines the dispatcher, the IAM RestAdapter, environment info
                        // and the IAM environment.
                        return new app.iam.IamApiClient(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.iamRestAdapterProvider(appComponentImpl).get(),
                                (environment.EnvironmentInfo) AppComponentImpl.environmentInfoProvider(appComponentImpl).get(),
                                (iamnetwork.IamEnvironment) AppComponentImpl.iamEnvironmentProvider(appComponentImpl).get());
                    case 28:
                        // Case 28 forwards the base client provider unresolved, like case 17. The
                        // redirect interceptor and cookie jar it gets are the types that cases 29
                        // and 30 build with no arguments.
                        return iamnetwork.IamClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (app.iam.IamAuthRedirectInterceptor) AppComponentImpl.iamAuthRedirectInterceptorProvider(appComponentImpl).get(),
                                (app.iam.IamSessionCookieJar) AppComponentImpl.iamSessionCookieJarProvider(appComponentImpl).get(),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get(),
                                (app.headers.HeadersInterceptor) AppComponentImpl.headersInterceptorProvider(appComponentImpl).get(),
                                (iamnetwork.IamEnvironment) AppComponentImpl.iamEnvironmentProvider(appComponentImpl).get());
                    case 29:
                        return new app.iam.IamAuthRedirectInterceptor();
                    case 30:
                        return new app.iam.IamSessionCookieJar();
                    case 31:
                        // Case 31 derives a device id from the context and preferences.
                        return modules.DeviceIdModule.provideDeviceId(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get());
                    case 32:
                        return new app.config.environment.StatusCodeLoggingInterceptor();
                    case 33:
                        return iamnetwork.IamEnvironmentModule.provideEnvironment((environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get());
                    case 34:
                        return modules.ApiHostModule.provideApiHost((environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get());
                    case 35:
                        // Case 35 draws on the context, settings, preferences, account store,
                        // delegate repository, push subscriptions and microsurveys.
                        return new app.api3.TokenRefreshLogoutHandler(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (account.AccountStore) AppComponentImpl.accountStoreProvider(appComponentImpl).get(),
                                (app.delegate.DelegateRepository) AppComponentImpl.delegateRepositoryProvider(appComponentImpl).get(),
                                (pushsubscriptions.PushSubscriptionRepository) AppComponentImpl.pushSubscriptionRepositoryProvider(appComponentImpl).get(),
                                (microsurveys.MicrosurveysRepository) AppComponentImpl.microsurveysRepositoryProvider(appComponentImpl).get());
                    case 36:
                        // Case 36 takes only the AppDatabase, as do the single-store cases 62, 78
                        // and 85.
                        return new app.delegate.DelegateRepository((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 37:
                        // Case 37 is the last step of the database chain: the module and a driver
                        // produce the database. The driver type is built in case 38, which needs
                        // the migrations that case 39 assembles.
                        return modules.ProvideDatabaseFactory.provideDatabase(AppComponentImpl.databaseModule(appComponentImpl),
                                (sql.DatabaseDriver) AppComponentImpl.databaseDriverProvider(appComponentImpl).get());
                    case 38:
                        return modules.ProvideDatabaseDriverFactory.provideDatabaseDriver(AppComponentImpl.databaseModule(appComponentImpl),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (appdb.AppDatabaseMigrations) AppComponentImpl.appDatabaseMigrationsProvider(appComponentImpl).get());
                    case 39:
                        // Case 39 resolves three migrations at once but passes the data and
                        // cleanup migration providers unresolved. Whether and when get is called
                        // on those two is left to AppDatabaseMigrations.
                        return new appdb.AppDatabaseMigrations(
                                (app.database.migrations.ShipmentDbMigration) AppComponentImpl.shipmentDbMigrationProvider(appComponentImpl).get(),
                                AppComponentImpl.dataMigrationProvider(appComponentImpl),
                                AppComponentImpl.cleanupMigrationProvider(appComponentImpl),
                                (app.database.migrations.ConsumedSydaTixTokenMigration) AppComponentImpl.consumedSydaTixTokenMigrationProvider(appComponentImpl).get(),
                                (app.database.migrations.FlexDataMigration) AppComponentImpl.flexDataMigrationProvider(appComponentImpl).get());
                    case 40:
                        // Cases 40, 42, 43 and 98 build migrations with no arguments.
                        return new app.database.migrations.ShipmentDbMigration();
                    case 41:
                        // Case 41 has no dependencies.
                        return new remoteconfig.ProofTypeRepository();
                    case 42:
                        return new app.database.migrations.ConsumedSydaTixTokenMigration();
                    case 43:
                        return new app.database.migrations.FlexDataMigration();
                    case 44:
                        // Case 44 takes its IO dispatcher directly from IoDispatcherModule on
                        // every call, not through a provider field, followed by the push database
                        // and the app database.
                        return new pushsubscriptions.PushSubscriptionRepository(modules.IoDispatcherModule.provideIoDispatcher(),
                                (pushdb.PushDatabase) AppComponentImpl.pushDatabaseProvider(appComponentImpl).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 45:
                        // Case 45 follows the same steps as case 38 for the push database: module,
                        // context and push migrations.
                        return modules.ProvidePushDatabaseDriverFactory.providePushDatabaseDriver(AppComponentImpl.databaseModule(appComponentImpl),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (pushdb.PushDatabaseMigrations) AppComponentImpl.pushDatabaseMigrationsProvider(appComponentImpl).get());
                    case 46:
                        // Case 46 wraps the push migration data provider in Lazies.of instead of
                        // calling get, so this case itself builds no migration data.
                        return new pushdb.PushDatabaseMigrations(inject.Lazies.of(AppComponentImpl.pushMigrationDataProvider(appComponentImpl)));
                    case 47:
                        // Case 47 builds the shipments database driver from the module, the
                        // context and the shipments migrations.
                        return modules.ProvideShipmentsDatabaseDriverFactory.provideShipmentsDatabaseDriver(AppComponentImpl.databaseModule(appComponentImpl),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (app.shipments.database.ShipmentsDatabaseMigrations) AppComponentImpl.shipmentsDatabaseMigrationsProvider(appComponentImpl).get());
                    case 48:
                        // Case 48 wraps its migration data provider with Lazies.of, just as case
                        // 46 does.
                        return new app.shipments.database.ShipmentsDatabaseMigrations(
                                inject.Lazies.of(AppComponentImpl.shipmentsMigrationDataProvider(appComponentImpl)));
                    case 49:
                        // Case 49 creates the shipments and events table adapters with new on
                        // every call and forwards the item, address, parcel and event adapter
                        // providers unresolved. Those four are all raw InstanceProvider values, so
                        // only their position in the argument list tells them apart.
                        return modules.ShipmentsAdaptersModule.provideAdapters(new shipmentadapters.ShipmentsTableAdapter(),
                                AppComponentImpl.itemAdapterProvider(appComponentImpl), new shipmentadapters.EventsTableAdapter(),
                                AppComponentImpl.addressAdapterProvider(appComponentImpl),
                                AppComponentImpl.parcelAdapterProvider(appComponentImpl),
                                AppComponentImpl.eventAdapterProvider(appComponentImpl));
                    case 50:
                        // Case 50 needs only the context.
                        return new parcels.NotificationResources(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 51:
                        // Case 51 pairs the shipment syncer with the shipment details repository.
                        return new refresh.ShipmentRefresher(
                                (app.tracking.sync.ShipmentSyncer) AppComponentImpl.shipmentSyncerProvider(appComponentImpl).get(),
                                (shipments.ShipmentDetailsRepository) AppComponentImpl.shipmentDetailsRepositoryProvider(appComponentImpl).get());
                    case 52:
                        // Case 52's syncer takes nine inputs: the context, settings, preferences,
                        // account store, converter, shipment details, push-token registrar,
                        // shipment remover and push subscriptions.
                        return new app.tracking.sync.ShipmentSyncer(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (account.AccountStore) AppComponentImpl.accountStoreProvider(appComponentImpl).get(),
                                (tracking.ShipmentConverter) AppComponentImpl.shipmentConverterProvider(appComponentImpl).get(),
                                (shipments.ShipmentDetailsRepository) AppComponentImpl.shipmentDetailsRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.push.PushTokenRegistrar) AppComponentImpl.pushTokenRegistrarProvider(appComponentImpl).get(),
                                (app.tracking.sync.ShipmentRemover) AppComponentImpl.shipmentRemoverProvider(appComponentImpl).get(),
                                (pushsubscriptions.PushSubscriptionRepository) AppComponentImpl.pushSubscriptionRepositoryProvider(appComponentImpl).get());
                    case 53:
                        // Case 53 takes the database, preferences, proof types, the delivery
                        // service resolver and the service rule matcher, and ends with a fresh IO
                        // dispatcher from the module.
                        return new tracking.ShipmentConverter(
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.ProofTypeRepository) AppComponentImpl.proofTypeRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.DeliveryServiceResolver) AppComponentImpl.deliveryServiceResolverProvider(appComponentImpl).get(),
                                (remoteconfig.ServiceRuleMatcher) AppComponentImpl.serviceRuleMatcherProvider(appComponentImpl).get(),
                                modules.IoDispatcherModule.provideIoDispatcher());
                    case 54:
                        // Case 54 takes settings before the context, the reverse of the other
                        // cases that need both, so the argument order has to follow this
                        // constructor.
                        return new remoteconfig.DeliveryServiceResolver(
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 55:
                        // Cases 55, 69, 71 and 82 have no dependencies.
                        return new remoteconfig.ServiceRuleMatcher();
                    case 56:
                        // Case 56 brings together ten sources: preferences, the Ntt client,
                        // customs, my feed, SybeTraRepository, SysaLorActions, service points,
                        // shipment updates, push subscriptions and event code rules.
                        return new shipments.ShipmentDetailsRepository(
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (com.zendeno.network.ntt.NttApiClient) AppComponentImpl.nttApiClientProvider(appComponentImpl).get(),
                                (app.customs.CustomsRepository) AppComponentImpl.customsRepositoryProvider(appComponentImpl).get(),
                                (feed.MyFeedRepository) AppComponentImpl.myFeedRepositoryProvider(appComponentImpl).get(),
                                (app.sybetra.SybeTraRepository) AppComponentImpl.sybeTraRepositoryProvider(appComponentImpl).get(),
                                (collectcodeactions.SysaLorActions) AppComponentImpl.sysaLorActionsProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointRepository) AppComponentImpl.servicePointRepositoryProvider(appComponentImpl).get(),
                                (shipments.ShipmentUpdatesStore) AppComponentImpl.shipmentUpdatesStoreProvider(appComponentImpl).get(),
                                (pushsubscriptions.PushSubscriptionRepository) AppComponentImpl.pushSubscriptionRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.EventCodeRules) AppComponentImpl.eventCodeRulesProvider(appComponentImpl).get());
                    case 57:
                        // Cases 57 to 60 form the Ntt chain. The client needs a RestAdapter and an
                        // NttConfig, the adapter needs an HTTP client and the config, and the HTTP
                        // client needs the config once more; case 60 reads that config from
                        // settings.
                        return new com.zendeno.network.ntt.NttApiClient(
                                (RestAdapter) AppComponentImpl.nttRestAdapterProvider(appComponentImpl).get(),
                                (com.zendeno.network.ntt.NttConfig) AppComponentImpl.nttConfigProvider(appComponentImpl).get());
                    case 58:
                        return com.zendeno.network.ntt.NttRestModule.provideRestAdapter(
                                (http.HttpClient) AppComponentImpl.nttHttpClientProvider(appComponentImpl).get(),
                                (com.zendeno.network.ntt.NttConfig) AppComponentImpl.nttConfigProvider(appComponentImpl).get());
                    case 59:
                        // Case 59 passes the base client provider unresolved and adds the logger,
                        // the status-code interceptor and the Ntt config.
                        return com.zendeno.network.ntt.NttHttpClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get(),
                                (com.zendeno.network.ntt.NttConfig) AppComponentImpl.nttConfigProvider(appComponentImpl).get());
                    case 60:
                        return com.zendeno.network.ntt.NttConfigModule.provideConfig((settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 61:
                        // Cases 61 to 66 form the customs chain. The repository combines a
                        // database-backed store with an API client; that client's RestAdapter and
                        // HTTP client both take a CustomsConfig that case 66 derives from the
                        // stage.
                        return new app.customs.CustomsRepository(
                                (customs.CustomsStore) AppComponentImpl.customsStoreProvider(appComponentImpl).get(),
                                (com.zendeno.customs.network.CustomsApiClient) AppComponentImpl.customsApiClientProvider(appComponentImpl).get());
                    case 62:
                        return new customs.CustomsStore((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 63:
                        return new com.zendeno.customs.network.CustomsApiClient(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.customsRestAdapterProvider(appComponentImpl).get());
                    case 64:
                        return customsnetwork.CustomsRestModule.provideRestAdapter(
                                (http.HttpClient) AppComponentImpl.customsHttpClientProvider(appComponentImpl).get(),
                                (customsnetwork.CustomsConfig) AppComponentImpl.customsConfigProvider(appComponentImpl).get());
                    case 65:
                        return customsnetwork.CustomsHttpClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get(),
                                (customsnetwork.CustomsConfig) AppComponentImpl.customsConfigProvider(appComponentImpl).get());
                    case 66:
                        return customsnetwork.CustomsConfigModule.provideConfig((environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get());
                    case 67:
                        // Case 67 combines the remover, text lookup, service point rules, country
                        // filter, JalraVexRepository, received parcels and remote config.
                        return new shipmentstatus.ShipmentStatusResolver(
                                (app.tracking.sync.ShipmentRemover) AppComponentImpl.shipmentRemoverProvider(appComponentImpl).get(),
                                (remoteconfig.TextLookup) AppComponentImpl.textLookupProvider(appComponentImpl).get(),
                                (remoteconfig.ServicePointRulesResolver) AppComponentImpl.servicePointRulesResolverProvider(appComponentImpl).get(),
                                (remoteconfig.CountryServiceFilter) AppComponentImpl.countryServiceFilterProvider(appComponentImpl).get(),
                                (app.jalravex.JalraVexRepository) AppComponentImpl.jalraVexRepositoryProvider(appComponentImpl).get(),
                                (parcels.ReceivedParcelsRepository) AppComponentImpl.receivedParcelsRepositoryProvider(appComponentImpl).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.remoteConfigRepositoryProvider(appComponentImpl).get());
                    case 68:
                        // Case 68 also takes its IO dispatcher directly from the module, ahead of
                        // the database, preferences and proof types.
                        return new app.tracking.sync.ShipmentRemover(modules.IoDispatcherModule.provideIoDispatcher(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.ProofTypeRepository) AppComponentImpl.proofTypeRepositoryProvider(appComponentImpl).get());
                    case 69:
                        return new remoteconfig.TextLookup();
                    case 70:
                        // Case 70 builds the service point rules from settings only.
                        return new remoteconfig.ServicePointRulesResolver((settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 71:
                        return new remoteconfig.CountryServiceFilter();
                    case 72:
                        // Cases 72 to 76 repeat the client, adapter, HTTP client and config
                        // pattern for JalraVex, with the config taken from the stage.
                        return new app.jalravex.JalraVexRepository(
                                (returnpickupapi.JalraVexApiClient) AppComponentImpl.jalraVexApiClientProvider(appComponentImpl).get());
                    case 73:
                        return new returnpickupapi.JalraVexApiClient(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.jalraVexRestAdapterProvider(appComponentImpl).get());
                    case 74:
                        // The adapter and its HTTP client share the JalraVexConfig binding.
                        return returnpickupnetwork.JalraVexRestModule.provideRestAdapter(
                                (http.HttpClient) AppComponentImpl.jalraVexHttpClientProvider(appComponentImpl).get(),
                                (returnpickupnetwork.JalraVexConfig) AppComponentImpl.jalraVexConfigProvider(appComponentImpl).get());
                    case 75:
                        // Case 75 passes the base client provider unresolved together with the
                        // logger, the status-code interceptor and the JalraVex config.
                        return returnpickupnetwork.JalraVexHttpClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get(),
                                (returnpickupnetwork.JalraVexConfig) AppComponentImpl.jalraVexConfigProvider(appComponentImpl).get());
                    case 76:
                        return returnpickupnetwork.JalraVexConfigModule.provideConfig((environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get());
                    case 77:
                        // Case 77 reads through the store type that case 78 builds on the app
                        // database.
                        return new parcels.ReceivedParcelsRepository(
                                (parcels.ReceivedParcelsStore) AppComponentImpl.receivedParcelsStoreProvider(appComponentImpl).get());
                    case 78:
                        return new parcels.ReceivedParcelsStore((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 79:
                        // Case 79 takes both the app dispatcher and a separately created IO
                        // dispatcher, along with the context, stage, remote config cache and
                        // settings.
                        return new app.config3.RemoteConfigRepository(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                modules.IoDispatcherModule.provideIoDispatcher(),
                                (environment.Stage) AppComponentImpl.stageProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteConfigCache) AppComponentImpl.remoteConfigCacheProvider(appComponentImpl).get(),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 80:
                        // Case 80 builds the cache from preferences and settings.
                        return new remoteconfig.RemoteConfigCache(
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 81:
                        // Case 81 takes six inputs: settings, preferences, additional service
                        // rules, SysaLorLocationCache, service points and parcel names.
                        return new parcels.ParcelEligibilityChecker(
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (remoteconfig.AdditionalServiceRules) AppComponentImpl.additionalServiceRulesProvider(appComponentImpl).get(),
                                (app.jsoncache.sysalor.SysaLorLocationCache) AppComponentImpl.sysaLorLocationCacheProvider(appComponentImpl).get(),
                                (servicepoints.ServicePointRepository) AppComponentImpl.servicePointRepositoryProvider(appComponentImpl).get(),
                                (parcelnames.ParcelNameRepository) AppComponentImpl.parcelNameRepositoryProvider(appComponentImpl).get());
                    case 82:
                        return new remoteconfig.AdditionalServiceRules();
                    case 83:
                        // Case 83 needs only the context.
                        return new app.jsoncache.sysalor.SysaLorLocationCache(
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)));
                    case 84:
                        // Case 84 needs seven inputs: the distribution point store, the mailbox
                        // repository, the API client, the DB manager, feature toggles, the
                        // distribution point loader and the app database.
                        return new servicepoints.ServicePointRepository(
                                (app.location.DistributionPointStore) AppComponentImpl.distributionPointStoreProvider(appComponentImpl).get(),
                                (mailbox.MailboxRepository) AppComponentImpl.mailboxRepositoryProvider(appComponentImpl).get(),
                                (servicepointapi.ServicePointApiClient) AppComponentImpl.servicePointApiClientProvider(appComponentImpl).get(),
                                (app.location.ServicePointDbManager) AppComponentImpl.servicePointDbManagerProvider(appComponentImpl).get(),
                                (remoteconfig.FeatureToggles) AppComponentImpl.featureTogglesProvider(appComponentImpl).get(),
                                (app.location.DistributionPointLoader) AppComponentImpl.distributionPointLoaderProvider(appComponentImpl).get(),
                                (AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 85:
                        return new app.location.DistributionPointStore((AppDatabase) AppComponentImpl.appDatabaseProvider(appComponentImpl).get());
                    case 86:
                        // Cases 86 to 88 chain the mailbox repository to its database. That
                        // database's driver takes the module, the context and the mailbox
                        // migrations.
                        return new mailbox.MailboxRepository((app.servicepoint.map.MailboxDatabase) AppComponentImpl.mailboxDatabaseProvider(appComponentImpl).get());
                    case 87:
                        return modules.ProvideMailboxDatabaseDriverFactory.provideMailboxDatabaseDriver(AppComponentImpl.databaseModule(appComponentImpl),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (mailbox.MailboxDatabaseMigrations) AppComponentImpl.mailboxDatabaseMigrationsProvider(appComponentImpl).get());
                    case 88:
                        return new mailbox.MailboxDatabaseMigrations();
                    case 89:
                        // Case 89 takes two arguments of type RestAdapter.
                        // servicePointRestAdapterProvider must stay second and
                        // servicePointSearchRestAdapterProvider third, because swapped they would
                        // still compile.
                        return new servicepointapi.ServicePointApiClient(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.servicePointRestAdapterProvider(appComponentImpl).get(),
                                (RestAdapter) AppComponentImpl.servicePointSearchRestAdapterProvider(appComponentImpl).get());
                    case 90:
                        return servicepointapi.ServicePointRestModule.provideRestAdapter(
                                (http.HttpClient) AppComponentImpl.servicePointHttpClientProvider(appComponentImpl).get(),
                                (servicepointapi.ServicePointApiConfig) AppComponentImpl.servicePointApiConfigProvider(appComponentImpl).get());
                    case 91:
                        // Case 91 uses baseHttpClientProvider. The matching search client in case
                        // 94 is the only case that uses searchBaseHttpClientProvider instead.
                        return servicepointapi.ServicePointHttpClientModule.provideHttpClient(
                                AppComponentImpl.baseHttpClientProvider(appComponentImpl),
                                (servicepointapi.ServicePointApiConfig) AppComponentImpl.servicePointApiConfigProvider(appComponentImpl).get(),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get());
                    case 92:
                        // Case 92 reads the ServicePointApiConfig from settings, and cases 90, 91,
                        // 93 and 94 each request that config.
                        return servicepointapi.ServicePointConfigModule.provideConfig((settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    case 93:
                        return servicepointapi.ServicePointSearchRestModule.provideRestAdapter(
                                (http.HttpClient) AppComponentImpl.servicePointSearchHttpClientProvider(appComponentImpl).get(),
                                (servicepointapi.ServicePointApiConfig) AppComponentImpl.servicePointApiConfigProvider(appComponentImpl).get());
                    case 94:
                        // Case 94 takes the same logger and status-code interceptor as case 91 and
                        // differs only in the base client provider it is given.
                        return servicepointapi.ServicePointSearchHttpClientModule.provideHttpClient(
                                AppComponentImpl.searchBaseHttpClientProvider(appComponentImpl),
                                (servicepointapi.ServicePointApiConfig) AppComponentImpl.servicePointApiConfigProvider(appComponentImpl).get(),
                                (logging.HttpLogger) AppComponentImpl.httpLoggerProvider(appComponentImpl).get(),
                                (app.config.environment.StatusCodeLoggingInterceptor) AppComponentImpl.statusCodeLoggingInterceptorProvider(appComponentImpl).get());
                    case 95:
                        // Case 95 pairs the dispatcher with the service point database.
                        return new app.location.ServicePointDbManager(
                                (concurrency.AppDispatcher) AppComponentImpl.dispatcherProvider(appComponentImpl).get(),
                                (app.servicepoint.ServicePointDatabase) AppComponentImpl.servicePointDatabaseProvider(appComponentImpl).get());
                    case 96:
                        // Case 96 builds the service point driver from the module, the context and
                        // the migrations of case 97, which wrap the special-date migration of case
                        // 98.
                        return modules.ProvideServicePointDatabaseDriverFactory.provideServicePointDatabaseDriver(AppComponentImpl.databaseModule(appComponentImpl),
                                appcontext.AppContextFactory.provideContext(AppComponentImpl.contextModule(appComponentImpl)),
                                (servicepointdbsetup.ServicePointDatabaseMigrations) AppComponentImpl.servicePointDatabaseMigrationsProvider(appComponentImpl).get());
                    case 97:
                        return new servicepointdbsetup.ServicePointDatabaseMigrations(
                                (app.database.migrations.SpecialDateMigration) AppComponentImpl.specialDateMigrationProvider(appComponentImpl).get());
                    case 98:
                        return new app.database.migrations.SpecialDateMigration();
                    case 99:
                        // Case 99 depends on the remote config repository, so getting feature
                        // toggles can first create that repository together with its cache,
                        // dispatchers and settings.
                        return new remoteconfig.FeatureToggles(
                                (app.config3.RemoteConfigRepository) AppComponentImpl.remoteConfigRepositoryProvider(appComponentImpl).get(),
                                (preferences.PreferencesRepository) AppComponentImpl.preferencesRepositoryProvider(appComponentImpl).get(),
                                (settings.Settings) AppComponentImpl.settingsProvider(appComponentImpl).get());
                    default:
                        // Any other id ends here. AssertionError(Object) turns the id into its
                        // message, so the failing number shows in the error.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
