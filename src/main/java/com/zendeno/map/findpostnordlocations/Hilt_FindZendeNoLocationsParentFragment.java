/*
 * Sets up Hilt for FindZendeNoLocationsParentFragment, which BaseFragment builds from a content
 * layout id. The first attach builds a ContextWrapper tied to the fragment component and then
 * injects the navigator once. getContext and the cloned layout inflater both hand out Hilt-aware
 * contexts. The default view model factory is routed through Hilt. componentManager creates its
 * manager at most once using a volatile field and a lock.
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
 * Base for FindZendeNoLocationsParentFragment. It wraps the context for Hilt and injects the
 * navigator on attach.
 */
public abstract class Hilt_FindZendeNoLocationsParentFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Holds the first wrapped host context. It is never replaced, so every later getContext call
   * returns this same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured alongside the wrapper from the first host context. When false, getContext reports
   * null once the fragment is detached.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Forwards the content layout id to BaseFragment. This base class offers no other constructor,
   * so every subclass must pass an id.
   */
  Hilt_FindZendeNoLocationsParentFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked check keeps later calls cheap. The locked recheck ensures that at most one
    // manager is created when threads race.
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
   * injected turns true before the component is asked, so repeated attaches, or both onAttach
   * variants running, inject the navigator only once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FindZendeNoLocationsParentFragment_GeneratedInjector) generatedComponent()).injectFindZendeNoLocationsParentFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach with a different activity than the one behind the existing wrapper fails
    // with IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is ensured before injection, so the component sees the fragment with its context
    // already set up.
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
    // Each call clones the inflater with a new wrapper around it, so inflated views get the
    // fragment-level component rather than only the activity one.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public Context getContext() {
    // For example, after detach super.getContext() is null. With the flag false this returns null;
    // with the flag true it returns the old wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models resolve through the fragment's component, and any others fall back to the
    // factory from super.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
