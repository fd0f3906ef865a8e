/*
 * Serves as the BaseFragment subclass beneath DorvelixPreferencesFragment and attaches it to a
 * Hilt fragment component. Both onAttach overloads first build a context wrapper around the host
 * context, then call inject, which is guarded so it runs once per instance. componentManager
 * creates its manager lazily under a lock, and generatedComponent returns that manager's
 * component, which inject casts to the fragment's injector interface. getContext, layout inflation
 * and the default ViewModel factory are all routed through this wrapper or component so that
 * children can reach the same graph.
 */
package com.zendeno.profile.dorvelix.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DorvelixPreferencesFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  /**
   * Volatile because componentManager reads this field without the lock first and must see a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection when both onAttach overloads run, or when the fragment is attached
   * again.
   */
  private boolean injected = false;

  Hilt_DorvelixPreferencesFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @NonNull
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

  @NonNull
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper left over from an earlier attach must belong to the same activity; if it does not,
    // checkState fails, since the cached wrapper would still refer to the previous host.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    // The wrapper and flag are created only once. Any later attach keeps the first ones, which is
    // what the activity check above protects.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // If the fragment has no host context, this returns null unless the fix flag is disabled, in
    // which case the existing wrapper is returned.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped so that view models bound in Hilt come from this fragment's
    // component, and any others fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(
      this, super.getDefaultViewModelProviderFactory());  }

  /**
   * Creates the component manager for this fragment.
   */
  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is not attempted again on a later
      // attach.
      injected = true;
      ((DorvelixPreferencesFragment_GeneratedInjector) generatedComponent()).injectDorvelixPreferencesFragment((DorvelixPreferencesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  // Wraps the inflater's context so inflated views can reach this fragment's component.
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
