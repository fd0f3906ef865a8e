/*
 * Wires SupportFragment into Hilt. On attach it wraps the host context, then injects the
 * fragment's members once through the fragment component. The component manager is created lazily
 * under a lock and reached through generatedComponent(), which injectFragment() casts to the
 * SupportFragment injector. getContext() and onGetLayoutInflater() hand out the component-aware
 * wrapper instead of the raw context, and view models from the default factory are routed through
 * Hilt.
 */
package com.zendeno.support;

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

/**
 * A fragment that should be extended to get Hilt support.
 */
public abstract class Hilt_SupportFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  Hilt_SupportFragment() {
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation: once the field is set, the volatile read skips the lock, and the
    // second check under the lock stops two threads from each building a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates a new component manager {@link dagger.hilt.internal.GeneratedComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must belong to this same activity; attaching to a
    // different activity fails the check instead of reusing components tied to the old one.
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  /**
   * Injects this fragment through the generated component, only once.
   */
  protected void injectFragment() {
    if (!injected) {
      // The flag is set before the injection call, so a second onAttach overload, or an injection
      // that throws, never starts another injection.
      injected = true;
      ((SupportFragment_GeneratedInjector) generatedComponent()).injectSupportFragment(UnsafeCasts.<SupportFragment> unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach the super context is null, and unless the flag read at wrap time disables this
    // fix, the fragment reports no context rather than its stale wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a component-aware wrapper, so views inflated for this fragment see
    // the same context that getContext() returns.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models registered with Hilt are built by Hilt, while other
    // view models fall back to the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory()
    );
  }

  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private boolean injected = false;

  // Guarded by componentManagerLock
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();
}
