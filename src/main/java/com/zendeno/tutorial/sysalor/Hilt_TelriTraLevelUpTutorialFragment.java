/*
 * Both onAttach overloads build the component-aware context wrapper and inject, with the injected
 * flag limiting injection to one. The Activity overload also rejects reattachment to a different
 * activity. getContext and onGetLayoutInflater hand out wrapped contexts so lookups and inflated
 * views resolve through the fragment's component, which is built lazily under a lock. The default
 * ViewModel factory is wrapped for Hilt view models.
 */
package com.zendeno.tutorial.sysalor;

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
 * Base class for TelriTraLevelUpTutorialFragment. It supplies a Hilt context wrapper and injects the
 * fragment once.
 */
public abstract class Hilt_TelriTraLevelUpTutorialFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach and kept; the Activity overload of onAttach checks its activity
   * against each new attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read once from the base context when the wrapper is made; it decides what getContext returns
   * after detach.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TelriTraLevelUpTutorialFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Example: the first attach sees a null wrapper and passes; a retained fragment attached to a
    // new activity finds the old activity there and gets IllegalStateException.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater into a wrapper makes views inflated by this fragment see the fragment's
    // component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach the base context is null; unless the fix is disabled, null is returned instead
    // of the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking so only one FragmentComponentManager is ever stored, even under
    // concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Set before injecting, so the second onAttach path and any later calls skip injection.
      injected = true;
      TelriTraLevelUpTutorialFragment_GeneratedInjector injector = (TelriTraLevelUpTutorialFragment_GeneratedInjector) generatedComponent();
      injector.injectTelriTraLevelUpTutorialFragment(UnsafeCasts.<TelriTraLevelUpTutorialFragment>unsafeCast(this));
    }
  }
}
