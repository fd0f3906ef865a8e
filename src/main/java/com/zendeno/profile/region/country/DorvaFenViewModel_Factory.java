/*
 * Builds DorvaFenViewModel instances from six dependency providers. get reads one value from each
 * provider and passes them to newInstance, which calls the view model constructor. create and the
 * constructor only store the providers, so no dependency is read until get runs. newInstance is
 * static, so a caller that already holds the values can build the view model without any
 * providers.
 */
package com.zendeno.profile.region.country;

import com.zendeno.iam.IamRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.utils.ProcessHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DorvaFenViewModel_Factory implements Factory<DorvaFenViewModel> {
  /**
   * All six providers are final and set once in the constructor; none is checked for null here, so
   * a null provider fails only when get calls it.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<LevelUpRepository> levelUpRepositoryProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  public DorvaFenViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.levelUpRepositoryProvider = levelUpRepositoryProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
  }

  /**
   * Each call reads every provider again and constructs a new view model, so nothing is cached
   * here; keeping the view model alive is up to the caller.
   */
  @Override
  public DorvaFenViewModel get() {
    // The arguments must follow the constructor order of DorvaFenViewModel: preferences,
    // process handler, IAM repository, support chat holder, level-up repository, then
    // DorvelixRepository.
    return newInstance(commonPreferencesProvider.get(), processHandlerProvider.get(), iamRepositoryProvider.get(), supportChatHolderProvider.get(), levelUpRepositoryProvider.get(), dorvelixRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call allocates a new factory.
   */
  public static DorvaFenViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    return new DorvaFenViewModel_Factory(commonPreferencesProvider, processHandlerProvider, iamRepositoryProvider, supportChatHolderProvider, levelUpRepositoryProvider, dorvelixRepositoryProvider);
  }

  /**
   * Takes values instead of providers and passes them through, in the same order, to the
   * DorvaFenViewModel constructor.
   */
  public static DorvaFenViewModel newInstance(CommonPreferences commonPreferences,
      ProcessHandler processHandler, IamRepository iamRepository,
      SupportChatHolder supportChatHolder, LevelUpRepository levelUpRepository,
      DorvelixRepository dorvelixRepository) {
    return new DorvaFenViewModel(commonPreferences, processHandler, iamRepository, supportChatHolder, levelUpRepository, dorvelixRepository);
  }
}
