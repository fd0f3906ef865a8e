/*
 * Fills three fields of an OstPerformPaymentFragment: its presenter, a loading screen component
 * builder and a loading screen view model provider. create stores one provider per field.
 * injectMembers draws a value from each and writes it through a static setter, in the order
 * presenter, builder, view model provider. The setters write the fields directly, so those fields
 * must stay non-private and in this package.
 */
package com.zendeno.ost.checkoutflow.performpayment;

import com.zendeno.common.loadingscreen.LoadingScreen;
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder;
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider;
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen;
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The recorded LoadingScreen qualifier means one injected field is requested under that qualifier
 * rather than as a plain binding.
 */
@QualifierMetadata("com.zendeno.common.loadingscreen.LoadingScreen")
@DaggerGenerated
public final class OstPerformPaymentFragment_MembersInjector implements MembersInjector<OstPerformPaymentFragment> {
  private final Provider<OstPerformPaymentPresenter> presenterProvider;

  private final Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider;

  /**
   * Holds the provider for the qualified LoadingScreenViewModelProvider, which is the one bound
   * under the OstPerformPayment loading screen.
   */
  private final Provider<LoadingScreenViewModelProvider> viewModelProviderSource;

  public OstPerformPaymentFragment_MembersInjector(
      Provider<OstPerformPaymentPresenter> presenterProvider,
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<LoadingScreenViewModelProvider> viewModelProviderSource) {
    this.presenterProvider = presenterProvider;
    this.loadingScreenComponentBuilderProvider = loadingScreenComponentBuilderProvider;
    this.viewModelProviderSource = viewModelProviderSource;
  }

  public static MembersInjector<OstPerformPaymentFragment> create(
      Provider<OstPerformPaymentPresenter> presenterProvider,
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<LoadingScreenViewModelProvider> viewModelProviderSource) {
    return new OstPerformPaymentFragment_MembersInjector(presenterProvider, loadingScreenComponentBuilderProvider, viewModelProviderSource);
  }

  @Override
  public void injectMembers(OstPerformPaymentFragment instance) {
    // Each call asks all three providers again, so calling injectMembers twice may swap in new
    // objects unless those providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectLoadingScreenComponentBuilder(instance, loadingScreenComponentBuilderProvider.get());
    injectLoadingScreenViewModelProvider(instance, viewModelProviderSource.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.performpayment.OstPerformPaymentFragment.presenter")
  public static void injectPresenter(OstPerformPaymentFragment instance,
      OstPerformPaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.performpayment.OstPerformPaymentFragment.loadingScreenComponentBuilder")
  public static void injectLoadingScreenComponentBuilder(OstPerformPaymentFragment instance,
      LoadingScreenComponentBuilder loadingScreenComponentBuilder) {
    instance.loadingScreenComponentBuilder = loadingScreenComponentBuilder;
  }

  /**
   * The qualifier ties this field to the view model provider bound for
   * QualifiedLoadingScreen.OstPerformPayment. An unqualified LoadingScreenViewModelProvider
   * binding is not used here, and a component without a binding under this exact qualifier cannot
   * resolve the field.
   */
  @LoadingScreen(
      QualifiedLoadingScreen.OstPerformPayment
  )
  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.performpayment.OstPerformPaymentFragment.loadingScreenViewModelProvider")
  public static void injectLoadingScreenViewModelProvider(OstPerformPaymentFragment instance,
      LoadingScreenViewModelProvider loadingScreenViewModelProvider) {
    instance.loadingScreenViewModelProvider = loadingScreenViewModelProvider;
  }
}
