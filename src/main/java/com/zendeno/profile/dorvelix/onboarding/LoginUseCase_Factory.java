/*
 * Supplies LoginUseCase for injection from five providers: the Application, IamRepository,
 * IamClient, IamApiEnvironment and IsTelriTraAppInstalled. get resolves all five and passes them
 * to newInstance, which always constructs a new LoginUseCase, and create does the same as the
 * constructor. DorvelixSignupViewModel_Factory takes a Provider of LoginUseCase, which this
 * factory can serve.
 */
package com.zendeno.profile.dorvelix.onboarding;

import android.app.Application;

import com.zendeno.api.IamClient;
import com.zendeno.iam.IamRepository;
import com.zendeno.iam.api.IamApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<Application> applicationProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<IamClient> iamClientProvider;

  private final Provider<IamApiEnvironment> iamApiEnvironmentProvider;

  /**
   * When backed by IsTelriTraAppInstalled_Factory, this provider yields a new instance on every
   * get, so LoginUseCase objects built here do not share one.
   */
  private final Provider<IsTelriTraAppInstalled> isTelriTraAppInstalledProvider;

  public LoginUseCase_Factory(Provider<Application> applicationProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamClient> iamClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider,
      Provider<IsTelriTraAppInstalled> isTelriTraAppInstalledProvider) {
    this.applicationProvider = applicationProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.iamClientProvider = iamClientProvider;
    this.iamApiEnvironmentProvider = iamApiEnvironmentProvider;
    this.isTelriTraAppInstalledProvider = isTelriTraAppInstalledProvider;
  }

  @Override
  public LoginUseCase get() {
    // No provider is resolved before this call, so a failure while building any dependency shows
    // up here, at get, not when the factory is created.
    return newInstance(applicationProvider.get(), iamRepositoryProvider.get(), iamClientProvider.get(), iamApiEnvironmentProvider.get(), isTelriTraAppInstalledProvider.get());
  }

  public static LoginUseCase_Factory create(Provider<Application> applicationProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamClient> iamClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider,
      Provider<IsTelriTraAppInstalled> isTelriTraAppInstalledProvider) {
    return new LoginUseCase_Factory(applicationProvider, iamRepositoryProvider, iamClientProvider, iamApiEnvironmentProvider, isTelriTraAppInstalledProvider);
  }

  public static LoginUseCase newInstance(Application application, IamRepository iamRepository,
      IamClient iamClient, IamApiEnvironment iamApiEnvironment,
      IsTelriTraAppInstalled isTelriTraAppInstalled) {
    return new LoginUseCase(application, iamRepository, iamClient, iamApiEnvironment, isTelriTraAppInstalled);
  }
}
