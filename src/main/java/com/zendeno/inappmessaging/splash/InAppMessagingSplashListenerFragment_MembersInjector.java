/*
 * Writes an InAppMessagingRepository into InAppMessagingSplashListenerFragment's
 * inAppMessagingRepository field for Dagger. injectMembers resolves the provider when injection
 * happens and passes the result to the static setter. Generated code can also call that setter
 * directly with a repository it has already resolved.
 */
package com.zendeno.inappmessaging.splash;

import com.zendeno.inappmessaging.InAppMessagingRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingSplashListenerFragment_MembersInjector implements MembersInjector<InAppMessagingSplashListenerFragment> {
  // The provider is held until injection, so the repository is looked up per injectMembers call
  // rather than once at creation.
  private final Provider<InAppMessagingRepository> repositoryProvider;

  public InAppMessagingSplashListenerFragment_MembersInjector(
      Provider<InAppMessagingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<InAppMessagingSplashListenerFragment> create(
      Provider<InAppMessagingRepository> repositoryProvider) {
    return new InAppMessagingSplashListenerFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(InAppMessagingSplashListenerFragment instance) {
    // Only this one field is injected. Any new injected field on the fragment would need a
    // matching step here.
    injectInAppMessagingRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.inappmessaging.splash.InAppMessagingSplashListenerFragment.inAppMessagingRepository")
  public static void injectInAppMessagingRepository(InAppMessagingSplashListenerFragment instance,
      InAppMessagingRepository inAppMessagingRepository) {
    // Direct assignment needs a field that is visible from this package. No null check is made, so
    // whatever the provider returned is stored.
    instance.inAppMessagingRepository = inAppMessagingRepository;
  }
}
