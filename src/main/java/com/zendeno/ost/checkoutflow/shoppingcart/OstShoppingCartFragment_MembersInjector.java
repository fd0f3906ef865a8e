/*
 * Sets OstShoppingCartFragment's ostStateHolder and initPaymentRepository fields. injectMembers()
 * takes a fresh value from each stored provider, state holder first, and writes it through the
 * static helpers. The helpers assign the fields directly, so those fields must not be private and
 * must stay visible to this package.
 */
package com.zendeno.ost.checkoutflow.shoppingcart;

import com.zendeno.ost.checkoutflow.InitPaymentRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OstShoppingCartFragment_MembersInjector implements MembersInjector<OstShoppingCartFragment> {
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<InitPaymentRepository> initPaymentRepositoryProvider;

  public OstShoppingCartFragment_MembersInjector(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<InitPaymentRepository> initPaymentRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.initPaymentRepositoryProvider = initPaymentRepositoryProvider;
  }

  public static MembersInjector<OstShoppingCartFragment> create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<InitPaymentRepository> initPaymentRepositoryProvider) {
    return new OstShoppingCartFragment_MembersInjector(stateHolderProvider, initPaymentRepositoryProvider);
  }

  @Override
  public void injectMembers(OstShoppingCartFragment instance) {
    // If the state holder provider throws, initPaymentRepository is left unset.
    injectOstStateHolder(instance, stateHolderProvider.get());
    injectInitPaymentRepository(instance, initPaymentRepositoryProvider.get());
  }

  /**
   * Records which field this helper sets. The helper can be called on its own, without an injector
   * instance.
   */
  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartFragment.ostStateHolder")
  public static void injectOstStateHolder(OstShoppingCartFragment instance,
      OstStateHolder ostStateHolder) {
    instance.ostStateHolder = ostStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartFragment.initPaymentRepository")
  public static void injectInitPaymentRepository(OstShoppingCartFragment instance,
      InitPaymentRepository initPaymentRepository) {
    instance.initPaymentRepository = initPaymentRepository;
  }
}
