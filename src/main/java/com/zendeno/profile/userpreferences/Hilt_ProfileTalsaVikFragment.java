/*
 * Base fragment that gives ProfileTalsaVikFragment its Hilt fragment component and field
 * injection. Either onAttach overload wraps the host context and then injects, and the injected
 * flag keeps injection to one run. The same wrapped context is returned from getContext and used
 * to clone the layout inflater. componentManager lazily creates a single FragmentComponentManager,
 * and generatedComponent and inject go through it.
 */
package com.zendeno.profile.userpreferences;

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
 * Base class that attaches the Hilt component to the fragment. ProfileTalsaVikFragment
 * relies on inject() running during onAttach.
 */
public abstract class Hilt_ProfileTalsaVikFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProfileTalsaVikFragment() {
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to a different activity, because contextWrapper is kept from the first
    // attach and would still point at the old host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The order is super.onAttach, then the wrapper, then injection, so the wrapper is built from
    // the host context that super.onAttach has just attached.
    ensureContextWrapper();
    // Later attaches still reach inject but do nothing there, since the injected flag is never
    // reset.
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    // Only the first call builds the wrapper and reads the context-fix flag. Later calls keep
    // both, so a fragment that is reattached keeps its original wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once super.getContext() is null, as after detach, null is returned instead of the stale
    // wrapper. If the fix is disabled, the old wrapper is returned instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default factory, so ViewModels registered in the
    // Hilt ViewModel map can be built with their injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // This is double-checked locking. The volatile read lets the fast path skip the lock, and the
    // second null check under the lock stops two threads from each creating a manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * It is protected so that a subclass can supply another manager. Here it is called at most once,
   * from componentManager under the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a second onAttach, even one that arrives
      // during injection, does not inject again.
      injected = true;
      ((ProfileTalsaVikFragment_GeneratedInjector) generatedComponent()).injectProfileTalsaVikFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the cloned inflater get a context wrapped with this fragment, rather
    // than the plain inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
