/*
 * Builds OstSeProductListViewModel instances from thirteen providers held as fields. get() pulls
 * one value from each provider in constructor order and passes them to newInstance, which calls
 * the view model constructor directly. create() is a static route to the same constructor as new.
 * Every get() asks each provider again, so whether repositories are shared or fresh depends on how
 * the providers are scoped, not on this class. The qualifier annotation records that an
 * application-context qualifier is among these bindings.
 */
package com.zendeno.ost.selectproduct.se;

import android.content.Context;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstCountryRepository;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.repositories.OstSeProductRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstSeProductListViewModel_Factory implements Factory<OstSeProductListViewModel> {
  /**
   * The repository is parameterized with OstSeOrderItem, so an orders repository for a different
   * item type would not satisfy this binding.
   */
  private final Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OstSeProductRepository> productRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  /**
   * A second OstCountryRepository provider, passed in eighth position, separate from
   * countryRepositoryProvider. Both have the same type, so swapping them here or in get() would
   * silently swap the view model's arguments with no compile error.
   */
  private final Provider<OstCountryRepository> otherCountryRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<OstPreferences> ostPreferencesProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() is called, so building the factory
   * has no side effects on the dependencies.
   */
  public OstSeProductListViewModel_Factory(
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<OstSeProductRepository> productRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<OstCountryRepository> otherCountryRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.contextProvider = contextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.otherCountryRepositoryProvider = otherCountryRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.ostPreferencesProvider = ostPreferencesProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public OstSeProductListViewModel get() {
    // Java evaluates the arguments left to right. If a provider throws, construction stops before
    // the later providers are asked, and the view model is never created. The argument order must
    // match newInstance exactly.
    return newInstance(ordersRepositoryProvider.get(), contextProvider.get(), productRepositoryProvider.get(), stateHolderProvider.get(), countryRepositoryProvider.get(), preferencesProvider.get(), inAppMessagingRepositoryProvider.get(), otherCountryRepositoryProvider.get(), localeHelperProvider.get(), encryptedPreferencesRepositoryProvider.get(), ostPreferencesProvider.get(), cartRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same thirteen providers in the same order.
   */
  public static OstSeProductListViewModel_Factory create(
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<OstSeProductRepository> productRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<OstCountryRepository> otherCountryRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new OstSeProductListViewModel_Factory(ordersRepositoryProvider, contextProvider, productRepositoryProvider, stateHolderProvider, countryRepositoryProvider, preferencesProvider, inAppMessagingRepositoryProvider, otherCountryRepositoryProvider, localeHelperProvider, encryptedPreferencesRepositoryProvider, ostPreferencesProvider, cartRepositoryProvider, featureToggleRepositoryProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without touching any provider, so
   * it can be called with hand-picked instances. The parameter order mirrors the view model
   * constructor one to one.
   */
  public static OstSeProductListViewModel newInstance(
      OstOrdersRepository<OstSeOrderItem> ordersRepository, Context context,
      OstSeProductRepository productRepository, OstStateHolder stateHolder,
      OstCountryRepository countryRepository, CommonPreferences preferences,
      InAppMessagingRepository inAppMessagingRepository,
      OstCountryRepository otherCountryRepository, LocaleHelper localeHelper,
      EncryptedPreferencesRepository encryptedPreferencesRepository, OstPreferences ostPreferences,
      OstCartRepository cartRepository, FeatureToggleRepository featureToggleRepository) {
    return new OstSeProductListViewModel(ordersRepository, context, productRepository, stateHolder, countryRepository, preferences, inAppMessagingRepository, otherCountryRepository, localeHelper, encryptedPreferencesRepository, ostPreferences, cartRepository, featureToggleRepository);
  }
}
