/*
 * Builds an application-wide object graph. AppComponent.builder() returns a Builder that must be
 * given an AppModule. The Builder creates default DatabaseModule, RetrofitFactory and MiscModule
 * instances when they are missing and passes all four to AppComponentImpl. AppComponentImpl stores
 * the modules in final fields and then fills a long list of InstanceProvider slots through a fixed
 * sequence of init methods. In every init step shown, a slot receives a SwitchingProvider that
 * carries the component itself and a numeric id, wrapped by Providers.doubleCheck. Two private
 * nested builders create activity-level and feature-level components from an AppComponentImpl plus
 * an Activity or a FeatureModule, and static accessors hand out single provider slots to code that
 * holds a component.
 */
package app.di;

import android.app.Activity;
import appmodule.AppModule;
import builders.ActivityBuilder;
import app.injection.ComponentBuilder;
import feature.FeatureModule;
import inject.Checks;
import app.di.DelegateProvider;
import inject.InstanceProvider;
import inject.Providers;
import app.di.providers.DatabaseModule;
import app.di.providers.MiscModule;
import app.inappmessaging.api.RetrofitFactory;

/**
 * Serves only as the holder for the static entry point and the nested classes. Builder.build()
 * returns an ApplicationComponent, and AppComponentImpl extends ApplicationComponent rather than
 * AppComponent, so callers work with that type.
 */
public abstract class AppComponent {

	/**
	 * Each call returns a new Builder with all four module fields null, so module choices made on
	 * one builder never leak into another.
	 */
	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * The only input a caller must supply. It stays null until appModule() is called, and
		 * build() checks it before creating anything.
		 */
		private AppModule appModule;
		/**
		 * No setter for this field or the next two exists in this class, so they stay null until
		 * build() replaces them with default instances.
		 */
		private DatabaseModule databaseModule;
		private RetrofitFactory retrofitFactory;
		private MiscModule miscModule;

		/**
		 * The constructor is private, so builder() is the only way to get a Builder.
		 */
		private Builder() {
		}

		/**
		 * Passes the argument through Checks.checkNotNull before storing it, so a bad value is
		 * caught at the setter rather than later in build(). Calling it again replaces the earlier
		 * module, and returning this allows chained calls.
		 */
		public AppComponent.Builder appModule(AppModule appModule) {
			this.appModule = (AppModule) Checks.checkNotNull(appModule);
			return this;
		}

		/**
		 * The AppModule requirement is checked first, so nothing is created when it is missing.
		 * The other three modules are created on demand and written back into the builder's
		 * fields. For example, a second build() on the same builder reuses the DatabaseModule,
		 * RetrofitFactory and MiscModule made by the first call, while still producing a new
		 * AppComponentImpl.
		 */
		public ApplicationComponent build() {
			Checks.checkBuilderRequirement(appModule, AppModule.class);
			if (databaseModule == null) {
				this.databaseModule = new DatabaseModule();
			}
			if (retrofitFactory == null) {
				this.retrofitFactory = new RetrofitFactory();
			}
			if (miscModule == null) {
				this.miscModule = new MiscModule();
			}
			// The argument order must match the AppComponentImpl constructor, which takes
			// RetrofitFactory third and MiscModule fourth, unlike the order of the builder's
			// fields.
			return new AppComponentImpl(appModule, databaseModule, retrofitFactory, miscModule);
		}
	}

	/**
	 * Collects one Activity and builds an ActivityComponentImpl that shares the given app and
	 * retained components. The two parent references are fixed when the builder is constructed, so
	 * the activity is the only input that can change between builds.
	 */
	private static final class ActivityComponentBuilder implements ActivityBuilder {
		/**
		 * Null until activity() is called; build() checks it before creating the component.
		 */
		private Activity activity;

		private final AppComponentImpl appComponent;

		private final RetainedComponentImpl retainedComponent;

		/**
		 * Both parents are stored as given, without a null check, unlike the activity.
		 */
		private ActivityComponentBuilder(AppComponentImpl appComponent, RetainedComponentImpl retainedComponent) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
		}

		@Override
		public ActivityComponentBuilder activity(Activity activity) {
			// Guarded by Checks.checkNotNull like the other setters. A later call overwrites the
			// stored activity, and returning this keeps the call chainable.
			this.activity = (Activity) Checks.checkNotNull(activity);
			return this;
		}

		@Override
		public ActivityComponent build() {
			// Calling build() before activity() trips checkBuilderRequirement for Activity.class.
			// Each build creates a new ActivityComponentImpl, and repeated builds reuse the last
			// activity that was set.
			Checks.checkBuilderRequirement(activity, Activity.class);
			return new ActivityComponentImpl(appComponent, retainedComponent, activity);
		}
	}

	/**
	 * Builds a FeatureComponentImpl from the parent AppComponentImpl plus one FeatureModule.
	 * Unlike the activity builder, it carries no retained component.
	 */
	private static final class FeatureComponentBuilder implements ComponentBuilder {
		/**
		 * Null until setModule() is called; build() refuses to proceed while it is null.
		 */
		private FeatureModule featureModule;

		private final AppComponentImpl appComponent;

		private FeatureComponentBuilder(AppComponentImpl appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public FeatureComponentBuilder setModule(FeatureModule module) {
			// The module passes through Checks.checkNotNull. A second call replaces the first
			// module and leaves the parent component unchanged.
			this.featureModule = (FeatureModule) Checks.checkNotNull(module);
			return this;
		}

		@Override
		public FeatureComponent build() {
			// The requirement check runs before construction. Each call yields a separate
			// FeatureComponentImpl that shares the same AppComponentImpl and the current module.
			Checks.checkBuilderRequirement(featureModule, FeatureModule.class);
			return new FeatureComponentImpl(appComponent, featureModule);
		}
	}

	/**
	 * Holds the four modules and all provider slots for the application-wide graph. The
	 * constructor is the only place in this class where slots are assigned, and it does so through
	 * the init methods in a fixed order.
	 */
	private static final class AppComponentImpl extends ApplicationComponent {
		/**
		 * This is the alias of this that each SwitchingProvider receives, so the providers refer
		 * back to this component's fields. It is set by the field initializer, which runs before
		 * the constructor body, so it is already non-null when the init methods use it.
		 */
		private final AppComponentImpl self = this;

		/**
		 * The four module fields are assigned in the constructor before any init method runs.
		 * Anything that reaches them through self during initialisation therefore sees the final
		 * values.
		 */
		private final AppModule appModule;

		private final DatabaseModule databaseModule;

		private final MiscModule miscModule;

		private final RetrofitFactory retrofitFactory;

		/**
		 * The provider slots are named by letter and digit, and a name says nothing about what the
		 * slot supplies. Each slot is null until an init method assigns it. The field name does
		 * not follow the id order: for example, providerE gets id 28 while providerG gets 27.
		 */
		private InstanceProvider providerA;
		private InstanceProvider providerA0;
		private InstanceProvider providerA1;
		private InstanceProvider providerA2;
		private InstanceProvider providerA3;
		private InstanceProvider providerA4;
		private InstanceProvider providerA5;
		private InstanceProvider providerB;
		private InstanceProvider providerB0;
		private InstanceProvider providerB1;
		private InstanceProvider providerB2;
		private InstanceProvider providerB3;
		private InstanceProvider providerB4;
		private InstanceProvider providerB5;
		private InstanceProvider providerC;
		private InstanceProvider providerC0;
		private InstanceProvider providerC1;
		private InstanceProvider providerC2;
		private InstanceProvider providerC3;
		private InstanceProvider providerC4;
		private InstanceProvider providerC5;
		private InstanceProvider providerD;
		private InstanceProvider providerD0;
		private InstanceProvider providerD1;
		private InstanceProvider providerD2;
		private InstanceProvider providerD3;
		private InstanceProvider providerD4;
		private InstanceProvider providerD5;
		private InstanceProvider providerE;
		private InstanceProvider providerE0;
		private InstanceProvider providerE1;
		private InstanceProvider providerE2;
		private InstanceProvider providerE3;
		private InstanceProvider providerE4;
		private InstanceProvider providerE5;
		private InstanceProvider providerF;
		private InstanceProvider providerF0;
		private InstanceProvider providerF1;
		private InstanceProvider providerF2;
		private InstanceProvider providerF3;
		private InstanceProvider providerF4;
		private InstanceProvider providerF5;
		private InstanceProvider providerG;
		private InstanceProvider providerG0;
		private InstanceProvider providerG1;
		private InstanceProvider providerG2;
		private InstanceProvider providerG3;
		private InstanceProvider providerG4;
		private InstanceProvider providerG5;
		private InstanceProvider providerH;
		private InstanceProvider providerH0;
		private InstanceProvider providerH1;
		private InstanceProvider providerH2;
		private InstanceProvider providerH3;
		private InstanceProvider providerH4;
		private InstanceProvider providerH5;
		private InstanceProvider providerI;
		private InstanceProvider providerI0;
		private InstanceProvider providerI1;
		private InstanceProvider providerI2;
		private InstanceProvider providerI3;
		private InstanceProvider providerI4;
		private InstanceProvider providerI5;
		private InstanceProvider providerJ;
		private InstanceProvider providerJ0;
		private InstanceProvider providerJ1;
		private InstanceProvider providerJ2;
		private InstanceProvider providerJ3;
		private InstanceProvider providerJ4;
		private InstanceProvider providerJ5;
		private InstanceProvider providerK;
		private InstanceProvider providerK0;
		private InstanceProvider providerK1;
		private InstanceProvider providerK2;
		private InstanceProvider providerK3;
		private InstanceProvider providerK4;
		private InstanceProvider providerK5;
		private InstanceProvider providerL;
		private InstanceProvider providerL0;
		private InstanceProvider providerL1;
		private InstanceProvider providerL2;
		private InstanceProvider providerL3;
		private InstanceProvider providerL4;
		private InstanceProvider providerL5;
		private InstanceProvider providerM;
		private InstanceProvider providerM0;
		private InstanceProvider providerM1;
		private InstanceProvider providerM2;
		private InstanceProvider providerM3;
		private InstanceProvider providerM4;
		private InstanceProvider providerM5;
		private InstanceProvider providerN;
		private InstanceProvider providerN0;
		private InstanceProvider providerN1;
		private InstanceProvider providerN2;
		private InstanceProvider providerN3;
		private InstanceProvider providerN4;
		private InstanceProvider providerN5;
		private InstanceProvider providerO;
		private InstanceProvider providerO0;
		private InstanceProvider providerO1;
		private InstanceProvider providerO2;
		private InstanceProvider providerO3;
		private InstanceProvider providerO4;
		private InstanceProvider providerO5;
		private InstanceProvider providerP;
		private InstanceProvider providerP0;
		private InstanceProvider providerP1;
		private InstanceProvider providerP2;
		private InstanceProvider providerP3;
		private InstanceProvider providerP4;
		private InstanceProvider providerP5;
		private InstanceProvider providerQ;
		private InstanceProvider providerQ0;
		private InstanceProvider providerQ1;
		private InstanceProvider providerQ2;
		private InstanceProvider providerQ3;
		private InstanceProvider providerQ4;
		private InstanceProvider providerQ5;
		private InstanceProvider providerR;
		private InstanceProvider providerR0;
		private InstanceProvider providerR1;
		private InstanceProvider providerR2;
		private InstanceProvider providerR3;
		private InstanceProvider providerR4;
		private InstanceProvider providerR5;
		private InstanceProvider providerS;
		private InstanceProvider providerS0;
		private InstanceProvider providerS1;
		private InstanceProvider providerS2;
		private InstanceProvider providerS3;
		private InstanceProvider providerS4;
		private InstanceProvider providerS5;
		private InstanceProvider providerT;
		private InstanceProvider providerT0;
		private InstanceProvider providerT1;
		private InstanceProvider providerT2;
		private InstanceProvider providerT3;
		private InstanceProvider providerT4;
		private InstanceProvider providerT5;
		private InstanceProvider providerU;
		private InstanceProvider providerU0;
		private InstanceProvider providerU1;
		private InstanceProvider providerU2;
		private InstanceProvider providerU3;
		private InstanceProvider providerU4;
		private InstanceProvider providerU5;
		private InstanceProvider providerV;
		private InstanceProvider providerV0;
		private InstanceProvider providerV1;
		private InstanceProvider providerV2;
		private InstanceProvider providerV3;
		private InstanceProvider providerV4;
		private InstanceProvider providerV5;
		private InstanceProvider providerW;
		private InstanceProvider providerW0;
		private InstanceProvider providerW1;
		private InstanceProvider providerW2;
		private InstanceProvider providerW3;
		private InstanceProvider providerW4;
		private InstanceProvider providerW5;
		private InstanceProvider providerX;
		private InstanceProvider providerX0;
		private InstanceProvider providerX1;
		private InstanceProvider providerX2;
		private InstanceProvider providerX3;
		private InstanceProvider providerX4;
		private InstanceProvider providerX5;
		private InstanceProvider providerY;
		private InstanceProvider providerY0;
		private InstanceProvider providerY1;
		private InstanceProvider providerY2;
		private InstanceProvider providerY3;
		private InstanceProvider providerY4;
		private InstanceProvider providerY5;
		private InstanceProvider providerZ;
		private InstanceProvider providerZ0;
		private InstanceProvider providerZ1;
		private InstanceProvider providerZ2;
		private InstanceProvider providerZ3;
		private InstanceProvider providerZ4;
		private InstanceProvider providerZ5;
		/**
		 * The Lower-prefixed slots continue the same scheme. For letters A to E they start at
		 * digit 0; from F onward each letter also has a bare slot without a digit.
		 */
		private InstanceProvider providerLowerA0;
		private InstanceProvider providerLowerA1;
		private InstanceProvider providerLowerA2;
		private InstanceProvider providerLowerA3;
		private InstanceProvider providerLowerA4;
		private InstanceProvider providerLowerA5;
		private InstanceProvider providerLowerA6;
		private InstanceProvider providerLowerB0;
		private InstanceProvider providerLowerB1;
		private InstanceProvider providerLowerB2;
		private InstanceProvider providerLowerB3;
		private InstanceProvider providerLowerB4;
		private InstanceProvider providerLowerB5;
		private InstanceProvider providerLowerB6;
		private InstanceProvider providerLowerC0;
		private InstanceProvider providerLowerC1;
		private InstanceProvider providerLowerC2;
		private InstanceProvider providerLowerC3;
		private InstanceProvider providerLowerC4;
		private InstanceProvider providerLowerC5;
		private InstanceProvider providerLowerC6;
		private InstanceProvider providerLowerD0;
		private InstanceProvider providerLowerD1;
		private InstanceProvider providerLowerD2;
		private InstanceProvider providerLowerD3;
		private InstanceProvider providerLowerD4;
		private InstanceProvider providerLowerD5;
		private InstanceProvider providerLowerD6;
		private InstanceProvider providerLowerE0;
		private InstanceProvider providerLowerE1;
		private InstanceProvider providerLowerE2;
		private InstanceProvider providerLowerE3;
		private InstanceProvider providerLowerE4;
		private InstanceProvider providerLowerE5;
		private InstanceProvider providerLowerE6;
		private InstanceProvider providerLowerF;
		private InstanceProvider providerLowerF0;
		private InstanceProvider providerLowerF1;
		private InstanceProvider providerLowerF2;
		private InstanceProvider providerLowerF3;
		private InstanceProvider providerLowerF4;
		private InstanceProvider providerLowerF5;
		private InstanceProvider providerLowerF6;
		private InstanceProvider providerLowerG;
		private InstanceProvider providerLowerG0;
		private InstanceProvider providerLowerG1;
		private InstanceProvider providerLowerG2;
		private InstanceProvider providerLowerG3;
		private InstanceProvider providerLowerG4;
		private InstanceProvider providerLowerG5;
		private InstanceProvider providerLowerG6;
		private InstanceProvider providerLowerH;
		private InstanceProvider providerLowerH0;
		private InstanceProvider providerLowerH1;
		private InstanceProvider providerLowerH2;
		private InstanceProvider providerLowerH3;
		private InstanceProvider providerLowerH4;
		private InstanceProvider providerLowerH5;
		private InstanceProvider providerLowerH6;
		private InstanceProvider providerLowerI;
		private InstanceProvider providerLowerI0;
		private InstanceProvider providerLowerI1;
		private InstanceProvider providerLowerI2;
		private InstanceProvider providerLowerI3;
		private InstanceProvider providerLowerI4;
		private InstanceProvider providerLowerI5;
		private InstanceProvider providerLowerI6;
		private InstanceProvider providerLowerJ;
		private InstanceProvider providerLowerJ0;
		private InstanceProvider providerLowerJ1;
		private InstanceProvider providerLowerJ2;
		private InstanceProvider providerLowerJ3;
		private InstanceProvider providerLowerJ4;
		private InstanceProvider providerLowerJ5;
		private InstanceProvider providerLowerJ6;
		private InstanceProvider providerLowerK;
		private InstanceProvider providerLowerK0;
		private InstanceProvider providerLowerK1;
		private InstanceProvider providerLowerK2;
		private InstanceProvider providerLowerK3;
		private InstanceProvider providerLowerK4;
		private InstanceProvider providerLowerK5;
		private InstanceProvider providerLowerK6;
		private InstanceProvider providerLowerL;
		private InstanceProvider providerLowerL0;
		private InstanceProvider providerLowerL1;
		private InstanceProvider providerLowerL2;
		private InstanceProvider providerLowerL3;
		private InstanceProvider providerLowerL4;
		private InstanceProvider providerLowerL5;
		private InstanceProvider providerLowerL6;
		private InstanceProvider providerLowerM;
		private InstanceProvider providerLowerM0;
		private InstanceProvider providerLowerM1;
		private InstanceProvider providerLowerM2;
		private InstanceProvider providerLowerM3;
		private InstanceProvider providerLowerM4;
		private InstanceProvider providerLowerM5;
		private InstanceProvider providerLowerM6;
		private InstanceProvider providerLowerN;
		private InstanceProvider providerLowerN0;
		private InstanceProvider providerLowerN1;
		private InstanceProvider providerLowerN2;
		private InstanceProvider providerLowerN3;
		private InstanceProvider providerLowerN4;
		private InstanceProvider providerLowerN5;
		private InstanceProvider providerLowerN6;
		private InstanceProvider providerLowerO;
		private InstanceProvider providerLowerO0;
		private InstanceProvider providerLowerO1;
		private InstanceProvider providerLowerO2;
		private InstanceProvider providerLowerO3;
		private InstanceProvider providerLowerO4;
		private InstanceProvider providerLowerO5;
		private InstanceProvider providerLowerO6;
		private InstanceProvider providerLowerP;
		private InstanceProvider providerLowerP0;
		private InstanceProvider providerLowerP1;
		private InstanceProvider providerLowerP2;
		private InstanceProvider providerLowerP3;
		private InstanceProvider providerLowerP4;
		private InstanceProvider providerLowerP5;
		private InstanceProvider providerLowerQ;
		private InstanceProvider providerLowerQ0;
		private InstanceProvider providerLowerQ1;
		private InstanceProvider providerLowerQ2;
		private InstanceProvider providerLowerQ3;
		private InstanceProvider providerLowerQ4;
		private InstanceProvider providerLowerQ5;
		private InstanceProvider providerLowerR;
		private InstanceProvider providerLowerR0;
		private InstanceProvider providerLowerR1;
		private InstanceProvider providerLowerR2;
		private InstanceProvider providerLowerR3;
		private InstanceProvider providerLowerR4;
		private InstanceProvider providerLowerR5;
		private InstanceProvider providerLowerS;
		private InstanceProvider providerLowerS0;
		private InstanceProvider providerLowerS1;
		private InstanceProvider providerLowerS2;
		private InstanceProvider providerLowerS3;
		private InstanceProvider providerLowerS4;
		private InstanceProvider providerLowerS5;
		private InstanceProvider providerLowerT;
		private InstanceProvider providerLowerT0;
		private InstanceProvider providerLowerT1;
		private InstanceProvider providerLowerT2;
		private InstanceProvider providerLowerT3;
		private InstanceProvider providerLowerT4;
		private InstanceProvider providerLowerT5;
		private InstanceProvider providerLowerU;
		private InstanceProvider providerLowerU0;
		private InstanceProvider providerLowerU1;
		private InstanceProvider providerLowerU2;
		private InstanceProvider providerLowerU3;
		private InstanceProvider providerLowerU4;
		private InstanceProvider providerLowerU5;
		private InstanceProvider providerLowerV;
		private InstanceProvider providerLowerV0;
		private InstanceProvider providerLowerV1;
		private InstanceProvider providerLowerV2;
		private InstanceProvider providerLowerV3;
		private InstanceProvider providerLowerV4;
		private InstanceProvider providerLowerV5;
		private InstanceProvider providerLowerW;
		private InstanceProvider providerLowerW0;
		private InstanceProvider providerLowerW1;
		private InstanceProvider providerLowerW2;
		private InstanceProvider providerLowerW3;
		private InstanceProvider providerLowerW4;
		private InstanceProvider providerLowerW5;
		private InstanceProvider providerLowerX;
		private InstanceProvider providerLowerX0;
		private InstanceProvider providerLowerX1;
		private InstanceProvider providerLowerX2;
		private InstanceProvider providerLowerX3;
		private InstanceProvider providerLowerX4;
		private InstanceProvider providerLowerX5;
		private InstanceProvider providerLowerY;
		private InstanceProvider providerLowerY0;
		private InstanceProvider providerLowerY1;
		private InstanceProvider providerLowerY2;
		private InstanceProvider providerLowerY3;
		private InstanceProvider providerLowerY4;
		private InstanceProvider providerLowerY5;
		private InstanceProvider providerLowerZ;
		private InstanceProvider providerLowerZ0;
		private InstanceProvider providerLowerZ1;
		private InstanceProvider providerLowerZ2;
		private InstanceProvider providerLowerZ3;
		private InstanceProvider providerLowerZ4;
		private InstanceProvider providerLowerZ5;

		/**
		 * The module fields are stored first, and then sixteen init methods run in sequence, each
		 * given the same four modules. A slot assigned by a later step is still null while an
		 * earlier step runs, so a new dependency between slots must respect this order.
		 */
		private AppComponentImpl(
				AppModule appModuleParam, DatabaseModule databaseModuleParam,
				RetrofitFactory retrofitFactoryParam, MiscModule miscModuleParam) {

			this.appModule = appModuleParam;
			this.databaseModule = databaseModuleParam;
			this.miscModule = miscModuleParam;
			this.retrofitFactory = retrofitFactoryParam;
			initCoreProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initViewModelProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initRepositoryProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initNetworkProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initStorageProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initCacheProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initSchedulerProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initMapperProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initUseCaseProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initAuthProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initSettingsProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initLoggingProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initAnalyticsProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			// The activity, fragment and service steps run last. Throughout the earlier steps,
			// slots such as providerLowerP5, providerO5 and providerLowerM6 are still null.
			initActivityProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initFragmentProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
			initServiceProviders(appModuleParam, databaseModuleParam, retrofitFactoryParam, miscModuleParam);
		}

		/**
		 * Assigns providerO5 to providerZ5 and providerLowerA6 to providerLowerL6, 24 slots in
		 * all, using ids 347 to 367 and 370 to 372 with one id per slot. The ids are not assigned
		 * in field order; for example, providerQ5 takes 351 and providerS5 takes 349.
		 */
		private void initFragmentProviders(AppModule appModuleParam,
				DatabaseModule databaseModuleParam, RetrofitFactory retrofitFactoryParam,
				MiscModule miscModuleParam) {
			// Every slot here holds the SwitchingProvider after it has been wrapped by
			// Providers.doubleCheck. The wrapper, not the bare SwitchingProvider, is what the
			// field and the static accessors expose.
			providerO5 = Providers.doubleCheck(new SwitchingProvider(self, 347));
			providerP5 = Providers.doubleCheck(new SwitchingProvider(self, 348));
			providerQ5 = Providers.doubleCheck(new SwitchingProvider(self, 351));
			providerR5 = Providers.doubleCheck(new SwitchingProvider(self, 350));
			providerS5 = Providers.doubleCheck(new SwitchingProvider(self, 349));
			providerT5 = Providers.doubleCheck(new SwitchingProvider(self, 356));
			providerU5 = Providers.doubleCheck(new SwitchingProvider(self, 355));
			providerV5 = Providers.doubleCheck(new SwitchingProvider(self, 354));
			providerW5 = Providers.doubleCheck(new SwitchingProvider(self, 353));
			providerX5 = Providers.doubleCheck(new SwitchingProvider(self, 352));
			providerY5 = Providers.doubleCheck(new SwitchingProvider(self, 357));
			providerZ5 = Providers.doubleCheck(new SwitchingProvider(self, 358));
			providerLowerA6 = Providers.doubleCheck(new SwitchingProvider(self, 359));
			providerLowerB6 = Providers.doubleCheck(new SwitchingProvider(self, 361));
			providerLowerC6 = Providers.doubleCheck(new SwitchingProvider(self, 362));
			providerLowerD6 = Providers.doubleCheck(new SwitchingProvider(self, 360));
			// The delegate is set further down, after the providers created in between
			providerLowerE6 = new DelegateProvider();
			providerLowerF6 = Providers.doubleCheck(new SwitchingProvider(self, 365));
			providerLowerG6 = Providers.doubleCheck(new SwitchingProvider(self, 366));
			providerLowerH6 = Providers.doubleCheck(new SwitchingProvider(self, 364));
			// Attaches the wrapped provider for id 363 to the placeholder created above. Before
			// this line providerLowerE6 has no delegate. Keep this call after the F6, G6 and H6
			// assignments (ids 365, 366 and 364) so that order is preserved.
			DelegateProvider.setDelegate(providerLowerE6, Providers.doubleCheck(new SwitchingProvider(self, 363)));
			// Assignment resumes with ordinary wrapped providers. providerLowerI6 takes id 367,
			// and the last three take 372, 371 and 370 in that order.
			providerLowerI6 = Providers.doubleCheck(new SwitchingProvider(self, 367));
			providerLowerJ6 = Providers.doubleCheck(new SwitchingProvider(self, 372));
			providerLowerK6 = Providers.doubleCheck(new SwitchingProvider(self, 371));
			providerLowerL6 = Providers.doubleCheck(new SwitchingProvider(self, 370));
		}

		/**
		 * Assigns three slots with ids 373, 369 and 368, which cover the gaps left in the range
		 * the fragment step uses. This step runs after initFragmentProviders, so every fragment
		 * slot is already set when it starts.
		 */
		private void initServiceProviders(AppModule appModuleParam,
				DatabaseModule databaseModuleParam, RetrofitFactory retrofitFactoryParam,
				MiscModule miscModuleParam) {
			providerLowerM6 = Providers.doubleCheck(new SwitchingProvider(self, 373));
			providerLowerN6 = Providers.doubleCheck(new SwitchingProvider(self, 369));
			providerLowerO6 = Providers.doubleCheck(new SwitchingProvider(self, 368));
		}

		/**
		 * Assigns providerLowerP5 to providerLowerZ5 and then providerA5 to providerN5, 25 slots
		 * covering ids 322 to 346 exactly once each. It runs before the fragment and service
		 * steps, so none of those slots exist yet.
		 */
		private void initActivityProviders(AppModule appModuleParam,
				DatabaseModule databaseModuleParam, RetrofitFactory retrofitFactoryParam,
				MiscModule miscModuleParam) {
			providerLowerP5 = Providers.doubleCheck(new SwitchingProvider(self, 324));
			providerLowerQ5 = Providers.doubleCheck(new SwitchingProvider(self, 323));
			providerLowerR5 = Providers.doubleCheck(new SwitchingProvider(self, 322));
			providerLowerS5 = Providers.doubleCheck(new SwitchingProvider(self, 327));
			providerLowerT5 = Providers.doubleCheck(new SwitchingProvider(self, 326));
			providerLowerU5 = Providers.doubleCheck(new SwitchingProvider(self, 325));
			providerLowerV5 = Providers.doubleCheck(new SwitchingProvider(self, 328));
			providerLowerW5 = Providers.doubleCheck(new SwitchingProvider(self, 333));
			providerLowerX5 = Providers.doubleCheck(new SwitchingProvider(self, 332));
			providerLowerY5 = Providers.doubleCheck(new SwitchingProvider(self, 331));
			providerLowerZ5 = Providers.doubleCheck(new SwitchingProvider(self, 330));
			// After the Lower-prefixed slots, the sequence switches to the plain-letter slots:
			// providerA5 takes 329 and providerB5 jumps to 338, because the ids within each small
			// run are assigned in descending order.
			providerA5 = Providers.doubleCheck(new SwitchingProvider(self, 329));
			providerB5 = Providers.doubleCheck(new SwitchingProvider(self, 338));
			providerC5 = Providers.doubleCheck(new SwitchingProvider(self, 337));
			providerD5 = Providers.doubleCheck(new SwitchingProvider(self, 336));
			providerE5 = Providers.doubleCheck(new SwitchingProvider(self, 335));
			providerF5 = Providers.doubleCheck(new SwitchingProvider(self, 334));
			providerG5 = Providers.doubleCheck(new SwitchingProvider(self, 339));
			providerH5 = Providers.doubleCheck(new SwitchingProvider(self, 344));
			providerI5 = Providers.doubleCheck(new SwitchingProvider(self, 343));
			providerJ5 = Providers.doubleCheck(new SwitchingProvider(self, 342));
			providerK5 = Providers.doubleCheck(new SwitchingProvider(self, 341));
			providerL5 = Providers.doubleCheck(new SwitchingProvider(self, 340));
			providerM5 = Providers.doubleCheck(new SwitchingProvider(self, 345));
			providerN5 = Providers.doubleCheck(new SwitchingProvider(self, 346));
		}

		/**
		 * Runs second in the constructor, right after initCoreProviders. It fills providerE to
		 * providerZ plus providerLowerA0 to providerLowerC0, 25 slots whose ids lie between 27 and
		 * 66 with gaps; for example, no id from 29 to 33 appears here.
		 */
		private void initViewModelProviders(AppModule appModuleParam,
				DatabaseModule databaseModuleParam, RetrofitFactory retrofitFactoryParam,
				MiscModule miscModuleParam) {
			providerE = Providers.doubleCheck(new SwitchingProvider(self, 28));
			providerF = Providers.doubleCheck(new SwitchingProvider(self, 34));
			providerG = Providers.doubleCheck(new SwitchingProvider(self, 27));
			providerH = Providers.doubleCheck(new SwitchingProvider(self, 40));
			providerI = Providers.doubleCheck(new SwitchingProvider(self, 41));
			providerJ = Providers.doubleCheck(new SwitchingProvider(self, 42));
			providerK = Providers.doubleCheck(new SwitchingProvider(self, 43));
			providerL = Providers.doubleCheck(new SwitchingProvider(self, 39));
			providerM = Providers.doubleCheck(new SwitchingProvider(self, 38));
			providerN = Providers.doubleCheck(new SwitchingProvider(self, 37));
			providerO = Providers.doubleCheck(new SwitchingProvider(self, 36));
			providerP = Providers.doubleCheck(new SwitchingProvider(self, 50));
			providerQ = Providers.doubleCheck(new SwitchingProvider(self, 54));
			providerR = Providers.doubleCheck(new SwitchingProvider(self, 55));
			providerS = Providers.doubleCheck(new SwitchingProvider(self, 53));
			providerT = Providers.doubleCheck(new SwitchingProvider(self, 60));
			providerU = Providers.doubleCheck(new SwitchingProvider(self, 59));
			providerV = Providers.doubleCheck(new SwitchingProvider(self, 58));
			providerW = Providers.doubleCheck(new SwitchingProvider(self, 57));
			providerX = Providers.doubleCheck(new SwitchingProvider(self, 62));
			providerY = Providers.doubleCheck(new SwitchingProvider(self, 66));
			providerZ = Providers.doubleCheck(new SwitchingProvider(self, 65));
			providerLowerA0 = Providers.doubleCheck(new SwitchingProvider(self, 64));
			providerLowerB0 = Providers.doubleCheck(new SwitchingProvider(self, 63));
			providerLowerC0 = Providers.doubleCheck(new SwitchingProvider(self, 61));
		}

		/**
		 * Returns the slot exactly as stored, with no creation and no null check. If it is called
		 * before initFragmentProviders has assigned providerY5, it returns null. Because the
		 * method is static and takes the component as an argument, it reads the slot of whichever
		 * component is passed in.
		 */
		static InstanceProvider getProviderY5(AppComponentImpl component) {
			return component.providerY5;
		}

		static InstanceProvider getProviderQ0(AppComponentImpl component) {
			return component.providerQ0;
		}

		static InstanceProvider getProviderLowerA3(AppComponentImpl component) {
			return component.providerLowerA3;
		}

		static InstanceProvider getProviderLowerS3(AppComponentImpl component) {
			return component.providerLowerS3;
		}

		/**
		 * providerI5 is assigned in initActivityProviders with id 343. This accessor returns the
		 * wrapped provider, or null before that step has run.
		 */
		static InstanceProvider getProviderI5(AppComponentImpl component) {
			return component.providerI5;
		}

		static InstanceProvider getProviderLowerO1(AppComponentImpl component) {
			return component.providerLowerO1;
		}

		static InstanceProvider getProviderLowerW3(AppComponentImpl component) {
			return component.providerLowerW3;
		}

		/**
		 * providerN5 is the last slot assigned by initActivityProviders, with id 346.
		 */
		static InstanceProvider getProviderN5(AppComponentImpl component) {
			return component.providerN5;
		}

		static InstanceProvider getProviderW0(AppComponentImpl component) {
			return component.providerW0;
		}

		static InstanceProvider getProviderD0(AppComponentImpl component) {
			return component.providerD0;
		}

		static InstanceProvider getProviderB3(AppComponentImpl component) {
			return component.providerB3;
		}

		static InstanceProvider getProviderLowerP2(AppComponentImpl component) {
			return component.providerLowerP2;
		}

		static InstanceProvider getProviderQ1(AppComponentImpl component) {
			return component.providerQ1;
		}

		/**
		 * providerLowerI6 is assigned in initFragmentProviders with id 367, right after the
		 * placeholder slot receives its delegate.
		 */
		static InstanceProvider getProviderLowerI6(AppComponentImpl component) {
			return component.providerLowerI6;
		}

		static InstanceProvider getProviderL3(AppComponentImpl component) {
			return component.providerL3;
		}

		static InstanceProvider getProviderX0(AppComponentImpl component) {
			return component.providerX0;
		}

		/**
		 * providerJ is set by initViewModelProviders with id 42, early in construction, so it is
		 * available by the time the later init steps run.
		 */
		static InstanceProvider getProviderJ(AppComponentImpl component) {
			return component.providerJ;
		}

		static InstanceProvider getProviderC3(AppComponentImpl component) {
			return component.providerC3;
		}

		static InstanceProvider getProviderLowerR2(AppComponentImpl component) {
			return component.providerLowerR2;
		}

		static InstanceProvider getProviderR1(AppComponentImpl component) {
			return component.providerR1;
		}

		static InstanceProvider getProviderK4(AppComponentImpl component) {
			return component.providerK4;
		}

		static InstanceProvider getProviderQ4(AppComponentImpl component) {
			return component.providerQ4;
		}

		/**
		 * providerG5 is assigned in initActivityProviders with id 339, between the two descending
		 * runs 338 to 334 and 344 to 340.
		 */
		static InstanceProvider getProviderG5(AppComponentImpl component) {
			return component.providerG5;
		}

		/**
		 * providerK is the viewmodel slot with id 43, the highest id in the run 40 to 43 assigned
		 * there.
		 */
		static InstanceProvider getProviderK(AppComponentImpl component) {
			return component.providerK;
		}

		static InstanceProvider getProviderD3(AppComponentImpl component) {
			return component.providerD3;
		}

		static InstanceProvider getProviderR3(AppComponentImpl component) {
			return component.providerR3;
		}

		static InstanceProvider getProviderS1(AppComponentImpl component) {
			return component.providerS1;
		}

		static InstanceProvider getProviderLowerM3(AppComponentImpl component) {
			return component.providerLowerM3;
		}

		static InstanceProvider getProviderR4(AppComponentImpl component) {
			return component.providerR4;
		}

		static InstanceProvider getProviderC(AppComponentImpl component) {
			return component.providerC;
		}

		/**
		 * providerH is assigned in initViewModelProviders with id 40.
		 */
		static InstanceProvider getProviderH(AppComponentImpl component) {
			return component.providerH;
		}

		static InstanceProvider getProviderLowerX(AppComponentImpl component) {
			return component.providerLowerX;
		}

		static InstanceProvider getProviderLowerI4(AppComponentImpl component) {
			return component.providerLowerI4;
		}

		static InstanceProvider getProviderLowerP0(AppComponentImpl component) {
			return component.providerLowerP0;
		}

		/**
		 * Like the other accessors, this returns the component's current slot reference. Every
		 * caller that passes the same component receives the same provider object, not a new one.
		 */
		static InstanceProvider getProviderLowerA1(AppComponentImpl component) {
			return component.providerLowerA1;
		}
	}
}
