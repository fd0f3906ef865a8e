/*
 * Dagger factory that builds InAppMessagingCallback around an InAppMessagingRepository taken from
 * a provider. The singleton scope named on the class is applied by the component, so get builds a
 * new callback on each call and resolves the repository provider each time. newInstance is the
 * shared construction step for callers that already hold a repository.
 */
package com.zendeno.inappmessaging.callback;

import com.zendeno.inappmessaging.InAppMessagingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingCallback_Factory implements Factory<InAppMessagingCallback> {
  private final Provider<InAppMessagingRepository> repositoryProvider;

  public InAppMessagingCallback_Factory(Provider<InAppMessagingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InAppMessagingCallback get() {
    // Which repository instance arrives here depends on how the component scopes the repository
    // binding.
    return newInstance(repositoryProvider.get());
  }

  public static InAppMessagingCallback_Factory create(
      Provider<InAppMessagingRepository> repositoryProvider) {
    return new InAppMessagingCallback_Factory(repositoryProvider);
  }

  public static InAppMessagingCallback newInstance(InAppMessagingRepository repository) {
    return new InAppMessagingCallback(repository);
  }
}
