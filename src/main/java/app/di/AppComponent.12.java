/*
 * Builds a layered object graph that hands activities their collaborators. Each builder takes its
 * required input through a setter that rejects null, and its build method checks that the input
 * was given before it constructs a component holding references to its parent components, so the
 * singleton, activity-retained and activity levels are passed down to children, not rebuilt. The
 * top-level Builder requires the application context module and creates default instances of the
 * other three modules when they are still null. ActivityComponentImpl creates its activity-scoped
 * providers once in its constructor, and each public inject overload forwards to a private
 * injectMembers that assigns fields from singleton, retained or activity-scoped providers, while
 * several overloads inject nothing. Components have to be built from the top down, because every
 * child constructor takes its parents' instances.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import appmodules.AppServicesModule;

import com.zendeno.FlexLinkOpenerActivity;
import com.zendeno.MaCMainActivity;
import com.zendeno.ShortLinkOpenerActivity;
import com.zendeno.TestActivity;
import com.zendeno.bankid.signing.BankIdSigningActivity;
import com.zendeno.sysalor.flow.SysaLorActivity;
import com.zendeno.countrypicker.CountryPickerActivity;
import com.zendeno.customs.ui.CustomsDkActivity;
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.flex.ui.FlexActivity;
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity;
import com.zendeno.map.busyhours.BusyHoursActivity;
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity;
import com.zendeno.telritra.TelriTraChromeCustomTabActivity;
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity;
import com.zendeno.ost.howtomeasure.OstHowToMeasureCircumferenceActivity;
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity;
import com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsActivity;
import com.zendeno.ost.orders.OstDkOrderActivity;
import com.zendeno.ost.orders.OstSeOrderActivity;
import com.zendeno.ost.alnovio.OstSePrintingActivity;
import com.zendeno.profile.findpostalcode.FindPostalCodeActivity;
import com.zendeno.profile.login.IamLoginActivity;
import com.zendeno.profile.login.UnintentionalLogoutActivity;
import com.zendeno.profile.dorvelix.devtools.NewDorvelixUIActivity;
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity;
import com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity;
import com.zendeno.profile.region.country.RegionSwitchWarningActivity;
import com.zendeno.profile.userpreferences.PromptLevelUpTalsaVikActivity;
import com.zendeno.jalravex.flow.JalraVexFlowActivity;
import com.zendeno.jalravex.flow.cancellation.JalraVexCancellationActivity;
import com.zendeno.jalravex.repository.JalraVexStateHolder;
import com.zendeno.settings.developertoolscompose.ui.demoactivities.CustomsDeclarationDevActivity;
import com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity;
import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity;
import com.zendeno.sydatix.relocate.RelocateParcelActivity;
import com.zendeno.sydatix.v2.SydaTixActivity;
import com.zendeno.sydatix.v2.locker.LockerTestActivity;
import com.zendeno.terms.ui.TermsActivity;
import com.zendeno.tracking.common.print.PrintShippingLabelActivity;
import com.zendeno.tracking.doorcode.DoorCodeActivity;
import com.zendeno.tracking.parcelboxsendreturn.devtools.JallevanReturnDeveloperActivity;
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationActivity;
import com.zendeno.tracking.pickupcode.PickupCodeActivity;
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity;
import com.zendeno.tracking.returncode.ReturnCodeActivity;
import com.zendeno.tracking.search.ElleDorActivity;
import com.zendeno.tutorial.bigbox.BigBoxOnboardingActivity;
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity;
import com.zendeno.tutorial.tracking.TelbeZaSplashActivity;

import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import app.di.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dependency graph of the app: component builders and the activity-level component
 * that injects the activities.
 */
public abstract class AppComponent {

    /**
     * Entry point for creating the singleton component. The constructor is private, so instances
     * can only be created by code inside AppComponent.
     */
    public static final class Builder {
        /**
         * Required input: build throws if this is still null when it runs.
         */
        private ApplicationContextModule applicationContextModule;
        /**
         * This field and the next two are optional for build, which replaces only a null value
         * with a fresh module instance and keeps any value already present.
         */
        private appmodules.AppModule appModule;
        private featuremodules.FeatureModule featureModule;
        private AppServicesModule appServicesModule;

        private Builder() {}

        /**
         * Stores the module and returns the same builder for chaining. A null argument fails here,
         * in checkNotNull, with a NullPointerException, instead of failing later in build.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            applicationContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppSingletonComponent build() {
            // Throws IllegalStateException when applicationContextModule was never set, so no
            // singleton component can exist without an application context.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // Defaults are created lazily and written back into the fields. If build is called a
            // second time, these checks find non-null values, so both resulting components share
            // the same AppModule, FeatureModule and AppServicesModule objects.
            if (appModule == null) {
                appModule = new appmodules.AppModule();
            }
            if (featureModule == null) {
                featureModule = new featuremodules.FeatureModule();
            }
            if (appServicesModule == null) {
                appServicesModule = new AppServicesModule();
            }
            // Each call returns a new SingletonComponentImpl. Two build calls therefore give two
            // separate graphs, even when they share module objects as described above.
            return new SingletonComponentImpl(applicationContextModule, appModule, featureModule, appServicesModule);
        }
    }

    /**
     * Builds a BankIdComponent under the singleton component. The parent is fixed when the builder
     * is constructed, and the signing host is the one input that must be supplied before build.
     */
    private static final class FeatureComponentBuilder implements bankidcomponent.BankIdComponentBuilder {
        private bankid.BankIdSigningHost signingHost;
        private final SingletonComponentImpl singletonComponent;

        private FeatureComponentBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public FeatureComponentBuilder signingHost(bankid.BankIdSigningHost host) {
            // Null is rejected immediately. Calling the setter again replaces the host that was
            // stored earlier, and only the last value reaches build.
            signingHost = Preconditions.checkNotNull(host);
            return this;
        }

        @Override
        public BankIdComponent build() {
            // Fails when no host was supplied. Every build creates a new BankIdComponentImpl from
            // the host stored at that moment, so one builder can produce several components.
            Preconditions.checkBuilderRequirement(signingHost, bankid.BankIdSigningHost.class);
            return new BankIdComponentImpl(singletonComponent, signingHost);
        }
    }

    /**
     * Same shape as the BankId builder, but the required seed is a LoadingScreenHost and the
     * result is a LoadingScreenComponent under the singleton component.
     */
    private static final class LoadingScreenBuilder implements app.loadingscreen.LoadingScreenComponentBuilder {
        private loadingscreen.LoadingScreenHost loadingScreenHost;
        private final SingletonComponentImpl singletonComponent;

        private LoadingScreenBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public LoadingScreenBuilder loadingScreenHost(loadingscreen.LoadingScreenHost host) {
            loadingScreenHost = Preconditions.checkNotNull(host);
            return this;
        }

        @Override
        public LoadingScreenComponent build() {
            // Refuses to build without a host. Otherwise it creates a new component on each call,
            // tied to this builder's singleton component.
            Preconditions.checkBuilderRequirement(loadingScreenHost, loadingscreen.LoadingScreenHost.class);
            return new LoadingScreenComponentImpl(singletonComponent, loadingScreenHost);
        }
    }

    /**
     * Builder for the service-level component. The Service instance is the required seed, and the
     * singleton component is its only parent.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private Service service;
        private final SingletonComponentImpl singletonComponent;

        private ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public AppServiceComponent build() {
            // Throws IllegalStateException if service(...) was never called before build.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponent, service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Builder for the view-model component. It needs both a SavedStateHandle and a
     * ViewModelLifecycle, and it carries the singleton and activity-retained components so the
     * built component can reach their bindings.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public AppViewModelComponent build() {
            // Both requirements are checked before anything is constructed. If both are missing,
            // this first check on SavedStateHandle is the one that throws. The order in which the
            // two setters were called does not matter.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Builder for a view-level component. It carries three parents, singleton, activity-retained
     * and activity, because a view sits below an activity in this graph.
     */
    private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
        private View view;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private ViewComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public AppViewComponent build() {
            // Fails unless view(...) supplied a non-null View. Each build yields a new
            // ViewComponentImpl under the same three parents.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, view);
        }

        @Override
        public ViewComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Builder for a fragment-level component, with the same three parents as the view builder and
     * the Fragment as its required seed.
     */
    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private Fragment fragment;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public AppFragmentComponent build() {
            // Throws when no fragment was set. A new FragmentComponentImpl is returned on each
            // call.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Builder for the activity component. The retained component passed in here is the one every
     * injectMembers call on the resulting component reads retained providers from.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private Activity activity;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // Fails when no activity was supplied. The activity is handed to the
            // ActivityComponentImpl constructor, which passes it on to initialize.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }
    }

    /**
     * Builder for the activity-retained component. It needs a SavedStateHandleHolder, and its only
     * parent is the singleton component.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonComponentImpl singletonComponent;

        private ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public AppActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder(...) was not called.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }
    }

    /**
     * Activity-level component. It owns twelve activity-scoped providers and implements one inject
     * overload per activity type. Values come from three places: the singleton component's static
     * provider accessors, the retained component's static provider accessors, and this class's own
     * fields.
     */
    private static final class ActivityComponentImpl extends AppActivityComponent {
        /**
         * These provider fields use the raw Provider type, which is why every get() result is cast
         * where it is used. All twelve stay null until initialize runs in the constructor.
         */
        private Provider scopedStoreProvider;
        private Provider mainPresenterProvider;
        private Provider loadingScreenHostProvider;
        private Provider bankIdSigningHostProvider;
        private Provider scopedRepositoryProvider;
        private Provider checkoutPresenterProvider;
        private Provider testLoadingScreenControllerProvider;
        private Provider scopedTrackerProvider;
        private Provider pickupCodePresenterProvider;
        private Provider scopedHandlerProvider;
        private Provider scopedControllerProvider;
        private Provider elleDorPresenterProvider;
        /**
         * Same object as this. It is handed to every switching provider so those providers can
         * refer back to this component.
         */
        private final ActivityComponentImpl self = this;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * The parents are assigned before initialize on purpose. initialize passes
         * singletonComponent and activityRetainedComponent into every switching provider, so
         * running it first would give those providers null parents.
         */
        private ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            initialize(activity);
        }

        /**
         * Each injectMembers method calls get() on a provider at injection time and stores the
         * result through a static injector method. Whether two activities receive the same object
         * depends on the provider's scoping, not on this method.
         */
        private CompleteProfileOnboardingActivity injectMembers(CompleteProfileOnboardingActivity activity) {
            // The cast is needed because the singleton's provider accessor returns a raw Provider
            // whose get() is typed Object.
            completeprofile.CompleteProfileOnboardingActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            completeprofile.CompleteProfileOnboardingActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The only member this activity receives is the OST selection state holder from the
         * singleton graph.
         */
        private CustomsDeclarationDevActivity injectMembers(CustomsDeclarationDevActivity activity) {
            devtools.CustomsDeclarationDevActivityInjector.injectStateHolder(activity, (com.zendeno.ost.common.stateholder.OstSelectionStateHolder) SingletonComponentImpl.ostSelectionStateHolderProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The state store and the customs controller both come from singleton-level providers.
         */
        private CustomsDkActivity injectMembers(CustomsDkActivity activity) {
            customsui.CustomsDkActivityInjector.injectStateStore(activity, (app.customs.CustomsDkStateStore) SingletonComponentImpl.customsDkStateStoreProvider(singletonComponent).get());
            customsui.CustomsDkActivityInjector.injectController(activity, (customsdata.CustomsController) SingletonComponentImpl.customsControllerProvider(singletonComponent).get());
            return activity;
        }

        /**
         * This activity receives two singleton-level members: the user repository and the
         * navigator.
         */
        private DkSysaLorShareInfoActivity injectMembers(DkSysaLorShareInfoActivity activity) {
            shareinfo.DkSysaLorShareInfoActivityInjector.injectUserRepository(activity, (userdata.UserRepository) SingletonComponentImpl.userRepositoryProvider(singletonComponent).get());
            shareinfo.DkSysaLorShareInfoActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The only member set here is the navigator, read from the singleton component.
         */
        private DoorCodeActivity injectMembers(DoorCodeActivity activity) {
            doorcode.DoorCodeActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        private TelbeZaHowItWorksActivity injectMembers(TelbeZaHowItWorksActivity activity) {
            telbeza.TelbeZaHowItWorksActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        private TelbeZaSplashActivity injectMembers(TelbeZaSplashActivity activity) {
            findmoreparcelssplash.TelbeZaSplashActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * This method mixes levels. The two Flex state holders are read from the activity-retained
         * component's providers, while the user repository and settings store come from the
         * singleton component.
         */
        private FlexActivity injectMembers(FlexActivity activity) {
            flexui.FlexActivityInjector.injectFlexStateHolder(activity, (FlexStateHolder) ActivityRetainedComponentImpl.flexStateHolderProvider(activityRetainedComponent).get());
            flexui.FlexActivityInjector.injectFlexAnalyticsStateHolder(activity, (FlexAnalyticsStateHolder) ActivityRetainedComponentImpl.flexAnalyticsStateHolderProvider(activityRetainedComponent).get());
            flexui.FlexActivityInjector.injectUserRepository(activity, (userdata.UserRepository) SingletonComponentImpl.userRepositoryProvider(singletonComponent).get());
            flexui.FlexActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The only member injected is the environment object from the singleton graph.
         */
        private FlexLinkOpenerActivity injectMembers(FlexLinkOpenerActivity activity) {
            FlexLinkOpenerActivityInjector.injectEnvironment(activity, (environment.Environment) SingletonComponentImpl.environmentProvider(singletonComponent).get());
            return activity;
        }

        private IamLoginActivity injectMembers(IamLoginActivity activity) {
            login.IamLoginActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The locker controller is read from the singleton component's provider.
         */
        private LockerTestActivity injectMembers(LockerTestActivity activity) {
            lockertest.LockerTestActivityInjector.injectLockerController(activity, (locker.LockerController) SingletonComponentImpl.lockerControllerProvider(singletonComponent).get());
            return activity;
        }

        /**
         * Six members are injected. Only the presenter comes from an activity-scoped field, which
         * is DoubleCheck-wrapped, so injecting twice through the same component yields the same
         * presenter. The other five are read from singleton providers.
         */
        private MaCMainActivity injectMembers(MaCMainActivity activity) {
            MaCMainActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            MaCMainActivityInjector.injectMainPresenter(activity, (mainscreen.MainPresenter) mainPresenterProvider.get());
            MaCMainActivityInjector.injectAppShortcuts(activity, (com.zendeno.AppShortcuts) SingletonComponentImpl.appShortcutsProvider(singletonComponent).get());
            MaCMainActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            MaCMainActivityInjector.injectBooleanFlagHolder(activity, (app.profile.state.BooleanFlagHolder) SingletonComponentImpl.booleanFlagHolderProvider(singletonComponent).get());
            MaCMainActivityInjector.injectSupportChatManager(activity, (app.chat.support.SupportChatManager) SingletonComponentImpl.supportChatManagerProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The checkout presenter comes from this component's cached activity-scoped provider. The
         * settings store comes from the singleton graph.
         */
        private OstCheckoutFlowActivity injectMembers(OstCheckoutFlowActivity activity) {
            checkoutflow.OstCheckoutFlowActivityInjector.injectCheckoutPresenter(activity, (app.checkout2.CheckoutPresenter) checkoutPresenterProvider.get());
            checkoutflow.OstCheckoutFlowActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The state holder is taken from the retained component. The navigator and settings store
         * are taken from the singleton component.
         */
        private OstDkOrderActivity injectMembers(OstDkOrderActivity activity) {
            orders.OstDkOrderActivityInjector.injectStateHolder(activity, (orders.OstDkOrderStateHolder) ActivityRetainedComponentImpl.ostDkOrderStateHolderProvider(activityRetainedComponent).get());
            orders.OstDkOrderActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            orders.OstDkOrderActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        private OstSeLetterCodeActivity injectMembers(OstSeLetterCodeActivity activity) {
            lettercode.OstSeLetterCodeActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            lettercode.OstSeLetterCodeActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        private OstSeLetterCodeInstructionsActivity injectMembers(OstSeLetterCodeInstructionsActivity activity) {
            lettercodeinstructions.OstSeLetterCodeInstructionsActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        private OstSeOrderActivity injectMembers(OstSeOrderActivity activity) {
            orders.OstSeOrderActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The printing state holder is retained-level. The settings store and navigator come from
         * singleton providers.
         */
        private OstSePrintingActivity injectMembers(OstSePrintingActivity activity) {
            printing.OstSePrintingActivityInjector.injectStateHolder(activity, (alnovio.PrintingStateHolder) ActivityRetainedComponentImpl.printingStateHolderProvider(activityRetainedComponent).get());
            printing.OstSePrintingActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            printing.OstSePrintingActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        private JallevanReturnDeveloperActivity injectMembers(JallevanReturnDeveloperActivity activity) {
            parcelboxdevtools.JallevanReturnDeveloperActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The navigator comes from the singleton graph. The presenter comes from this component's
         * own DoubleCheck-wrapped provider, so it is cached per activity component.
         */
        private PickupCodeActivity injectMembers(PickupCodeActivity activity) {
            pickupcode.PickupCodeActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            pickupcode.PickupCodeActivityInjector.injectPresenter(activity, (pickupcodeui.PickupCodePresenter) pickupCodePresenterProvider.get());
            return activity;
        }

        private PromptLevelUpTalsaVikActivity injectMembers(PromptLevelUpTalsaVikActivity activity) {
            userpreferences.PromptLevelUpTalsaVikActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * Three singleton-level members: the user repository, the settings store and the
         * navigator.
         */
        private RegionSwitchWarningActivity injectMembers(RegionSwitchWarningActivity activity) {
            regionswitch.RegionSwitchWarningActivityInjector.injectUserRepository(activity, (userdata.UserRepository) SingletonComponentImpl.userRepositoryProvider(singletonComponent).get());
            regionswitch.RegionSwitchWarningActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            regionswitch.RegionSwitchWarningActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The relocate-parcel store is read from the retained component. The navigator is read
         * from the singleton component.
         */
        private RelocateParcelActivity injectMembers(RelocateParcelActivity activity) {
            relocate.RelocateParcelActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            relocate.RelocateParcelActivityInjector.injectRelocateParcelStore(activity, (app.tracking.RelocateParcelStore) ActivityRetainedComponentImpl.relocateParcelStoreProvider(activityRetainedComponent).get());
            return activity;
        }

        private ReservationActivity injectMembers(ReservationActivity activity) {
            reservation.ReservationActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        private ReturnCodeActivity injectMembers(ReturnCodeActivity activity) {
            returncode.ReturnCodeActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The navigator and settings store are singleton-level. The state holder is read from the
         * retained component and is injected last.
         */
        private JalraVexFlowActivity injectMembers(JalraVexFlowActivity activity) {
            jalravex.JalraVexFlowActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            jalravex.JalraVexFlowActivityInjector.injectSettingsStore(activity, (settings.SettingsStore) SingletonComponentImpl.settingsStoreProvider(singletonComponent).get());
            jalravex.JalraVexFlowActivityInjector.injectStateHolder(activity, (JalraVexStateHolder) ActivityRetainedComponentImpl.jalraVexStateHolderProvider(activityRetainedComponent).get());
            return activity;
        }

        /**
         * Both members, the environment and the URL shortener repository, are read from the
         * singleton component.
         */
        private ShortLinkOpenerActivity injectMembers(ShortLinkOpenerActivity activity) {
            ShortLinkOpenerActivityInjector.injectEnvironment(activity, (environment.Environment) SingletonComponentImpl.environmentProvider(singletonComponent).get());
            ShortLinkOpenerActivityInjector.injectUrlShortenerRepository(activity, (app.urlshortener.UrlShortenerRepository) SingletonComponentImpl.urlShortenerRepositoryProvider(singletonComponent).get());
            return activity;
        }

        /**
         * All three support-chat collaborators, the repository, the manager and the config, come
         * from singleton providers.
         */
        private SupportChatActivity injectMembers(SupportChatActivity activity) {
            supportchatui.SupportChatActivityInjector.injectSupportChatRepository(activity, (supportchatmessaging.SupportChatRepository) SingletonComponentImpl.supportChatRepositoryProvider(singletonComponent).get());
            supportchatui.SupportChatActivityInjector.injectSupportChatManager(activity, (app.chat.support.SupportChatManager) SingletonComponentImpl.supportChatManagerProvider(singletonComponent).get());
            supportchatui.SupportChatActivityInjector.injectSupportChatConfig(activity, (supportchatconfig.SupportChatConfig) SingletonComponentImpl.supportChatConfigProvider(singletonComponent).get());
            return activity;
        }

        private SydaTixActivity injectMembers(SydaTixActivity activity) {
            sydatix.SydaTixActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The parcel sync manager is the single member, read from the singleton component.
         */
        private TestActivity injectMembers(TestActivity activity) {
            TestActivityInjector.injectParcelSyncManager(activity, (app.cache.ParcelSyncManager) SingletonComponentImpl.parcelSyncManagerProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The controller and the host both come from testLoadingScreenControllerProvider. The
         * first get() creates the object and DoubleCheck caches it. The second get() returns that
         * same object cast to LoadingScreenHost, so the activity holds one instance under two
         * types.
         */
        private TestLoadingScreenActivity injectMembers(TestLoadingScreenActivity activity) {
            // A new LoadingScreenBuilder is created on every injection. Each one is tied to this
            // component's singleton component, not to the activity component.
            devtools.TestLoadingScreenActivityInjector.injectComponentBuilder(activity, new LoadingScreenBuilder(singletonComponent));
            devtools.TestLoadingScreenActivityInjector.injectController(activity, (devtools.TestLoadingScreenController) testLoadingScreenControllerProvider.get());
            devtools.TestLoadingScreenActivityInjector.injectLoadingScreenHost(activity, (loadingscreen.LoadingScreenHost) testLoadingScreenControllerProvider.get());
            // The scope object is read from the singleton component and cast to the type f90.n0_2.
            devtools.TestLoadingScreenActivityInjector.injectScope(activity, (f90.n0_2) SingletonComponentImpl.scopeProvider(singletonComponent).get());
            return activity;
        }

        /**
         * The presenter comes from this component's cached activity-scoped provider and is the
         * only member injected.
         */
        private ElleDorActivity injectMembers(ElleDorActivity activity) {
            elledor.ElleDorActivityInjector.injectPresenter(activity, (trackingsearchlogic.ElleDorPresenter) elleDorPresenterProvider.get());
            return activity;
        }

        private UnintentionalLogoutActivity injectMembers(UnintentionalLogoutActivity activity) {
            login.UnintentionalLogoutActivityInjector.injectNavigator(activity, (com.zendeno.AppNavigator) SingletonComponentImpl.navigatorProvider(singletonComponent).get());
            return activity;
        }

        /**
         * This accessor and the six after it return the private provider fields to code that holds
         * a component reference. They return null if called before initialize has run.
         */
        static Provider loadingScreenHostProvider(ActivityComponentImpl component) {
            return component.loadingScreenHostProvider;
        }

        static Provider scopedStoreProvider(ActivityComponentImpl component) {
            return component.scopedStoreProvider;
        }

        static Provider scopedRepositoryProvider(ActivityComponentImpl component) {
            return component.scopedRepositoryProvider;
        }

        static Provider checkoutPresenterProvider(ActivityComponentImpl component) {
            return component.checkoutPresenterProvider;
        }

        static Provider scopedTrackerProvider(ActivityComponentImpl component) {
            return component.scopedTrackerProvider;
        }

        static Provider scopedControllerProvider(ActivityComponentImpl component) {
            return component.scopedControllerProvider;
        }

        static Provider scopedHandlerProvider(ActivityComponentImpl component) {
            return component.scopedHandlerProvider;
        }

        // Activity-scoped bindings: each one is created once per activity component.
        private void initialize(Activity activity) {
            // DoubleCheck.provider wraps each switching provider, so its first get() builds the
            // value and later calls return that cached value. The ids 0 to 11 are each used
            // exactly once, but not in field order: this field gets 1 and the next one gets 0.
            scopedStoreProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 1));
            // The id follows its field, not its position in this list. This provider gets 0,
            // loadingScreenHostProvider below gets 2, and checkoutPresenterProvider gets 4
            // although it is assigned after the provider given 5.
            mainPresenterProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 0));
            loadingScreenHostProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 2));
            bankIdSigningHostProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 3));
            scopedRepositoryProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 5));
            checkoutPresenterProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 4));
            testLoadingScreenControllerProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 6));
            scopedTrackerProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 8));
            pickupCodePresenterProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 7));
            scopedHandlerProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 11));
            scopedControllerProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 10));
            elleDorPresenterProvider = DoubleCheck.provider(new ActivitySwitchingProvider(singletonComponent, activityRetainedComponent, self, 9));
        }

        /**
         * Two new builders are made on each injection, both bound to the singleton component. The
         * signing host and the status tracker both come from bankIdSigningHostProvider, so after
         * the first get() caches the object, the second get() returns that same instance cast to
         * BankIdStatusTracker.
         */
        private BankIdSigningActivity injectMembers(BankIdSigningActivity activity) {
            bankidsigning.BankIdSigningActivityInjector.injectLoadingScreenComponentBuilder(activity, new LoadingScreenBuilder(singletonComponent));
            bankidsigning.BankIdSigningActivityInjector.injectBankIdComponentBuilder(activity, new FeatureComponentBuilder(singletonComponent));
            bankidsigning.BankIdSigningActivityInjector.injectLoadingScreenHost(activity, (loadingscreen.LoadingScreenHost) loadingScreenHostProvider.get());
            bankidsigning.BankIdSigningActivityInjector.injectSigningHost(activity, (bankid.BankIdSigningHost) bankIdSigningHostProvider.get());
            bankidsigning.BankIdSigningActivityInjector.injectStatusTracker(activity, (bankidstatus.BankIdStatusTracker) bankIdSigningHostProvider.get());
            return activity;
        }

        /**
         * The busy-hours repository is the only member and comes from the singleton component.
         */
        private BusyHoursActivity injectMembers(BusyHoursActivity activity) {
            com.zendeno.map.busyhours.BusyHoursActivityInjector.injectRepository(activity, (com.zendeno.map.busyhours.BusyHoursRepository) SingletonComponentImpl.busyHoursRepositoryProvider(singletonComponent).get());
            return activity;
        }

        /**
         * This activity receives only a fresh FeatureComponentBuilder. Each injection gets its own
         * builder, tied to the singleton component.
         */
        private SysaLorActivity injectMembers(SysaLorActivity activity) {
            sysalor.SysaLorActivityInjector.injectBankIdComponentBuilder(activity, new FeatureComponentBuilder(singletonComponent));
            return activity;
        }

        /**
         * The public inject overloads forward to injectMembers and ignore the activity it returns.
         * Overload resolution uses the static type of the argument to pick which injectMembers
         * runs.
         */
        @Override
        public void inject(BusyHoursActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(JallevanReturnDeveloperActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(SysaLorActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(JalraVexFlowActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(TelbeZaSplashActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(OstSePrintingActivity activity) {
            injectMembers(activity);
        }

        /**
         * The body is empty, so this call assigns no members to the activity.
         */
        @Override
        public void inject(FindZendeNoLocationsActivity activity) {}

        /**
         * Nothing is injected into this activity.
         */
        @Override
        public void inject(FindPostalCodeActivity activity) {}

        @Override
        public void inject(OstSeLetterCodeActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(TestLoadingScreenActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(MaCMainActivity activity) {
            injectMembers(activity);
        }

        /**
         * The empty body means this activity receives no members from this component.
         */
        @Override
        public void inject(OstHowToMeasureCircumferenceActivity activity) {}

        @Override
        public void inject(UnintentionalLogoutActivity activity) {
            injectMembers(activity);
        }

        /**
         * No members are assigned here.
         */
        @Override
        public void inject(NewDorvelixUIActivity activity) {}

        @Override
        public void inject(FlexActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(PickupCodeActivity activity) {
            injectMembers(activity);
        }

        /**
         * The call returns without touching the activity.
         */
        @Override
        public void inject(JalraVexCancellationActivity activity) {}

        @Override
        public void inject(SydaTixActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(CompleteProfileOnboardingActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(ReturnCodeActivity activity) {
            injectMembers(activity);
        }

        /**
         * This activity gets nothing injected from this component.
         */
        @Override
        public void inject(InAppMessagingFullscreenActivity activity) {}

        @Override
        public void inject(RelocateParcelActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(OstCheckoutFlowActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(ReservationActivity activity) {
            injectMembers(activity);
        }

        @Override
        public void inject(OstSeLetterCodeInstructionsActivity activity) {
            injectMembers(activity);
        }

        /**
         * The body is empty, so no injection happens for this activity.
         */
        @Override
        public void inject(PrintShippingLabelActivity activity) {}

        /**
         * Each call pairs the view-model keys with a new ViewModelComponentBuilderImpl. That
         * builder carries only the singleton and retained components, so view-model components
         * built through it are not given this activity component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
        }

        /**
         * No members are injected into this activity.
         */
        @Override
        public void inject(CountryPickerActivity activity) {}

        /**
         * Forwards to the injectMembers overload that sets the user repository, settings store and
         * navigator.
         */
        @Override
        public void inject(RegionSwitchWarningActivity activity) {
            injectMembers(activity);
        }

        /**
         * Forwards to injectMembers, which combines the retained-level state holder with
         * singleton-level members.
         */
        @Override
        public void inject(OstDkOrderActivity activity) {
            injectMembers(activity);
        }

        /**
         * The empty body leaves this activity without injected members.
         */
        @Override
        public void inject(SydatixTutorialActivity activity) {}

        /**
         * Nothing is assigned to this activity here.
         */
        @Override
        public void inject(TelriTraChromeCustomTabActivity activity) {}

        /**
         * The navigator is the only member set by the forwarded call.
         */
        @Override
        public void inject(PromptLevelUpTalsaVikActivity activity) {
            injectMembers(activity);
        }

        /**
         * Forwards to the overload that injects only the environment.
         */
        @Override
        public void inject(FlexLinkOpenerActivity activity) {
            injectMembers(activity);
        }

        /**
         * This activity receives no members from this component.
         */
        @Override
        public void inject(BigBoxOnboardingActivity activity) {}

        /**
         * The only member set by the forwarded call is the settings store.
         */
        @Override
        public void inject(OstSeOrderActivity activity) {
            injectMembers(activity);
        }

        /**
         * The call has no effect on the activity.
         */
        @Override
        public void inject(TermsActivity activity) {}

        /**
         * Forwards to the overload that injects the OST selection state holder.
         */
        @Override
        public void inject(CustomsDeclarationDevActivity activity) {
            injectMembers(activity);
        }

        /**
         * Forwards to injectMembers, which sets only the navigator from the singleton component.
         */
        @Override
        public void inject(IamLoginActivity activity) {
            injectMembers(activity);
        }
    }
}
