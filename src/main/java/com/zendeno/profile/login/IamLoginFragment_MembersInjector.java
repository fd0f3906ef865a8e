/*
 * Fills IamLoginFragment's presenter and navigator fields from two providers. injectMembers takes
 * one value from each provider per call and passes it to a static per-field setter. Those setters
 * can also be called on their own with a ready value.
 */
package com.zendeno.profile.login;

import com.zendeno.Navigator;
import com.zendeno.profile.login.mvp.IamLoginPresenter;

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
public final class IamLoginFragment_MembersInjector implements MembersInjector<IamLoginFragment> {
  // Kept for the injector's whole life and queried only when injectMembers runs.
  private final Provider<IamLoginPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public IamLoginFragment_MembersInjector(Provider<IamLoginPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<IamLoginFragment> create(Provider<IamLoginPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new IamLoginFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(IamLoginFragment instance) {
    // Presenter is written before navigator; both providers are queried again on every injection
    // call.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.login.IamLoginFragment.navigator")
  public static void injectNavigator(IamLoginFragment instance, Navigator navigator) {
    // Plain assignment to a package-visible field, with no null check on the value.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.login.IamLoginFragment.presenter")
  public static void injectPresenter(IamLoginFragment instance, IamLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
