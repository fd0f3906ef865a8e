/*
 * Wraps the host context and injects the OnboardingWatcher subclass's fields once, through the
 * fragment component, when the fragment is attached. Both onAttach overloads run super first, then
 * ensureContextWrapper, then injectIfNeeded. getContext and onGetLayoutInflater hand out the
 * wrapped context. The component manager is created lazily under a lock. The injected flag and the
 * wrapper, which is set only once, make repeated attach calls harmless, as long as each attach is
 * to the same activity.
 */
package com.zendeno.onboardingwatcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnboardingWatcher extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  /**
   * Volatile so that the double-checked read in componentManager() sees a fully built manager when
   * it was created on another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting and never reset, so a second attach call, even through the other onAttach
   * overload, does not inject again.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Runs first so that super.getContext() is non-null when ensureContextWrapper reads it.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public final FragmentComponentManager componentManager() {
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
   * Creates a new component manager {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach the wrapper is null and the check passes. Later the wrapper must resolve
    // to the same activity, otherwise checkState throws.
    boolean contextWrapperCorrect = contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity;
    Preconditions.checkState(contextWrapperCorrect,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured once, together with the wrapper. getContext later uses it to decide whether to
      // return null while the fragment is detached.
      fragmentGetContextFixDisabled = FragmentGetContextFix
          .isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the fragment is not attached this returns null, unless the fix is disabled; in that
    // case the wrapper from the last attach is returned.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is raised before the call so that a re-entrant call skips injection. The cast to
      // OnboardingWatcher holds only when the runtime class is that subclass.
      injected = true;
      ((OnboardingWatcher_GeneratedInjector) generatedComponent()).injectOnboardingWatcher( (OnboardingWatcher) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated by this fragment get a cloned inflater whose context is wrapped for this
    // fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);  return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
