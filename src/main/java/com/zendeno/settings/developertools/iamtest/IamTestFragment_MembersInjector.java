/*
 * Fills IamTestFragment's presenter and navigator fields. injectMembers resolves one instance from
 * each provider and assigns it through the static setters, which write the fields directly.
 */
package com.zendeno.settings.developertools.iamtest;

import com.zendeno.Navigator;
import com.zendeno.settings.developertools.iamtest.mvp.IamTestPresenter;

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
public final class IamTestFragment_MembersInjector implements MembersInjector<IamTestFragment> {
  private final Provider<IamTestPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public IamTestFragment_MembersInjector(Provider<IamTestPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<IamTestFragment> create(
      Provider<IamTestPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new IamTestFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(IamTestFragment instance) {
    // The presenter is assigned before the navigator. Each call fetches fresh values from the
    // providers, so injecting again replaces both fields.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.settings.developertools.iamtest.IamTestFragment.presenter")
  public static void injectPresenter(IamTestFragment instance, IamTestPresenter presenter) {
    // The direct write needs the field to be accessible from this package; no null check is made
    // on the value.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.settings.developertools.iamtest.IamTestFragment.navigator")
  public static void injectNavigator(IamTestFragment instance, Navigator navigator) {
    // Same direct-write rule as the presenter: the navigator field must be reachable from this
    // package.
    instance.navigator = navigator;
  }
}
