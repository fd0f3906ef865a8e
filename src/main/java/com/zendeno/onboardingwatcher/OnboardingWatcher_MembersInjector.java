/*
 * Fills the presenter, navigator and process handler fields of an OnboardingWatcher fragment.
 * injectMembers takes one value from each provider and hands it to the static setter for that
 * field. The setters assign the fields directly, so those fields must stay non-private and in this
 * package for this class to compile.
 */
package com.zendeno.onboardingwatcher;

import com.zendeno.Navigator;
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherPresenter;
import com.zendeno.utils.ProcessHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnboardingWatcher_MembersInjector implements MembersInjector<OnboardingWatcher> {
  private final Provider<OnboardingWatcherPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  public OnboardingWatcher_MembersInjector(Provider<OnboardingWatcherPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider, Provider<ProcessHandler> processHandlerProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.processHandlerProvider = processHandlerProvider;
  }

  public static MembersInjector<OnboardingWatcher> create(
      Provider<OnboardingWatcherPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<ProcessHandler> processHandlerProvider) {
    return new OnboardingWatcher_MembersInjector(presenterProvider, navigatorProvider, processHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingWatcher instance) {
    // Order is presenter, then navigator, then process handler. Each provider is asked once per
    // call, so injecting the same fragment twice overwrites all three fields with whatever the
    // providers return next.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectProcessHandler(instance, processHandlerProvider.get());
  }

  /**
   * The annotation names the field this method writes, and it must match the assignment below.
   */
  @InjectedFieldSignature("com.zendeno.onboardingwatcher.OnboardingWatcher.presenter")
  public static void injectPresenter(OnboardingWatcher instance,
      OnboardingWatcherPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.onboardingwatcher.OnboardingWatcher.navigator")
  public static void injectNavigator(OnboardingWatcher instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.onboardingwatcher.OnboardingWatcher.processHandler")
  public static void injectProcessHandler(OnboardingWatcher instance,
      ProcessHandler processHandler) {
    instance.processHandler = processHandler;
  }
}
