/*
 * Builds OstShoppingCartViewModel objects. Ten providers are stored, and each get() asks every
 * provider once, in constructor order, and passes the results to newInstance(), which calls the
 * view model's constructor. The Context comes from the application-context-qualified binding. The
 * view model takes two OstCheckoutStateHolder parameters, each fed by its own provider; whether
 * they yield the same object depends on how that type is bound, not on this class. The scope
 * metadata names no scope, and get() builds a new view model on every call.
 */
package com.zendeno.ost.checkoutflow.shoppingcart;

import android.content.Context;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.ost.checkoutflow.InitPaymentRepository;
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstPaymentRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstShoppingCartViewModel_Factory implements Factory<OstShoppingCartViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  /**
   * Encrypted preferences are injected alongside the plain CommonPreferences; the two are separate
   * bindings with separate providers.
   */
  private final Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCheckoutStateHolder> checkoutStateHolderProvider;

  private final Provider<OstPreferences> ostPreferencesProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<OstPaymentRepository> paymentRepositoryProvider;

  private final Provider<InitPaymentRepository> initPaymentRepositoryProvider;

  /**
   * Second provider of the same type as checkoutStateHolderProvider. It fills the last constructor
   * parameter, so swapping the two changes which parameter each object reaches.
   */
  private final Provider<OstCheckoutStateHolder> secondCheckoutStateHolderProvider;

  public OstShoppingCartViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstPaymentRepository> paymentRepositoryProvider,
      Provider<InitPaymentRepository> initPaymentRepositoryProvider,
      Provider<OstCheckoutStateHolder> secondCheckoutStateHolderProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.encryptedRepositoryProvider = encryptedRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.checkoutStateHolderProvider = checkoutStateHolderProvider;
    this.ostPreferencesProvider = ostPreferencesProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.initPaymentRepositoryProvider = initPaymentRepositoryProvider;
    this.secondCheckoutStateHolderProvider = secondCheckoutStateHolderProvider;
  }

  @Override
  public OstShoppingCartViewModel get() {
    // Provider calls run left to right in parameter order, so the first OstCheckoutStateHolder
    // provider is asked fifth and the second one last. An exception from any provider stops the
    // build before the view model constructor runs.
    return newInstance(contextProvider.get(), preferencesProvider.get(), encryptedRepositoryProvider.get(), stateHolderProvider.get(), checkoutStateHolderProvider.get(), ostPreferencesProvider.get(), cartRepositoryProvider.get(), paymentRepositoryProvider.get(), initPaymentRepositoryProvider.get(), secondCheckoutStateHolderProvider.get());
  }

  /**
   * Equivalent to the constructor. The two OstCheckoutStateHolder providers share a type, so the
   * compiler cannot catch them being passed in swapped order.
   */
  public static OstShoppingCartViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstPaymentRepository> paymentRepositoryProvider,
      Provider<InitPaymentRepository> initPaymentRepositoryProvider,
      Provider<OstCheckoutStateHolder> secondCheckoutStateHolderProvider) {
    return new OstShoppingCartViewModel_Factory(contextProvider, preferencesProvider, encryptedRepositoryProvider, stateHolderProvider, checkoutStateHolderProvider, ostPreferencesProvider, cartRepositoryProvider, paymentRepositoryProvider, initPaymentRepositoryProvider, secondCheckoutStateHolderProvider);
  }

  /**
   * Direct construction path for callers that already hold all ten dependencies; no providers are
   * used.
   */
  public static OstShoppingCartViewModel newInstance(Context context,
      CommonPreferences preferences, EncryptedPreferencesRepository encryptedRepository,
      OstStateHolder stateHolder, OstCheckoutStateHolder checkoutStateHolder,
      OstPreferences ostPreferences, OstCartRepository cartRepository,
      OstPaymentRepository paymentRepository, InitPaymentRepository initPaymentRepository,
      OstCheckoutStateHolder secondCheckoutStateHolder) {
    return new OstShoppingCartViewModel(context, preferences, encryptedRepository, stateHolder, checkoutStateHolder, ostPreferences, cartRepository, paymentRepository, initPaymentRepository, secondCheckoutStateHolder);
  }
}
