/*
 * Builds the application-wide dependency graph and uses it to fill the application object and the
 * locale receiver. The constructor stores two modules, then runs seven initialize methods in a
 * fixed order. Each method assigns provider fields by wrapping a SwitchingProvider that carries
 * this component and a numeric id. Three fields (provider44, provider25, iamTokenManagerProvider)
 * are created as empty x50.a_2 objects in one step and given their binding in a later step, which
 * ties the initialize methods to that order. Static access methods hand private fields to other
 * types, the two inject methods call get on finished providers, and the two nested builders each
 * collect one input and create a component that shares this AppComponentImpl.
 */
package app.di;

import android.app.Activity;
import app.inappmessaging.api.RetrofitFactory;
import bankid.BankIdModule;
import com.zendeno.LocaleChangeReceiver;
import com.zendeno.ZendeNoApplication;
import com.zendeno.iam.IamTokenManager;
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository;
import com.zendeno.obletia.ObletiaSyncRepository;
import app.injection.SubcomponentBuilder;
import app.errorreporting.ErrorFilter;
import app.settings3.ErrorCodeProvider;
import support.feedback.ProcessHandler;
import app.language.LocaleChangeHandler;
import lifecycle.AppLifecycleHandler;
import lifecycle.ProcessLifecycleHandler;
import app.logging.FileLoggingTree;
import notifications.NotificationHelper;
import app.di.providers.DatabaseModule;
import app.di.providers.MiscModule;
import retirement.RetirementRepository;
import app.config3.RemoteConfigRepository;
import settings.SettingsStore;
import tracking2.TrackingRepository;
import work.AppWorkerFactory;

// Application-level dependency graph: the component's provider fields, the
// helpers that initialise them in groups, and the injection of the
// application and the locale receiver.
public abstract class AppComponent {
  /**
   * Builder for a feature component. It keeps the parent AppComponentImpl so the component it
   * creates draws on the same provider fields as the application graph.
   */
  private static final class FeatureComponentBuilder implements SubcomponentBuilder {
    /**
     * Stays null until the setter runs, and build reads it as it stands at that moment.
     */
    private BankIdModule bankIdModule;

    /**
     * Set once in the constructor and passed unchanged to every component this builder creates.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Private, so only code that can reach this nested type creates the builder, and it always
     * gets an existing AppComponentImpl.
     */
    private FeatureComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Stores the module as returned by x50.d_2.b rather than the raw argument. It returns this so
     * the call can be chained straight into build.
     */
    @Override
    public FeatureComponentBuilder bankIdModule(BankIdModule bankIdModule) {
      this.bankIdModule = (BankIdModule) x50.d_2.b(bankIdModule);
      return this;
    }

    /**
     * Hands the stored module and its class to x50.d_2.a before constructing. If the setter was
     * never called, the module passed there is still null. Each call creates a new
     * BankIdSubcomponent over the same parent.
     */
    @Override
    public DirectionSource build() {
      x50.d_2.a(bankIdModule, BankIdModule.class);
      return new BankIdSubcomponent(appComponentImpl, bankIdModule);
    }
  }

  /**
   * Builder for a component tied to one Activity. It carries both the application component and a
   * view-model component, so the component it creates sits under both.
   */
  private static final class ActivityComponentBuilder implements s50.a_2 {
    /**
     * Null until a(Activity) is called. It is the only input that varies between built components;
     * the other two are fixed when the builder is created.
     */
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    /**
     * The view-model-level parent. It is passed through to ActivityComponentImpl unchanged, along
     * with the application component.
     */
    private final ViewModelComponentImpl viewModelComponentImpl;

    /**
     * Both parents are fixed here, so one builder always produces components under the same pair.
     */
    private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        ViewModelComponentImpl viewModelComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.viewModelComponentImpl = viewModelComponentImpl;
    }

    /**
     * Setter for the Activity. As in the feature builder, the value stored is whatever x50.d_2.b
     * returns for the argument, and this is returned for chaining.
     */
    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = (Activity) x50.d_2.b(activity);
      return this;
    }

    /**
     * Checks the stored activity through x50.d_2.a with Activity.class, then builds a new
     * ActivityComponentImpl. Calling build twice yields two separate components over the same
     * activity and parents.
     */
    @Override
    public TrackingAction build() {
      x50.d_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, viewModelComponentImpl, activity);
    }
  }

  /**
   * The concrete application component. Its fields are the graph's bindings, and every
   * SwitchingProvider it creates gets a reference to this object, through the appComponentImpl
   * field, rather than to any single field.
   */
  private static final class AppComponentImpl extends AccessibilityKt {
    /**
     * Binding holders, each assigned by one of the initialize methods called from the constructor.
     * Until that method has run, a field is null, so reading it early through get or an access
     * method would fail or return null.
     */
    private x50.e_2 provider94;

    private x50.e_2 provider128;

    private x50.e_2 providerSlot1;

    private x50.e_2 providerSlot2;

    private x50.e_2 provider93;

    private x50.e_2 provider15;

    private x50.e_2 providerSlot3;

    private x50.e_2 provider89;

    private x50.e_2 provider132;

    private x50.e_2 providerSlot4;

    private x50.e_2 provider98;

    private x50.e_2 provider131;

    private x50.e_2 provider97;

    private x50.e_2 provider130;

    private x50.e_2 providerSlot5;

    private x50.e_2 provider96;

    private x50.e_2 registerDelegateRepositoryProvider;

    private x50.e_2 provider183;

    private x50.e_2 providerSlot6;

    private x50.e_2 providerSlot7;

    private x50.e_2 providerSlot8;

    private x50.e_2 providerSlot9;

    private x50.e_2 provider95;

    private x50.e_2 provider137;

    private x50.e_2 provider182;

    private x50.e_2 providerSlot10;

    private x50.e_2 providerSlot11;

    private x50.e_2 providerSlot12;

    private x50.e_2 providerSlot13;

    private x50.e_2 provider99;

    private x50.e_2 provider136;

    private x50.e_2 provider186;

    private x50.e_2 providerSlot14;

    private x50.e_2 providerSlot15;

    private x50.e_2 providerSlot16;

    private x50.e_2 provider100;

    private x50.e_2 provider135;

    private x50.e_2 provider84;

    private x50.e_2 provider134;

    private x50.e_2 provider101;

    private x50.e_2 provider138;

    private x50.e_2 provider81;

    private x50.e_2 provider133;

    private x50.e_2 provider107;

    private x50.e_2 provider143;

    private x50.e_2 provider106;

    private x50.e_2 provider142;

    private x50.e_2 provider110;

    private x50.e_2 provider141;

    private x50.e_2 provider111;

    private x50.e_2 provider140;

    private x50.e_2 provider109;

    private x50.e_2 provider144;

    private x50.e_2 provider108;

    private x50.e_2 provider139;

    private x50.e_2 provider105;

    private x50.e_2 provider2;

    private x50.e_2 provider197;

    private x50.e_2 provider104;

    private x50.e_2 provider112;

    private x50.e_2 provider103;

    private x50.e_2 provider113;

    private x50.e_2 provider102;

    private x50.e_2 provider115;

    private x50.e_2 provider114;

    private x50.e_2 provider44;

    private x50.e_2 provider116;

    private x50.e_2 providerSlot17;

    private x50.e_2 provider56;

    private x50.e_2 providerSlot18;

    private x50.e_2 providerSlot19;

    private x50.e_2 provider68;

    private x50.e_2 provider121;

    private x50.e_2 provider69;

    private x50.e_2 provider120;

    private x50.e_2 provider70;

    private x50.e_2 provider119;

    private x50.e_2 provider71;

    private x50.e_2 provider118;

    private x50.e_2 provider76;

    private x50.e_2 provider25;

    private x50.e_2 provider75;

    private x50.e_2 iamTokenManagerProvider;

    private x50.e_2 provider74;

    private x50.e_2 provider125;

    private x50.e_2 provider163;

    private x50.e_2 provider73;

    private x50.e_2 provider126;

    private x50.e_2 errorCodeProviderProvider;

    private x50.e_2 provider72;

    private x50.e_2 provider124;

    private x50.e_2 provider78;

    private x50.e_2 provider123;

    private x50.e_2 provider77;

    private x50.e_2 provider122;

    private x50.e_2 provider80;

    private x50.e_2 provider117;

    private x50.e_2 settingsStoreProvider;

    private x50.e_2 provider52;

    private x50.e_2 provider67;

    private x50.e_2 provider51;

    private x50.e_2 provider220;

    private x50.e_2 provider82;

    private x50.e_2 provider49;

    private x50.e_2 provider83;

    private x50.e_2 provider48;

    private x50.e_2 provider174;

    private x50.e_2 providerSlot20;

    private x50.e_2 provider85;

    private x50.e_2 provider47;

    private x50.e_2 providerSlot21;

    private x50.e_2 provider88;

    private x50.e_2 provider46;

    private x50.e_2 providerSlot22;

    private x50.e_2 provider87;

    private x50.e_2 provider45;

    private x50.e_2 provider86;

    private x50.e_2 provider127;

    private x50.e_2 provider92;

    private x50.e_2 provider35;

    private x50.e_2 provider91;

    private x50.e_2 provider90;

    /**
     * Alias of this. Each SwitchingProvider is passed this reference, and the static access
     * methods take a component of the same type, so other types can reach these fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept as a field after construction; the other constructor arguments besides clockModule are
     * only passed on to the initialize methods.
     */
    private final v50.a_2 appModule;

    /**
     * Stored under the name clockModule although its type is MiscModule; the field is assigned
     * before any initialize method runs.
     */
    private final MiscModule clockModule;

    /**
     * The constructor does all wiring eagerly. Nothing is assigned after it returns, so a
     * component that finished construction has every field that the seven methods set.
     */
    private AppComponentImpl(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      this.appModule = appModule;
      this.clockModule = clockModule;
      // The order of these calls matters. provider44 is created empty in initialize2 and completed
      // in initialize3, and provider25 is created in initialize3 and completed in initialize4.
      // Swapping those pairs would pass a null field to x50.a_2.a.
      initialize1(appModule, databaseModule, retrofitFactory, clockModule);
      initialize2(appModule, databaseModule, retrofitFactory, clockModule);
      initialize3(appModule, databaseModule, retrofitFactory, clockModule);
      initialize4(appModule, databaseModule, retrofitFactory, clockModule);
      initialize5(appModule, databaseModule, retrofitFactory, clockModule);
      initialize6(appModule, databaseModule, retrofitFactory, clockModule);
      // initialize7 runs last and assigns, among others, the fields the application inject method
      // reads. So that method is only usable after the constructor has returned.
      initialize7(appModule, databaseModule, retrofitFactory, clockModule);
    }

    // The number passed to each SwitchingProvider selects the binding it creates.
    private void initialize1(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      // Pattern for every line that follows: create a SwitchingProvider with this component and an
      // id, pass it to x50.b_2.c, and store the result. Which field a line assigns is decided by
      // the left-hand side, and the binding is decided by the id.
      provider68 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 68));
      provider69 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 69));
      provider70 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 70));
      provider71 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 71));
      provider76 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 76));
      provider75 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 75));
      provider74 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 74));
      provider73 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 73));
      provider72 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 72));
      provider78 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 78));
      provider77 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 77));
      provider80 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 80));
      // Here the field name and the id differ: settingsStoreProvider gets id 79. The application
      // inject method later casts the result of get to SettingsStore, so that cast succeeds only
      // if id 79 yields a SettingsStore.
      settingsStoreProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 79));
      provider67 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 67));
      provider82 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 82));
      provider83 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 83));
      provider85 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 85));
      provider88 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 88));
      provider87 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 87));
      provider86 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 86));
      provider92 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 92));
      provider91 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 91));
      provider90 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 90));
      provider94 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 94));
      // Lines in this group are not sorted by id; 94 is set before 93. Changing the order of lines
      // inside one method does not change which id a field gets.
      provider93 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 93));
    }

    // Static accessors for the providers, used from outside this class.
    static x50.e_2 accessProviderSlot22(AppComponentImpl component) {
      return component.providerSlot22;
    }

    static x50.e_2 accessProvider138(AppComponentImpl component) {
      return component.provider138;
    }

    static x50.e_2 accessProviderSlot1(AppComponentImpl component) {
      return component.providerSlot1;
    }

    static x50.e_2 accessProviderSlot2(AppComponentImpl component) {
      return component.providerSlot2;
    }

    static x50.e_2 accessProvider174(AppComponentImpl component) {
      return component.provider174;
    }

    static x50.e_2 accessProvider163(AppComponentImpl component) {
      return component.provider163;
    }

    static x50.e_2 accessProvider52(AppComponentImpl component) {
      return component.provider52;
    }

    /**
     * Second wiring step. It runs after initialize1, so fields set there, such as provider67 and
     * settingsStoreProvider, are already assigned when these lines execute.
     */
    private void initialize2(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      provider89 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 89));
      provider98 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 98));
      provider97 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 97));
      provider96 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 96));
      provider95 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 95));
      provider99 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 99));
      provider100 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 100));
      provider84 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 84));
      provider101 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 101));
      provider81 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 81));
      provider107 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 107));
      provider106 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 106));
      provider110 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 110));
      provider111 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 111));
      provider109 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 109));
      provider108 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 108));
      provider105 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 105));
      provider104 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 104));
      provider112 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 112));
      provider103 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 103));
      provider113 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 113));
      provider102 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 102));
      provider115 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 115));
      provider114 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 114));
      // provider44 gets a bare x50.a_2 here with no id. Its binding (id 44) is attached only in
      // initialize3, so between the two steps the field holds an object that has not been
      // completed.
      provider44 = new x50.a_2();
    }

    static x50.e_2 accessProviderSlot7(AppComponentImpl component) {
      return component.providerSlot7;
    }

    static x50.e_2 accessProvider133(AppComponentImpl component) {
      return component.provider133;
    }

    static x50.e_2 accessProviderSlot19(AppComponentImpl component) {
      return component.providerSlot19;
    }

    static x50.e_2 accessProviderSlot20(AppComponentImpl component) {
      return component.providerSlot20;
    }

    static x50.e_2 accessProviderSlot3(AppComponentImpl component) {
      return component.providerSlot3;
    }

    static x50.e_2 accessErrorCodeProviderProvider(AppComponentImpl component) {
      return component.errorCodeProviderProvider;
    }

    static x50.e_2 accessProviderSlot17(AppComponentImpl component) {
      return component.providerSlot17;
    }

    /**
     * Third wiring step. It completes provider44 and iamTokenManagerProvider, and starts
     * provider25, which initialize4 completes.
     */
    private void initialize3(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      provider116 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 116));
      provider56 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 56));
      provider121 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 121));
      provider120 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 120));
      provider119 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 119));
      provider118 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 118));
      // Created empty here and filled at the start of initialize4 with id 25. Code that keeps this
      // object from now on holds the same instance that is completed later.
      provider25 = new x50.a_2();
      // Same two-stage pattern as provider44, but both stages fall inside this method: created
      // here, then given id 26 on the last line.
      iamTokenManagerProvider = new x50.a_2();
      // Ids 125 and 126 are set between the creation and the completion of
      // iamTokenManagerProvider. Each SwitchingProvider only holds the component, so these lines
      // do not read that field while running.
      provider125 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 125));
      provider126 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 126));
      provider124 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 124));
      provider123 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 123));
      provider122 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 122));
      provider117 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 117));
      provider52 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 52));
      provider51 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 51));
      provider49 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 49));
      provider48 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 48));
      provider47 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 47));
      provider46 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 46));
      provider45 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 45));
      // Completes the object created in initialize2 by passing it and a wrapped SwitchingProvider
      // for id 44 to x50.a_2.a. The field is not reassigned, so every holder of the earlier object
      // sees the same instance.
      x50.a_2.a(provider44, x50.b_2.c(new SwitchingProvider(appComponentImpl, 44)));
      provider127 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 127));
      provider35 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 35));
      // Completes iamTokenManagerProvider with id 26. The application inject method later casts
      // its get result to IamTokenManager, so id 26 must yield that type.
      x50.a_2.a(iamTokenManagerProvider, x50.b_2.c(new SwitchingProvider(appComponentImpl, 26)));
    }

    static x50.e_2 accessProvider81(AppComponentImpl component) {
      return component.provider81;
    }

    static x50.e_2 accessProvider197(AppComponentImpl component) {
      return component.provider197;
    }

    static x50.e_2 accessProvider220(AppComponentImpl component) {
      return component.provider220;
    }

    static x50.e_2 accessProviderSlot21(AppComponentImpl component) {
      return component.providerSlot21;
    }

    static x50.e_2 accessProviderSlot4(AppComponentImpl component) {
      return component.providerSlot4;
    }

    static x50.e_2 accessProvider73(AppComponentImpl component) {
      return component.provider73;
    }

    static x50.e_2 accessProviderSlot18(AppComponentImpl component) {
      return component.providerSlot18;
    }

    /**
     * Fourth wiring step. It must follow initialize3 because its first line completes provider25,
     * which initialize3 created.
     */
    private void initialize4(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      // If initialize3 had not run first, provider25 would be null here when it is passed to
      // x50.a_2.a.
      x50.a_2.a(provider25, x50.b_2.c(new SwitchingProvider(appComponentImpl, 25)));
      provider17 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 17));
      provider16 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 16));
      provider128 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 128));
      provider15 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 15));
      provider132 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 132));
      provider131 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 131));
      provider130 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 130));
      // Another field whose id does not match a number in its name:
      // registerDelegateRepositoryProvider uses 129, and the application inject method casts its
      // value to RegisterDelegateRepository.
      registerDelegateRepositoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 129));
      provider137 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 137));
      provider136 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 136));
      provider135 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 135));
      provider134 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 134));
      provider138 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 138));
      provider133 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 133));
      provider143 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 143));
      provider142 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 142));
      provider141 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 141));
      provider140 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 140));
      provider144 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 144));
      provider139 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 139));
      provider2 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 2));
      // Id 0 selects the locale change handler. injectLocaleChangeReceiver reads this field and
      // casts the result to LocaleChangeHandler.
      localeChangeHandlerProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 0));
      // 145 and 146 back the worker factory and process lifecycle handler that
      // injectZendeNoApplication reads, so they have to exist before the application is injected.
      workerFactoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 145));
      processLifecycleHandlerProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 146));
    }

    static x50.e_2 accessProviderSlot37(AppComponentImpl component) {
      return component.providerSlot37;
    }

    static x50.e_2 accessProviderSlot30(AppComponentImpl component) {
      return component.providerSlot30;
    }

    static x50.e_2 accessProviderSlot23(AppComponentImpl component) {
      return component.providerSlot23;
    }

    static x50.e_2 accessProviderSlot33(AppComponentImpl component) {
      return component.providerSlot33;
    }

    static x50.e_2 accessProviderSlot47(AppComponentImpl component) {
      return component.providerSlot47;
    }

    static x50.e_2 accessProvider72(AppComponentImpl component) {
      return component.provider72;
    }

    static x50.e_2 accessProvider114(AppComponentImpl component) {
      return component.provider114;
    }

    /**
     * Fifth wiring step. It assigns several fields that the application inject method reads,
     * including the startup provider (147) and the tracking repository (148).
     */
    private void initialize5(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      // Ids 147 and 148 back applicationStartupProvider and trackingRepositoryProvider, which the
      // application inject method casts to ApplicationStartup and TrackingRepository.
      applicationStartupProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 147));
      provider150 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 150));
      provider149 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 149));
      trackingRepositoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 148));
      provider153 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 153));
      provider154 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 154));
      // Ids 152 and 155 are wrapped with x50.g_2.a instead of x50.b_2.c. When moving or
      // renumbering a line, keep its wrapper, because the wrapper is the only thing that differs
      // from the neighbouring lines.
      provider152 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 152));
      provider156 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 156));
      provider155 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 155));
      provider159 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 159));
      provider162 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 162));
      provider161 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 161));
      provider160 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 160));
      provider163 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 163));
      provider165 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 165));
      provider166 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 166));
      provider167 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 167));
      // This field uses id 164, which sits between 167 and 171 in call order. The application
      // inject method reads it and casts the value to the sync repository type.
      obletiaSyncRepositoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 164));
      provider171 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 171));
      provider170 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 170));
      provider169 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 169));
      provider175 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 175));
      provider174 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 174));
      provider173 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 173));
      provider172 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 172));
    }

    static x50.e_2 accessProvider192(AppComponentImpl component) {
      return component.provider192;
    }

    static x50.e_2 accessProviderSlot45(AppComponentImpl component) {
      return component.providerSlot45;
    }

    static x50.e_2 accessProviderSlot40(AppComponentImpl component) {
      return component.providerSlot40;
    }

    static x50.e_2 accessProviderSlot35(AppComponentImpl component) {
      return component.providerSlot35;
    }

    static x50.e_2 accessProviderSlot29(AppComponentImpl component) {
      return component.providerSlot29;
    }

    static x50.e_2 accessProvider67(AppComponentImpl component) {
      return component.provider67;
    }

    static x50.e_2 accessProvider56(AppComponentImpl component) {
      return component.provider56;
    }

    /**
     * Sixth wiring step. Besides plain x50.b_2.c lines, it has five x50.g_2.a lines and the one
     * provider stored without any wrapper.
     */
    private void initialize6(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      provider176 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 176));
      provider168 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 168));
      provider158 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 158));
      // Ids 157 and 177 to 180 use x50.g_2.a, like 152 and 155 in initialize5.
      provider157 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 157));
      provider177 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 177));
      provider178 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 178));
      provider179 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 179));
      provider180 = x50.g_2.a(new SwitchingProvider(appComponentImpl, 180));
      // Stored as a bare SwitchingProvider for id 151. The application inject method does not call
      // get on it; it passes it through x50.b_2.a into injectLazyDependency.
      provider151 = new SwitchingProvider(appComponentImpl, 151);
      // Id 181 backs errorFilterProvider, which the application inject method casts to
      // ErrorFilter.
      errorFilterProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 181));
      provider183 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 183));
      provider182 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 182));
      provider186 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 186));
      provider185 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 185));
      provider184 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 184));
      provider187 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 187));
      provider191 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 191));
      provider192 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 192));
      provider190 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 190));
      provider194 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 194));
      provider195 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 195));
      provider196 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 196));
      provider193 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 193));
      provider197 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 197));
      provider198 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 198));
    }

    static x50.e_2 accessProvider82(AppComponentImpl component) {
      return component.provider82;
    }

    static x50.e_2 accessProviderSlot46(AppComponentImpl component) {
      return component.providerSlot46;
    }

    static x50.e_2 accessProviderSlot41(AppComponentImpl component) {
      return component.providerSlot41;
    }

    static x50.e_2 accessProviderSlot36(AppComponentImpl component) {
      return component.providerSlot36;
    }

    static x50.e_2 accessProviderSlot28(AppComponentImpl component) {
      return component.providerSlot28;
    }

    static x50.e_2 accessProvider115(AppComponentImpl component) {
      return component.provider115;
    }

    static x50.e_2 accessProviderSlot39(AppComponentImpl component) {
      return component.providerSlot39;
    }

    /**
     * Last wiring step. After it, the constructor returns, and the inject methods can read every
     * field they use.
     */
    private void initialize7(v50.a_2 appModule, DatabaseModule databaseModule,
        RetrofitFactory retrofitFactory, MiscModule clockModule) {
      // Ids 189 and 188 are assigned here, while the neighbouring 184 to 187 and 190 to 198 were
      // assigned in initialize6. A binding's id does not fix which initialize method creates it.
      provider189 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 189));
      provider188 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 188));
      provider201 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 201));
      provider202 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 202));
      provider200 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 200));
      provider199 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 199));
      provider207 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 207));
      provider206 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 206));
      provider205 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 205));
      provider204 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 204));
      provider203 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 203));
      provider209 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 209));
      provider208 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 208));
      // The retirement, remote config, process handler and error code providers (210 to 213) are
      // all read by injectZendeNoApplication, so this method must have run before the application
      // is injected.
      retirementRepositoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 210));
      remoteConfigRepositoryProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 211));
      processHandlerProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 212));
      errorCodeProviderProvider = x50.b_2.c(new SwitchingProvider(appComponentImpl, 213));
      // Ids 214 to 220 and 224 follow the four application-facing providers. Only those four,
      // among the lines from here on, are read by the inject methods shown.
      provider214 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 214));
      provider215 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 215));
      provider216 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 216));
      provider217 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 217));
      provider218 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 218));
      provider220 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 220));
      provider219 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 219));
      provider224 = x50.b_2.c(new SwitchingProvider(appComponentImpl, 224));
    }

    static x50.e_2 accessProvider128(AppComponentImpl component) {
      return component.provider128;
    }

    static x50.e_2 accessProviderSlot31(AppComponentImpl component) {
      return component.providerSlot31;
    }

    static x50.e_2 accessProvider173(AppComponentImpl component) {
      return component.provider173;
    }

    static x50.e_2 accessProviderSlot24(AppComponentImpl component) {
      return component.providerSlot24;
    }

    static x50.e_2 accessProviderSlot32(AppComponentImpl component) {
      return component.providerSlot32;
    }

    static x50.e_2 accessProvider71(AppComponentImpl component) {
      return component.provider71;
    }

    static x50.e_2 accessProvider150(AppComponentImpl component) {
      return component.provider150;
    }

    /**
     * Fills a receiver from the graph: it calls get on the id-0 provider and hands the cast result
     * to the injector. It returns the same receiver it was given, and its handler comes from
     * whatever that provider's get returns.
     */
    private LocaleChangeReceiver injectLocaleChangeReceiver(LocaleChangeReceiver receiver) {
      // The cast to LocaleChangeHandler throws ClassCastException if id 0 yields another type.
      LocaleChangeReceiverInjector.injectLocaleChangeHandler(receiver,
          (LocaleChangeHandler) localeChangeHandlerProvider.get());
      return receiver;
    }

    static x50.e_2 accessProvider83(AppComponentImpl component) {
      return component.provider83;
    }

    static x50.e_2 accessProviderSlot27(AppComponentImpl component) {
      return component.providerSlot27;
    }

    static x50.e_2 accessProviderSlot43(AppComponentImpl component) {
      return component.providerSlot43;
    }

    static x50.e_2 accessProviderSlot25(AppComponentImpl component) {
      return component.providerSlot25;
    }

    static x50.e_2 accessProviderSlot34(AppComponentImpl component) {
      return component.providerSlot34;
    }

    static x50.e_2 accessProvider80(AppComponentImpl component) {
      return component.provider80;
    }

    static x50.e_2 accessProvider149(AppComponentImpl component) {
      return component.provider149;
    }

    /**
     * Fills the application by calling get on each provider and passing the cast result to one
     * injector setter per dependency, then returns the same instance. All reads happen in this
     * call, so the constructor must have finished, and each cast throws ClassCastException if its
     * id yields another type.
     */
    private ZendeNoApplication injectZendeNoApplication(ZendeNoApplication application) {
      // The order of these setter calls is the order in which get is first called on each
      // provider. Reordering them changes which dependency is created first.
      ZendeNoApplicationInjector.injectCoroutineScope(application, (f90.n0_2) providesCoroutineScopeProvider.get());
      ZendeNoApplicationInjector.injectWorkerFactory(application, (AppWorkerFactory) workerFactoryProvider.get());
      ZendeNoApplicationInjector.injectProcessLifecycleHandler(application, (ProcessLifecycleHandler) processLifecycleHandlerProvider.get());
      ZendeNoApplicationInjector.injectAppLifecycleHandler(application, (AppLifecycleHandler) appLifecycleHandlerProvider.get());
      ZendeNoApplicationInjector.injectNotificationHelper(application, (NotificationHelper) notificationHelperProvider.get());
      ZendeNoApplicationInjector.injectFileLoggingTree(application, (FileLoggingTree) fileLoggingTreeProvider.get());
      ZendeNoApplicationInjector.injectApplicationStartup(application, (ApplicationStartup) applicationStartupProvider.get());
      ZendeNoApplicationInjector.injectTrackingRepository(application, (TrackingRepository) trackingRepositoryProvider.get());
      // The only dependency passed without calling get. provider151 goes through x50.b_2.a, so
      // whatever this setter receives comes from that call, not from a get done here.
      ZendeNoApplicationInjector.injectLazyDependency(application, x50.b_2.a(provider151));
      ZendeNoApplicationInjector.injectErrorFilter(application, (ErrorFilter) errorFilterProvider.get());
      // Reads the field created in initialize3 and completed there with id 26.
      ZendeNoApplicationInjector.injectIamTokenManager(application, (IamTokenManager) iamTokenManagerProvider.get());
      ZendeNoApplicationInjector.injectRegisterDelegateRepository(application, (RegisterDelegateRepository) registerDelegateRepositoryProvider.get());
      // bindingSet is called here and its result is passed on directly, not read from one of the
      // provider fields.
      ZendeNoApplicationInjector.injectBindingSet(application, bindingSet());
      ZendeNoApplicationInjector.injectRetirementRepository(application, (RetirementRepository) retirementRepositoryProvider.get());
      ZendeNoApplicationInjector.injectRemoteConfigRepository(application, (RemoteConfigRepository) remoteConfigRepositoryProvider.get());
      ZendeNoApplicationInjector.injectObletiaSyncRepository(application, (ObletiaSyncRepository) obletiaSyncRepositoryProvider.get());
      ZendeNoApplicationInjector.injectProcessHandler(application, (ProcessHandler) processHandlerProvider.get());
      ZendeNoApplicationInjector.injectSettingsStore(application, (SettingsStore) settingsStoreProvider.get());
      ZendeNoApplicationInjector.injectErrorCodeProvider(application, (ErrorCodeProvider) errorCodeProviderProvider.get());
      // The instance passed in, now with every setter above applied, is returned so the caller can
      // use the result directly.
      return application;
    }

    static x50.e_2 accessProviderSlot38(AppComponentImpl component) {
      return component.providerSlot38;
    }

    static x50.e_2 accessProvider25(AppComponentImpl component) {
      return component.provider25;
    }

    static x50.e_2 accessProviderSlot44(AppComponentImpl component) {
      return component.providerSlot44;
    }

    static x50.e_2 accessProviderSlot26(AppComponentImpl component) {
      return component.providerSlot26;
    }

    static x50.e_2 accessRetirementRepositoryProvider(AppComponentImpl component) {
      return component.retirementRepositoryProvider;
    }

    static x50.e_2 accessProviderSlot42(AppComponentImpl component) {
      return component.providerSlot42;
    }
  }
}
