/*
 * Base fragment that connects a loading-screen fragment to Hilt. It lazily creates a
 * FragmentComponentManager, wraps the host context so lookups reach the fragment's component, and
 * injects the fragment when it attaches. Both onAttach overloads set up the wrapper and call
 * injectIfNeeded after super.onAttach. getContext, the layout inflater and the ViewModel factory
 * all route through the same wrapper or component.
 */
package com.zendeno.common.loadingscreen;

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

public abstract class Hilt_LoadingScreenFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * The ContextWrapper for the component manager.
   */
  private ContextWrapper contextWrapper;

  /**
   * Whether getContext should be disabled.
   * <p>
   * See {@link dagger.hilt.android.flags.FragmentGetContextFix#isFragmentGetContextFixDisabled(Context)}.
   */
  private boolean isGetContextFixDisabled;

  /** The component manager which handles creation of the Hilt component. */
  private volatile FragmentComponentManager componentManager;

  /** The lock for lazily initializing the component manager. */
  private final Object componentManagerLock = new Object();

  /** Whether this fragment has already been injected. */
  private boolean isInjected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this fragment;
   * the layout id goes straight to BaseFragment.
   */
  Hilt_LoadingScreenFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Lazily creates the ContextWrapper and reads the getContext fix flag.
   */
  private void attachContextWrapper() {
    // The null check makes this a one-time setup, and the flag is read only alongside the first
    // wrapper, so later context changes do not update it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached with the fix enabled, this returns null rather than a wrapper kept from an
    // earlier attachment; with the fix disabled, the old wrapper is still returned.
    if (super.getContext() == null && !isGetContextFixDisabled) {
      return null;
    }
    attachContextWrapper();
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

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
    // manager is set, and the second check stops two threads from both creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectIfNeeded() {
    // Both onAttach overloads call this method, so the flag limits injection to one run per
    // fragment instance.
    if (!isInjected) {
      isInjected = true;
      ((LoadingScreenFragment_GeneratedInjector) generatedComponent()).injectLoadingScreenFragment(
          UnsafeCasts.<LoadingScreenFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach to a different activity fails here, because the wrapper built on the first
    // attach would still point at the old activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    attachContextWrapper();
    injectIfNeeded();
  }
}
