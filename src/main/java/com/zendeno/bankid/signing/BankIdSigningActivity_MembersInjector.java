/*
 * Dagger members injector that fills five fields on a BankIdSigningActivity. It holds one provider
 * per field, and injectMembers asks each provider for a value and writes it through a matching
 * public static setter. Two of those setters carry qualifiers, so the values they receive are the
 * loading screen bound for signing with BankID and the token listener bound for the StepUp flow,
 * not unqualified bindings.
 */
package com.zendeno.bankid.signing;

import com.zendeno.bankid.authentication.BankIdComponentBuilder;
import com.zendeno.bankid.repositories.BankIdToken;
import com.zendeno.bankid.repositories.BankIdTokenListener;
import com.zendeno.bankid.repositories.QualifiedBankIdListener;
import com.zendeno.bankid.signing.mvp.BankIdSigningPresenter;
import com.zendeno.common.loadingscreen.LoadingScreen;
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder;
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider;
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Names the two qualifier annotations that appear on the setters below.
 */
@QualifierMetadata( {
    "com.zendeno.common.loadingscreen.LoadingScreen",
    "com.zendeno.bankid.repositories.BankIdToken"
})
@DaggerGenerated
public final class BankIdSigningActivity_MembersInjector implements MembersInjector<BankIdSigningActivity> {
  private final Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider;

  private final Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider;

  // Must yield the loading screen view model provider qualified as SignWithBankId, matching the
  // annotation on its setter.
  private final Provider<LoadingScreenViewModelProvider> loadingScreenViewModelProviderProvider;

  // Supplies the listener qualified with StepUp, matching the annotation on injectTokenListener.
  private final Provider<BankIdTokenListener> tokenListenerProvider;

  private final Provider<BankIdSigningPresenter> presenterProvider;

  public BankIdSigningActivity_MembersInjector(
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider,
      Provider<LoadingScreenViewModelProvider> loadingScreenViewModelProviderProvider,
      Provider<BankIdTokenListener> tokenListenerProvider,
      Provider<BankIdSigningPresenter> presenterProvider) {
    this.loadingScreenComponentBuilderProvider = loadingScreenComponentBuilderProvider;
    this.bankIdComponentBuilderProvider = bankIdComponentBuilderProvider;
    this.loadingScreenViewModelProviderProvider = loadingScreenViewModelProviderProvider;
    this.tokenListenerProvider = tokenListenerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BankIdSigningActivity> create(
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider,
      Provider<LoadingScreenViewModelProvider> loadingScreenViewModelProviderProvider,
      Provider<BankIdTokenListener> tokenListenerProvider,
      Provider<BankIdSigningPresenter> presenterProvider) {
    return new BankIdSigningActivity_MembersInjector(loadingScreenComponentBuilderProvider, bankIdComponentBuilderProvider, loadingScreenViewModelProviderProvider, tokenListenerProvider, presenterProvider);
  }

  // Fields are written in a fixed order, builders first and presenter last. Each provider is
  // called once per injection, so injecting the same activity again replaces every field with
  // whatever the providers return at that time.
  @Override
  public void injectMembers(BankIdSigningActivity instance) {
    injectLoadingScreenComponentBuilder(instance, loadingScreenComponentBuilderProvider.get());
    injectBankIdComponentBuilder(instance, bankIdComponentBuilderProvider.get());
    injectLoadingScreenViewModelProvider(instance, loadingScreenViewModelProviderProvider.get());
    injectTokenListener(instance, tokenListenerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  // Writes straight to the field, so that field cannot be private; the annotation records which
  // field this setter targets.
  @InjectedFieldSignature("com.zendeno.bankid.signing.BankIdSigningActivity.bankIdComponentBuilder")
  public static void injectBankIdComponentBuilder(BankIdSigningActivity instance,
      BankIdComponentBuilder bankIdComponentBuilder) {
    instance.bankIdComponentBuilder = bankIdComponentBuilder;
  }

  @InjectedFieldSignature("com.zendeno.bankid.signing.BankIdSigningActivity.loadingScreenComponentBuilder")
  public static void injectLoadingScreenComponentBuilder(BankIdSigningActivity instance,
      LoadingScreenComponentBuilder loadingScreenComponentBuilder) {
    instance.loadingScreenComponentBuilder = loadingScreenComponentBuilder;
  }

  // The qualifier mirrors the field's own, so the value passed in should be the SignWithBankId
  // binding.
  @InjectedFieldSignature("com.zendeno.bankid.signing.BankIdSigningActivity.loadingScreenViewModelProvider")
  @LoadingScreen(QualifiedLoadingScreen.SignWithBankId)
  public static void injectLoadingScreenViewModelProvider(BankIdSigningActivity instance,
      LoadingScreenViewModelProvider loadingScreenViewModelProvider) {
    instance.loadingScreenViewModelProvider = loadingScreenViewModelProvider;
  }

  // The presenter is bound by type alone, with no qualifier.
  @InjectedFieldSignature("com.zendeno.bankid.signing.BankIdSigningActivity.presenter")
  public static void injectPresenter(BankIdSigningActivity instance,
      BankIdSigningPresenter presenter) {
    instance.presenter = presenter;
  }

  // The StepUp qualifier selects which BankIdTokenListener the activity receives when more than
  // one is bound.
  @InjectedFieldSignature("com.zendeno.bankid.signing.BankIdSigningActivity.tokenListener")
  @BankIdToken(QualifiedBankIdListener.StepUp)
  public static void injectTokenListener(BankIdSigningActivity instance,
      BankIdTokenListener tokenListener) {
    instance.tokenListener = tokenListener;
  }
}
