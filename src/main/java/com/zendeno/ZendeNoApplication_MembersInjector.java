package com.zendeno;

import androidx.hilt.work.HiltWorkerFactory;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.common.errorreporting.ErrorReportingFilter;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.componentcallback.common.ZendeNoComponentCallback;
import com.zendeno.dagger.ApplicationScope;
import com.zendeno.iam.IamRepository;
import com.zendeno.jsoncache.retirement.RetirementRepository;
import com.zendeno.net.utils.logging.FileLoggingTree;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.preferences.PaketPreferences;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;
import com.zendeno.repositories.SydatixCredentialsRepositoryImpl;
import com.zendeno.obletia.ObletiaSyncRepository;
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
 * Sets ZendeNoApplication's eighteen injected fields; the ApplicationScope qualifier metadata
 * covers the qualified CoroutineScope field.
 */
@DaggerGenerated
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
public final class ZendeNoApplication_MembersInjector implements MembersInjector<ZendeNoApplication> {
  /**
   * Provides the CoroutineScope qualified as ApplicationScope, not an unqualified scope.
   */
  private final Provider<CoroutineScope> applicationscopeProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<PaketPreferences> preferencesProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider;

  private final Provider<SydatixCredentialsRepositoryImpl> sydatixRepositoryImplProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<ErrorReportingFilter> errorReportingFilterProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  /**
   * The set is a multibinding, so it may be empty when no callbacks are contributed; it is passed
   * on as received.
   */
  private final Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  private final Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider;

  private final Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider;

  private final Provider<FileLoggingTree> fileLoggingTreeProvider;

  private final Provider<RetirementRepository> retirementRepositoryProvider;

  /**
   * Constructor and create take eighteen providers in one fixed order; swapping two providers of
   * the same type would compile but inject the wrong values.
   */
  public ZendeNoApplication_MembersInjector(
      Provider<CoroutineScope> applicationscopeProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<PaketPreferences> preferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider,
      Provider<SydatixCredentialsRepositoryImpl> sydatixRepositoryImplProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ErrorReportingFilter> errorReportingFilterProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<FileLoggingTree> fileLoggingTreeProvider,
      Provider<RetirementRepository> retirementRepositoryProvider) {
    this.applicationscopeProvider = applicationscopeProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.analyticsDebuggingProviderProvider = analyticsDebuggingProviderProvider;
    this.sydatixRepositoryImplProvider = sydatixRepositoryImplProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.errorReportingFilterProvider = errorReportingFilterProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.componentCallbacksProvider = componentCallbacksProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.devSettingsNotificationsHelperProvider = devSettingsNotificationsHelperProvider;
    this.obletiaSyncRepositoryProvider = obletiaSyncRepositoryProvider;
    this.fileLoggingTreeProvider = fileLoggingTreeProvider;
    this.retirementRepositoryProvider = retirementRepositoryProvider;
  }

  public static MembersInjector<ZendeNoApplication> create(
      Provider<CoroutineScope> applicationscopeProvider,
      Provider<LocaleHelper> localeHelperProvider, Provider<PaketPreferences> preferencesProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<AnalyticsDebuggingProvider> analyticsDebuggingProviderProvider,
      Provider<SydatixCredentialsRepositoryImpl> sydatixRepositoryImplProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ErrorReportingFilter> errorReportingFilterProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<Set<ZendeNoComponentCallback>> componentCallbacksProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<DevSettingsNotificationsHelper> devSettingsNotificationsHelperProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<FileLoggingTree> fileLoggingTreeProvider,
      Provider<RetirementRepository> retirementRepositoryProvider) {
    return new ZendeNoApplication_MembersInjector(applicationscopeProvider, localeHelperProvider, preferencesProvider, commonPreferencesProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, analyticsDebuggingProviderProvider, sydatixRepositoryImplProvider, workerFactoryProvider, errorReportingFilterProvider, iamRepositoryProvider, iamDelegateRepositoryProvider, componentCallbacksProvider, processHandlerProvider, devSettingsNotificationsHelperProvider, obletiaSyncRepositoryProvider, fileLoggingTreeProvider, retirementRepositoryProvider);
  }

  /**
   * Fields are assigned in the order below; every provider except the worker factory is resolved
   * immediately, so their dependencies are built during application injection.
   */
  @Override
  public void injectMembers(ZendeNoApplication instance) {
    injectApplicationscope(instance, applicationscopeProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectEncryptedPreferencesRepository(instance, encryptedPreferencesRepositoryProvider.get());
    injectAnalyticsDebuggingProvider(instance, analyticsDebuggingProviderProvider.get());
    injectSydatixRepositoryImpl(instance, sydatixRepositoryImplProvider.get());
    // The worker factory is wrapped in DoubleCheck.lazy, so it is only built on first get and then
    // the same instance is returned on every later get.
    injectWorkerFactory(instance, DoubleCheck.lazy(workerFactoryProvider));
    injectErrorReportingFilter(instance, errorReportingFilterProvider.get());
    injectIamRepository(instance, iamRepositoryProvider.get());
    injectIamDelegateRepository(instance, iamDelegateRepositoryProvider.get());
    // Assigns the whole set in one step; the application sees whatever elements the multibinding
    // holds at injection time.
    injectComponentCallbacks(instance, componentCallbacksProvider.get());
    injectProcessHandler(instance, processHandlerProvider.get());
    injectDevSettingsNotificationsHelper(instance, devSettingsNotificationsHelperProvider.get());
    injectObletiaSyncRepository(instance, obletiaSyncRepositoryProvider.get());
    injectFileLoggingTree(instance, fileLoggingTreeProvider.get());
    injectRetirementRepository(instance, retirementRepositoryProvider.get());
  }

  /**
   * The qualifier on this method keeps the ApplicationScope binding attached to the field it sets.
   */
  @ApplicationScope
  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.applicationscope")
  public static void injectApplicationscope(ZendeNoApplication instance,
      CoroutineScope applicationscope) {
    instance.applicationscope = applicationscope;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.localeHelper")
  public static void injectLocaleHelper(ZendeNoApplication instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.preferences")
  public static void injectPreferences(ZendeNoApplication instance, PaketPreferences preferences) {
    instance.preferences = preferences;
  }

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

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.encryptedPreferencesRepository")
  public static void injectEncryptedPreferencesRepository(ZendeNoApplication instance,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    instance.encryptedPreferencesRepository = encryptedPreferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.analyticsDebuggingProvider")
  public static void injectAnalyticsDebuggingProvider(ZendeNoApplication instance,
      AnalyticsDebuggingProvider analyticsDebuggingProvider) {
    instance.analyticsDebuggingProvider = analyticsDebuggingProvider;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.sydatixRepositoryImpl")
  public static void injectSydatixRepositoryImpl(ZendeNoApplication instance,
      SydatixCredentialsRepositoryImpl sydatixRepositoryImpl) {
    instance.sydatixRepositoryImpl = sydatixRepositoryImpl;
  }

  /**
   * Takes a Lazy rather than the factory itself; callers must call get on it to obtain the
   * HiltWorkerFactory.
   */
  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.workerFactory")
  public static void injectWorkerFactory(ZendeNoApplication instance,
      Lazy<HiltWorkerFactory> workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.errorReportingFilter")
  public static void injectErrorReportingFilter(ZendeNoApplication instance,
      ErrorReportingFilter errorReportingFilter) {
    instance.errorReportingFilter = errorReportingFilter;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.iamRepository")
  public static void injectIamRepository(ZendeNoApplication instance,
      IamRepository iamRepository) {
    instance.iamRepository = iamRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.iamDelegateRepository")
  public static void injectIamDelegateRepository(ZendeNoApplication instance,
      IamDelegateRepository iamDelegateRepository) {
    instance.iamDelegateRepository = iamDelegateRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.componentCallbacks")
  public static void injectComponentCallbacks(ZendeNoApplication instance,
      Set<ZendeNoComponentCallback> componentCallbacks) {
    instance.componentCallbacks = componentCallbacks;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.processHandler")
  public static void injectProcessHandler(ZendeNoApplication instance,
      ProcessHandler processHandler) {
    instance.processHandler = processHandler;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.devSettingsNotificationsHelper")
  public static void injectDevSettingsNotificationsHelper(ZendeNoApplication instance,
      DevSettingsNotificationsHelper devSettingsNotificationsHelper) {
    instance.devSettingsNotificationsHelper = devSettingsNotificationsHelper;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.obletiaSyncRepository")
  public static void injectObletiaSyncRepository(ZendeNoApplication instance,
      ObletiaSyncRepository obletiaSyncRepository) {
    instance.obletiaSyncRepository = obletiaSyncRepository;
  }

  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.fileLoggingTree")
  public static void injectFileLoggingTree(ZendeNoApplication instance,
      FileLoggingTree fileLoggingTree) {
    instance.fileLoggingTree = fileLoggingTree;
  }

  /**
   * Each signature string here must equal the application's field name exactly, including the
   * lower-case applicationscope above.
   */
  @InjectedFieldSignature("com.zendeno.ZendeNoApplication.retirementRepository")
  public static void injectRetirementRepository(ZendeNoApplication instance,
      RetirementRepository retirementRepository) {
    instance.retirementRepository = retirementRepository;
  }
}
