/*
 * Builds OstPerformPaymentModelImpl objects for Dagger. The constructor or create() stores eight
 * providers, and each get() pulls one value from every provider and hands them, in constructor
 * order, to newInstance(), which calls the model's constructor. The Context argument comes from
 * the binding that the qualifier metadata ties to the application context. Only the stored
 * providers are kept between calls, so every get() returns a newly built model. Any reuse within
 * one fragment, as the scope metadata names, has to come from whoever wraps this factory.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp;

import android.content.Context;

import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstPaymentRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.TrackingInserter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier annotations only record binding metadata; nothing in this class reads
 * them.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstPerformPaymentModelImpl_Factory implements Factory<OstPerformPaymentModelImpl> {
  /**
   * Each provider field is final and set once. The constructor does not check for null, so a null
   * provider only fails when get() dereferences it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<OstPaymentRepository> paymentRepositoryProvider;

  private final Provider<OstPreferences> ostPreferencesProvider;

  private final Provider<TrackingInserter> trackingInserterProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCheckoutStateHolder> checkoutStateHolderProvider;

  public OstPerformPaymentModelImpl_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OstPaymentRepository> paymentRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<TrackingInserter> trackingInserterProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.ostPreferencesProvider = ostPreferencesProvider;
    this.trackingInserterProvider = trackingInserterProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.checkoutStateHolderProvider = checkoutStateHolderProvider;
  }

  @Override
  public OstPerformPaymentModelImpl get() {
    // Java evaluates the arguments left to right, so dependencies are resolved in the order of the
    // constructor's parameters. If any provider throws, the later ones are not called and no model
    // is built.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), paymentRepositoryProvider.get(), ostPreferencesProvider.get(), trackingInserterProvider.get(), cartRepositoryProvider.get(), stateHolderProvider.get(), checkoutStateHolderProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers.
   */
  public static OstPerformPaymentModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OstPaymentRepository> paymentRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<TrackingInserter> trackingInserterProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider) {
    return new OstPerformPaymentModelImpl_Factory(contextProvider, commonPreferencesProvider, paymentRepositoryProvider, ostPreferencesProvider, trackingInserterProvider, cartRepositoryProvider, stateHolderProvider, checkoutStateHolderProvider);
  }

  /**
   * Lets a caller that already holds the eight dependency objects build the model directly,
   * without going through the providers.
   */
  public static OstPerformPaymentModelImpl newInstance(Context context,
      CommonPreferences commonPreferences, OstPaymentRepository paymentRepository,
      OstPreferences ostPreferences, TrackingInserter trackingInserter,
      OstCartRepository cartRepository, OstStateHolder stateHolder,
      OstCheckoutStateHolder checkoutStateHolder) {
    return new OstPerformPaymentModelImpl(context, commonPreferences, paymentRepository, ostPreferences, trackingInserter, cartRepository, stateHolder, checkoutStateHolder);
  }
}
