/*
 * Binds a fragment to a Hilt FragmentComponentManager and injects it as a
 * BoxTutorialRegisterFragment while attaching. Both onAttach overloads lazily build one
 * ContextWrapper and call injectOnce. getContext returns that wrapper, and onGetLayoutInflater
 * wraps the inflater's context the same way, so the fragment and its inflated views resolve its
 * component. The manager is created on first use and reused by injection, view models and
 * generatedComponent.
 */
package com.zendeno.tutorial.sydatix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment_GeneratedInjector;

public abstract class SydatixBaseFragment extends AnalyticsFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  private boolean hasParentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  SydatixBaseFragment(int contentLayoutId) {
    // The constructor is package-private, so subclasses must sit in this package. contentLayoutId
    // is handed unchanged to AnalyticsFragment.
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context bound to this fragment, not the plain host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // The double check on the volatile field guarantees a single manager per fragment, even with
    // concurrent callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Create a new component manager.
   * @return a component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set up front, so a repeated onAttach pass does not inject again.
      injected = true;
      BoxTutorialRegisterFragment_GeneratedInjector injector = (BoxTutorialRegisterFragment_GeneratedInjector) generatedComponent();
      BoxTutorialRegisterFragment fragment = (BoxTutorialRegisterFragment) UnsafeCasts.unsafeCast(this);
      injector.inject(fragment);
    }
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This flag is set only when the wrapper is first built. It decides whether getContext still
      // hands out the wrapper after detach.
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is never cleared, so attaching this fragment to a different activity fails the
    // check. A first attach passes with a null wrapper.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When onAttach(Context) is forwarded to onAttach(Activity) by the superclass chain, that
    // override ran first. These calls then see the wrapper and flag set and do nothing.
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public Context getContext() {
    // Example: before attach, super.getContext() is null and hasParentContext is false, so null is
    // returned. After detach with the flag true, the previous wrapper is returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }
}
