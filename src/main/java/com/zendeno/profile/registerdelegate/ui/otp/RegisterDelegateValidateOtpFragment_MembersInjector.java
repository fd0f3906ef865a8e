/*
 * Fills the viewModel field of RegisterDelegateValidateOtpFragment: injectMembers() takes one view
 * model from the stored provider and passes it to the static injectViewModel(), which assigns the
 * field.
 */
package com.zendeno.profile.registerdelegate.ui.otp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RegisterDelegateValidateOtpFragment_MembersInjector implements MembersInjector<RegisterDelegateValidateOtpFragment> {
  private final Provider<RegisterDelegateValidateOtpViewModel> viewModelProvider;

  public RegisterDelegateValidateOtpFragment_MembersInjector(
      Provider<RegisterDelegateValidateOtpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RegisterDelegateValidateOtpFragment> create(
      Provider<RegisterDelegateValidateOtpViewModel> viewModelProvider) {
    return new RegisterDelegateValidateOtpFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RegisterDelegateValidateOtpFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice fetches twice.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpFragment.viewModel")
  public static void injectViewModel(RegisterDelegateValidateOtpFragment instance,
      RegisterDelegateValidateOtpViewModel viewModel) {
    // Direct field write: viewModel must be visible in this package, and any earlier value is
    // overwritten.
    instance.viewModel = viewModel;
  }
}
