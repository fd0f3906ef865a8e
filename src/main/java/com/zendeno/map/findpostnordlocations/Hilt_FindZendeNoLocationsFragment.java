/*
 * Sets up Hilt for FindZendeNoLocationsFragment. On attach it builds a component-aware
 * ContextWrapper around the host context once and injects the fragment's fields once. getContext
 * returns that wrapper. The layout inflater is cloned with a wrapped context so that inflated
 * views can reach the fragment component. View models go through Hilt's fragment factory. The
 * component manager is created lazily under a double-checked lock.
 */
package com.zendeno.map.findpostnordlocations;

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
 * Base for FindZendeNoLocationsFragment. It hands out a Hilt context wrapper and injects fields
 * on attach.
 */
public abstract class Hilt_FindZendeNoLocationsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once, on the first attach or getContext call that needs it, and reused for the
   * fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the first context at the same time the wrapper is built. It decides whether
   * getContext returns null after detach.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Both fields are filled together and only once. Later calls keep the first wrapper even if the
   * host context changes.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Both onAttach overrides call this, and the Context version can reach the Activity version
   * through super. The flag limits the component call to one.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FindZendeNoLocationsFragment_GeneratedInjector) generatedComponent()).injectFindZendeNoLocationsFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // When a wrapper already exists, the new activity must be the one behind it. Otherwise
    // checkState throws IllegalStateException with the given message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the base inflater in a fresh component-aware context, so views inflated from
    // it resolve to this fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public Context getContext() {
    // With the flag false, a detached fragment, whose super context is null, returns null. With
    // the flag true, the earlier wrapper is returned even after detach.
    if (super.getContext() == null && !getContextFixDisabled) {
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

  /**
   * No context listener is registered here. Injection for this fragment comes only from onAttach.
   */
  Hilt_FindZendeNoLocationsFragment() {
    super();
  }
}
