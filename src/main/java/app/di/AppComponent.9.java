/*
 * Builds the app's dependency graph as nested scopes. Builder creates the application component.
 * ActivityModuleImpl is a retained scope under it, and small builders create the activity,
 * fragment, view, view-model, bank-ID and loading-screen components, each needing one or two
 * runtime arguments before build. Every builder keeps a reference to its parent scope and passes
 * it down, so a child scope reads parent bindings through static accessors such as
 * AppComponentImpl.getSettingsStoreProvider. Bindings come from switch-based providers keyed by an
 * integer id: a provider wrapped in DoubleCheck.provider keeps its first result for the life of
 * its owning component, and an unwrapped one is asked again on every get. Scopes must be created
 * top-down, because each builder needs its parent instance in its constructor.
 */
package app.di;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import bankid.BankIdModule;
import busyhours.BusyHoursUseCase;
import app.cache2.HarInterceptor;
import com.zendeno.FragmentFactory;
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar;
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.profile.dorvelix.preferences.domain.SetPreferencesReducer;
import com.zendeno.jalravex.repository.JalraVexStateHolder;
import com.zendeno.obletia.network.LockedSpaceAccessClient;
import com.zendeno.sydatix.relocate.repository.RelocateRepository;
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;
import common.CommonUseCase;
import app.core.InstantFormatter;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.delivery2.AppDatabase;
import soltelor.PreferencesStateUseCase;
import soltelor.PreferencesViewModel;
import soltelor.SetPreferencesUseCase;
import app.config.environment.NetworkMonitor;
import app.config.environment.StatusCodeLoggingInterceptor;
import app.errors.InstructionRepository;
import app.inappmessaging.api.RetrofitFactory;
import app.injection.ComponentBuilder;
import app.delivery.instruction.FlexLoader;
import app.delivery.instruction.FlexShipmentRepository;
import app.loadingscreen.LoadingScreenComponentBuilder;
import app.loadingscreen.LoadingScreenDependencies;
import app.location.PickupLocationRepository;
import orders.navigation.OstDkOrderViewModel;
import pickupcode.QrViewInjector;
import preconditions.BluetoothPrecondition;
import preconditions.LocationPrecondition;
import app.preconditions.SydaTixRequirementsManager;
import app.preferences.OrderService;
import alnovio.AlnoVioStore;
import alnovio.PrintingStateHolder;
import app.di.providers.DatabaseModule;
import app.di.providers.MiscModule;
import app.config3.RemoteConfigRepository;
import servicepoint.ServicePointApiService;
import servicepoint.ServicePointRepositoryModule;
import servicepoint.ServicePointRetrofitModule;
import servicepoint.ServicePointSettingsModule;
import app.servicepoint2.ValidToServicePointRepository;
import settings.SettingsStore;
import shared.SharedUseCase;
import tabs.NavigationBarInjector;
import app.tracking.RelocateParcelStore;
import app.tracking.TrackingRepository;

/**
 * The abstract outer class declares no members of its own here; it only groups the builder and the
 * component implementations nested inside it.
 */
public abstract class AppComponent {

	/**
	 * Collects the modules for the application component. Only the application context module has
	 * to be supplied; build fills in the other three.
	 */
	public static final class Builder {
		private ApplicationContextModule applicationContextModule;
		private MiscModule miscModule;
		private RetrofitFactory retrofitFactory;
		private DatabaseModule databaseModule;

		/**
		 * The private constructor means only code inside the enclosing class can create a builder.
		 */
		private Builder() {}

		public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
			// Dagger's checkNotNull throws NullPointerException right here, so a null context
			// fails at the setter call rather than later at build.
			this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
			return this;
		}

		public AppSingletonComponent build() {
			// Throws IllegalStateException from build when applicationContextModule was never set;
			// it is the one module with no default.
			Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
			// This builder has no setter for the misc, retrofit or database modules, so each build
			// call creates a new default instance of all three before constructing the component.
			if (miscModule == null) {
				miscModule = new MiscModule();
			}
			if (retrofitFactory == null) {
				retrofitFactory = new RetrofitFactory();
			}
			if (databaseModule == null) {
				databaseModule = new DatabaseModule();
			}
			// Each build returns a distinct AppComponentImpl, so calling build twice gives two
			// separate component instances built from the same context module.
			return new AppComponentImpl(applicationContextModule, miscModule, retrofitFactory, databaseModule);
		}
	}

	/**
	 * View-level component that injects fields into the pickup-code QR view and the bottom
	 * navigation bar, taking every injected value from bindings on the application component.
	 */
	private static final class PickupCodeViewSubcomponent extends AppViewComponent {
		private final PickupCodeViewSubcomponent self = this;
		/**
		 * Only the application component is read by the injectors below; the retained scope and
		 * activity component are kept as passed in by ViewSubcomponentBuilder.
		 */
		private final AppComponentImpl appComponent;
		private final ActivityModuleImpl activityImpl;
		private final ActivityComponentImpl activitySubcomponent;

		private PickupCodeViewSubcomponent(AppComponentImpl appComponent, ActivityModuleImpl activityImpl,
				ActivityComponentImpl activitySubcomponent, View viewParam) {
			this.appComponent = appComponent;
			this.activityImpl = activityImpl;
			this.activitySubcomponent = activitySubcomponent;
		}

		/**
		 * Looks up the FragmentFactory binding each time it runs and hands it to QrViewInjector.
		 * It returns the same view it was given, so callers can chain on it.
		 */
		private PickupCodeQRView injectQrView(PickupCodeQRView instance) {
			QrViewInjector.inject(instance, (FragmentFactory) AppComponentImpl.getFragmentFactoryProvider(appComponent).get());
			return instance;
		}

		/**
		 * Injects the settings store and then the order service, each read from its application
		 * provider at injection time. Whether two bars get the same objects depends on how those
		 * application providers are scoped.
		 */
		private ZendeNoBottomNavigationBar injectNavigationBar(ZendeNoBottomNavigationBar instance) {
			NavigationBarInjector.injectSettingsStore(instance, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(appComponent).get());
			NavigationBarInjector.injectOrderService(instance, (OrderService) AppComponentImpl.getOrderServiceProvider(appComponent).get());
			return instance;
		}

		@Override
		public void injectAccessCodeView(PickUpCodeAccessCodeView accessCodeView) {
		}

		/**
		 * Public entry point for the navigation bar; it delegates to the private injector and
		 * ignores the returned instance.
		 */
		@Override
		public void bindNavigationBar(ZendeNoBottomNavigationBar navigationBar) {
			injectNavigationBar(navigationBar);
		}

		/**
		 * Public entry point for the QR view; it delegates to injectQrView, which fetches a
		 * FragmentFactory on every call.
		 */
		@Override
		public void bindQrView(PickupCodeQRView qrView) {
			injectQrView(qrView);
		}
	}

	/**
	 * Creates bank-ID subcomponents. A BankIdModule must be set first because, unlike the
	 * application builder, this builder supplies no default for it.
	 */
	private static final class FeatureComponentBuilder implements ComponentBuilder {
		private BankIdModule bankIdModule;
		private final AppComponentImpl appComponent;

		private FeatureComponentBuilder(AppComponentImpl appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public FeatureComponentBuilder setModule(BankIdModule bankIdModule) {
			// Null is rejected at once. The module stays set after build, so reusing the builder
			// makes later subcomponents share the same module object.
			this.bankIdModule = Preconditions.checkNotNull(bankIdModule);
			return this;
		}

		@Override
		public BankIdComponent build() {
			// Throws IllegalStateException if setModule was never called.
			Preconditions.checkBuilderRequirement(bankIdModule, BankIdModule.class);
			// Each build makes a new BankIdSubcomponent tied to the same application component.
			return new BankIdSubcomponent(appComponent, bankIdModule);
		}
	}

	/**
	 * Creates loading-screen subcomponents. The LoadingScreenDependencies object is required and
	 * has no default.
	 */
	private static final class LoadingScreenSubcomponentBuilder implements LoadingScreenComponentBuilder {
		private LoadingScreenDependencies dependencies;
		private final AppComponentImpl appComponent;

		private LoadingScreenSubcomponentBuilder(AppComponentImpl appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public LoadingScreenSubcomponentBuilder setModule(LoadingScreenDependencies dependencies) {
			// The dependencies stay set after build, so repeated builds reuse the same object.
			this.dependencies = Preconditions.checkNotNull(dependencies);
			return this;
		}

		@Override
		public LoadingScreenComponent build() {
			Preconditions.checkBuilderRequirement(dependencies, LoadingScreenDependencies.class);
			// Each build creates a new LoadingScreenSubcomponent under the same application
			// component.
			return new LoadingScreenSubcomponent(appComponent, dependencies);
		}
	}

	/**
	 * Builds a view-model component. It needs a SavedStateHandle and a ViewModelLifecycle, and
	 * they can be set in either order because both checks run only in build.
	 */
	private static final class ViewModelComponentBuilder implements app.di.ViewModelComponentBuilder {
		private SavedStateHandle savedStateHandle;
		private ViewModelLifecycle viewModelLifecycle;
		private final AppComponentImpl appComponent;
		private final ActivityModuleImpl activityImpl;

		private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityModuleImpl activityImpl) {
			this.appComponent = appComponent;
			this.activityImpl = activityImpl;
		}

		@Override
		public AppViewModelComponent build() {
			// The checks run in this order, so when both values are missing the error names
			// SavedStateHandle.
			Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
			Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
			// The retained scope is passed through so the new component can hand it to each of its
			// providers along with the application component.
			return new ViewModelComponent(appComponent, activityImpl, savedStateHandle, viewModelLifecycle);
		}

		@Override
		public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
			this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
			return this;
		}

		@Override
		public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
			this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
			return this;
		}
	}

	/**
	 * Whatever View is supplied, build returns a PickupCodeViewSubcomponent, so every view-level
	 * injection created through this builder uses that one implementation.
	 */
	private static final class ViewSubcomponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
		private View view;
		private final AppComponentImpl appComponent;
		private final ActivityModuleImpl activityImpl;
		private final ActivityComponentImpl activitySubcomponent;

		private ViewSubcomponentBuilder(AppComponentImpl appComponent, ActivityModuleImpl activityImpl,
				ActivityComponentImpl activitySubcomponent) {
			this.appComponent = appComponent;
			this.activityImpl = activityImpl;
			this.activitySubcomponent = activitySubcomponent;
		}

		@Override
		public AppViewComponent build() {
			// Throws IllegalStateException when view(...) was never called.
			Preconditions.checkBuilderRequirement(view, View.class);
			return new PickupCodeViewSubcomponent(appComponent, activityImpl, activitySubcomponent, view);
		}

		@Override
		public ViewSubcomponentBuilder view(View view) {
			// Null views are rejected when set, so build's check only catches the case where view
			// was never called.
			this.view = Preconditions.checkNotNull(view);
			return this;
		}
	}

	/**
	 * Keeps the retained scope and the activity component so that each fragment component gets
	 * both parents as well as the application component.
	 */
	private static final class FragmentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
		private Fragment fragment;
		private final AppComponentImpl component;
		private final ActivityModuleImpl activityComponent;
		private final ActivityComponentImpl activityComponent2;

		private FragmentBuilder(AppComponentImpl component, ActivityModuleImpl activityComponent, ActivityComponentImpl activityComponent2) {
			this.component = component;
			this.activityComponent = activityComponent;
			this.activityComponent2 = activityComponent2;
		}

		@Override
		public AppFragmentComponent build() {
			// Throws IllegalStateException if no fragment was set.
			Preconditions.checkBuilderRequirement(fragment, Fragment.class);
			// Each build returns a new FragmentComponentImpl. The builder keeps its fragment, so a
			// second build without a new fragment(...) call reuses the previous one.
			return new FragmentComponentImpl(component, activityComponent, activityComponent2, fragment);
		}

		@Override
		public FragmentBuilder fragment(Fragment fragment1) {
			this.fragment = Preconditions.checkNotNull(fragment1);
			return this;
		}
	}

	/**
	 * Creates activity components under one retained scope. The Activity is required and is
	 * checked at build.
	 */
	private static final class ActivityComponentBuilder implements app.di.ActivityComponentBuilder {
		private Activity activity;
		private final AppComponentImpl component;
		private final ActivityModuleImpl activityModule;

		private ActivityComponentBuilder(AppComponentImpl component, ActivityModuleImpl activityModule) {
			this.component = component;
			this.activityModule = activityModule;
		}

		@Override
		public ActivityComponentBuilder activity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public AppActivityComponent build() {
			Preconditions.checkBuilderRequirement(activity, Activity.class);
			// Each build creates a new ActivityComponentImpl. Every activity component built here
			// shares the retained scope's cached bindings.
			return new ActivityComponentImpl(component, activityModule, activity);
		}
	}

	/**
	 * Retained scope that owns nineteen bindings. Each one is wrapped in DoubleCheck, so it is
	 * built at most once per instance of this class and then shared with every caller that reads
	 * it through the static getters.
	 */
	private static final class ActivityModuleImpl extends AppActivityRetainedComponent {
		private Provider activityRetainedLifecycleProvider;
		private Provider flexStateHolderProvider;
		private Provider flexAnalyticsStateHolderProvider;
		private Provider ostDkOrderViewModelProvider;
		private Provider printingStateHolderProvider;
		private Provider jalraVexStateHolderProvider;
		private Provider relocateParcelStoreProvider;
		private Provider flexLoaderProvider;
		private Provider alnoVioStoreProvider;
		private Provider servicePointApiServiceProvider;
		private Provider servicePointClientProvider;
		private Provider busyHoursUseCaseProvider;
		private Provider validToServicePointRepositoryProvider;
		private Provider trackingRepositoryProvider;
		private Provider relocateRepositoryProvider;
		private Provider networkMonitorProvider;
		private Provider bluetoothPreconditionProvider;
		private Provider locationPreconditionProvider;
		private Provider sydaTixRequirementsManagerProvider;
		/**
		 * Passed to every SingletonProvider so a binding can resolve the other bindings of this
		 * same scope through the getters.
		 */
		private final ActivityModuleImpl self = this;
		private final AppComponentImpl appComponent;

		/**
		 * The application component is stored before initializeProviders runs because every
		 * provider is created with appComponent; reversing the two lines would give each provider
		 * a null application component.
		 */
		private ActivityModuleImpl(AppComponentImpl appComponent, SavedStateHandleHolder savedStateHandleHolder) {
			this.appComponent = appComponent;
			initializeProviders(savedStateHandleHolder);
		}

		/**
		 * The static getters return the memoized provider, not the object. The binding is only
		 * built when get is called on the result, and later calls return the cached instance.
		 */
		static Provider getFlexAnalyticsStateHolderProvider(ActivityModuleImpl activityModule) {
			return activityModule.flexAnalyticsStateHolderProvider;
		}

		static Provider getFlexLoaderProvider(ActivityModuleImpl activityModule) {
			return activityModule.flexLoaderProvider;
		}

		static Provider getFlexStateHolderProvider(ActivityModuleImpl activityModule) {
			return activityModule.flexStateHolderProvider;
		}

		static Provider getNetworkMonitorProvider(ActivityModuleImpl activityModule) {
			return activityModule.networkMonitorProvider;
		}

		static Provider getOstDkOrderViewModelProvider(ActivityModuleImpl activityModule) {
			return activityModule.ostDkOrderViewModelProvider;
		}

		static Provider getAlnoVioStoreProvider(ActivityModuleImpl activityModule) {
			return activityModule.alnoVioStoreProvider;
		}

		static Provider getPrintingStateHolderProvider(ActivityModuleImpl activityModule) {
			return activityModule.printingStateHolderProvider;
		}

		static Provider getBluetoothPreconditionProvider(ActivityModuleImpl activityModule) {
			return activityModule.bluetoothPreconditionProvider;
		}

		static Provider getLocationPreconditionProvider(ActivityModuleImpl activityModule) {
			return activityModule.locationPreconditionProvider;
		}

		static Provider getServicePointApiServiceProvider(ActivityModuleImpl activityModule) {
			return activityModule.servicePointApiServiceProvider;
		}

		static Provider getServicePointClientProvider(ActivityModuleImpl activityModule) {
			return activityModule.servicePointClientProvider;
		}

		static Provider getBusyHoursUseCaseProvider(ActivityModuleImpl activityModule) {
			return activityModule.busyHoursUseCaseProvider;
		}

		static Provider getTrackingRepositoryProvider(ActivityModuleImpl activityModule) {
			return activityModule.trackingRepositoryProvider;
		}

		static Provider getRelocateRepositoryProvider(ActivityModuleImpl activityModule) {
			return activityModule.relocateRepositoryProvider;
		}

		static Provider getRelocateParcelStoreProvider(ActivityModuleImpl activityModule) {
			return activityModule.relocateParcelStoreProvider;
		}

		static Provider getJalraVexStateHolderProvider(ActivityModuleImpl activityModule) {
			return activityModule.jalraVexStateHolderProvider;
		}

		static Provider getSydaTixRequirementsManagerProvider(ActivityModuleImpl activityModule) {
			return activityModule.sydaTixRequirementsManagerProvider;
		}

		static Provider getValidToServicePointRepositoryProvider(ActivityModuleImpl activityModule) {
			return activityModule.validToServicePointRepositoryProvider;
		}

		/**
		 * Only creates provider wrappers and builds no objects. SingletonProvider reads other
		 * providers through the getters when get runs, so the assignment order here does not
		 * matter as long as nothing calls get before this method returns. The ids do not follow
		 * field order (servicePointApiServiceProvider uses 13, relocateRepositoryProvider uses 9),
		 * so match a binding by its id, not its position.
		 */
		@SuppressWarnings("unchecked")
		private void initializeProviders(SavedStateHandleHolder savedStateHandleHolder) {
			// Id 0 is the retained lifecycle. Because it is memoized, getActivityRetainedLifecycle
			// returns the same object on every call for this scope.
			this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 0));
			this.flexStateHolderProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 1));
			this.flexAnalyticsStateHolderProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 2));
			this.ostDkOrderViewModelProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 3));
			this.printingStateHolderProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 4));
			this.jalraVexStateHolderProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 5));
			this.relocateParcelStoreProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 6));
			this.flexLoaderProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 7));
			this.alnoVioStoreProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 8));
			// Id 13 is read by both the id 11 and id 12 bindings; DoubleCheck makes both receive
			// the single instance built first.
			this.servicePointApiServiceProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 13));
			this.servicePointClientProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 12));
			this.busyHoursUseCaseProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 11));
			this.validToServicePointRepositoryProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 10));
			this.trackingRepositoryProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 14));
			// Id 9 sits at the top of the longest dependency chain in this scope and pulls in ids
			// 10 through 14 when first requested.
			this.relocateRepositoryProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 9));
			this.networkMonitorProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 16));
			this.bluetoothPreconditionProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 17));
			this.locationPreconditionProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 18));
			// Id 15 depends on ids 16, 17 and 18, which are built only when id 15 is first
			// requested or when one of them is asked for directly.
			this.sydaTixRequirementsManagerProvider = DoubleCheck.provider(new SingletonProvider(appComponent, self, 15));
		}

		/**
		 * Returns a new builder on each call, always bound to this same retained scope, so
		 * activity components created one after another share these bindings.
		 */
		@Override
		public app.di.ActivityComponentBuilder activityComponentBuilder() {
			return new ActivityComponentBuilder(appComponent, self);
		}

		@Override
		public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			// The cast is safe because id 0 only ever produces the lifecycle object.
			return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
		}

		/** Creates the binding selected by {@code switchId}. */
		private static final class SingletonProvider implements Provider {
			private final AppComponentImpl appComponent;
			private final ActivityModuleImpl activityModule;
			/**
			 * Selects the switch branch in get; the ids handled are 0 through 18.
			 */
			private final int switchId;

			SingletonProvider(AppComponentImpl appComponent, ActivityModuleImpl activityModule, int switchId) {
				this.appComponent = appComponent;
				this.activityModule = activityModule;
				this.switchId = switchId;
			}

			/**
			 * Builds a new object on every call; the one-instance-per-scope behaviour comes only
			 * from the DoubleCheck wrapper in initializeProviders. Dependencies are fetched
			 * through the getters at the moment of the call, so asking for one binding can build
			 * others first.
			 */
			@Override
			public Object get() {
				switch (switchId) {
					case 0:
						return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

					case 1:
						// Reads the application instruction repository when the holder is created,
						// which with the wrapper happens once per retained scope.
						return new FlexStateHolder((InstructionRepository) AppComponentImpl.getInstructionRepositoryProvider(appComponent).get());

					// Ids 2 through 6 and 8 take no constructor arguments, so building them never
					// touches another provider.
					case 2:
						return new FlexAnalyticsStateHolder();

					case 3:
						return new OstDkOrderViewModel();

					case 4:
						return new PrintingStateHolder();

					case 5:
						return new JalraVexStateHolder();

					case 6:
						return new RelocateParcelStore();

					case 7:
						// Both repositories come from the application component, so the flex
						// loader does not depend on any other retained binding.
						return new FlexLoader((FlexShipmentRepository) AppComponentImpl.getFlexShipmentRepositoryProvider(appComponent).get(),
								(PickupLocationRepository) AppComponentImpl.getPickupLocationRepositoryProvider(appComponent).get());

					case 8:
						return new AlnoVioStore();

					case 9:
						// Worked chain on first request: id 9 asks id 10, which asks id 11, which
						// asks id 12. Id 12 fetches the HTTP client and interceptors, then id 13,
						// which is built. Back in id 11, the second get on id 13 returns that
						// cached instance. Id 9 then builds id 14 and reads its remaining three
						// inputs from the application component.
						return new RelocateRepository((LockedSpaceAccessClient) AppComponentImpl.getLockedSpaceAccessClientProvider(appComponent).get(),
								(ValidToServicePointRepository) ActivityModuleImpl.getValidToServicePointRepositoryProvider(activityModule).get(),
								(TrackingRepository) ActivityModuleImpl.getTrackingRepositoryProvider(activityModule).get(),
								(PickupLocationRepository) AppComponentImpl.getPickupLocationRepositoryProvider(appComponent).get(),
								(RemoteConfigRepository) AppComponentImpl.getRemoteConfigRepositoryProvider(appComponent).get());

					case 10:
						// The scope argument comes from the application component. The busy-hours
						// binding is the only retained dependency, and requesting it triggers the
						// service-point setup below.
						return new ValidToServicePointRepository((f90.n0_2) AppComponentImpl.getScopeProvider(appComponent).get(),
								(BusyHoursUseCase) ActivityModuleImpl.getBusyHoursUseCaseProvider(activityModule).get());

					case 11:
						// The client (id 12) is resolved before the API service (id 13). Since id
						// 12 already built id 13, the second argument is the cached instance.
						return ServicePointRepositoryModule.provide((ca0.z_2) ActivityModuleImpl.getServicePointClientProvider(activityModule).get(),
								(ServicePointApiService) ActivityModuleImpl.getServicePointApiServiceProvider(activityModule).get());

					case 12:
						// getHttpClient is called directly rather than through a provider, and the
						// two interceptors come from application providers; id 13 is resolved
						// last.
						return ServicePointRetrofitModule.provide(
								AppComponentImpl.getHttpClient(appComponent),
								(HarInterceptor) AppComponentImpl.getHarInterceptorProvider(appComponent).get(),
								(StatusCodeLoggingInterceptor) AppComponentImpl.getStatusCodeLoggingInterceptorProvider(appComponent).get(),
								(ServicePointApiService) ActivityModuleImpl.getServicePointApiServiceProvider(activityModule).get());

					case 13:
						// Id 13 depends only on the application settings store, so it can be built
						// without any other retained binding.
						return ServicePointSettingsModule.provide((SettingsStore) AppComponentImpl.getSettingsStoreProvider(appComponent).get());

					case 14:
						// Only the application database is needed to build the tracking
						// repository.
						return new TrackingRepository((AppDatabase) AppComponentImpl.getAppDatabaseProvider(appComponent).get());

					case 15:
						// The application Context is taken from ApplicationContextModule here and
						// for ids 16 to 18. The three retained checks are resolved in the order
						// network, Bluetooth, location, each built on first use and then cached.
						return new SydaTixRequirementsManager(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)),
								(NetworkMonitor) ActivityModuleImpl.getNetworkMonitorProvider(activityModule).get(),
								(BluetoothPrecondition) ActivityModuleImpl.getBluetoothPreconditionProvider(activityModule).get(),
								(LocationPrecondition) ActivityModuleImpl.getLocationPreconditionProvider(activityModule).get());

					case 16:
						return new NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));

					case 17:
						return new BluetoothPrecondition(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));

					case 18:
						return new LocationPrecondition(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));

					default:
						// Raised only for an id that no case handles; every id passed in
						// initializeProviders lies in the range 0 to 18.
						throw new AssertionError(switchId);
				}
			}
		}
	}

	/**
	 * View-model scope with one provider field per binding id, plus factory methods that build a
	 * fresh object on each request. It keeps the application component, the retained scope and the
	 * SavedStateHandle so bindings can draw on all three.
	 */
	private static final class ViewModelComponent extends AppViewModelComponent {
		// Each provider is named after the binding id it is created with.
		private Provider provider0;
		private Provider provider1;
		private Provider provider2;
		private Provider provider3;
		private Provider provider4;
		private Provider provider5;
		private Provider provider6;
		private Provider provider7;
		private Provider provider8;
		private Provider provider9;
		private Provider provider10;
		private Provider provider11;
		private Provider provider12;
		private Provider provider13;
		private Provider provider14;
		private Provider provider15;
		private Provider provider16;
		private Provider provider17;
		private Provider provider18;
		private Provider provider19;
		private Provider provider20;
		private Provider provider21;
		private Provider provider22;
		private Provider provider23;
		private Provider provider24;
		private Provider provider25;
		private Provider provider26;
		private Provider provider27;
		private Provider provider28;
		private Provider provider29;
		private Provider provider30;
		private Provider provider31;
		private Provider provider32;
		private Provider provider33;
		private Provider provider34;
		private Provider provider35;
		private Provider provider36;
		private Provider provider37;
		private Provider provider38;
		private Provider provider39;
		private Provider provider40;
		private Provider provider41;
		private Provider provider42;
		private Provider provider43;
		private Provider provider44;
		private Provider provider45;
		private Provider provider46;
		private Provider provider47;
		private Provider provider48;
		private Provider provider49;
		private Provider provider50;
		private Provider provider51;
		private Provider provider52;
		private Provider provider53;
		private Provider provider54;
		private Provider provider55;
		private Provider provider56;
		private Provider provider57;
		private Provider provider58;
		private Provider provider59;
		private Provider provider60;
		private Provider provider61;
		private Provider provider62;
		private Provider provider63;
		private Provider provider64;
		private Provider provider65;
		private Provider provider66;
		private Provider provider67;
		private Provider provider68;
		private Provider provider69;
		private Provider provider70;
		private Provider provider71;
		private Provider provider72;
		private Provider provider73;
		private Provider provider74;
		private Provider provider75;
		private Provider provider76;
		private Provider provider77;
		private Provider provider78;
		private Provider provider79;
		private Provider provider80;
		private Provider provider81;
		private Provider provider82;
		private Provider provider83;
		private Provider provider84;
		private Provider provider85;
		private Provider provider86;
		private Provider provider87;
		private Provider provider88;
		private Provider provider89;
		private Provider provider90;
		private Provider provider91;
		private Provider provider92;
		private Provider provider93;
		private Provider provider94;
		private Provider provider95;
		private Provider provider96;
		private Provider provider97;
		private Provider provider98;
		private Provider provider99;
		private Provider provider100;
		private Provider provider101;
		private Provider provider102;
		private Provider provider103;
		private Provider provider104;
		private Provider provider105;
		private Provider provider106;
		private Provider provider107;
		private Provider provider108;
		private Provider provider109;
		private Provider provider110;
		private Provider provider111;
		private Provider provider112;
		private Provider provider113;
		private Provider provider114;
		private Provider provider115;
		private Provider provider116;
		private Provider provider117;
		private Provider provider118;
		private Provider provider119;
		private Provider provider120;
		private Provider provider121;
		private Provider provider122;
		private Provider provider123;
		private Provider provider124;
		private Provider provider125;
		private Provider provider126;
		private Provider provider127;
		private Provider provider128;
		private Provider provider129;
		private Provider provider130;
		private Provider provider131;
		private Provider provider132;
		private Provider provider133;
		private Provider provider134;
		private Provider provider135;
		private Provider provider136;
		private Provider provider137;
		private Provider provider138;
		private Provider provider139;
		private Provider provider140;
		private Provider provider141;
		private Provider provider142;
		private Provider provider143;
		private Provider provider144;
		private Provider provider145;
		private Provider provider146;
		private Provider provider147;
		private Provider provider148;
		private Provider provider149;
		/**
		 * Passed to each ProviderFactory so a binding can reach the other providers and the
		 * SavedStateHandle of this same view-model scope.
		 */
		private final ViewModelComponent self = this;
		private final AppComponentImpl appComponent;
		private final ActivityModuleImpl activityModule;
		/**
		 * Kept so objects built here, such as PreferencesViewModel, receive the handle given to
		 * ViewModelComponentBuilder for this component.
		 */
		private final SavedStateHandle savedStateHandle;

		/**
		 * appComponent and activityModule are assigned before the initializers because each
		 * initializer passes them into every ProviderFactory; assigning them afterwards would give
		 * the providers null references. The initializers run in ascending id order, and a
		 * provider field stays null until its initializer has run.
		 */
		private ViewModelComponent(AppComponentImpl appComponent, ActivityModuleImpl activityModule, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
			this.appComponent = appComponent;
			this.activityModule = activityModule;
			this.savedStateHandle = savedStateHandleParam;
			initializeBindings1(savedStateHandleParam, viewModelLifecycleParam);
			initializeBindings2(savedStateHandleParam, viewModelLifecycleParam);
			initializeBindings3(savedStateHandleParam, viewModelLifecycleParam);
			initializeBindings4(savedStateHandleParam, viewModelLifecycleParam);
			initializeBindings5(savedStateHandleParam, viewModelLifecycleParam);
			initializeBindings6(savedStateHandleParam, viewModelLifecycleParam);
		}

		/**
		 * Creates a new reducer on every call, backed by the application preferences repository;
		 * nothing here caches it.
		 */
		private SetPreferencesReducer createSetPreferencesReducer() {
			return new SetPreferencesReducer(AppComponentImpl.getPreferencesRepository(appComponent));
		}

		/**
		 * Returns the memoized provider for id 10, one of the two DoubleCheck-wrapped bindings in
		 * this component, so every caller gets the same instance.
		 */
		static Provider getProvider10(ViewModelComponent viewModelComponent) {
			return viewModelComponent.provider10;
		}

		/**
		 * Lets providers created by this component read the handle without it being exposed as a
		 * binding.
		 */
		static SavedStateHandle getSavedStateHandle(ViewModelComponent viewModelComponent) {
			return viewModelComponent.savedStateHandle;
		}

		/**
		 * Returns the memoized provider for id 94, the other DoubleCheck-wrapped binding in this
		 * component.
		 */
		static Provider getProvider94(ViewModelComponent viewModelComponent) {
			return viewModelComponent.provider94;
		}

		/**
		 * Each static accessor that calls a create method returns a new object per call, unlike
		 * getProvider10 and getProvider94, which return a cached provider.
		 */
		static SetPreferencesUseCase getSetPreferencesUseCase(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createSetPreferencesUseCase();
		}

		static InstantFormatter getInstantFormatter(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createInstantFormatter();
		}

		static PreferencesViewModel getPreferencesViewModel(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createPreferencesViewModel();
		}

		static SharedUseCase getSharedUseCase(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createSharedUseCase();
		}

		static CommonUseCase getCommonUseCase(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createCommonUseCase();
		}

		static PreferencesStateUseCase getPreferencesStateUseCase(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createPreferencesStateUseCase();
		}

		static SetPreferencesReducer getSetPreferencesReducer(ViewModelComponent viewModelComponent) {
			return viewModelComponent.createSetPreferencesReducer();
		}

		/**
		 * Built fresh from the application preferences repository each time, like the reducer
		 * above.
		 */
		private SetPreferencesUseCase createSetPreferencesUseCase() {
			return new SetPreferencesUseCase(AppComponentImpl.getPreferencesRepository(appComponent));
		}

		/**
		 * A new formatter is built from the application Context on every call.
		 */
		private InstantFormatter createInstantFormatter() {
			return new InstantFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));
		}

		/**
		 * Combines a state use case, the preferences repository, a newly made reducer and this
		 * component's SavedStateHandle. getPreferencesRepository is called once here and once more
		 * inside createSetPreferencesReducer.
		 */
		private PreferencesViewModel createPreferencesViewModel() {
			return new PreferencesViewModel(createRepositoryToStateUseCase(), AppComponentImpl.getPreferencesRepository(appComponent), createSetPreferencesReducer(), savedStateHandle);
		}

		/**
		 * Creates providers for ids 0 to 24, a batch of twenty-five like each of the following
		 * initializers.
		 */
		private void initializeBindings1(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
			this.provider0 = new ProviderFactory(appComponent, activityModule, self, 0);
			this.provider1 = new ProviderFactory(appComponent, activityModule, self, 1);
			this.provider2 = new ProviderFactory(appComponent, activityModule, self, 2);
			this.provider3 = new ProviderFactory(appComponent, activityModule, self, 3);
			this.provider4 = new ProviderFactory(appComponent, activityModule, self, 4);
			this.provider5 = new ProviderFactory(appComponent, activityModule, self, 5);
			this.provider6 = new ProviderFactory(appComponent, activityModule, self, 6);
			this.provider7 = new ProviderFactory(appComponent, activityModule, self, 7);
			this.provider8 = new ProviderFactory(appComponent, activityModule, self, 8);
			// Id 10 is the only binding in this batch wrapped in DoubleCheck, so its first result
			// is reused for the life of this view-model component while its neighbours are asked
			// afresh each time.
			this.provider10 = DoubleCheck.provider(new ProviderFactory(appComponent, activityModule, self, 10));
			this.provider9 = new ProviderFactory(appComponent, activityModule, self, 9);
			this.provider11 = new ProviderFactory(appComponent, activityModule, self, 11);
			this.provider12 = new ProviderFactory(appComponent, activityModule, self, 12);
			this.provider13 = new ProviderFactory(appComponent, activityModule, self, 13);
			this.provider14 = new ProviderFactory(appComponent, activityModule, self, 14);
			this.provider15 = new ProviderFactory(appComponent, activityModule, self, 15);
			this.provider16 = new ProviderFactory(appComponent, activityModule, self, 16);
			this.provider17 = new ProviderFactory(appComponent, activityModule, self, 17);
			this.provider18 = new ProviderFactory(appComponent, activityModule, self, 18);
			this.provider19 = new ProviderFactory(appComponent, activityModule, self, 19);
			this.provider20 = new ProviderFactory(appComponent, activityModule, self, 20);
			this.provider21 = new ProviderFactory(appComponent, activityModule, self, 21);
			this.provider22 = new ProviderFactory(appComponent, activityModule, self, 22);
			this.provider23 = new ProviderFactory(appComponent, activityModule, self, 23);
			this.provider24 = new ProviderFactory(appComponent, activityModule, self, 24);
		}

		/**
		 * Creates providers for ids 25 to 49; none in this batch are wrapped, so each get goes
		 * straight to its ProviderFactory.
		 */
		private void initializeBindings2(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
			this.provider25 = new ProviderFactory(appComponent, activityModule, self, 25);
			this.provider26 = new ProviderFactory(appComponent, activityModule, self, 26);
			this.provider27 = new ProviderFactory(appComponent, activityModule, self, 27);
			this.provider28 = new ProviderFactory(appComponent, activityModule, self, 28);
			this.provider29 = new ProviderFactory(appComponent, activityModule, self, 29);
			this.provider30 = new ProviderFactory(appComponent, activityModule, self, 30);
			this.provider31 = new ProviderFactory(appComponent, activityModule, self, 31);
			this.provider32 = new ProviderFactory(appComponent, activityModule, self, 32);
			this.provider33 = new ProviderFactory(appComponent, activityModule, self, 33);
			this.provider34 = new ProviderFactory(appComponent, activityModule, self, 34);
			this.provider35 = new ProviderFactory(appComponent, activityModule, self, 35);
			this.provider36 = new ProviderFactory(appComponent, activityModule, self, 36);
			this.provider37 = new ProviderFactory(appComponent, activityModule, self, 37);
			this.provider38 = new ProviderFactory(appComponent, activityModule, self, 38);
			this.provider39 = new ProviderFactory(appComponent, activityModule, self, 39);
			this.provider40 = new ProviderFactory(appComponent, activityModule, self, 40);
			this.provider41 = new ProviderFactory(appComponent, activityModule, self, 41);
			this.provider42 = new ProviderFactory(appComponent, activityModule, self, 42);
			this.provider43 = new ProviderFactory(appComponent, activityModule, self, 43);
			this.provider44 = new ProviderFactory(appComponent, activityModule, self, 44);
			this.provider45 = new ProviderFactory(appComponent, activityModule, self, 45);
			this.provider46 = new ProviderFactory(appComponent, activityModule, self, 46);
			this.provider47 = new ProviderFactory(appComponent, activityModule, self, 47);
			this.provider48 = new ProviderFactory(appComponent, activityModule, self, 48);
			this.provider49 = new ProviderFactory(appComponent, activityModule, self, 49);
		}

		/**
		 * Creates providers for ids 50 to 74, all unwrapped.
		 */
		private void initializeBindings3(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
			this.provider50 = new ProviderFactory(appComponent, activityModule, self, 50);
			this.provider51 = new ProviderFactory(appComponent, activityModule, self, 51);
			this.provider52 = new ProviderFactory(appComponent, activityModule, self, 52);
			this.provider53 = new ProviderFactory(appComponent, activityModule, self, 53);
			this.provider54 = new ProviderFactory(appComponent, activityModule, self, 54);
			this.provider55 = new ProviderFactory(appComponent, activityModule, self, 55);
			this.provider56 = new ProviderFactory(appComponent, activityModule, self, 56);
			this.provider57 = new ProviderFactory(appComponent, activityModule, self, 57);
			this.provider58 = new ProviderFactory(appComponent, activityModule, self, 58);
			this.provider59 = new ProviderFactory(appComponent, activityModule, self, 59);
			this.provider60 = new ProviderFactory(appComponent, activityModule, self, 60);
			this.provider61 = new ProviderFactory(appComponent, activityModule, self, 61);
			this.provider62 = new ProviderFactory(appComponent, activityModule, self, 62);
			this.provider63 = new ProviderFactory(appComponent, activityModule, self, 63);
			this.provider64 = new ProviderFactory(appComponent, activityModule, self, 64);
			this.provider65 = new ProviderFactory(appComponent, activityModule, self, 65);
			this.provider66 = new ProviderFactory(appComponent, activityModule, self, 66);
			this.provider67 = new ProviderFactory(appComponent, activityModule, self, 67);
			this.provider68 = new ProviderFactory(appComponent, activityModule, self, 68);
			this.provider69 = new ProviderFactory(appComponent, activityModule, self, 69);
			this.provider70 = new ProviderFactory(appComponent, activityModule, self, 70);
			this.provider71 = new ProviderFactory(appComponent, activityModule, self, 71);
			this.provider72 = new ProviderFactory(appComponent, activityModule, self, 72);
			this.provider73 = new ProviderFactory(appComponent, activityModule, self, 73);
			this.provider74 = new ProviderFactory(appComponent, activityModule, self, 74);
		}

		/**
		 * Creates providers for ids 75 to 99. Id 94 is the only one wrapped in this batch.
		 */
		private void initializeBindings4(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
			this.provider75 = new ProviderFactory(appComponent, activityModule, self, 75);
			this.provider76 = new ProviderFactory(appComponent, activityModule, self, 76);
			this.provider77 = new ProviderFactory(appComponent, activityModule, self, 77);
			this.provider78 = new ProviderFactory(appComponent, activityModule, self, 78);
			this.provider79 = new ProviderFactory(appComponent, activityModule, self, 79);
			this.provider80 = new ProviderFactory(appComponent, activityModule, self, 80);
			this.provider81 = new ProviderFactory(appComponent, activityModule, self, 81);
			this.provider82 = new ProviderFactory(appComponent, activityModule, self, 82);
			this.provider83 = new ProviderFactory(appComponent, activityModule, self, 83);
			this.provider84 = new ProviderFactory(appComponent, activityModule, self, 84);
			this.provider85 = new ProviderFactory(appComponent, activityModule, self, 85);
			this.provider86 = new ProviderFactory(appComponent, activityModule, self, 86);
			this.provider87 = new ProviderFactory(appComponent, activityModule, self, 87);
			this.provider88 = new ProviderFactory(appComponent, activityModule, self, 88);
			this.provider89 = new ProviderFactory(appComponent, activityModule, self, 89);
			this.provider90 = new ProviderFactory(appComponent, activityModule, self, 90);
			this.provider91 = new ProviderFactory(appComponent, activityModule, self, 91);
			this.provider92 = new ProviderFactory(appComponent, activityModule, self, 92);
			// Wrapping id 94 in DoubleCheck means getProvider94 hands every caller the same cached
			// result for this component.
			this.provider94 = DoubleCheck.provider(new ProviderFactory(appComponent, activityModule, self, 94));
			this.provider93 = new ProviderFactory(appComponent, activityModule, self, 93);
			this.provider95 = new ProviderFactory(appComponent, activityModule, self, 95);
			this.provider96 = new ProviderFactory(appComponent, activityModule, self, 96);
			this.provider97 = new ProviderFactory(appComponent, activityModule, self, 97);
			this.provider98 = new ProviderFactory(appComponent, activityModule, self, 98);
			this.provider99 = new ProviderFactory(appComponent, activityModule, self, 99);
		}
	}
}
