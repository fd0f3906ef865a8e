/*
 * Base class for IdentificationRemovedFragment that links the fragment to Hilt's fragment
 * component. On attach it wraps the host context once, then builds the component manager on first
 * use and injects the fragment's fields at most once per instance. getContext and the layout
 * inflater both hand out that wrapped context, so views inflated here reach the same component.
 * The default ViewModel factory is routed through Hilt so that ViewModels can be injected too.
 */
package com.zendeno.profile.nordelor.identificationRemoved;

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

public abstract class Hilt_IdentificationRemovedFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and then reused; once it is non-null it also marks that the fragment
   * has been attached before.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context together with the wrapper; while false, getContext returns null
   * after detach instead of the stale wrapper.
   */
  private boolean contextFixDisabled;

  /**
   * Volatile so that the double-checked lock in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_IdentificationRemovedFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads can run during one attach, so the wrapping and the injection are
    // each guarded to happen once.
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips the lock once the manager exists; the second read inside the lock
    // stops two threads from each building one.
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
    // Rejects reattaching to a different activity, because the wrapper was built around the first
    // host. On the first attach no wrapper exists yet, so the check passes.
    Preconditions.checkState(contextWrapper == null ||
        FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    // Only the first call builds the wrapper; later calls keep it even if the host context has
    // changed.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach the base context is null, and unless the fix flag was turned off this reports
    // null rather than the cached wrapper. Before any attach the flag is still false, so this also
    // returns null.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels registered with Hilt are built from its
    // ViewModel component, while other ViewModels fall back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    // The flag is set before injecting, so a second onAttach call does not inject again. The
    // unchecked cast holds only while IdentificationRemovedFragment is the class that extends this
    // one.
    if (!injected) {
      injected = true;
      ((IdentificationRemovedFragment_GeneratedInjector) generatedComponent()).injectIdentificationRemovedFragment(UnsafeCasts.<IdentificationRemovedFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper so that views inflated for this fragment can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
