/*
 * Wires the app's dependency graph with Dagger and Hilt types. Two builders check their required
 * inputs with Preconditions, then construct child component implementations that share one
 * AppComponentImpl as parent. AppComponentImpl keeps its bindings in raw Provider fields, which
 * the initializeProviders methods fill in batches; each field is a DoubleCheck wrapper around a
 * SwitchingProvider that carries an integer index, so an object is created on the first get() and
 * reused afterwards. Static accessors expose those fields, and private create methods assemble
 * service clients, interceptors and immutable sets from provider values. The initialize batches
 * must run before any accessor is used, because an unassigned field reads as null.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import app.bankid.BankIdModule;
import app.cachesync.CacheSyncer;
import app.client.ServiceClient;
import app.config.environment.EnvironmentConfig;
import app.core.CoreService;
import app.di.providers.DatabaseModule;
import app.di.providers.MiscModule;
import app.features.FeatureService;
import app.iam.AuthInterceptor;
import app.inappmessaging.api.ApiClientModule;
import app.inappmessaging.api.Environment2;
import app.inappmessaging.api.RetrofitFactory;
import app.inappmessaging.api.ServiceModule;
import app.injection.ComponentBuilder;
import app.cache2.HarInterceptor;
import app.config.environment.StatusCodeLoggingInterceptor;
import remote2.AcceptLanguageInterceptor;
import remote2.PreferencesRepositoryFactory;
import remote2.PreferencesServiceFactory;
import app.service.PreferencesService;
import app.settings.SettingsStore;
import app.support.LocaleHelper;
import com.google.common.collect.ImmutableSet;
import com.zendeno.jsoncache.common.JsonCacheFile;
import com.zendeno.map.busyhours.BusyHoursMapper;
import com.zendeno.map.busyhours.LocalTimeRounder;
import com.zendeno.map.busyhours.OpenHoursMerger;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

/**
 * Acts as the enclosing type for the two private builders and the application component
 * implementation, which can reach one another's private members because they share this outer
 * class.
 */
public abstract class AppComponent {

    /**
     * Builds a BankIdComponent in two steps: setModule must be called with a non-null
     * BankIdModule, then build creates the component; one builder can build several components,
     * each receiving the same module and parent.
     */
    private static final class BankIdComponentBuilder implements ComponentBuilder {
        /**
         * Stays null until setModule runs; build relies on that null to detect a missing call.
         */
        private BankIdModule module;
        /**
         * Fixed at construction and passed unchanged to every BankIdComponentImpl this builder
         * creates.
         */
        private final AppComponentImpl appComponent;

        /**
         * Private, so instances come only from code inside AppComponent, which supplies the
         * parent.
         */
        private BankIdComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Rejects null at once with a NullPointerException from Preconditions.checkNotNull, so a
         * bad argument fails here rather than later in build; a second call replaces the earlier
         * module, and returning this allows chaining such as setModule(m).build().
         */
        @Override
        public BankIdComponentBuilder setModule(BankIdModule module) {
            this.module = (BankIdModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException naming BankIdModule when setModule was never called;
         * otherwise each call returns a new BankIdComponentImpl, so calling build twice yields two
         * separate components sharing one module instance.
         */
        @Override
        public BankIdComponent build() {
            Preconditions.checkBuilderRequirement(module, BankIdModule.class);
            // The parent goes first and the checked module second; the builder keeps no reference
            // to the component it returns.
            return new BankIdComponentImpl(appComponent, module);
        }
    }

    /**
     * Collects the two per-view-model inputs, a SavedStateHandle and a ViewModelLifecycle, and
     * combines them with the fixed parent and activity-level components to create an
     * AppViewModelComponentImpl.
     */
    private static final class ViewModelBuilder implements ViewModelComponentBuilder {
        /**
         * Both input fields start null and are set only through the chained setters below; build
         * treats null as missing.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        /**
         * Parent and activity-level components are fixed at construction and handed unchanged to
         * each view-model component built.
         */
        private final AppComponentImpl appComponent;
        private final ActivityModuleImpl activityImpl;

        private ViewModelBuilder(AppComponentImpl appComponent, ActivityModuleImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
        }

        /**
         * Checks savedStateHandle before viewModelLifecycle, so with neither set the
         * IllegalStateException names SavedStateHandle; with both set, a new
         * AppViewModelComponentImpl is returned on each call.
         */
        @Override
        public AppViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new AppViewModelComponentImpl(appComponent, activityImpl, savedStateHandle, viewModelLifecycle);
        }

        /**
         * A null handle throws NullPointerException immediately; a second call overwrites the
         * first handle, and the two setters may be called in either order before build.
         */
        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        /**
         * Same rule as savedStateHandle: null is rejected at once and the builder itself is
         * returned for chaining.
         */
        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Application-level implementation that owns the provider fields; other classes reach them
     * through static accessors that take the component as an argument instead of through instance
     * methods.
     */
    private static final class AppComponentImpl extends ApplicationComponent {
        /**
         * Raw Provider fields, null until an initialize batch assigns one; callers cast the result
         * of get() to the type they expect, so a binding of another type shows up as a
         * ClassCastException at that cast.
         */
        private Provider providerA;
        private Provider providerA5;
        private Provider providerB;
        private Provider providerC;
        private Provider providerE3;
        private Provider providerF3;
        private Provider providerG1;
        private Provider providerG2;
        private Provider providerH2;
        private Provider providerI0;
        private Provider providerI2;
        private Provider providerJ0;
        private Provider providerJ1;
        private Provider providerJ2;
        private Provider providerK2;
        private Provider providerK5;
        private Provider providerL4;
        private Provider providerL5;
        private Provider providerM;
        private Provider providerN;
        private Provider providerO2;
        private Provider providerO4;
        private Provider providerP2;
        private Provider providerR2;
        private Provider providerS2;
        private Provider providerT;
        private Provider providerT2;
        private Provider providerT4;
        private Provider providerT5;
        private Provider providerU1;
        private Provider providerV2;
        private Provider providerW5;
        private Provider providerX5;
        private Provider providerZ1;
        private Provider providerZ2;
        private Provider providerLowerB3;
        private Provider providerLowerD2;
        private Provider providerLowerD5;
        private Provider providerLowerD6;
        private Provider providerLowerE3;
        private Provider providerLowerE4;
        private Provider providerLowerE5;
        private Provider providerLowerF5;
        private Provider providerLowerG3;
        private Provider providerLowerG5;
        private Provider providerLowerH1;
        private Provider providerLowerJ1;
        private Provider providerLowerJ4;
        private Provider providerLowerJ5;
        private Provider providerLowerJ6;
        private Provider providerLowerL5;
        private Provider providerLowerL6;
        private Provider providerLowerM;
        private Provider providerLowerM0;
        private Provider providerLowerM1;
        private Provider providerLowerM2;
        private Provider providerLowerM3;
        private Provider providerLowerM4;
        private Provider providerLowerM5;
        private Provider providerLowerM6;
        private Provider providerLowerN;
        private Provider providerLowerN0;
        private Provider providerLowerN1;
        private Provider providerLowerN2;
        private Provider providerLowerN3;
        private Provider providerLowerN4;
        private Provider providerLowerN5;
        private Provider providerLowerN6;
        private Provider providerLowerO;
        private Provider providerLowerO0;
        private Provider providerLowerO1;
        private Provider providerLowerO2;
        private Provider providerLowerO3;
        private Provider providerLowerO4;
        private Provider providerLowerO5;
        private Provider providerLowerO6;
        private Provider providerLowerP;
        private Provider providerLowerP0;
        private Provider providerLowerP1;
        private Provider providerLowerP2;
        private Provider providerLowerP3;
        private Provider providerLowerP4;
        private Provider providerLowerP5;
        private Provider providerLowerQ;
        private Provider providerLowerQ0;
        private Provider providerLowerQ1;
        private Provider providerLowerQ2;
        private Provider providerLowerQ3;
        private Provider providerLowerQ4;
        private Provider providerLowerQ5;
        private Provider providerLowerR;
        private Provider providerLowerR0;
        private Provider providerLowerR1;
        private Provider providerLowerR2;
        private Provider providerLowerR3;
        private Provider providerLowerR4;
        private Provider providerLowerR5;
        private Provider providerLowerS;
        private Provider providerLowerS0;
        private Provider providerLowerS1;
        private Provider providerLowerS2;
        private Provider providerLowerS3;
        private Provider providerLowerS4;
        private Provider providerLowerS5;
        private Provider providerLowerT;
        private Provider providerLowerT0;
        private Provider providerLowerT1;
        private Provider providerLowerT4;
        private Provider providerLowerV0;
        private Provider providerLowerW5;
        private Provider providerLowerX1;
        private Provider providerLowerX5;
        private Provider providerLowerY5;
        private Provider providerLowerZ;
        private Provider providerLowerZ1;
        private Provider providerLowerZ5;

        /**
         * Returns the field as it currently stands without creating anything; before its
         * initializer has run the result is null.
         */
        static Provider getProviderLowerD6(AppComponentImpl component) {
            return component.providerLowerD6;
        }

        /**
         * Calls createCoreService on every invocation instead of reading a stored provider, so
         * this accessor holds no instance of its own.
         */
        static CoreService getCoreService(AppComponentImpl component) {
            return component.createCoreService();
        }

        /**
         * Builds a fresh set per call by invoking get() on providerR2, providerS2, providerT2 and
         * providerLowerS0 in that order; Guava's ImmutableSet keeps insertion order for iteration,
         * keeps only the first of equal elements, and throws NullPointerException if any provider
         * yields null.
         */
        private Set createJsonCacheSet() {
            return ImmutableSet.of((JsonCacheFile) providerR2.get(),
                    (JsonCacheFile) providerS2.get(), (JsonCacheFile) providerT2.get(),
                    (JsonCacheFile) providerLowerS0.get());
        }

        /**
         * Reads providerO4, which initializeProviders272To296 assigns with index 295; calling this
         * before that batch runs returns null.
         */
        static Provider getProviderO4(AppComponentImpl component) {
            return component.providerO4;
        }

        /**
         * providerLowerQ is bound to index 14 in the first batch, initializeProviders1To33.
         */
        static Provider getProviderLowerQ(AppComponentImpl component) {
            return component.providerLowerQ;
        }

        static Provider getProviderI0(AppComponentImpl component) {
            return component.providerI0;
        }

        static Provider getProviderW5(AppComponentImpl component) {
            return component.providerW5;
        }

        static Provider getProviderU1(AppComponentImpl component) {
            return component.providerU1;
        }

        static Provider getProviderLowerR1(AppComponentImpl component) {
            return component.providerLowerR1;
        }

        static Provider getProviderZ1(AppComponentImpl component) {
            return component.providerZ1;
        }

        /**
         * Like getCoreService, calls createFeatureService anew on every invocation rather than
         * returning a stored provider.
         */
        static FeatureService getFeatureService(AppComponentImpl component) {
            return component.createFeatureService();
        }

        /**
         * Gathers eight CacheSyncer bindings into one ImmutableSet; get() runs on all eight
         * providers each time the set is built.
         */
        private Set createCacheSyncerSet() {
            // Guava's ImmutableSet.of takes six positional elements plus a varargs array, which is
            // why the last two syncers, from providerLowerG3 and providerLowerX1, are wrapped in a
            // CacheSyncer array; iteration follows argument order, so providerG2's syncer comes
            // first and providerLowerX1's last. If two providers return equal syncers the set
            // holds seven elements, not eight.
            return ImmutableSet.of((CacheSyncer) providerG2.get(), (CacheSyncer) providerJ2.get(), (CacheSyncer) providerK2.get(),
                    (CacheSyncer) providerV2.get(), (CacheSyncer) providerZ2.get(), (CacheSyncer) providerLowerE3.get(),
                    new CacheSyncer[]{(CacheSyncer) providerLowerG3.get(), (CacheSyncer) providerLowerX1.get()});
        }

        static Provider getProviderLowerN6(AppComponentImpl component) {
            return component.providerLowerN6;
        }

        /**
         * providerLowerR takes index 9 in the first batch even though it is assigned after indexes
         * 10 through 14.
         */
        static Provider getProviderLowerR(AppComponentImpl component) {
            return component.providerLowerR;
        }

        static Provider getProviderLowerD2(AppComponentImpl component) {
            return component.providerLowerD2;
        }

        static Provider getProviderX5(AppComponentImpl component) {
            return component.providerX5;
        }

        static Provider getProviderLowerW5(AppComponentImpl component) {
            return component.providerLowerW5;
        }

        static Provider getProviderLowerT1(AppComponentImpl component) {
            return component.providerLowerT1;
        }

        static Provider getProviderLowerF5(AppComponentImpl component) {
            return component.providerLowerF5;
        }

        /**
         * Delegates to createMultibindingSet on each call; the accessor itself caches nothing.
         */
        static Set getMultibindingSet(AppComponentImpl component) {
            return component.createMultibindingSet();
        }

        static Provider getProviderLowerJ6(AppComponentImpl component) {
            return component.providerLowerJ6;
        }

        static Provider getProviderJ1(AppComponentImpl component) {
            return component.providerJ1;
        }

        static Provider getProviderJ0(AppComponentImpl component) {
            return component.providerJ0;
        }

        static Provider getProviderP2(AppComponentImpl component) {
            return component.providerP2;
        }

        static Provider getProviderLowerX5(AppComponentImpl component) {
            return component.providerLowerX5;
        }

        static Provider getProviderT5(AppComponentImpl component) {
            return component.providerT5;
        }

        static Provider getProviderLowerG5(AppComponentImpl component) {
            return component.providerLowerG5;
        }

        /**
         * Each call runs createJsonCacheSet again, which calls get() on its four providers and
         * builds a new set from the results.
         */
        static Set getJsonCacheSet(AppComponentImpl component) {
            return component.createJsonCacheSet();
        }

        static Provider getProviderLowerE4(AppComponentImpl component) {
            return component.providerLowerE4;
        }

        static Provider getProviderLowerN5(AppComponentImpl component) {
            return component.providerLowerN5;
        }

        static Provider getProviderK5(AppComponentImpl component) {
            return component.providerK5;
        }

        static Provider getProviderLowerX1(AppComponentImpl component) {
            return component.providerLowerX1;
        }

        static Provider getProviderLowerY5(AppComponentImpl component) {
            return component.providerLowerY5;
        }

        static Provider getProviderLowerD5(AppComponentImpl component) {
            return component.providerLowerD5;
        }

        static Provider getProviderO2(AppComponentImpl component) {
            return component.providerO2;
        }

        /**
         * Creates a new AcceptLanguageInterceptor on each call from the EnvironmentConfig in
         * providerLowerO and the LocaleHelper in providerU1; providerLowerO is the index 11
         * DoubleCheck binding from initializeProviders1To33, so its config is created once and
         * shared across calls.
         */
        private AcceptLanguageInterceptor createAcceptLanguageInterceptor() {
            return new AcceptLanguageInterceptor((EnvironmentConfig) providerLowerO.get(), (LocaleHelper) providerU1.get());
        }

        static Provider getProviderLowerO6(AppComponentImpl component) {
            return component.providerLowerO6;
        }

        static Provider getProviderLowerJ5(AppComponentImpl component) {
            return component.providerLowerJ5;
        }

        static Provider getProviderL5(AppComponentImpl component) {
            return component.providerL5;
        }

        static Provider getProviderH2(AppComponentImpl component) {
            return component.providerH2;
        }

        static Provider getProviderLowerV0(AppComponentImpl component) {
            return component.providerLowerV0;
        }

        static Provider getProviderLowerE5(AppComponentImpl component) {
            return component.providerLowerE5;
        }

        /**
         * providerL4 is assigned in initializeProviders272To296 with index 292.
         */
        static Provider getProviderL4(AppComponentImpl component) {
            return component.providerL4;
        }

        /**
         * Builds a new BusyHoursMapper with its own new OpenHoursMerger and LocalTimeRounder on
         * every call; nothing here comes from a provider, so no instance is shared between
         * callers.
         */
        private BusyHoursMapper createBusyHoursMapper() {
            return new BusyHoursMapper(new OpenHoursMerger(), new LocalTimeRounder());
        }

        /**
         * providerE3 receives index 231 in initializeProviders221To246 and stays null before that.
         */
        static Provider getProviderE3(AppComponentImpl component) {
            return component.providerE3;
        }

        static Provider getProviderLowerO5(AppComponentImpl component) {
            return component.providerLowerO5;
        }

        static Provider getProviderLowerZ5(AppComponentImpl component) {
            return component.providerLowerZ5;
        }

        static Provider getProviderI2(AppComponentImpl component) {
            return component.providerI2;
        }

        static Provider getProviderLowerB3(AppComponentImpl component) {
            return component.providerLowerB3;
        }

        static Provider getProviderN(AppComponentImpl component) {
            return component.providerN;
        }

        static Provider getProviderLowerM0(AppComponentImpl component) {
            return component.providerLowerM0;
        }

        /**
         * Assembles the preferences service through PreferencesServiceFactory.createService. The
         * interceptor list and the converter come from this component's create methods, the auth
         * and HAR interceptors from providerB and providerC, and the settings store from
         * providerLowerH1. It also passes a freshly built Accept-Language interceptor and the
         * status-code logging interceptor from providerLowerJ1. Nothing here stores the result, so
         * each call builds a new service along with a new AcceptLanguageInterceptor.
         */
        private PreferencesService createPreferencesService() {
            return PreferencesServiceFactory.createService(createInterceptors(), createConverter(), (AuthInterceptor) providerB.get(), (HarInterceptor) providerC.get(), (SettingsStore) providerLowerH1.get(), createAcceptLanguageInterceptor(), (StatusCodeLoggingInterceptor) providerLowerJ1.get());
        }

        static Provider getProviderF3(AppComponentImpl component) {
            return component.providerF3;
        }

        /**
         * providerLowerT4 takes index 274 in initializeProviders272To296.
         */
        static Provider getProviderLowerT4(AppComponentImpl component) {
            return component.providerLowerT4;
        }

        static Provider getProviderA5(AppComponentImpl component) {
            return component.providerA5;
        }

        static Provider getProviderG1(AppComponentImpl component) {
            return component.providerG1;
        }

        static Provider getProviderT(AppComponentImpl component) {
            return component.providerT;
        }

        static Provider getProviderM(AppComponentImpl component) {
            return component.providerM;
        }

        static Provider getProviderLowerN0(AppComponentImpl component) {
            return component.providerLowerN0;
        }

        /**
         * Wraps a newly created PreferencesService into a ServiceClient via
         * PreferencesRepositoryFactory.createRepository; createConverter is called here and again
         * inside createPreferencesService, so one call makes two converter requests.
         */
        private ServiceClient createPreferencesClient() {
            return PreferencesRepositoryFactory.createRepository(createPreferencesService(), createConverter());
        }

        static Provider getProviderLowerZ1(AppComponentImpl component) {
            return component.providerLowerZ1;
        }

        /**
         * providerT4 takes index 300 in initializeProviders297To321, the last batch.
         */
        static Provider getProviderT4(AppComponentImpl component) {
            return component.providerT4;
        }

        static Provider getProviderLowerJ4(AppComponentImpl component) {
            return component.providerLowerJ4;
        }

        /**
         * providerD is the index 33 binding, the last one set in initializeProviders1To33.
         */
        static Provider getProviderD(AppComponentImpl component) {
            return component.providerD;
        }

        static Provider getProviderU(AppComponentImpl component) {
            return component.providerU;
        }

        static Provider getProviderM5(AppComponentImpl component) {
            return component.providerM5;
        }

        static Provider getProviderLowerZ3(AppComponentImpl component) {
            return component.providerLowerZ3;
        }

        /**
         * Builds the in-app messaging client with ServiceModule.provideService from the
         * inAppMessagingModule field, the interceptor list, providerB's AuthInterceptor,
         * providerC's HarInterceptor and an Environment2 from createEnvironment. Because providerB
         * (index 31) and providerC (index 32) are DoubleCheck wrappers, this client and the
         * preferences service receive the same auth and HAR interceptor instances.
         */
        private ServiceClient createInAppMessagingClient() {
            return ServiceModule.provideService(inAppMessagingModule, createInterceptors(), (AuthInterceptor) providerB.get(), (HarInterceptor) providerC.get(), createEnvironment());
        }

        static Provider getProviderS(AppComponentImpl component) {
            return component.providerS;
        }

        static Provider getProviderLowerR5(AppComponentImpl component) {
            return component.providerLowerR5;
        }

        static Provider getProviderLowerU0(AppComponentImpl component) {
            return component.providerLowerU0;
        }

        static Provider getProviderH5(AppComponentImpl component) {
            return component.providerH5;
        }

        static Provider getProviderV(AppComponentImpl component) {
            return component.providerV;
        }

        static Provider getProviderW4(AppComponentImpl component) {
            return component.providerW4;
        }

        static Provider getProviderL(AppComponentImpl component) {
            return component.providerL;
        }

        /**
         * Passes the shared EnvironmentConfig from providerLowerO through
         * ApiClientModule.provideApi for the in-app messaging module; it runs again for each
         * createInAppMessagingClient call.
         */
        private Environment2 createEnvironment() {
            return ApiClientModule.provideApi(inAppMessagingModule, (EnvironmentConfig) providerLowerO.get());
        }

        static Provider getProviderB1(AppComponentImpl component) {
            return component.providerB1;
        }

        static Provider getProviderH0(AppComponentImpl component) {
            return component.providerH0;
        }

        static Provider getProviderLowerW0(AppComponentImpl component) {
            return component.providerLowerW0;
        }

        static Provider getProviderLowerV(AppComponentImpl component) {
            return component.providerLowerV;
        }

        static Provider getProviderLowerK6(AppComponentImpl component) {
            return component.providerLowerK6;
        }

        /**
         * providerX4 takes index 306 in initializeProviders297To321.
         */
        static Provider getProviderX4(AppComponentImpl component) {
            return component.providerX4;
        }

        static Provider getProviderLowerD0(AppComponentImpl component) {
            return component.providerLowerD0;
        }

        // Each binding is a double-checked provider keyed by its switch index.
        private void initializeProviders1To33(ApplicationContextModule applicationContextModule, DatabaseModule databaseModule, RetrofitFactory retrofitFactory, MiscModule miscModule) {
            // DoubleCheck.provider only wraps each SwitchingProvider: the delegate is first called
            // on the first get(), under a lock, and the stored result is returned afterwards, so
            // these assignments create no bindings themselves.
            providerLowerF = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
            providerLowerG = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
            providerLowerH = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
            providerLowerI = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
            providerLowerJ = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
            providerLowerK = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
            // providerLowerL takes index 3 although it is the seventh field set here, so statement
            // order and index order differ within a batch.
            providerLowerL = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
            providerLowerM = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
            providerLowerN = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 13));
            // providerLowerO (index 11) is the EnvironmentConfig source for
            // createAcceptLanguageInterceptor and createEnvironment, so both share one config
            // instance once it is created.
            providerLowerO = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
            providerLowerP = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
            providerLowerQ = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 14));
            providerLowerR = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
            providerLowerS = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 18));
            providerLowerT = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 19));
            providerLowerU = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 20));
            providerLowerV = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 22));
            providerLowerW = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 21));
            providerLowerX = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 23));
            providerLowerY = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 24));
            providerLowerZ = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 29));
            providerA = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 30));
            // providerB and providerC, indexes 31 and 32, supply the AuthInterceptor and
            // HarInterceptor cast and used by both service builders above.
            providerB = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 31));
            providerC = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 32));
            providerD = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 33));
        }

        /**
         * providerP4 takes index 296, the last one set in initializeProviders272To296.
         */
        static Provider getProviderP4(AppComponentImpl component) {
            return component.providerP4;
        }

        static Provider getProviderR0(AppComponentImpl component) {
            return component.providerR0;
        }

        /**
         * providerLowerK4 takes index 264 in initializeProviders247To271.
         */
        static Provider getProviderLowerK4(AppComponentImpl component) {
            return component.providerLowerK4;
        }

        static Provider getProviderLowerC5(AppComponentImpl component) {
            return component.providerLowerC5;
        }

        static Provider getProviderC1(AppComponentImpl component) {
            return component.providerC1;
        }

        static Provider getProviderY4(AppComponentImpl component) {
            return component.providerY4;
        }

        /**
         * providerLowerX3 takes index 227 in initializeProviders221To246.
         */
        static Provider getProviderLowerX3(AppComponentImpl component) {
            return component.providerLowerX3;
        }

        /**
         * Covers indexes 221 through 246, opening with 223, 222 and 221 in descending order; its
         * four module parameters match those of the other initialize batches, so a caller can pass
         * the same arguments to each batch in turn.
         */
        private void initializeProviders221To246(ApplicationContextModule applicationContextModule, DatabaseModule databaseModule, RetrofitFactory retrofitFactory, MiscModule miscModule) {
            providerLowerT3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 223));
            providerLowerU3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 222));
            providerLowerV3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 221));
            providerLowerW3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 226));
            providerLowerX3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 227));
            providerLowerY3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 228));
            // providerLowerZ3 is set with index 225 after 226 through 228; getProviderLowerZ3
            // returns null until this line has run.
            providerLowerZ3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 225));
            providerA3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 229));
            providerB3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 234));
            providerC3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 233));
            providerD3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 232));
            // providerE3 and providerF3 take indexes 231 and 230, and are read back through
            // getProviderE3 and getProviderF3.
            providerE3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 231));
            providerF3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 230));
            providerG3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 235));
            providerH3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 236));
            providerI3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 240));
            providerJ3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 239));
            providerK3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 238));
            providerL3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 237));
            providerM3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 241));
            providerN3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 242));
            providerO3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 244));
            providerP3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 243));
            providerQ3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 246));
            providerR3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 245));
        }

        static Provider getProviderLowerP3(AppComponentImpl component) {
            return component.providerLowerP3;
        }

        static Provider getProviderN0(AppComponentImpl component) {
            return component.providerN0;
        }

        static Provider getProviderLowerV5(AppComponentImpl component) {
            return component.providerLowerV5;
        }

        static Provider getProviderM1(AppComponentImpl component) {
            return component.providerM1;
        }

        static Provider getProviderH1(AppComponentImpl component) {
            return component.providerH1;
        }

        /**
         * providerLowerF is the index 1 binding, the first field set in the earliest batch.
         */
        static Provider getProviderLowerF(AppComponentImpl component) {
            return component.providerLowerF;
        }

        static Provider getProviderLowerU4(AppComponentImpl component) {
            return component.providerLowerU4;
        }

        /**
         * Covers indexes 247 through 271; providerLowerA4 receives 249 only after 251 through 255
         * have been placed, so the list order is independent of the indexes here too.
         */
        private void initializeProviders247To271(ApplicationContextModule applicationContextModule, DatabaseModule databaseModule, RetrofitFactory retrofitFactory, MiscModule miscModule) {
            providerS3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 247));
            providerT3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 248));
            providerU3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 250));
            providerV3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 255));
            providerW3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 254));
            providerX3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 253));
            providerY3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 252));
            providerZ3 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 251));
            providerLowerA4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 249));
            providerLowerB4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 257));
            providerLowerC4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 256));
            providerLowerD4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 258));
            // providerLowerE4 (index 259) is the field returned by getProviderLowerE4.
            providerLowerE4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 259));
            providerLowerF4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 260));
            providerLowerG4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 262));
            providerLowerH4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 263));
            providerLowerI4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 261));
            providerLowerJ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 265));
            providerLowerK4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 264));
            providerLowerL4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 267));
            providerLowerM4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 266));
            providerLowerN4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 269));
            providerLowerO4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 268));
            providerLowerP4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 270));
            providerLowerQ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 271));
        }

        /**
         * providerLowerF4 takes index 260 in initializeProviders247To271.
         */
        static Provider getProviderLowerF4(AppComponentImpl component) {
            return component.providerLowerF4;
        }

        static Provider getProviderV0(AppComponentImpl component) {
            return component.providerV0;
        }

        /**
         * providerN4 takes index 294 in initializeProviders272To296.
         */
        static Provider getProviderN4(AppComponentImpl component) {
            return component.providerN4;
        }

        /**
         * providerI3 takes index 240, one above providerJ3's 239, both in
         * initializeProviders221To246.
         */
        static Provider getProviderI3(AppComponentImpl component) {
            return component.providerI3;
        }

        static Provider getProviderJ3(AppComponentImpl component) {
            return component.providerJ3;
        }

        static Provider getProviderLowerO3(AppComponentImpl component) {
            return component.providerLowerO3;
        }

        static Provider getProviderLowerQ1(AppComponentImpl component) {
            return component.providerLowerQ1;
        }

        /**
         * Covers indexes 272 through 296; accessors such as getProviderO4 and getProviderP4 return
         * non-null only after this batch has run.
         */
        private void initializeProviders272To296(ApplicationContextModule applicationContextModule, DatabaseModule databaseModule, RetrofitFactory retrofitFactory, MiscModule miscModule) {
            providerLowerR4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 272));
            providerLowerS4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 273));
            providerLowerT4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 274));
            providerLowerU4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 275));
            providerLowerV4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 277));
            providerLowerW4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 282));
            providerLowerX4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 281));
            providerLowerY4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 280));
            providerLowerZ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 279));
            // providerA4 gets 283 while providerB4 and providerC4 get the lower 278 and 276, so
            // the letter suffixes do not track the indexes either.
            providerA4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 283));
            providerB4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 278));
            providerC4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 276));
            providerD4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 284));
            providerE4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 285));
            providerF4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 286));
            providerG4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 290));
            providerH4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 289));
            providerI4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 288));
            providerJ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 287));
            providerK4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 291));
            providerL4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 292));
            providerM4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 293));
            providerN4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 294));
            providerO4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 295));
            providerP4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 296));
        }

        /**
         * providerLowerS4 takes index 273 in initializeProviders272To296.
         */
        static Provider getProviderLowerS4(AppComponentImpl component) {
            return component.providerLowerS4;
        }

        static Provider getProviderO0(AppComponentImpl component) {
            return component.providerO0;
        }

        static Provider getProviderLowerI5(AppComponentImpl component) {
            return component.providerLowerI5;
        }

        static Provider getProviderLowerM6(AppComponentImpl component) {
            return component.providerLowerM6;
        }

        /**
         * providerLowerX4 takes index 281 in initializeProviders272To296.
         */
        static Provider getProviderLowerX4(AppComponentImpl component) {
            return component.providerLowerX4;
        }

        static Provider getProviderLowerG1(AppComponentImpl component) {
            return component.providerLowerG1;
        }

        /**
         * providerM4 takes index 293 in initializeProviders272To296.
         */
        static Provider getProviderM4(AppComponentImpl component) {
            return component.providerM4;
        }

        /**
         * Covers indexes 297 through 321 and fills, among others, the providerLowerD5 to
         * providerLowerG5 fields read by their static accessors.
         */
        private void initializeProviders297To321(ApplicationContextModule applicationContextModule, DatabaseModule databaseModule, RetrofitFactory retrofitFactory, MiscModule miscModule) {
            // providerQ4 and providerR4 take 298 and 297, swapped relative to their letters.
            providerQ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 298));
            providerR4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 297));
            providerS4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 299));
            providerT4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 300));
            providerU4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 301));
            providerV4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 302));
            providerW4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 307));
            providerX4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 306));
            providerY4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 305));
            providerZ4 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 304));
            providerLowerA5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 303));
            providerLowerB5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 308));
            // providerLowerC5 through providerLowerG5 receive 313 down to 309, a descending run
            // read back by getProviderLowerC5, getProviderLowerD5 and the neighbouring accessors.
            providerLowerC5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 313));
            providerLowerD5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 312));
            providerLowerE5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 311));
            providerLowerF5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 310));
            providerLowerG5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 309));
            providerLowerH5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 314));
            providerLowerI5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 315));
            providerLowerJ5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 317));
            // providerLowerK5 takes this batch's highest index, 321, while providerLowerO5, set
            // last, takes 316.
            providerLowerK5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 321));
            providerLowerL5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 320));
            providerLowerM5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 319));
            providerLowerN5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 318));
            providerLowerO5 = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 316));
        }
    }
}
