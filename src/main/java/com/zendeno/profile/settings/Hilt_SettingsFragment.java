/*
 * Base class for SettingsFragment that ties Hilt injection to the fragment lifecycle. Both
 * onAttach overloads first wrap the host context and then call inject, which asks the fragment's
 * component to fill SettingsFragment's fields once per instance. componentManager builds that
 * component lazily. getContext and onGetLayoutInflater hand out the wrapped context, so lookups
 * and inflated views go through the component, and getDefaultViewModelProviderFactory sends
 * ViewModel creation through Hilt's factory. The context wrapper, the injected flag and the
 * component manager are set on first use and kept for the fragment's lifetime.
 */
package com.zendeno.profile.settings;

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

public abstract class Hilt_SettingsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  /**
   * Volatile so the double-checked locking in componentManager publishes a fully built manager to
   * threads that read it without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked once outside the lock and again inside it, so only the first caller creates the
    // manager and later calls skip locking entirely.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null wrapper means this is the first attach; otherwise the new activity must be the one
    // the existing wrapper was built on, or this throws.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    inject();
  }

  Hilt_SettingsFragment() {
  }

  private void initializeContextWrapper() {
    if (contextWrapper == null) {
      // Built only once, so a repeated attach keeps the same wrapper and the same context for
      // already injected objects.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment=*/this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach the base context is null, and unless the fix flag is disabled the stale wrapper
    // is not returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models registered with Hilt are created through the
    // component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates the {@link FragmentComponentManager} backing {@link #componentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the members of this fragment once; later calls have no effect.
   */
  protected void inject() {
    // The flag is set before injecting, so a second attach through either onAttach overload does
    // not inject again.
    if (!injected) {
      injected = true;
      ((SettingsFragment_GeneratedInjector) generatedComponent()).injectSettingsFragment(((SettingsFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  // Interceptor added for Fragment.getLayoutInflater to honor contextWrapper given at
  // Fragment.getContext.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper, so views inflated by this fragment see the same
    // Hilt-aware context that getContext returns.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
