/*
 * Sets the navigator and presenter fields of BoxTutorialRegisterFragment from providers.
 * injectMembers pulls one value from each provider per call and hands it to the static setters,
 * which can also be called on their own. The setters write the fields directly, so those fields
 * must be visible from this package.
 */
package com.zendeno.tutorial.sydatix;

import com.zendeno.Navigator;
import com.zendeno.tutorial.sydatix.mvp.SydatixTutorialRegisterPresenter;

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
public final class BoxTutorialRegisterFragment_MembersInjector implements MembersInjector<BoxTutorialRegisterFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SydatixTutorialRegisterPresenter> presenterProvider;

  public BoxTutorialRegisterFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<SydatixTutorialRegisterPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<BoxTutorialRegisterFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<SydatixTutorialRegisterPresenter> presenterProvider) {
    return new BoxTutorialRegisterFragment_MembersInjector(navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BoxTutorialRegisterFragment instance) {
    // Each call takes values from both providers, navigator before presenter. Whether these are
    // new objects depends on how the providers are scoped.
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment.navigator")
  public static void injectNavigator(BoxTutorialRegisterFragment instance, Navigator navigator) {
    // There is no null check, so whatever the provider returned is stored.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment.presenter")
  public static void injectPresenter(BoxTutorialRegisterFragment instance,
      SydatixTutorialRegisterPresenter presenter) {
    instance.presenter = presenter;
  }
}
