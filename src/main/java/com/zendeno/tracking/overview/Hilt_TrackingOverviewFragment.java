/*
 * Base class that connects the tracking overview fragment to a Hilt fragment component and fills
 * its injected fields. On attach it wraps the host context in a component-aware ContextWrapper,
 * then injects members once through TrackingOverviewFragment_GeneratedInjector. The component
 * manager is built lazily and shared by injection, the view model factory and the layout inflater.
 */
package com.zendeno.tracking.overview;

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

public abstract class Hilt_TrackingOverviewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  // Lazily created component manager for this fragment.
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  // Used to keep track of whether or not the fragment's members have been injected.
  private boolean injected = false;

  /**
   * super.onAttach runs first so super.getContext() is set before the wrapper is built. When the
   * host is an activity, the framework also calls the Activity overload, so both overloads run and
   * share steps that act only once.
   */
  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked test skips the lock once the manager exists, and the
    // second test stops two racing threads from each building a manager. volatile publishes the
    // finished manager to other threads.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * Create the {@link FragmentComponentManager} instance. Subclasses can override this method to
   * provide custom implementations.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity; re-attaching the
    // instance to a different activity fails here instead of reusing the old component.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContextWrapper();
    inject();
  }

  Hilt_TrackingOverviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Runs once per fragment instance, so later calls keep the first wrapper and the flag read
    // with it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The ContextWrapper that references the Hilt generated component.
   */
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null base context means the fragment is detached: by default this returns null like a
    // plain fragment, and only with the fix disabled does it fall through to the kept wrapper.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before injecting, so the second onAttach path skips this, and an injection
    // that throws is not retried.
    if (!injected) {
      injected = true;
      ((TrackingOverviewFragment_GeneratedInjector) generatedComponent()).injectTrackingOverviewFragment(((TrackingOverviewFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a component-aware context so views inflated for this fragment
    // reach the same component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
