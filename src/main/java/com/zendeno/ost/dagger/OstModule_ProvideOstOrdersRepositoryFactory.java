/*
 * Supplies an OstOrdersRepository whose item type is left open as a wildcard. It gathers the
 * common preferences and two typed repositories, one over OstSeOrderItem and one over
 * OstDkOrderItem. It then hands all three to OstModule.INSTANCE.provideOstOrdersRepository, which
 * decides what is returned. get() does the gathering, and the static method does the module call
 * plus a null check.
 */
package com.zendeno.ost.dagger;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstDkOrderItem;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded here only as metadata; this class itself stores nothing between
 * calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstModule_ProvideOstOrdersRepositoryFactory implements Factory<OstOrdersRepository<?>> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> seOrdersRepositoryProvider;

  private final Provider<OstOrdersRepository<OstDkOrderItem>> dkOrdersRepositoryProvider;

  public OstModule_ProvideOstOrdersRepositoryFactory(Provider<CommonPreferences> preferencesProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> seOrdersRepositoryProvider,
      Provider<OstOrdersRepository<OstDkOrderItem>> dkOrdersRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.seOrdersRepositoryProvider = seOrdersRepositoryProvider;
    this.dkOrdersRepositoryProvider = dkOrdersRepositoryProvider;
  }

  @Override
  public OstOrdersRepository<?> get() {
    // Both typed repositories are resolved on every call, before the module ever sees the
    // preferences. A failure building either one fails the whole call, whatever the module would
    // have done with them.
    return provideOstOrdersRepository(preferencesProvider.get(), seOrdersRepositoryProvider.get(), dkOrdersRepositoryProvider.get());
  }

  public static OstModule_ProvideOstOrdersRepositoryFactory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> seOrdersRepositoryProvider,
      Provider<OstOrdersRepository<OstDkOrderItem>> dkOrdersRepositoryProvider) {
    return new OstModule_ProvideOstOrdersRepositoryFactory(preferencesProvider, seOrdersRepositoryProvider, dkOrdersRepositoryProvider);
  }

  public static OstOrdersRepository<?> provideOstOrdersRepository(CommonPreferences preferences,
      OstOrdersRepository<OstSeOrderItem> seOrdersRepository,
      OstOrdersRepository<OstDkOrderItem> dkOrdersRepository) {
    // A null result from the module is turned into a NullPointerException by
    // checkNotNullFromProvides rather than being handed to callers.
    return Preconditions.checkNotNullFromProvides(OstModule.INSTANCE.provideOstOrdersRepository(preferences, seOrdersRepository, dkOrdersRepository));
  }
}
