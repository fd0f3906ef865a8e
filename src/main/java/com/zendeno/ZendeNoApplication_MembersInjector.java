/*
 * Fills every injected field of ZendeNoApplication. The constructor, or create, stores one
 * provider per field. injectMembers then reads each provider once, in field-declaration order, and
 * hands the value to a static setter that assigns the field directly. One field, workerFactory,
 * receives a Lazy wrapper instead of a value, so its HiltWorkerFactory is not built during
 * injection. The setters are public and static, so a single field can be set without building the
 * whole injector.
 */
package com.zendeno;

import androidx.hilt.work.HiltWorkerFactory;
import app.errorreporting.ErrorFilter;
import com.zendeno.preferences.CommonPreferences;
import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.componentcallback.common.ZendeNoComponentCallback;
import com.zendeno.dagger.ApplicationScope;
import com.zendeno.iam.IamRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.jsoncache.retirement.RetirementRepository;
import com.zendeno.net.utils.logging.FileLoggingTree;
import com.zendeno.obletia.ObletiaSyncRepository;
import com.zendeno.profile.notifications.repository.GlobalNotificationSettingsRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;
import com.zendeno.settings.developertools.notifications.DevSettingsNotificationsHelper;
import com.zendeno.utils.ProcessHandler;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import java.util.Set;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sets ZendeNoApplication's nineteen injected fields; the ApplicationScope qualifier metadata
 * covers the qualified CoroutineScope field.
 */
@DaggerGenerated
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@SuppressWarnings("deprecation")
public final class ZendeNoApplication_MembersInjector implements MembersInjector<ZendeNoApplication> {
  /**
   * Bound under the ApplicationScope qualifier, so an unqualified CoroutineScope binding would not
   * satisfy it. The setter carries the same qualifier.
   */
  private final Provider<CoroutineScope> applicationscopeProvider;

  /**
   * Not read in injectMembers directly. It is wrapped in a Lazy, so the worker factory is built
   * only when the application first asks for it.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  /**
   * Reading this provider returns whatever CommonPreferences instance the binding supplies.
   * Whether that instance is shared with MaCMainActivity's commonPreferences depends on the
   * binding's scope.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  /**
   * Field and provider names differ from the types: obletiaSession holds an ObletiaSyncRepository,
   * iamSession an IamRepository, and sessionRepository an EncryptedPreferencesRepository.
   */
  private final Provider<ObletiaSyncRepository> obletiaSessionProvider;

  private final Provider<IamRepository> iamSessionProvider;

  /**
   * Provider of the encrypted preferences store that injectMembers assigns to the field named
   * sessionRepository.
   */
  private final Provider<EncryptedPreferencesRepository> sessionRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<GlobalNotificationSettingsRepository> notificationSettingsProvider;

  /**
   * Injected as a ready object, unlike workerFactory, so the FileLoggingTree exists once
   * injectMembers reaches it, whether or not the application uses it.
   */
  private final Provider<FileLoggingTree> fileLoggingTreeProvider;

  private final Provider<AppThemeRepository> themeRepositoryProvider;

  /**
   * Supplies the whole Set in one get(). The setter stores that Set object as received, so the
   * application sees exactly the members the binding returned, possibly none.
   */
  private final Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider;

  private final Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider;

  private final Provider<ErrorFilter> errorReportingFilterProvider;

  /**
   * Named analyticsDebuggingProviderProvider because it is a Provider of a type already called
   * AnalyticsDebuggingProvider. Its get() returns the AnalyticsDebuggingProvider object itself.
   */
  private final Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider;

  private final Provider<RetirementRepository> retirementRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  /**
   * Constructor and create take nineteen providers in one fixed order; swapping two providers of
   * the same type would compile but inject the wrong values.
   */
  public ZendeNoApplication_MembersInjector(
      Provider<CoroutineScope> applicationscopeProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<ObletiaSyncRepository> obletiaSessionProvider,
      Provider<IamRepository> iamSessionProvider,
      Provider<EncryptedPreferencesRepository> sessionRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<GlobalNotificationSettingsRepository> notificationSettingsProvider,
      Provider<FileLoggingTree> fileLoggingTreeProvider,
      Provider<AppThemeRepository> themeRepositoryProvider,
      Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider,
      Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider,
      Provider<ErrorFilter> errorReportingFilterProvider,
      Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider,
      Provider<RetirementRepository> retirementRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    // Only stores references. No provider is read until injectMembers, so building the injector
    // creates none of the bound objects.
    this.applicationscopeProvider = applicationscopeProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.obletiaSessionProvider = obletiaSessionProvider;
    this.iamSessionProvider = iamSessionProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.notificationSettingsProvider = notificationSettingsProvider;
    this.fileLoggingTreeProvider = fileLoggingTreeProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.componentCallbacksProvider = componentCallbacksProvider;
    this.devSettingsNotificationsHelperProvider = devSettingsNotificationsHelperProvider;
    this.errorReportingFilterProvider = errorReportingFilterProvider;
    this.analyticsDebuggingProviderProvider = analyticsDebuggingProviderProvider;
    this.retirementRepositoryProvider = retirementRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector. This is equivalent to calling the constructor
   * with the same providers in the same order.
   */
  public static MembersInjector<ZendeNoApplication> create(
      Provider<CoroutineScope> applicationscopeProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<ObletiaSyncRepository> obletiaSessionProvider,
      Provider<IamRepository> iamSessionProvider,
      Provider<EncryptedPreferencesRepository> sessionRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<GlobalNotificationSettingsRepository> notificationSettingsProvider,
      Provider<FileLoggingTree> fileLoggingTreeProvider,
      Provider<AppThemeRepository> themeRepositoryProvider,
      Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider,
      Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider,
      Provider<ErrorFilter> errorReportingFilterProvider,
      Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider,
      Provider<RetirementRepository> retirementRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    // Passes all providers through positionally, so the parameter order here must mirror the
    // constructor's.
    return new ZendeNoApplication_MembersInjector(applicationscopeProvider, workerFactoryProvider, commonPreferencesProvider, preferencesRepositoryProvider, localeHelperProvider, processHandlerProvider, obletiaSessionProvider, iamSessionProvider, sessionRepositoryProvider, iamDelegateRepositoryProvider, notificationSettingsProvider, fileLoggingTreeProvider, themeRepositoryProvider, componentCallbacksProvider, devSettingsNotificationsHelperProvider, errorReportingFilterProvider, analyticsDebuggingProviderProvider, retirementRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * Reads the providers in the listed order, so bindings that create objects on their first get()
   * are created in this order. If one throws, the fields set before it keep their new values and
   * the later ones stay as they were.
   */
  @Override
  public void injectMembers(ZendeNoApplication instance) {
    injectApplicationscope(instance, applicationscopeProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first Lazy.get() builds the
    // HiltWorkerFactory and every later get() returns that same object, even if the underlying
    // provider is unscoped.
    injectWorkerFactory(instance, DoubleCheck.lazy(workerFactoryProvider));
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    // PreferencesRepository is set right after CommonPreferences. Both are plain values read from
    // their providers at this moment.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    // ProcessHandler is fetched after the locale helper and before the session repositories.
    // Rearranging these calls changes only the order in which the provider get() calls run.
    injectProcessHandler(instance, processHandlerProvider.get());
    // The setter name follows the field name obletiaSession, not the ObletiaSyncRepository type.
    injectObletiaSession(instance, obletiaSessionProvider.get());
    injectIamSession(instance, iamSessionProvider.get());
    injectSessionRepository(instance, sessionRepositoryProvider.get());
    injectIamDelegateRepository(instance, iamDelegateRepositoryProvider.get());
    // notificationSettings receives a GlobalNotificationSettingsRepository value from its
    // provider.
    injectNotificationSettings(instance, notificationSettingsProvider.get());
    injectFileLoggingTree(instance, fileLoggingTreeProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
    // A single get() yields the entire callback set at once, rather than one provider per
    // callback.
    injectComponentCallbacks(instance, componentCallbacksProvider.get());
    injectDevSettingsNotificationsHelper(instance, devSettingsNotificationsHelperProvider.get());
    // errorReportingFilter receives an ErrorFilter, so the field name and type differ here too.
    injectErrorReportingFilter(instance, errorReportingFilterProvider.get());
    // Passes the AnalyticsDebuggingProvider value from get(), so the field holds the object
    // itself, not a provider of it.
    injectAnalyticsDebuggingProvider(instance, analyticsDebuggingProviderProvider.get());
    injectRetirementRepository(instance, retirementRepositoryProvider.get());
    // Last in the sequence, so remoteConfigRepository is the field left unset if any earlier
    // provider throws.
    injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
  }

  /**
   * The qualifier on the setter marks which CoroutineScope binding the parameter expects, matching
   * the one on the field.
   */
  @ApplicationScope
  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.applicationscope")
  public static void injectApplicationscope(ZendeNoApplication instance,
      CoroutineScope applicationscope) {
    instance.applicationscope = applicationscope;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.workerFactory")
  public static void injectWorkerFactory(ZendeNoApplication instance,
      Lazy<HiltWorkerFactory> workerFactory) {
    // Stores the Lazy itself. The field is typed Lazy<HiltWorkerFactory>, so callers must call
    // get() on it to reach the factory.
    instance.workerFactory = workerFactory;
  }

  /**
   * Each setter from here on writes the field directly, so the fields in ZendeNoApplication must
   * be at least package-visible. This class shares that package.
   */
  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.commonPreferences")
  public static void injectCommonPreferences(ZendeNoApplication instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.preferencesRepository")
  public static void injectPreferencesRepository(ZendeNoApplication instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.localeHelper")
  public static void injectLocaleHelper(ZendeNoApplication instance,
      LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.processHandler")
  public static void injectProcessHandler(ZendeNoApplication instance,
      ProcessHandler processHandler) {
    instance.processHandler = processHandler;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.obletiaSession")
  public static void injectObletiaSession(ZendeNoApplication instance,
      ObletiaSyncRepository obletiaSession) {
    instance.obletiaSession = obletiaSession;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.iamSession")
  public static void injectIamSession(ZendeNoApplication instance,
      IamRepository iamSession) {
    instance.iamSession = iamSession;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.sessionRepository")
  public static void injectSessionRepository(ZendeNoApplication instance,
      EncryptedPreferencesRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.iamDelegateRepository")
  public static void injectIamDelegateRepository(ZendeNoApplication instance,
      IamDelegateRepository iamDelegateRepository) {
    instance.iamDelegateRepository = iamDelegateRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.notificationSettings")
  public static void injectNotificationSettings(ZendeNoApplication instance,
      GlobalNotificationSettingsRepository notificationSettings) {
    instance.notificationSettings = notificationSettings;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.fileLoggingTree")
  public static void injectFileLoggingTree(ZendeNoApplication instance,
      FileLoggingTree fileLoggingTree) {
    instance.fileLoggingTree = fileLoggingTree;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.themeRepository")
  public static void injectThemeRepository(ZendeNoApplication instance,
      AppThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.componentCallbacks")
  public static void injectComponentCallbacks(ZendeNoApplication instance,
      Set<ZendeNoComponentCallback> componentCallbacks) {
    // Stores the Set reference as received, without copying it.
    instance.componentCallbacks = componentCallbacks;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.devSettingsNotificationsHelper")
  public static void injectDevSettingsNotificationsHelper(ZendeNoApplication instance,
      DevSettingsNotificationsHelper devSettingsNotificationsHelper) {
    // Like every setter here it is public and static, so code outside injectMembers can replace
    // this field at any time.
    instance.devSettingsNotificationsHelper = devSettingsNotificationsHelper;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.errorReportingFilter")
  public static void injectErrorReportingFilter(ZendeNoApplication instance,
      ErrorFilter errorReportingFilter) {
    instance.errorReportingFilter = errorReportingFilter;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.analyticsDebuggingProvider")
  public static void injectAnalyticsDebuggingProvider(ZendeNoApplication instance,
      AnalyticsDebuggingProvider analyticsDebuggingProvider) {
    instance.analyticsDebuggingProvider = analyticsDebuggingProvider;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.retirementRepository")
  public static void injectRetirementRepository(ZendeNoApplication instance,
      RetirementRepository retirementRepository) {
    instance.retirementRepository = retirementRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.remoteConfigRepository")
  public static void injectRemoteConfigRepository(ZendeNoApplication instance,
      RemoteConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }
}
