/*
 * Supplies OnboardingWatcherModelImpl, built from six inputs: a context, two preference stores, a
 * preferences repository, the onboarding watcher repository and a feature toggle repository. get()
 * calls each provider once, in constructor order, and builds a new model through newInstance. The
 * fragment scope and the ApplicationContext qualifier in the annotations describe how the binding
 * is used. This class does not enforce either one.
 */
package com.zendeno.onboardingwatcher.mvp;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.onboardingwatcher.OnboardingWatcherRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OnboardingWatcherModelImpl_Factory implements Factory<OnboardingWatcherModelImpl> {
  /**
   * Bound under the ApplicationContext qualifier recorded on the class, so it is the application's
   * context, not the fragment's.
   */
  private final Provider<Context> contextProvider;

  /**
   * Three preference sources are kept apart: CommonPreferences, the encrypted repository and
   * PreferencesRepository. Every method here takes them in that same order, matching the model's
   * constructor.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<OnboardingWatcherRepository> onboardingWatcherRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public OnboardingWatcherModelImpl_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<OnboardingWatcherRepository> onboardingWatcherRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.onboardingWatcherRepositoryProvider = onboardingWatcherRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public OnboardingWatcherModelImpl get() {
    // Providers run in this order: context, preferences, encrypted preferences, preferences
    // repository, onboarding watcher repository, feature toggle repository. If one of them throws,
    // get() stops before the model is built and the later providers are not called.
    return newInstance(contextProvider.get(), preferencesProvider.get(), encryptedPreferencesProvider.get(), preferencesRepositoryProvider.get(), onboardingWatcherRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor; it exists as a static entry point taking the six providers in
   * the same order.
   */
  public static OnboardingWatcherModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<OnboardingWatcherRepository> onboardingWatcherRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new OnboardingWatcherModelImpl_Factory(contextProvider, preferencesProvider, encryptedPreferencesProvider, preferencesRepositoryProvider, onboardingWatcherRepositoryProvider, featureToggleRepositoryProvider);
  }

  /**
   * Lets a caller that has already resolved all six values build the model directly, skipping the
   * providers.
   */
  public static OnboardingWatcherModelImpl newInstance(Context context,
      CommonPreferences preferences, EncryptedPreferencesRepository encryptedPreferences,
      PreferencesRepository preferencesRepository,
      OnboardingWatcherRepository onboardingWatcherRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new OnboardingWatcherModelImpl(context, preferences, encryptedPreferences, preferencesRepository, onboardingWatcherRepository, featureToggleRepository);
  }
}
