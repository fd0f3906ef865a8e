/*
 * Wires objects together for dependency injection. An application-wide component is built from
 * four modules, and nested builders create child components for services, view models, a loading
 * screen, a BankId-backed feature and pickup-code views. Each child builder keeps the
 * AppComponentImpl it was given, checks its required inputs with checkNotNull and
 * checkBuilderRequirement, and only then constructs the child in build(). Inside the view-model
 * component, ProviderFactory turns an integer id into a new object. It draws each constructor
 * argument from app-wide accessors on AppComponentImpl, activity-level accessors on
 * ActivityModuleImpl, or per-view-model values such as the SavedStateHandle.
 */
package app.di;

import android.app.Service;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateTopViewModel;
import com.zendeno.profile.registerdelegate.ui.retry.RetryRegisteringDelegateViewModel;
import com.zendeno.jalravex.repository.JalraVexStateHolder;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;

import dagger.hilt.android.ViewModelLifecycle;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import app.di.providers.MiscModule;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

/**
 * Holds no fields of its own; it only groups the builder and component classes nested inside it,
 * which reach one another through AppComponent-qualified names.
 */
public abstract class AppComponent {

    /**
     * Collects the modules for the application component. Only the application context module must
     * be supplied; build() substitutes default instances for the other three whenever they are
     * still null.
     */
    public static final class Builder {
        /**
         * Required input. It is null until applicationContextModule() runs, and build() throws
         * while it is null.
         */
        private ApplicationContextModule applicationContextModule;
        /**
         * Null until build() finds it unset and assigns a new DatabaseModule; the same
         * null-then-default rule applies to the two fields below.
         */
        private app.di.providers.DatabaseModule databaseModule;
        private network.NetworkModule networkModule;
        private MiscModule miscModule;

        /**
         * Private, so a Builder can only be created from code inside AppComponent.
         */
        private Builder() {}

        /**
         * Stores the module and returns this Builder for chaining. checkNotNull throws
         * NullPointerException on null, so a bad argument fails here rather than later in build().
         * Calling it twice keeps the last module.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            applicationContextModule = checkNotNull(module);
            return this;
        }

        /**
         * The required-module check runs first, so a missing context module throws
         * IllegalStateException before any default module is created. Each if creates a module
         * only when its field is still null. A second build() therefore reuses the same default
         * instances but returns a new AppComponentImpl.
         */
        public SingletonComponentBase build() {
            checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (databaseModule == null) {
                databaseModule = new app.di.providers.DatabaseModule();
            }
            if (networkModule == null) {
                networkModule = new network.NetworkModule();
            }
            if (miscModule == null) {
                miscModule = new MiscModule();
            }
            // All four modules are non-null at this point and are passed in a fixed order:
            // context, database, network, misc.
            return new AppComponentImpl(applicationContextModule, databaseModule, networkModule, miscModule);
        }
    }

    /**
     * Child component for pickup-code views. It is handed the app, activity and activity-component
     * objects, and injects views by reading values from the app component's providers at the
     * moment each bind method is called.
     */
    private static final class PickupCodeViewSubcomponent extends
            PickUpCodeFragmentComponent {

        /**
         * Source of the fragment factory, settings store and order service providers that the
         * inject methods below read from.
         */
        private final AppComponent.AppComponentImpl appComponent;

        private final AppComponent.ActivityModuleImpl activityImpl;

        private final AppComponent.ActivityComponentImpl activitySubcomponent;

        private final AppComponent.PickupCodeViewSubcomponent self = this;

        private PickupCodeViewSubcomponent(
                AppComponent.AppComponentImpl appComponent,
                AppComponent.ActivityModuleImpl activityImpl,
                AppComponent.ActivityComponentImpl activitySubcomponent,

                View pView ) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
            this.activitySubcomponent = activitySubcomponent;
        }

        @Override
        public void injectAccessCodeView(PickUpCodeAccessCodeView pickUpCodeAccessCodeView) {}

        /**
         * Delegates to injectNavigationBar and drops its return value, which is the same object
         * that was passed in.
         */
        @Override
        public void bindNavigationBar(ZendeNoBottomNavigationBar zendeNoBottomNavigationBar) {
            injectNavigationBar( zendeNoBottomNavigationBar);
        }

        /**
         * Same delegation pattern as bindNavigationBar, routed to injectQrView.
         */
        @Override
        public void bindQrView(PickupCodeQRView pickupCodeQRView) {
            injectQrView( pickupCodeQRView);
        }

        /**
         * The fragment factory is fetched from its provider on every injection, not cached here.
         * The cast turns the provider's result into FragmentFactory, so a value of another type
         * would throw ClassCastException at injection time.
         */
        private PickupCodeQRView injectQrView(PickupCodeQRView instance) {
            pickupcode.PickupCodeQRViewInjector.injectMembers( instance,(com.zendeno.FragmentFactory) AppComponentImpl.getFragmentFactory( appComponent).get());
            return instance;
        }

        /**
         * Injects two members in a fixed order, settings store first and then order service. Each
         * value comes from its app-level provider's get() when the view is bound.
         */
        private ZendeNoBottomNavigationBar injectNavigationBar(ZendeNoBottomNavigationBar instance) {
            navigationbar.NavigationBarInjector.injectSettingsStore( instance,(settings.SettingsStore) AppComponentImpl.getSettingsStore( appComponent).get());
            navigationbar.NavigationBarInjector.injectOrderService( instance,(app.preferences.OrderService) AppComponentImpl.getOrderService( appComponent).get());

            return instance;
        }
    }

    /**
     * Builds a BankIdSubcomponent that shares the app component; the BankIdModule must be set
     * before build().
     */
    private static final class FeatureComponentBuilder implements app.injection.ComponentBuilder {
        /**
         * Required input; it stays null until bankIdModule() is called.
         */
        private bankid.BankIdModule bankIdModule;

        private final AppComponent.AppComponentImpl appComponent;

        private FeatureComponentBuilder(
                AppComponent.AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Rejects null with NullPointerException and returns this builder for chaining; a second
         * call replaces the earlier module.
         */
        @Override
        public FeatureComponentBuilder bankIdModule(bankid.BankIdModule theBankIdModule) {
            this.bankIdModule = checkNotNull(theBankIdModule);
            return this;
        }

        /**
         * Throws IllegalStateException if bankIdModule() was never called; otherwise it returns a
         * new subcomponent on each call, typed as UserData.
         */
        @Override
        public UserData build() {
            checkBuilderRequirement(bankIdModule, bankid.BankIdModule.class);
            return new BankIdSubcomponent( appComponent, bankIdModule);
        }
    }

    /**
     * Same pattern as the other child builders: one required dependency object, then build()
     * creates a DelegateSubcomponent bound to the app component.
     */
    private static final class LoadingScreenBuilder implements app.loadingscreen.LoadingScreenComponentBuilder {
        private app.loadingscreen.LoadingScreenDependencies loadingScreenDependencies;

        private final AppComponent.AppComponentImpl appComponent;

        private LoadingScreenBuilder(AppComponent.AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Stores the dependencies after a null check and returns this builder, so calls can be
         * chained before build().
         */
        @Override
        public AppComponent.LoadingScreenBuilder setModule(app.loadingscreen.LoadingScreenDependencies theDependencies) {
            this.loadingScreenDependencies = checkNotNull(theDependencies);
            return this;
        }

        /**
         * Declared to return LoadingScreenSubcomponent but constructs
         * AppComponent.DelegateSubcomponent. The unset-dependency check runs first and throws
         * IllegalStateException when setModule() was skipped.
         */
        @Override
        public LoadingScreenSubcomponent build() {
            checkBuilderRequirement(loadingScreenDependencies, app.loadingscreen.LoadingScreenDependencies.class);
            return new AppComponent.DelegateSubcomponent( appComponent,loadingScreenDependencies);
        }
    }

    /**
     * Creates a per-service child component; the Android Service instance must be supplied through
     * service() before build().
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private Service service;

        private final AppComponent.AppComponentImpl appComponent;

        private ServiceCBuilder(AppComponent.AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Wraps the app component and the given Service in a PushListenerServiceInjector. If no
         * service was set, it throws IllegalStateException instead.
         */
        @Override
        public ServiceComponent build() {
            checkBuilderRequirement(service, Service.class);
            return new AppComponent.PushListenerServiceInjector(appComponent, service);
        }

        /**
         * Null is rejected with NullPointerException; a later call overwrites the stored service.
         */
        @Override
        public AppComponent.ServiceCBuilder service(Service pService) {
            this.service = checkNotNull(pService);
            return this;
        }
    }

    /**
     * Builds the per-view-model component. It needs both a SavedStateHandle and a
     * ViewModelLifecycle, and it forwards the activity-level object it was created with, so view
     * models can reach activity-level dependencies.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final AppComponent.AppComponentImpl appComponent;

        /**
         * Passed through unchanged to ViewModelComponent, where it is stored as parentComponent.
         */
        private final AppComponent.ActivityModuleImpl activityImpl;

        private ViewModelCBuilder(AppComponent.AppComponentImpl appComponent,
                AppComponent.ActivityModuleImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
        }

        /**
         * Checks the handle before the lifecycle, so when both are missing the error names
         * SavedStateHandle. Each successful call creates a separate ViewModelComponent.
         */
        @Override
        public ViewModelComponentBase build() {
            checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new AppComponent.ViewModelComponent( appComponent, activityImpl,savedStateHandle,viewModelLifecycle);
        }

        /**
         * Null is rejected with NullPointerException; the setters may be called in either order,
         * since only build() checks completeness.
         */
        @Override
        public AppComponent.ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = checkNotNull(handle);
            return this;
        }

        @Override
        public AppComponent.ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Per-view-model component that holds the app component, the activity-level component and the
     * SavedStateHandle. It contains ProviderFactory, which constructs view models by numeric id.
     */
    private static final class ViewModelComponent extends ViewModelComponentBase {
        private final AppComponent.ViewModelComponent self = this;

        private final AppComponent.AppComponentImpl
                appComponent;

        private final AppComponent.ActivityModuleImpl parentComponent;

        /**
         * The handle given to ViewModelCBuilder. createViewModel reads a SavedStateHandle through
         * getSavedStateHandle(providers) for ids such as 106, 113, 124 and 138.
         */
        private final SavedStateHandle savedStateHandle;

        private ViewModelComponent(AppComponent.AppComponentImpl appComponent,
                AppComponent.ActivityModuleImpl parentComponent, SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycle) {
            this.appComponent = appComponent;
            this.parentComponent = parentComponent;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * This field and the 33 below it make 34 untyped Provider slots per ViewModelComponent
         * instance. Each has no initializer, so each stays null until assigned.
         */
        private Provider alphaProvider;

        private Provider bravoProvider;

        private Provider charlieProvider;

        private Provider deltaProvider;

        private Provider echoProvider;

        private Provider foxtrotProvider;

        private Provider golfProvider;

        private Provider hotelProvider;

        private Provider indiaProvider;

        private Provider julietProvider;

        private Provider kiloProvider;

        private Provider limaProvider;

        private Provider mikeProvider;

        private Provider novemberProvider;

        private Provider oscarProvider;

        private Provider papaProvider;

        private Provider quebecProvider;

        private Provider romeoProvider;

        private Provider sierraProvider;

        private Provider tangoProvider;

        private Provider uniformProvider;

        private Provider victorProvider;

        private Provider whiskeyProvider;

        private Provider xrayProvider;

        private Provider yankeeProvider;

        private Provider zuluProvider;

        private Provider betaProvider;

        private Provider gammaProvider;

        private Provider epsilonProvider;

        private Provider zetaProvider;

        private Provider etaProvider;

        private Provider thetaProvider;

        private Provider iotaProvider;

        private Provider kappaProvider;

        /**
         * A single Provider class serves every id. The id is fixed at construction and get()
         * dispatches on it, so one class stands in for many distinct factories. It keeps all three
         * component levels so each case can take arguments from the app, the activity, or this
         * view-model component.
         */
        private static final class ProviderFactory<T> implements Provider<T> {
            private final AppComponent.AppComponentImpl appComponent;

            /**
             * Activity-level object; createViewModel reads holders and repositories from it
             * through ActivityModuleImpl accessors, for example the relocate objects in ids 115 to
             * 118.
             */
            private final AppComponent.ActivityModuleImpl screenComponent;

            /**
             * Holds the enclosing ViewModelComponent; view-model-level accessors such as
             * getSavedStateHandle and getReservationArgs take it as their argument.
             */
            private final AppComponent.ViewModelComponent providers;

            /**
             * Fixed for the life of this provider. providerId / 100 picks the method in get(), and
             * the full value picks the case inside it.
             */
            private final int providerId;

            private ProviderFactory(AppComponent.AppComponentImpl appComponent,
                    AppComponent.ActivityModuleImpl screenComponent,
                    AppComponent.ViewModelComponent providers, int providerId) {
                this.appComponent = appComponent;
                this.screenComponent = screenComponent;
                this.providers = providers;
                this.providerId = providerId;
            }

            /**
             * Every case runs a constructor, so each get() for an id from 100 to 149 returns a new
             * object. Java evaluates arguments left to right, so the provider get() calls inside
             * one case run in the order they are written.
             */
            private Object createViewModel() {
                switch (providerId) {
                    // Mixes two app-level values with a PrintingStateHolder read from
                    // screenComponent rather than from AppComponentImpl.
                    case 100:
                        return new pq.c_2((app.network.ApiEnvironment) AppComponentImpl.getApiEnvironment(appComponent).get(),
                                (app.cart.mapping.OstOrdersRepository) AppComponentImpl.getOstOrdersRepository(appComponent).get(),
                                (alnovio.PrintingStateHolder) ActivityModuleImpl.getPrintingStateHolder(screenComponent).get());
                    // The Context comes straight from the application context module through
                    // Hilt's provideContext factory, not through a Provider, so it needs neither
                    // get() nor a cast. Ids 102, 104, 134, 138, 143 and 148 obtain it the same
                    // way.
                    case 101:
                        return new tq.l_2(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.getOstSelectionStateHolder(appComponent).get(),
                                (app.cart.mapping.CountrySource) AppComponentImpl.getCountrySource(appComponent).get(),
                                (app.cart.mapping.CountryRepository) AppComponentImpl.getCountryRepository(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get());
                    // Thirteen constructor arguments, every one reached through AppComponentImpl.
                    case 102:
                        return new xq.d_2((app.cart.mapping.OstOrdersRepository) AppComponentImpl.getOstOrdersRepository(appComponent).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (app.cart.mapping.CountryProductCache) AppComponentImpl.getCountryProductCache(appComponent).get(),
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.getOstSelectionStateHolder(appComponent).get(),
                                (app.cart.mapping.CountryRepository) AppComponentImpl.getCountryRepository(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (com.zendeno.inappmessaging.InAppMessageRepository) AppComponentImpl.getInAppMessageRepository(appComponent).get(),
                                (app.cart.mapping.CountryRepository) AppComponentImpl.getCountryRepository(appComponent).get(),
                                (app.support.LocaleHelper) AppComponentImpl.getLocaleHelper(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (cart.OstPreferences) AppComponentImpl.getOstPreferences(appComponent).get(),
                                (app.cart.mapping.CartService) AppComponentImpl.getCartService(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get());
                    // ZipCodeViewStateProvider is the only argument read from this view-model
                    // component via providers; the other seven come from AppComponentImpl.
                    case 103:
                        return new ro.d_2((com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.getOstSelectionStateHolder(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.cart.mapping.CountryRepository) AppComponentImpl.getCountryRepository(appComponent).get(),
                                (obneno.RenvaRenRepository) AppComponentImpl.getRenvaRenRepository(appComponent).get(),
                                (app.cart.mapping.CartService) AppComponentImpl.getCartService(appComponent).get(),
                                (zipcode.ZipCodeViewStateProvider) ViewModelComponent.getZipCodeViewStateProvider(providers).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get());
                    // Ten arguments, all reached through AppComponentImpl, starting with the
                    // application Context.
                    case 104:
                        return new cp.q(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.getOstSelectionStateHolder(appComponent).get(),
                                (com.zendeno.ost.checkoutflow.PaymentStateHolder) AppComponentImpl.getPaymentStateHolder(appComponent).get(),
                                (cart.OstPreferences) AppComponentImpl.getOstPreferences(appComponent).get(),
                                (app.cart.mapping.CartService) AppComponentImpl.getCartService(appComponent).get(),
                                (app.cart.mapping.CartCheckout) AppComponentImpl.getCartCheckout(appComponent).get(),
                                (com.zendeno.ost.checkoutflow.PaymentInitializer) AppComponentImpl.getPaymentInitializer(appComponent).get(),
                                (com.zendeno.ost.checkoutflow.PaymentStateHolder) AppComponentImpl.getPaymentStateHolder(appComponent).get());
                    // Needs only the app-level OrderService.
                    case 105:
                        return new n00.b_2((app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get());
                    // The SavedStateHandle is the last argument and comes from this component,
                    // while the first three come from the app component.
                    case 106:
                        return new xy.k_2((printlabel.PrintShippingLabelRepository) AppComponentImpl.getPrintShippingLabelRepository(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    case 107:
                        return new lw.f_2((settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepository(appComponent).get());
                    // Two app-level values: settings store and remote config repository.
                    case 108:
                        return new au.k_2((app.talsavik.UserPreferencesRepository) AppComponentImpl.getUserPreferencesRepository(appComponent).get());
                    // The scope returned by getCoroutineScope is cast to f90.n0_2, the type of
                    // this constructor's first parameter; ids 144 and this one are the only users
                    // of that scope.
                    case 109:
                        return new ws.x_2((f90.n0_2) AppComponentImpl.getCoroutineScope(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get());
                    // getProfileInteractor returns the value itself rather than a Provider, so it
                    // is passed without get() or a cast.
                    case 110:
                        return new wt.h_2((settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                AppComponentImpl.getProfileInteractor(appComponent),
                                (app.talsavik.CountryWarningChecker) AppComponentImpl.getCountryWarningChecker(appComponent).get());
                    // Eleven arguments. ChangeAgreementUseCase and ProfileInteractor are passed
                    // directly, and the other nine come from provider get() calls.
                    case 111:
                        return new vt.g_2((settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (remoteconfig.DeliveryServiceResolver) AppComponentImpl.getDeliveryServiceResolver(appComponent).get(),
                                (profile2.ProfileStatisticsStore) AppComponentImpl.getProfileStatisticsStore(appComponent).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.getRegisterDelegateRepository(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get(),
                                AppComponentImpl.getChangeAgreementUseCase(appComponent),
                                (com.zendeno.inappmessaging.InAppMessageRepository) AppComponentImpl.getInAppMessageRepository(appComponent).get(),
                                (app.talsavik.CountryWarningChecker) AppComponentImpl.getCountryWarningChecker(appComponent).get(),
                                AppComponentImpl.getProfileInteractor(appComponent));
                    // Needs only the app-level RegisterDelegateRepository; the get() on the next
                    // line belongs to the same chained call.
                    case 112:
                        return new RegisterDelegateTopViewModel((com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.getRegisterDelegateRepository(appComponent)
                                .get());
                    // Ids 113 and 114 both take the encrypted preferences, the register-delegate
                    // repository and a SavedStateHandle; 114 adds settings store and consent
                    // manager between them.
                    case 113:
                        return new jt.d_2((account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.getRegisterDelegateRepository(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    case 114:
                        return new lt.d_2((account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.getRegisterDelegateRepository(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    // Both arguments come from screenComponent, so this id depends only on
                    // activity-level relocate objects; id 116 takes the same two in the same
                    // order.
                    case 115:
                        return new vx.b_2((com.zendeno.sydatix.relocate.repository.RelocateRepository) ActivityModuleImpl.getRelocateRepository(screenComponent).get(),
                                (app.tracking.RelocateParcelStore) ActivityModuleImpl.getRelocateParcelStore(screenComponent).get());
                    case 116:
                        return new xx.c_2((com.zendeno.sydatix.relocate.repository.RelocateRepository) ActivityModuleImpl.getRelocateRepository(screenComponent).get(),
                                (app.tracking.RelocateParcelStore) ActivityModuleImpl.getRelocateParcelStore(screenComponent).get());
                    // Adds the app-level EventPublisher between the two activity-level relocate
                    // objects; id 118 keeps the publisher but drops the repository.
                    case 117:
                        return new zx.b_2((app.tracking.RelocateParcelStore) ActivityModuleImpl.getRelocateParcelStore(screenComponent).get(),
                                (events.EventPublisher) AppComponentImpl.getEventPublisher(appComponent).get(),
                                (com.zendeno.sydatix.relocate.repository.RelocateRepository) ActivityModuleImpl.getRelocateRepository(screenComponent).get());
                    case 118:
                        return new ay.b_2((app.tracking.RelocateParcelStore) ActivityModuleImpl.getRelocateParcelStore(screenComponent).get(),
                                (events.EventPublisher) AppComponentImpl.getEventPublisher(appComponent).get());
                    // Nine arguments. Two are view-model-level values, the SavedStateHandle first
                    // and the result of getReservationArgs sixth; the other seven are app-level.
                    case 119:
                        return new s00.n_2(ViewModelComponent.getSavedStateHandle(providers),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository) AppComponentImpl.getJalleVanReturnRepository(appComponent).get(),
                                (sydatix.ShipmentDataSource) AppComponentImpl.getShipmentDataSource(appComponent).get(),
                                (app.config3.MessagingConfigLoader) AppComponentImpl.getMessagingConfigLoader(appComponent).get(),
                                ViewModelComponent.getReservationArgs(providers),
                                (app.dropoff.detail.TalsaVikStateHolder) AppComponentImpl.getTalsaVikStateHolder(appComponent).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.getTrackingCommonRepository(appComponent).get(),
                                (sendreturn.SendReturnRepository) AppComponentImpl.getSendReturnRepository(appComponent).get());
                    case 120:
                        return new sm.j_2((retirement.RetirementRepository) AppComponentImpl.getRetirementRepository(appComponent).get());
                    // Takes the SavedStateHandle first and the app-level
                    // RegisterDelegateRepository second.
                    case 121:
                        return new RetryRegisteringDelegateViewModel(ViewModelComponent.getSavedStateHandle(providers),
                                (com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository) AppComponentImpl.getRegisterDelegateRepository(appComponent).get());
                    // getReturnCodeRepository returns its value directly, like
                    // getProfileInteractor, so only the settings store goes through get() and a
                    // cast.
                    case 122:
                        return new i10.d_2(AppComponentImpl.getReturnCodeRepository(appComponent),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get());
                    // Takes no arguments, so this id reads nothing from any component.
                    case 123:
                        return new s00.p_2();
                    // Uses ShipmentLoader and JalraVexRepository but no JalraVexStateHolder,
                    // unlike ids 125 to 131.
                    case 124:
                        return new tu.c_2(ViewModelComponent.getSavedStateHandle(providers),
                                (parcel.ShipmentLoader) AppComponentImpl.getShipmentLoader(appComponent).get(),
                                (app.jalravex.JalraVexRepository) AppComponentImpl.getJalraVexRepository(appComponent).get());
                    case 125:
                        // JalraVexStateHolder is activity-scoped, so view models 125 to 131
                        // see the same pickup state within one activity.
                        return new uu.c_2((parcel.ShipmentLoader) AppComponentImpl.getShipmentLoader(appComponent).get(),
                                (JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get());
                    case 126:
                        return new vu.c_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get());
                    case 127:
                        return new wu.b_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get(),
                                (app.jalravex.JalraVexRepository) AppComponentImpl.getJalraVexRepository(appComponent).get(),
                                (parcel.ShipmentLoader) AppComponentImpl.getShipmentLoader(appComponent).get());
                    // Ids 126 to 131 differ only in which of SettingsStore, JalraVexRepository and
                    // ShipmentLoader accompany the holder; 128 and 131 take the holder alone.
                    case 128:
                        return new xu.a_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get());
                    case 129:
                        return new yu.c_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get(),
                                (parcel.ShipmentLoader) AppComponentImpl.getShipmentLoader(appComponent).get());
                    case 130:
                        return new zu.b_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get(),
                                (app.jalravex.JalraVexRepository) AppComponentImpl.getJalraVexRepository(appComponent).get(),
                                (parcel.ShipmentLoader) AppComponentImpl.getShipmentLoader(appComponent).get());
                    case 131:
                        return new av.b_2((JalraVexStateHolder) ActivityModuleImpl.getJalraVexStateHolder(screenComponent).get());
                    // Three app-level values: service point repository, map state holder and map
                    // search results.
                    case 132:
                        return new mn.n_2((location.ServicePointRepository) AppComponentImpl.getServicePointRepository(appComponent).get(),
                                (location.MapStateHolder) AppComponentImpl.getMapStateHolder(appComponent).get(),
                                (app.map.MapSearchResults) AppComponentImpl.getMapSearchResults(appComponent).get());
                    // Takes the same OstSelectionStateHolder and CountryRepository that ids 101 to
                    // 103 also receive.
                    case 133:
                        return new tp.a_2((com.zendeno.ost.common.stateholder.OstSelectionStateHolder) AppComponentImpl.getOstSelectionStateHolder(appComponent).get(),
                                (app.cart.mapping.CountryRepository) AppComponentImpl.getCountryRepository(appComponent).get());
                    // The Context comes first, followed by four app-level values read through
                    // providers.
                    case 134:
                        return new w10.c_2(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (selectitem.ShipmentListRepository) AppComponentImpl.getShipmentListRepository(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get());
                    // Five of its six arguments are read from this view-model component through
                    // providers, and only ChangeAgreementUseCase comes from AppComponentImpl. None
                    // of the six goes through get() or a cast.
                    case 135:
                        return new ms.n_2(ViewModelComponent.getSavedStateHandle(providers),
                                ViewModelComponent.getUpdateStateUseCase(providers),
                                ViewModelComponent.getStateUseCase(providers),
                                ViewModelComponent.getSignAgreementUseCase(providers),
                                AppComponentImpl.getChangeAgreementUseCase(appComponent),
                                ViewModelComponent.getDorvelixRepository(providers));
                    // Four app-level values: order service, settings store, remote config
                    // repository and locale helper.
                    case 136:
                        return new com.zendeno.profile.settings.i_2((app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepository(appComponent).get(),
                                (app.support.LocaleHelper) AppComponentImpl.getLocaleHelper(appComponent).get());
                    // Six app-level values, including the FAQ stores and the support chat manager
                    // that id 138 also takes.
                    case 137:
                        return new tw.m_2((app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.gate.FaqArticleListItemStore) AppComponentImpl.getFaqArticleListItemStore(appComponent).get(),
                                (app.faq2.FaqArticleStore) AppComponentImpl.getFaqArticleStore(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.chat.support.SupportChatManager) AppComponentImpl.getSupportChatManager(appComponent).get());
                    // SavedStateHandle first and Context last, with six app-level values between
                    // them.
                    case 138:
                        return new mx.l_2(ViewModelComponent.getSavedStateHandle(providers),
                                (app.supportchat.banner.ObservableState) AppComponentImpl.getObservableState(appComponent).get(),
                                (app.chat.support.SupportChatManager) AppComponentImpl.getSupportChatManager(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.chat.support.ConversationStore) AppComponentImpl.getConversationStore(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));
                    case 139:
                        return new rw.k_2((app.config3.RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepository(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (com.zendeno.inappmessaging.InAppMessageRepository) AppComponentImpl.getInAppMessageRepository(appComponent).get(),
                                (app.support.LocaleHelper) AppComponentImpl.getLocaleHelper(appComponent).get());
                    // Ids 140 and 141 take the same two inputs in opposite order: the handle first
                    // here, last in 141.
                    case 140:
                        return new fy.b_2(ViewModelComponent.getSavedStateHandle(providers),
                                (sydatix.SydaTixRepositorySource) AppComponentImpl.getSydaTixRepositorySource(appComponent).get());
                    case 141:
                        return new gy.c_2((sydatix.SydaTixRepositorySource) AppComponentImpl.getSydaTixRepositorySource(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    case 142:
                        // SydaTixRequirementsManager and the SydaTix state and session stores come
                        // from the activity component, while ObletiaWrapperManager is app-wide.
                        return new jy.b_2((app.preconditions.SydaTixRequirementsManager) ActivityModuleImpl.getSydaTixRequirementsManager(screenComponent).get(),
                                (app.connectivity.ObletiaWrapperManager) AppComponentImpl.getObletiaWrapperManager(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    // Three activity-level SydaTix objects plus the app-level SydaTix source, with
                    // the Context first and the handle last.
                    case 143:
                        return new ky.h_2(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (app.preconditions.SydaTixRequirementsManager) ActivityModuleImpl.getSydaTixRequirementsManager(screenComponent).get(),
                                (app.preconditions.SydaTixStateStore) ActivityModuleImpl.getSydaTixStateStore(screenComponent).get(),
                                (app.preconditions.SydaTixSessionStore) ActivityModuleImpl.getSydaTixSessionStore(screenComponent).get(),
                                (sydatix.SydaTixRepositorySource) AppComponentImpl.getSydaTixRepositorySource(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    // Seven arguments from all three levels. The scope, source, wrapper manager,
                    // settings store and remote config come from the app, the requirements manager
                    // from screenComponent, and the handle from this component.
                    case 144:
                        return new dy.h_2((f90.n0_2) AppComponentImpl.getCoroutineScope(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers),
                                (sydatix.SydaTixRepositorySource) AppComponentImpl.getSydaTixRepositorySource(appComponent).get(),
                                (app.connectivity.ObletiaWrapperManager) AppComponentImpl.getObletiaWrapperManager(appComponent).get(),
                                (app.preconditions.SydaTixRequirementsManager) ActivityModuleImpl.getSydaTixRequirementsManager(screenComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepository(appComponent).get());
                    // Uses ObletiaWrapperProxy, a different accessor from the
                    // ObletiaWrapperManager used by ids 142, 144 and 149.
                    case 145:
                        return new ey.h_2((app.connectivity.ObletiaWrapperProxy) AppComponentImpl.getObletiaWrapperProxy(appComponent).get());
                    case 146:
                        return new py.l_2((settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (com.zendeno.jsoncache.JsonCacheSyncer) AppComponentImpl.getJsonCacheSyncer(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers));
                    // Four app-level values, all tied to tracking lists, sync and shared tracking
                    // state.
                    case 147:
                        return new ry.k_2((account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                (trackinglist.TrackingListRepository) AppComponentImpl.getTrackingListRepository(appComponent).get(),
                                (app.tracking.sync.TrackingSyncManager) AppComponentImpl.getTrackingSyncManager(appComponent).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.getTrackingCommonRepository(appComponent).get());
                    // The last argument is a static call on DefaultDispatcherProvider rather than
                    // a component accessor, so no provider or cast is involved for it.
                    case 148:
                        return new h00.c_2((app.shipment.TrackingDataSource) AppComponentImpl.getTrackingDataSource(appComponent).get(),
                                (app.config3.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get(),
                                (account.EncryptedPreferencesRepository) AppComponentImpl.getEncryptedPreferencesRepository(appComponent).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
                                (settings.SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get(),
                                (app.preferences.OrderService) AppComponentImpl.getOrderService(appComponent).get(),
                                (app.tracking.state.TrackingCommonRepository) AppComponentImpl.getTrackingCommonRepository(appComponent).get(),
                                (app.config3.RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepository(appComponent).get(),
                                app.di.providers.DefaultDispatcherProvider.provideDefaultDispatcher());
                    // Wrapper manager first, then the handle, then the SydaTix source; id 142
                    // takes a similar mix in a different order.
                    case 149:
                        return new my.c_2((app.connectivity.ObletiaWrapperManager) AppComponentImpl.getObletiaWrapperManager(appComponent).get(),
                                ViewModelComponent.getSavedStateHandle(providers),
                                (sydatix.SydaTixRepositorySource) AppComponentImpl.getSydaTixRepositorySource(appComponent).get());
                    // Ids 150 to 199 also reach this method, because 150 / 100 is 1, but match no
                    // case, so they end here in an AssertionError that carries the id.
                    default:
                        throw new AssertionError(providerId);
                }
            }

            // Ids below 100 are built by create(), ids 100 to 199 by createViewModel().
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Integer division picks the range: 42 / 100 is 0, 137 / 100 is 1, and 250 / 100
                // is 2, which reaches the default and throws. Java division truncates toward zero,
                // so ids from -99 to -1 also yield 0 and go to create(). The cast to T is
                // unchecked after erasure, so a type mismatch shows up as ClassCastException where
                // the caller uses the result.
                switch (providerId / 100) {
                    case 0:
                        return (T) create();

                    case 1:
                        return (T) createViewModel();

                    default:
                        throw new AssertionError(providerId);
                }
            }
        }

        // Class names of the view models, used as keys for looking up their providers.
        private abstract static class ViewModelClassNames {
            /**
             * Each field name is its string value with every dot replaced by an underscore, for
             * example "rr.e" is held in rr_e. The holder class is abstract with only static
             * fields, so the strings are read as ViewModelClassNames.rr_e without creating an
             * instance.
             */
            static String iq_c = "iq.c";
            static String o00_b = "o00.b";
            static String wu_b = "wu.b";
            static String m00_i = "m00.i";
            static String mq_b = "mq.b";
            static String rr_e = "rr.e";
            static String fq_f = "fq.f";
            static String mn_n = "mn.n";
            static String gs_f = "gs.f";
            static String jy_b = "jy.b";
            static String hq_d = "hq.d";
            static String cx_f = "cx.f";
            /**
             * Full package names follow the same dot-to-underscore rule, so the field name grows
             * with the package path.
             */
            static String com_zendeno_profile_registerdelegate_ui_RegisterDelegateTopViewModel = "com.zendeno.profile.registerdelegate.ui.RegisterDelegateTopViewModel";
            static String bt_f = "bt.f";
            static String yj_e = "yj.e";
            static String gw_e = "gw.e";
            static String pv_c = "pv.c";
            static String vx_b = "vx.b";
            static String jw_c = "jw.c";
            static String cp_q = "cp.q";
            static String ey_h = "ey.h";
            static String xy_k = "xy.k";
            static String au_k = "au.k";
            static String tp_a = "tp.a";
            static String xx_c = "xx.c";
            static String fw_c = "fw.c";
            static String xl_b = "xl.b";
            static String bs_l = "bs.l";
            static String cw_a = "cw.a";
            static String w10_c = "w10.c";
            static String vz_e = "vz.e";
            static String wp_h = "wp.h";
            static String dx_c = "dx.c";
            static String lt_d = "lt.d";
            static String wq_d = "wq.d";
            static String vt_g = "vt.g";
            static String rk_c = "rk.c";
            static String ws_x = "ws.x";
            static String bw_b = "bw.b";
            static String ok_d = "ok.d";
            static String qn_o = "qn.o";
            static String uv_b = "uv.b";
            static String op_b = "op.b";
            static String mn_g = "mn.g";
            static String rw_k = "rw.k";
            static String s00_p = "s00.p";
            static String bq_e = "bq.e";
            static String nk_c = "nk.c";
            static String ql_b = "ql.b";
            static String ss_a = "ss.a";
            static String com_zendeno_profile_settings_i = "com.zendeno.profile.settings.i";
            static String ro_d = "ro.d";
            static String aq_e = "aq.e";
            static String ew_b = "ew.b";
            static String dn_i = "dn.i";
            static String lk_d = "lk.d";
            static String i10_d = "i10.d";
            static String com_zendeno_tracking_parcelboxsendreturn_sydatix_a = "com.zendeno.tracking.parcelboxsendreturn.sydatix.a";
            static String zv_i = "zv.i";
            static String op_e = "op.e";
            static String ur_a = "ur.a";
            static String kk_c = "kk.c";
            static String sm_j = "sm.j";
            static String oq_c = "oq.c";
            static String ms_n = "ms.n";
            static String ky_h = "ky.h";
            static String ml_b = "ml.b";
            static String ol_a = "ol.a";
            static String com_zendeno_flex_ui_b = "com.zendeno.flex.ui.b";
            static String yw_j = "yw.j";
            static String mk_c = "mk.c";
            static String uu_c = "uu.c";
            static String h00_c = "h00.c";
            static String xq_d = "xq.d";
            static String il_b = "il.b";
            static String sv_b = "sv.b";
            static String mx_l = "mx.l";
            static String uv_e = "uv.e";
            static String tu_c = "tu.c";
            static String o00_o = "o00.o";
            static String ay_b = "ay.b";
            static String qo_f = "qo.f";
            static String ry_k = "ry.k";
            static String nl_g = "nl.g";
            static String lw_f = "lw.f";
            static String gw_c = "gw.c";
            static String wt_h = "wt.h";
            static String iw_b = "iw.b";
            static String py_l = "py.l";
            static String com_zendeno_map_busyhours_r = "com.zendeno.map.busyhours.r";
            static String as_e = "as.e";
            static String sq_l = "sq.l";
            static String vn_c = "vn.c";
            static String jt_d = "jt.d";
            static String qi_h = "qi.h";
            static String zv_c = "zv.c";
            static String zj_c = "zj.c";
            static String dy_h = "dy.h";
            static String com_zendeno_supportchat_faq_articlelist_a = "com.zendeno.supportchat.faq.articlelist.a";
            static String gl_b = "gl.b";
            static String yv_c = "yv.c";
            static String ts_l = "ts.l";
            static String qq_f = "qq.f";
            static String aw_b = "aw.b";
            static String zx_b = "zx.b";
            static String ek_a = "ek.a";
            static String n00_b = "n00.b";
            static String com_zendeno_profile_registerdelegate_ui_retry_RetryRegisteringDelegateViewModel = "com.zendeno.profile.registerdelegate.ui.retry.RetryRegisteringDelegateViewModel";
            static String pl_b = "pl.b";
            static String fy_b = "fy.b";
            static String mp_f = "mp.f";
            static String qv_c = "qv.c";
            static String xs_f = "xs.f";
            static String ll_a = "ll.a";
            static String ax_c = "ax.c";
            static String rv_c = "rv.c";
            static String at_f = "at.f";
            static String vu_c = "vu.c";
            static String qr_d = "qr.d";
            static String com_zendeno_map_findpostnordlocations_d = "com.zendeno.map.findpostnordlocations.d";
            static String uw_d = "uw.d";
            static String tv_b = "tv.b";
            static String zu_b = "zu.b";
            static String av_b = "av.b";
            static String zl_b = "zl.b";
            static String sz_e = "sz.e";
            static String kl_c = "kl.c";
            static String ct_f = "ct.f";
            static String x20_b = "x20.b";
            static String pk_b = "pk.b";
            static String tq_l = "tq.l";
            /**
             * Several values here, such as pq.c, tq.l and xq.d, share their text with the start of
             * class names constructed in createViewModel (pq.c_2, tq.l_2, xq.d_2).
             */
            static String pq_c = "pq.c";
            static String vv_i = "vv.i";
            static String eq_g = "eq.g";
            static String fl_b = "fl.b";
            static String m00_b = "m00.b";
            static String my_c = "my.c";
            static String dn_e = "dn.e";
            static String xv_b = "xv.b";
            static String gq_e = "gq.e";
            static String gy_c = "gy.c";
            static String v00_h = "v00.h";
            static String xu_a = "xu.a";
            static String am_b = "am.b";
            static String tw_m = "tw.m";
            static String s00_n = "s00.n";
            static String yu_c = "yu.c";
            static String hk_h = "hk.h";
        }
    }
}
