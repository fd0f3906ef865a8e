/*
 * Wires the app's object graph by hand, in the style of a generated dependency-injection
 * component. AppComponent.Builder requires an AppModule, creates default DatabaseModule,
 * RetrofitFactory and MiscModule instances and passes all four to AppComponentImpl. From that
 * root, small builder classes each take one or two required inputs, check them with
 * ModuleProvider, and create a subcomponent that keeps references to its parent components.
 * ActivityComponentImpl holds member-injection entry points, a map of view-model keys, and
 * builders for view-model, fragment and view subcomponents. Its nested SwitchingProvider builds
 * presenters, models and handlers on demand by switching on an integer index, pulling each
 * dependency from application-level or activity-level providers.
 */
package app.di;

import android.app.Service;
import android.view.View;
import app.bankid.BankIdModule;
import app.checkout2.CheckoutConfirmationPresenter;
import app.checkout.OrderConfirmation;
import app.checkout2.OrderConfirmationHandler;
import app.di.providers.DatabaseModule;
import app.di.providers.MiscModule;
import app.inappmessaging.api.RetrofitFactory;
import app.injection.ComponentBuilder;
import app.loadingscreen3.LoadingViewModel;
import app.loadingscreen.LoadingScreenComponentBuilder;
import app.loadingscreen.LoadingScreenDependencies;
import app.pickup.PickupCodeManager;
import app.pickup.PickupCodeModel;
import app.pickup.PickupPresenter;
import appcontext.AppModule;
import appcontext.ContextFactory;
import app.di.FragmentBuilder;
import builders.ServiceBuilder;
import app.di.ViewBuilder;
import builders.ViewModelBuilder;
import app.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.AppConfig;
import com.zendeno.FragmentFactory;
import com.zendeno.IntentHandlerActivity;
import com.zendeno.TelriTraResultTrampolineActivity;
import com.zendeno.ShortLinkOpenerActivity;
import com.zendeno.TestActivity;
import com.zendeno.TrackingPushHandler;
import com.zendeno.bankid.signing.BankIdSigningActivity;
import com.zendeno.bankid.signing.mvp.BankIdSigningModel;
import com.zendeno.bankid.signing.mvp.BankIdSigningModelImpl;
import com.zendeno.bankid.signing.mvp.BankIdSigningPresenterImpl;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.customs.ui.CustomsDkActivity;
import com.zendeno.customs.ui.cardpayment.CustomsDkCardPaymentActivity;
import com.zendeno.iam.IamAuth;
import com.zendeno.map.ui.details.MapDetailsActivity;
import com.zendeno.ost.checkoutflow.PaymentStateHolder;
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder;
import com.zendeno.ost.howtomeasure.OstHowToMeasurePackageAndRollActivity;
import com.zendeno.ost.productpreparationflow.OstProductActivity;
import com.zendeno.profile.dorvelix.devtools.NewDorvelixOnboardingUIActivity;
import com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity;
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateActivity;
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.InAppMessagingDevActivity;
import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity;
import com.zendeno.sydatix.v2.locker.LockerTestActivity;
import com.zendeno.tracking.doorcode.DoorCodeActivity;
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackActivity;
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity;
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationActivity;
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;
import com.zendeno.tracking.search.ElleDorActivity;
import com.zendeno.tracking.search.mvp.ElleDorPresenter;
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity;
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity;
import concurrency.AppCoroutineScope;
import events.TabEventBus;
import handlers.ShipmentEventHandler;
import inject.ComponentModule;
import inject.MapProviderFactory;
import inject.ModuleProvider;
import app.main.DeepLinkPresenter;
import main.MainActions;
import app.main.MainActionsImpl;
import navigation.BottomNavigationMembers;
import app.preferences.OrderService;
import app.cart.mapping.OstOrdersRepository;
import cart.OstPreferences;
import pickupcode.QrViewInjector;
import pickupcodes.PickupCodeRepository;
import publishing.EventPublisher;
import search.SearchEventHandler;
import searchevents.TrackingSearchEventHandler;
import servicepoints.ServicePointRepository;
import remoteconfig.AdditionalServiceRules;
import services.QrCodeQuerySource;
import services.ServiceInfoProvider;
import session.SessionManager;
import settings.SettingsStore;
import shipmentlist.ShipmentListModel;
import shipmentlist.ShipmentListPresenter;
import shipments.ShipmentFilter;
import shipments.ShipmentManager;
import app.tracking.state.TrackingTabViewModel;
import bankid.BankIdSigningRepository;
import app.tracking.sync.ShipmentSyncer;
import trackingprefs.TrackingPreferences;
import elledor.ElleDorRepository;
import userinfo.UserInfoRepository;
import userprefs.UserPreferences;
import viewmodel.SavedStateHolder;

import java.util.Map;

/**
 * Holds the root builder and the private subcomponent and builder classes. It is abstract and
 * declares no members of its own beyond these nested types, so nothing here instantiates it
 * directly.
 */
public abstract class AppComponent {

    /**
     * Collects the modules for the root component. Only appModule has a setter, so the call order
     * is appModule(...) followed by build(); the other three fields stay null until build() fills
     * them.
     */
    public static final class Builder {
        private AppModule appModule;

        /**
         * storageModule holds a DatabaseModule, activityModule a RetrofitFactory and networkModule
         * a MiscModule. The types, not the field names, decide which constructor parameter each
         * one fills in AppComponentImpl.
         */
        private DatabaseModule storageModule;
        private RetrofitFactory activityModule;
        private MiscModule networkModule;

        private Builder() {
        }

        /**
         * Passes the module through ModuleProvider.checkNotNull before storing it, so the stored
         * field is exactly what that check returns. Calling this twice keeps the second module,
         * and it returns this so calls can be chained.
         */
        public Builder appModule(AppModule module) {
            this.appModule = (AppModule) ModuleProvider.checkNotNull(module);
            return this;
        }

        /**
         * Builds the root component from the collected modules. Each build() constructs a new
         * AppComponentImpl, but the three defaults are written back into the fields. A second
         * build() on the same Builder therefore reuses those default module instances while still
         * returning a different component.
         */
        public ApplicationComponent build() {
            // appModule is the only input that cannot be defaulted. It is checked here, before any
            // default module is created, so a missing AppModule stops the build without touching
            // the other fields.
            ModuleProvider.checkRequired(this.appModule, AppModule.class);
            // Each of the three modules is created with its no-argument constructor only when its
            // field is still null. A Builder given only an AppModule ends up with a fresh
            // DatabaseModule, RetrofitFactory and MiscModule.
            if (this.storageModule == null) {
                this.storageModule = new DatabaseModule();
            }
            if (this.activityModule == null) {
                this.activityModule = new RetrofitFactory();
            }
            if (this.networkModule == null) {
                this.networkModule = new MiscModule();
            }
            // Argument order is appModule, DatabaseModule, RetrofitFactory, MiscModule, matching
            // the AppComponentImpl constructor parameters by position. Swapping two of them would
            // not compile unless the parameter types were also changed.
            return new AppComponentImpl(this.appModule, this.storageModule, this.activityModule, this.networkModule);
        }
    }

    /**
     * View-level subcomponent returned by ViewSubcomponentBuilder.build() as an OverlayState. It
     * keeps the application component, the activity module and the activity component, so its
     * injectors can reach bindings at any of those levels.
     */
    private static final class PickupCodeViewSubcomponent extends OverlayState {

        /**
         * The application component whose providers supply every value injected into views here.
         */
        private final AppComponentImpl appComponent;

        private final ActivityModuleImpl activityImpl;

        /**
         * The activity component that created this subcomponent through newViewBuilder().
         */
        private final ActivityComponentImpl activitySubcomponent;

        private final PickupCodeViewSubcomponent self = this;

        /**
         * Called only from ViewSubcomponentBuilder.build(), after that builder has checked that a
         * View was set.
         */
        private PickupCodeViewSubcomponent(AppComponentImpl appComponent, ActivityModuleImpl activityImpl, ActivityComponentImpl activitySubcomponent, View viewParam) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
            this.activitySubcomponent = activitySubcomponent;

        }

        @Override
        public void injectAccessCodeView(PickUpCodeAccessCodeView instance) {
        }

        /**
         * Entry point for the bottom navigation bar. It forwards to injectNavigationBar and
         * ignores the instance that helper returns.
         */
        @Override
        public void bindNavigationBar(ZendeNoBottomNavigationBar instance) {
            injectNavigationBar(instance);
        }

        /**
         * Sets two members on the bar through static BottomNavigationMembers helpers. Each value
         * is fetched from an application-level provider at call time, and the same instance is
         * returned. Each provider's get() result is cast, so a provider that yields another type
         * throws ClassCastException here instead of injecting.
         */
        private ZendeNoBottomNavigationBar injectNavigationBar(ZendeNoBottomNavigationBar instance) {
            BottomNavigationMembers.injectSettingsStore(instance, (SettingsStore) appComponent.getSettingsStoreProvider.get());
            BottomNavigationMembers.injectOrderService(instance, (OrderService) appComponent.getOrderServiceProvider.get());
            return instance;
        }

        /**
         * Entry point for the QR view. It forwards to injectQrView and ignores the returned
         * instance.
         */
        @Override
        public void bindQrView(PickupCodeQRView instance) {
            injectQrView(instance);
        }

        /**
         * Sets the view's FragmentFactory through QrViewInjector, using the value the
         * application-level fragment factory provider gives at call time, then returns the same
         * view.
         */
        private PickupCodeQRView injectQrView(PickupCodeQRView instance) {
            QrViewInjector.injectFragmentFactory(instance, (FragmentFactory) appComponent.getFragmentFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for views created under a fragment. It keeps references to all four enclosing
     * levels (application, activity module, activity component and fragment component) so
     * view-level bindings can reach any of them.
     */
    private static final class ViewComponentImpl extends PatchShipment {

        private final AppComponentImpl appComponent;

        private final ActivityModuleImpl activityImpl;

        private final ActivityComponentImpl activitySubcomponent;

        private final FragmentComponentImpl fragmentComponent;

        private final ViewComponentImpl self = this;

        /**
         * Stores its parents in the order application, activity module, activity component,
         * fragment component. The View argument is required by its caller's builder contract.
         */
        private ViewComponentImpl(AppComponentImpl appComponent, ActivityModuleImpl activityImpl, ActivityComponentImpl activitySubcomponent, FragmentComponentImpl fragmentComponent, View viewParam) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
            this.activitySubcomponent = activitySubcomponent;
            this.fragmentComponent = fragmentComponent;

        }

    }

    /**
     * Builder for the BankID feature subcomponent. setModule(...) must be called with a
     * BankIdModule before build(), and the application component is fixed when the builder is
     * constructed.
     */
    private static final class FeatureComponentBuilder implements ComponentBuilder {

        private final AppComponentImpl appComponent;

        private BankIdModule bankIdModule;

        private FeatureComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Stores the module after ModuleProvider.checkNotNull and returns this for chaining. A
         * later call replaces the earlier module.
         */
        @Override
        public FeatureComponentBuilder setModule(BankIdModule module) {
            this.bankIdModule = (BankIdModule) ModuleProvider.checkNotNull(module);
            return this;
        }

        /**
         * Each call returns a new BankIdSubcomponent, typed as DirectionSource, built from the
         * shared application component and the stored module.
         */
        @Override
        public DirectionSource build() {
            // Runs before construction, so a builder whose setModule was never called fails here
            // rather than producing a subcomponent without its module.
            ModuleProvider.checkRequired(this.bankIdModule, BankIdModule.class);
            return new BankIdSubcomponent(appComponent, bankIdModule);
        }

    }

    /**
     * Builder for the loading-screen subcomponent. It needs a LoadingScreenDependencies value set
     * through setModule(...) before build().
     */
    private static final class LoadingScreenSubcomponentBuilder implements LoadingScreenComponentBuilder {

        private final AppComponentImpl appComponent;

        private LoadingScreenDependencies dependencies;

        private LoadingScreenSubcomponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Stores the dependencies after ModuleProvider.checkNotNull and returns this. A second
         * call overwrites the first value.
         */
        @Override
        public LoadingScreenSubcomponentBuilder setModule(LoadingScreenDependencies module) {
            this.dependencies = (LoadingScreenDependencies) ModuleProvider.checkNotNull(module);
            return this;
        }

        /**
         * Checks that dependencies were set, then returns a new DelegateSubcomponent typed as
         * LoadingScreenSubcomponent. Each call creates a separate instance sharing the same
         * application component.
         */
        @Override
        public LoadingScreenSubcomponent build() {
            ModuleProvider.checkRequired(this.dependencies, LoadingScreenDependencies.class);
            return new DelegateSubcomponent(appComponent, dependencies);
        }

    }

    /**
     * Builder for a per-service subcomponent. The Android Service to inject must be set with
     * setService(...) before build().
     */
    private static final class ServiceComponentBuilder implements ServiceBuilder {

        private final AppComponentImpl appComponent;

        private Service service;

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Checks that the Service was set, then wraps it with the application component in a new
         * PushListenerServiceInjector, returned as a ServiceSubcomponent.
         */
        @Override
        public ServiceSubcomponent build() {
            ModuleProvider.checkRequired(this.service, Service.class);
            return new PushListenerServiceInjector(appComponent, service);
        }

        /**
         * Stores the service after ModuleProvider.checkNotNull and returns this for chaining. Only
         * the last service passed in is used by build().
         */
        @Override
        public ServiceComponentBuilder setService(Service service) {
            this.service = (Service) ModuleProvider.checkNotNull(service);
            return this;
        }

    }

    /**
     * Builder for view-model subcomponents under one activity. Both lifecycleOwner and keyHolder
     * must be set, in either order, before build().
     */
    private static final class ViewModelComponentBuilder implements ViewModelBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityModuleImpl activityImpl;

        /**
         * Required by build() and set through setLifecycleOwner.
         */
        private androidx.lifecycle.r0 lifecycleOwner;

        /**
         * Required by build() and set through savedStateHandleOwner.
         */
        private SavedStateHolder keyHolder;

        private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityModuleImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
        }

        /**
         * Checks lifecycleOwner first and keyHolder second. If neither was set, the lifecycleOwner
         * check is the one that fails. When both are present it returns a new
         * ViewModelComponentImpl built from the application component, the activity module and the
         * two inputs.
         */
        @Override
        public ViewModelComponent build() {
            ModuleProvider.checkRequired(this.lifecycleOwner, androidx.lifecycle.r0.class);
            ModuleProvider.checkRequired(this.keyHolder, SavedStateHolder.class);
            return new ViewModelComponentImpl(appComponent, activityImpl, lifecycleOwner, keyHolder);
        }

        /**
         * Stores the owner after ModuleProvider.checkNotNull and returns this for chaining.
         */
        @Override
        public ViewModelComponentBuilder setLifecycleOwner(androidx.lifecycle.r0 owner) {
            this.lifecycleOwner = (androidx.lifecycle.r0) ModuleProvider.checkNotNull(owner);
            return this;
        }

        /**
         * Stores the holder after ModuleProvider.checkNotNull and returns this. A repeated call
         * replaces the earlier holder.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandleOwner(SavedStateHolder holder) {
            this.keyHolder = (SavedStateHolder) ModuleProvider.checkNotNull(holder);
            return this;
        }

    }

    /**
     * Builder for view subcomponents created from an activity component. A View must be set with
     * setView(...) before build().
     */
    private static final class ViewSubcomponentBuilder implements ViewBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityModuleImpl activityImpl;

        private final ActivityComponentImpl activitySubcomponent;

        private View view;

        private ViewSubcomponentBuilder(AppComponentImpl appComponent, ActivityModuleImpl activityImpl, ActivityComponentImpl activitySubcomponent) {
            this.appComponent = appComponent;
            this.activityImpl = activityImpl;
            this.activitySubcomponent = activitySubcomponent;
        }

        /**
         * Checks that a View was set, then returns a new PickupCodeViewSubcomponent typed as
         * OverlayState. Each call produces a fresh subcomponent that shares the same parents.
         */
        @Override
        public OverlayState build() {
            ModuleProvider.checkRequired(this.view, View.class);
            return new PickupCodeViewSubcomponent(appComponent, activityImpl, activitySubcomponent, view);
        }

        /**
         * Stores the view after ModuleProvider.checkNotNull and returns this for chaining.
         */
        @Override
        public ViewSubcomponentBuilder setView(View view) {
            this.view = (View) ModuleProvider.checkNotNull(view);
            return this;
        }

    }

    /**
     * Activity-level subcomponent. It injects activities, exposes the view-model key map and
     * creates child builders for view models, fragments and views, each tied to this activity's
     * module and component.
     */
    private static final class ActivityComponentImpl extends TrackingAction {

        private final AppComponentImpl appComponent;

        private final ActivityModuleImpl activityModule;

        /**
         * Passed as the parent to the fragment and view builders, so their subcomponents read
         * activity-level providers from this instance.
         */
        private final ActivityComponentImpl self = this;

        /**
         * Providers read by SwitchingProvider cases through activitySubcomponent. Each get() must
         * yield the type the reading case casts to; for example, mainActionsProvider must give a
         * MainActions for case 0, which is the type case 1 constructs.
         */
        private ComponentModule mainActionsProvider;
        private ComponentModule mainProvider;
        private ComponentModule bankIdProvider;
        private ComponentModule loadingProvider;
        private ComponentModule orderConfirmationProvider;
        private ComponentModule checkoutProvider;
        private ComponentModule profileProvider;
        private ComponentModule pickupCodeModelProvider;
        private ComponentModule pickupProvider;
        private ComponentModule elleDorEventHandlerProvider;
        private ComponentModule shipmentListModelProvider;
        private ComponentModule elleDorProvider;

        @Override
        public void injectDropOffActivity(DropOffActivity instance) {
        }

        @Override
        public void injectMapDetailsActivity(MapDetailsActivity fragment) {
        }

        /**
         * Each non-empty inject method here forwards its activity to a private inject helper of
         * matching name. The public methods return nothing, so the caller only sees the effect on
         * the passed-in instance.
         */
        @Override
        public void injectTelbeZaHowItWorksActivity(TelbeZaHowItWorksActivity activity) {
            injectTelbeZaHowItWorks(activity);
        }

        @Override
        public void injectSupportChatActivity(SupportChatActivity activity) {
            injectSupportChat(activity);
        }

        @Override
        public void injectIntentHandlerActivity(IntentHandlerActivity activity) {
        }

        @Override
        public void injectDoorCodeActivity(DoorCodeActivity activity) {
            injectDoorCode(activity);
        }

        @Override
        public void injectTestActivity(TestActivity activity) {
            injectTest(activity);
        }

        @Override
        public void injectCleveronOnboardingActivity(CleveronOnboardingActivity activity) {
        }

        @Override
        public void injectTrackingOnboardingActivity(TrackingOnboardingActivity activity) {
        }

        // View model class-name keys registered for this activity, each with its key module's value.
        @Override
        public Map viewModelMap() {
            // Built as one chain of f(key, value) calls closed by a() and then passed to
            // MapProviderFactory.wrap. Adding a view model means adding a ViewModelClassNames
            // constant and one more f(...) link before the closing a(). Most values come from a
            // ViewModelKey class, but BUSY_HOURS, FEATURES and PROFILE_SETTINGS take FeatureFlags
            // providers instead, and a value's package does not always match its key's name.
            return MapProviderFactory.wrap(com.google.common.collect.p_2.a(148).
                    f(ViewModelClassNames.ACORN, acorn.AcornViewModelKey.provide()).
                    f(ViewModelClassNames.ALDER, alder.AlderViewModelKey.provide()).
                    f(ViewModelClassNames.AMBER, amber.AmberViewModelKey.provide()).
                    f(ViewModelClassNames.ANCHOR, anchor.AnchorViewModelKey.provide()).
                    f(ViewModelClassNames.APPLE, apple.AppleViewModelKey.provide()).
                    f(ViewModelClassNames.ARBOR, arbor.ArborViewModelKey.provide()).
                    f(ViewModelClassNames.BUSY_HOURS, com.zendeno.map.busyhours.BusyHoursFeatureFlags.provide()).
                    f(ViewModelClassNames.ASPEN, aspen.AspenViewModelKey.provide()).
                    f(ViewModelClassNames.ASTER, aster.AsterViewModelKey.provide()).
                    f(ViewModelClassNames.BADGER, badger.BadgerViewModelKey.provide()).
                    f(ViewModelClassNames.FEATURES, features.FeatureFlags.provide()).
                    f(ViewModelClassNames.BALSAM, balsam.BalsamViewModelKey.provide()).
                    f(ViewModelClassNames.BASALT, basalt.BasaltViewModelKey.provide()).
                    f(ViewModelClassNames.BEACON, beacon.BeaconViewModelKey.provide()).
                    f(ViewModelClassNames.BEECH, beech.BeechViewModelKey.provide()).
                    f(ViewModelClassNames.BIRCH, birch.BirchViewModelKey.provide()).
                    f(ViewModelClassNames.BISON, bison.BisonViewModelKey.provide()).
                    f(ViewModelClassNames.BRAMBLE, bramble.BrambleViewModelKey.provide()).
                    f(ViewModelClassNames.BREEZE, breeze.BreezeViewModelKey.provide()).
                    f(ViewModelClassNames.BROOK, brook.BrookViewModelKey.provide()).
                    f(ViewModelClassNames.CACTUS, cactus.CactusViewModelKey.provide()).
                    f(ViewModelClassNames.CANYON, canyon.CanyonViewModelKey.provide()).
                    f(ViewModelClassNames.CEDAR, cedar.CedarViewModelKey.provide()).
                    f(ViewModelClassNames.CINDER, cinder.CinderViewModelKey.provide()).
                    f(ViewModelClassNames.CLOVER, clover.CloverViewModelKey.provide()).
                    f(ViewModelClassNames.COBALT, cobalt.CobaltViewModelKey.provide()).
                    f(ViewModelClassNames.COMET, comet.CometViewModelKey.provide()).
                    f(ViewModelClassNames.COPPER, comet.CopperViewModelKey.provide()).
                    f(ViewModelClassNames.CORAL, coral.CoralViewModelKey.provide()).
                    f(ViewModelClassNames.CYPRESS, cypress.CypressViewModelKey.provide()).
                    f(ViewModelClassNames.DAHLIA, dahlia.DahliaViewModelKey.provide()).
                    f(ViewModelClassNames.DELTA, delta.DeltaViewModelKey.provide()).
                    f(ViewModelClassNames.DUNE, dune.DuneViewModelKey.provide()).
                    f(ViewModelClassNames.EAGLE, alder.EagleViewModelKey.provide()).
                    f(ViewModelClassNames.EMBER, ember.EmberViewModelKey.provide()).
                    f(ViewModelClassNames.FALCON, falcon.FalconViewModelKey.provide()).
                    f(ViewModelClassNames.FERN, fern.FernViewModelKey.provide()).
                    f(ViewModelClassNames.FJORD, fjord.FjordViewModelKey.provide()).
                    f(ViewModelClassNames.FLINT, flint.FlintViewModelKey.provide()).
                    f(ViewModelClassNames.GARNET, garnet.GarnetViewModelKey.provide()).
                    f(ViewModelClassNames.GLACIER, glacier.GlacierViewModelKey.provide()).
                    f(ViewModelClassNames.GRANITE, granite.GraniteViewModelKey.provide()).
                    f(ViewModelClassNames.GULL, gull.GullViewModelKey.provide()).
                    f(ViewModelClassNames.HARBOR, gull.HarborViewModelKey.provide()).
                    f(ViewModelClassNames.HAZEL, hazel.HazelViewModelKey.provide()).
                    f(ViewModelClassNames.HERON, heron.HeronViewModelKey.provide()).
                    f(ViewModelClassNames.HICKORY, hickory.HickoryViewModelKey.provide()).
                    f(ViewModelClassNames.HOLLY, holly.HollyViewModelKey.provide()).
                    f(ViewModelClassNames.IVORY, apple.IvoryViewModelKey.provide()).
                    f(ViewModelClassNames.JADE, anchor.JadeViewModelKey.provide()).
                    f(ViewModelClassNames.JASPER, jasper.JasperViewModelKey.provide()).
                    f(ViewModelClassNames.JUNIPER, juniper.JuniperViewModelKey.provide()).
                    f(ViewModelClassNames.KELP, kelp.KelpViewModelKey.provide()).
                    f(ViewModelClassNames.KESTREL, kestrel.KestrelViewModelKey.provide()).
                    f(ViewModelClassNames.LAGOON, lagoon.LagoonViewModelKey.provide()).
                    f(ViewModelClassNames.LARCH, larch.LarchViewModelKey.provide()).
                    f(ViewModelClassNames.LAUREL, laurel.LaurelViewModelKey.provide()).
                    f(ViewModelClassNames.LILAC, lilac.LilacViewModelKey.provide()).
                    f(ViewModelClassNames.LINDEN, linden.LindenViewModelKey.provide()).
                    f(ViewModelClassNames.LOTUS, lotus.LotusViewModelKey.provide()).
                    f(ViewModelClassNames.LYNX, lynx.LynxViewModelKey.provide()).
                    f(ViewModelClassNames.MAGNOLIA, magnolia.MagnoliaViewModelKey.provide()).
                    f(ViewModelClassNames.MAPLE, maple.MapleViewModelKey.provide()).
                    f(ViewModelClassNames.MARBLE, marble.MarbleViewModelKey.provide()).
                    f(ViewModelClassNames.MEADOW, meadow.MeadowViewModelKey.provide()).
                    f(ViewModelClassNames.MESA, mesa.MesaViewModelKey.provide()).
                    f(ViewModelClassNames.MINT, mint.MintViewModelKey.provide()).
                    f(ViewModelClassNames.MOSS, moss.MossViewModelKey.provide()).
                    f(ViewModelClassNames.NECTAR, nectar.NectarViewModelKey.provide()).
                    f(ViewModelClassNames.OAK, oak.OakViewModelKey.provide()).
                    f(ViewModelClassNames.OBSIDIAN, obsidian.ObsidianViewModelKey.provide()).
                    f(ViewModelClassNames.OCEAN, ocean.OceanViewModelKey.provide()).
                    f(ViewModelClassNames.OLIVE, olive.OliveViewModelKey.provide()).
                    f(ViewModelClassNames.ONYX, fern.OnyxViewModelKey.provide()).
                    f(ViewModelClassNames.ORCHID, orchid.OrchidViewModelKey.provide()).
                    f(ViewModelClassNames.OSPREY, osprey.OspreyViewModelKey.provide()).
                    f(ViewModelClassNames.OTTER, otter.OtterViewModelKey.provide()).
                    f(ViewModelClassNames.PALM, otter.PalmViewModelKey.provide()).
                    f(ViewModelClassNames.PEBBLE, pebble.PebbleViewModelKey.provide()).
                    f(ViewModelClassNames.PINE, pine.PineViewModelKey.provide()).
                    f(ViewModelClassNames.PLOVER, lilac.PloverViewModelKey.provide()).
                    f(ViewModelClassNames.POPLAR, poplar.PoplarViewModelKey.provide()).
                    f(ViewModelClassNames.PRAIRIE, prairie.PrairieViewModelKey.provide()).
                    f(ViewModelClassNames.QUARTZ, quartz.QuartzViewModelKey.provide()).
                    f(ViewModelClassNames.RAVEN, raven.RavenViewModelKey.provide()).
                    f(ViewModelClassNames.REED, reed.ReedViewModelKey.provide()).
                    f(ViewModelClassNames.RIDGE, ridge.RidgeViewModelKey.provide()).
                    f(ViewModelClassNames.RIVER, river.RiverViewModelKey.provide()).
                    f(ViewModelClassNames.ROBIN, robin.RobinViewModelKey.provide()).
                    f(ViewModelClassNames.ROWAN, rowan.RowanViewModelKey.provide()).
                    f(ViewModelClassNames.SAGE, sage.SageViewModelKey.provide()).
                    f(ViewModelClassNames.SEQUOIA, sequoia.SequoiaViewModelKey.provide()).
                    f(ViewModelClassNames.SHALE, shale.ShaleViewModelKey.provide()).
                    f(ViewModelClassNames.SLATE, slate.SlateViewModelKey.provide()).
                    f(ViewModelClassNames.SPARROW, sparrow.SparrowViewModelKey.provide()).
                    f(ViewModelClassNames.SPRUCE, spruce.SpruceViewModelKey.provide()).
                    f(ViewModelClassNames.SUMMIT, summit.SummitViewModelKey.provide()).
                    f(ViewModelClassNames.SWAN, swan.SwanViewModelKey.provide()).
                    f(ViewModelClassNames.THISTLE, thistle.ThistleViewModelKey.provide()).
                    f(ViewModelClassNames.THORN, thorn.ThornViewModelKey.provide()).
                    f(ViewModelClassNames.TIDE, tide.TideViewModelKey.provide()).
                    f(ViewModelClassNames.TIMBER, timber.TimberViewModelKey.provide()).
                    f(ViewModelClassNames.TOPAZ, topaz.TopazViewModelKey.provide()).
                    f(ViewModelClassNames.TULIP, tulip.TulipViewModelKey.provide()).
                    f(ViewModelClassNames.TUNDRA, tundra.TundraViewModelKey.provide()).
                    f(ViewModelClassNames.VALLEY, valley.ValleyViewModelKey.provide()).
                    f(ViewModelClassNames.VIOLET, violet.VioletViewModelKey.provide()).
                    f(ViewModelClassNames.WALNUT, walnut.WalnutViewModelKey.provide()).
                    f(ViewModelClassNames.WILLOW, willow.WillowViewModelKey.provide()).
                    f(ViewModelClassNames.WREN, wren.WrenViewModelKey.provide()).
                    f(ViewModelClassNames.YARROW, yarrow.YarrowViewModelKey.provide()).
                    f(ViewModelClassNames.YEW, yew.YewViewModelKey.provide()).
                    f(ViewModelClassNames.ZEPHYR, zephyr.ZephyrViewModelKey.provide()).
                    f(ViewModelClassNames.AGATE, agate.AgateViewModelKey.provide()).
                    f(ViewModelClassNames.ALBATROSS, albatross.AlbatrossViewModelKey.provide()).
                    f(ViewModelClassNames.ALMOND, almond.AlmondViewModelKey.provide()).
                    f(ViewModelClassNames.ALOE, aloe.AloeViewModelKey.provide()).
                    f(ViewModelClassNames.ANTLER, antler.AntlerViewModelKey.provide()).
                    f(ViewModelClassNames.ARROW, arrow.ArrowViewModelKey.provide()).
                    f(ViewModelClassNames.AURORA, aurora.AuroraViewModelKey.provide()).
                    f(ViewModelClassNames.AZURE, azure.AzureViewModelKey.provide()).
                    f(ViewModelClassNames.BAMBOO, antler.BambooViewModelKey.provide()).
                    f(ViewModelClassNames.BARLEY, barley.BarleyViewModelKey.provide()).
                    f(ViewModelClassNames.BAY, bay.BayViewModelKey.provide()).
                    f(ViewModelClassNames.BEETLE, beetle.BeetleViewModelKey.provide()).
                    f(ViewModelClassNames.BERRY, berry.BerryViewModelKey.provide()).
                    f(ViewModelClassNames.BLOSSOM, blossom.BlossomViewModelKey.provide()).
                    f(ViewModelClassNames.BOULDER, boulder.BoulderViewModelKey.provide()).
                    f(ViewModelClassNames.BRONZE, bronze.BronzeViewModelKey.provide()).
                    f(ViewModelClassNames.BUCKEYE, buckeye.BuckeyeViewModelKey.provide()).
                    f(ViewModelClassNames.CANARY, lilac.CanaryViewModelKey.provide()).
                    f(ViewModelClassNames.CARDINAL, cardinal.CardinalViewModelKey.provide()).
                    f(ViewModelClassNames.CASCADE, cascade.CascadeViewModelKey.provide()).
                    f(ViewModelClassNames.CHESTNUT, chestnut.ChestnutViewModelKey.provide()).
                    f(ViewModelClassNames.PROFILE_SETTINGS, com.zendeno.profile.settings.SettingsFeatureFlags.provide()).
                    f(ViewModelClassNames.CLIFF, cliff.CliffViewModelKey.provide()).
                    f(ViewModelClassNames.CLOUD, cloud.CloudViewModelKey.provide()).
                    f(ViewModelClassNames.CONDOR, condor.CondorViewModelKey.provide()).
                    f(ViewModelClassNames.CRANE, crane.CraneViewModelKey.provide()).
                    f(ViewModelClassNames.CRYSTAL, crystal.CrystalViewModelKey.provide()).
                    f(ViewModelClassNames.DAISY, daisy.DaisyViewModelKey.provide()).
                    f(ViewModelClassNames.DOVE, dove.DoveViewModelKey.provide()).
                    f(ViewModelClassNames.DRIFTWOOD, driftwood.DriftwoodViewModelKey.provide()).
                    f(ViewModelClassNames.ELM, elm.ElmViewModelKey.provide()).
                    f(ViewModelClassNames.EMERALD, emerald.EmeraldViewModelKey.provide()).
                    f(ViewModelClassNames.FIG, fig.FigViewModelKey.provide()).
                    f(ViewModelClassNames.FINCH, finch.FinchViewModelKey.provide()).
                    f(ViewModelClassNames.FIREFLY, firefly.FireflyViewModelKey.provide()).
                    a());
        }

        /**
         * Forwards the share-info activity to its private injector, following the same pattern as
         * the other non-empty entry points.
         */
        @Override
        public void injectDkSysaLorShareInfoActivity(DkSysaLorShareInfoActivity activity) {
            injectDkSysaLorShareInfo(activity);
        }

        @Override
        public void injectOstHowToMeasureActivity(OstHowToMeasurePackageAndRollActivity activity) {
        }

        @Override
        public void injectRegisterDelegateActivity(RegisterDelegateActivity activity) {
        }

        @Override
        public void injectCustomsDkActivity(CustomsDkActivity activity) {
            injectCustomsDk(activity);
        }

        /**
         * Each call returns a new ViewModelComponentBuilder sharing this activity's module. The
         * caller must still set both the lifecycle owner and the saved-state holder before
         * build().
         */
        @Override
        public ViewModelBuilder newViewModelBuilder() {
            return new ViewModelComponentBuilder(appComponent, activityModule);
        }

        /**
         * Parameter is named fragment but is typed as LockerTestActivity. It is forwarded as-is to
         * injectLockerTest.
         */
        @Override
        public void injectLockerTestActivity(LockerTestActivity fragment) {
            injectLockerTest(fragment);
        }

        /**
         * Passes self as the parent, so fragment subcomponents built from the returned builder can
         * reach this activity's providers as well as the application ones.
         */
        @Override
        public FragmentBuilder newFragmentBuilder() {
            return new FragmentComponentBuilder(appComponent, activityModule, self);
        }

        @Override
        public void injectExperienceFeedbackActivity(ExperienceFeedbackActivity activity) {
        }

        @Override
        public void injectCancelReservationActivity(CancelReservationActivity activity) {
        }

        /**
         * Forwards the BankID signing activity to injectBankIdSigning. SwitchingProvider cases 2
         * and 3 build the BankID model and presenter classes.
         */
        @Override
        public void injectBankIdSigningActivity(BankIdSigningActivity instance) {
            injectBankIdSigning(instance);
        }

        @Override
        public void injectDorvelixOnboardingActivity(NewDorvelixOnboardingUIActivity activity) {
        }

        @Override
        public void injectShortLinkOpenerActivity(ShortLinkOpenerActivity activity) {
            injectShortLinkOpener(activity);
        }

        @Override
        public void injectInAppMessagingDevActivity(InAppMessagingDevActivity activity) {
        }

        /**
         * Forwards the search activity to injectElleDor. SwitchingProvider cases 10 and 11 build
         * the ElleDorPresenter and its TrackingSearchEventHandler.
         */
        @Override
        public void injectElleDorActivity(ElleDorActivity instance) {
            injectElleDor(instance);
        }

        @Override
        public void injectOstProductActivity(OstProductActivity activity) {
        }

        @Override
        public void injectCustomsDkCardPaymentActivity(CustomsDkCardPaymentActivity activity) {
        }

        @Override
        public void injectTelriTraResultTrampolineActivity(TelriTraResultTrampolineActivity activity) {
        }

        /**
         * Returns a new ViewSubcomponentBuilder parented to this activity component. Its build()
         * yields a PickupCodeViewSubcomponent once a View is set.
         */
        @Override
        public ViewBuilder newViewBuilder() {
            return new ViewSubcomponentBuilder(appComponent, activityModule, self);
        }

        // Creates the binding chosen by index each time get() is called.
        private static final class SwitchingProvider implements ComponentModule {

            /**
             * Chooses the case in get(). It is fixed at construction, and only 0 through 11
             * produce an object.
             */
            private final int index;

            private final AppComponentImpl appComponent;

            private final ActivityModuleImpl activityModule;

            private final ActivityComponentImpl activitySubcomponent;

            /**
             * Records the three component references and the index. No validation happens here, so
             * a bad index only shows up when get() is called.
             */
            SwitchingProvider(AppComponentImpl appComponent, ActivityModuleImpl activityModule, ActivityComponentImpl activitySubcomponent, int index) {
                this.appComponent = appComponent;
                this.activityModule = activityModule;
                this.activitySubcomponent = activitySubcomponent;
                this.index = index;
            }

            /**
             * Builds a new object on every call; no case caches its result, so two get() calls on
             * the same provider return two different instances. Dependencies are pulled from the
             * providers when get() runs, not when this provider is constructed.
             */
            @Override
            public Object get() {
                switch (index) {
                    // DeepLinkPresenter depends on the activity-level MainActions provider, not on
                    // an application-level one.
                    case 0: {
                        return new DeepLinkPresenter(
                                (MainActions) activitySubcomponent.mainActionsProvider.get());
                    }
                    // MainActionsImpl takes ten application-level provider values plus a context
                    // obtained through ContextFactory.provide. The arguments are positional, so
                    // reordering them must match the constructor's parameter order exactly.
                    case 1: {
                        return new MainActionsImpl(
                                (ShipmentManager) appComponent.shipmentManagerProvider.get(),
                                (TrackingLinkHandler) appComponent.trackingLinkHandlerProvider.get(),
                                (SettingsStore) appComponent.getSettingsStoreProvider.get(),
                                (TrackingPushHandler) appComponent.trackingPushHandlerProvider.get(),
                                (TabEventBus) appComponent.tabEventBusProvider.get(),
                                (AppConfig) appComponent.appConfigProvider.get(),
                                (UserInfoRepository) appComponent.userInfoRepositoryProvider.get(),
                                (UserPreferences) appComponent.userPreferencesProvider.get(),
                                (TrackingPreferences) appComponent.trackingPreferencesProvider.get(),
                                (TrackingTabViewModel) appComponent.trackingTabViewModelProvider.get(),
                                ContextFactory.provide(appComponent.contextProvider));
                    }
                    // BankIdSigningModelImpl is assembled from the context, the signing
                    // repository, the session manager, the tracking tab view model, the settings
                    // store and the IAM auth, all taken from application-level providers.
                    case 2: {
                        return new BankIdSigningModelImpl(
                                ContextFactory.provide(appComponent.contextProvider),
                                (BankIdSigningRepository) appComponent.bankIdSigningRepositoryProvider.get(),
                                (SessionManager) appComponent.sessionManagerProvider.get(),
                                (TrackingTabViewModel) appComponent.trackingTabViewModelProvider.get(),
                                (SettingsStore) appComponent.getSettingsStoreProvider.get(),
                                (IamAuth) appComponent.getIamAuthProvider.get());
                    }
                    // BankIdSigningPresenterImpl receives its model from the activity-level
                    // bankIdProvider, which must yield a BankIdSigningModel.
                    case 3: {
                        return new BankIdSigningPresenterImpl(
                                (BankIdSigningModel) activitySubcomponent.bankIdProvider.get());
                    }
                    // CheckoutConfirmationPresenter mixes scopes: the coroutine scope and settings
                    // store come from the application component, while the OrderConfirmation comes
                    // from the activity-level orderConfirmationProvider.
                    case 4: {
                        return new CheckoutConfirmationPresenter(
                                (AppCoroutineScope) appComponent.coroutineScopeProvider.get(),
                                (OrderConfirmation) activitySubcomponent.orderConfirmationProvider.get(),
                                (SettingsStore) appComponent.getSettingsStoreProvider.get());
                    }
                    // OrderConfirmationHandler is built entirely from application-level checkout
                    // state and storage: the selection and payment state holders, the OST
                    // preferences and the OST orders repository.
                    case 5: {
                        return new OrderConfirmationHandler(
                                (OstSelectionStateHolder) appComponent.ostSelectionStateHolderProvider.get(),
                                (PaymentStateHolder) appComponent.paymentStateHolderProvider.get(),
                                (OstPreferences) appComponent.ostPreferencesProvider.get(),
                                (OstOrdersRepository) appComponent.ostOrdersRepositoryProvider.get());
                    }
                    // LoadingViewModel needs only the shared application coroutine scope.
                    case 6: {
                        return new LoadingViewModel(
                                (AppCoroutineScope) appComponent.coroutineScopeProvider.get());
                    }
                    // PickupPresenter reads its PickupCodeModel from the activity-level provider
                    // and its OrderService from the application component.
                    case 7: {
                        return new PickupPresenter(
                                (PickupCodeModel) activitySubcomponent.pickupCodeModelProvider.get(),
                                (OrderService) appComponent.getOrderServiceProvider.get());
                    }
                    // PickupCodeManager gets its context through ContextFactory and eight further
                    // values from application-level providers. shipmentEventsProvider is cast here
                    // to ShipmentEventHandler.
                    case 8: {
                        return new PickupCodeManager(
                                ContextFactory.provide(appComponent.contextProvider),
                                (AdditionalServiceRules) appComponent.getAdditionalServiceRulesProvider.get(),
                                (SysaLorLocationCache) appComponent.sysaLorLocationCacheProvider.get(),
                                (PickupCodeRepository) appComponent.pickupCodeRepositoryProvider.get(),
                                (SettingsStore) appComponent.getSettingsStoreProvider.get(),
                                (EventPublisher) appComponent.eventPublisherProvider.get(),
                                (ServicePointRepository) appComponent.servicePointRepositoryProvider.get(),
                                (SessionManager) appComponent.sessionManagerProvider.get(),
                                (ShipmentEventHandler) appComponent.shipmentEventsProvider.get());
                    }
                    // ShipmentListPresenter takes its model from the activity-level
                    // shipmentListModelProvider.
                    case 9: {
                        return new ShipmentListPresenter(
                                (ShipmentListModel) activitySubcomponent.shipmentListModelProvider.get());
                    }
                    // The same shipmentEventsProvider that case 8 casts to ShipmentEventHandler is
                    // cast here to SearchEventHandler, so the object it returns must satisfy both
                    // casts or the failing case throws ClassCastException. The
                    // TrackingSearchEventHandler comes from the activity-level provider, and that
                    // is the type case 11 constructs.
                    case 10: {
                        return new ElleDorPresenter(
                                (AppCoroutineScope) appComponent.coroutineScopeProvider.get(),
                                (TrackingSearchEventHandler) activitySubcomponent.elleDorEventHandlerProvider.get(),
                                (ShipmentManager) appComponent.shipmentManagerProvider.get(),
                                (SearchEventHandler) appComponent.shipmentEventsProvider.get(),
                                (ShipmentSyncer) appComponent.shipmentSyncerProvider.get(),
                                (ElleDorRepository) appComponent.elleDorRepositoryProvider.get(),
                                (ShipmentFilter) appComponent.shipmentFilterProvider.get(),
                                (ServiceInfoProvider) appComponent.serviceInfoProvider.get(),
                                (QrCodeQuerySource) appComponent.provideQrCodeQuerySourceProvider.get());
                    }
                    // TrackingSearchEventHandler has no dependencies. A new one is made on every
                    // call, like every other case.
                    case 11: {
                        return new TrackingSearchEventHandler();
                    }
                    // Any index outside 0 to 11 ends here. For example, a SwitchingProvider
                    // constructed with index 12 is created without error but throws
                    // AssertionError(12) on its first get().
                    default: {
                        throw new AssertionError(index);
                    }
                }
            }
        }
    }
}
