/*
 * Builds BottomTabModelImpl from ten dependencies, each held as a provider. get() asks every
 * provider for a value in turn and passes the values to newInstance, which calls the constructor
 * in the same order. create() and newInstance() let callers build the factory or the model
 * directly. A provider that throws stops the build. Nothing here caches the model, even though the
 * fragment scope is recorded in the annotation.
 */
package com.zendeno.main.mvp;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.views.BottomTabVisibilityStateHolder;
import com.zendeno.main.BottomTabNavigator;
import com.zendeno.ost.common.repositories.OstProductRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepositoryImpl;
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomTabModelImpl_Factory implements Factory<BottomTabModelImpl> {
  // Providers are stored without being called, so no dependency is built until get() runs.
  private final Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider;

  private final Provider<BottomTabNavigator> bottomTabNavigatorProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<OstStateHolder> ostStateHolderProvider;

  // The wildcard lets any type argument of OstProductRepository satisfy the binding. The model
  // receives the repository with that argument unknown.
  private final Provider<OstProductRepository<?>> ostProductRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider;

  private final Provider<LevelUpRepositoryImpl> levelUpRepositoryImplProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public BottomTabModelImpl_Factory(
      Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider,
      Provider<BottomTabNavigator> bottomTabNavigatorProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<OstStateHolder> ostStateHolderProvider,
      Provider<OstProductRepository<?>> ostProductRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider,
      Provider<LevelUpRepositoryImpl> levelUpRepositoryImplProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    // Assignments only. A null provider is not caught here and surfaces as an exception in the
    // first get() call.
    this.bottomTabVisibilityStateHolderProvider = bottomTabVisibilityStateHolderProvider;
    this.bottomTabNavigatorProvider = bottomTabNavigatorProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.ostStateHolderProvider = ostStateHolderProvider;
    this.ostProductRepositoryProvider = ostProductRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.isDorvelixEnabledUseCaseProvider = isDorvelixEnabledUseCaseProvider;
    this.levelUpRepositoryImplProvider = levelUpRepositoryImplProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public BottomTabModelImpl get() {
    // Providers are called left to right. For example, if the fifth one (the Ost product
    // repository) throws, the last five are never asked and no model is built. A successful call
    // always returns a new model.
    return newInstance(bottomTabVisibilityStateHolderProvider.get(), bottomTabNavigatorProvider.get(), supportChatHolderProvider.get(), ostStateHolderProvider.get(), ostProductRepositoryProvider.get(), preferencesRepositoryProvider.get(), dorvelixRepositoryProvider.get(), isDorvelixEnabledUseCaseProvider.get(), levelUpRepositoryImplProvider.get(), commonPreferencesProvider.get());
  }

  // Parameters are matched by position. If the model's constructor is reordered, the parameter
  // lists of this method, the constructor and newInstance must all be reordered to match.
  public static BottomTabModelImpl_Factory create(
      Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider,
      Provider<BottomTabNavigator> bottomTabNavigatorProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<OstStateHolder> ostStateHolderProvider,
      Provider<OstProductRepository<?>> ostProductRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider,
      Provider<LevelUpRepositoryImpl> levelUpRepositoryImplProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new BottomTabModelImpl_Factory(bottomTabVisibilityStateHolderProvider, bottomTabNavigatorProvider, supportChatHolderProvider, ostStateHolderProvider, ostProductRepositoryProvider, preferencesRepositoryProvider, dorvelixRepositoryProvider, isDorvelixEnabledUseCaseProvider, levelUpRepositoryImplProvider, commonPreferencesProvider);
  }

  // Calls the constructor directly with values that are already built, so a model can be made
  // without any providers. The ten arguments are passed through unchanged.
  public static BottomTabModelImpl newInstance(
      BottomTabVisibilityStateHolder bottomTabVisibilityStateHolder,
      BottomTabNavigator bottomTabNavigator, SupportChatHolder supportChatHolder,
      OstStateHolder ostStateHolder, OstProductRepository<?> ostProductRepository,
      PreferencesRepository preferencesRepository,
      DorvelixRepository dorvelixRepository,
      IsDorvelixEnabledUseCase isDorvelixEnabledUseCase,
      LevelUpRepositoryImpl levelUpRepositoryImpl, CommonPreferences commonPreferences) {
    return new BottomTabModelImpl(bottomTabVisibilityStateHolder, bottomTabNavigator, supportChatHolder, ostStateHolder, ostProductRepository, preferencesRepository, dorvelixRepository, isDorvelixEnabledUseCase, levelUpRepositoryImpl, commonPreferences);
  }
}
