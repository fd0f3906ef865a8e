/*
 * Injects the delivery updates fragment's dependencies on attach. Both onAttach overloads wrap the
 * host context once and then inject fields through a fragment component that componentManager
 * builds lazily. Afterwards getContext and onGetLayoutInflater return contexts wrapped with this
 * fragment, and ViewModels come from a Hilt-aware default factory. Unlike the tracking details
 * variant, the constructor passes no layout id to BaseFragment.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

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

public abstract class Hilt_DeliveryUpdatesFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Read unlocked by componentManager, so volatile publication lets other threads see the finished
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection, since both onAttach overloads, and any repeat attach, call
   * injectFragment.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked twice, outside and inside the lock, so only one manager is made even when two
    // threads race here.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes on first attach, when no wrapper exists; afterwards the wrapper's activity must be
    // the one attaching, because the fragment's injected state is tied to it.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  Hilt_DeliveryUpdatesFragment() {
    super();
  }

  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  private void ensureContextWrapper() {
    // Built only once; the flag is read from the same first context and is not refreshed later.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, matching a plain fragment, unless the flag marks the fix as
    // disabled, in which case the stale wrapper is returned.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // DeliveryUpdatesFragment is @AndroidEntryPoint
    if (!injected) {
      // Flipped before injecting, so a call that throws is not retried by a later attach.
      injected = true;
      ((DeliveryUpdatesFragment_GeneratedInjector) this.generatedComponent()).injectDeliveryUpdatesFragment(UnsafeCasts.<DeliveryUpdatesFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
