/*
 * Connects LiveTrackingMapFragment to Hilt. On attach it wraps the host context, then fills the
 * fragment's fields once through the fragment component. The component manager is built lazily and
 * shared by generatedComponent and injectFragment. The kept context wrapper also backs getContext,
 * the cloned layout inflater and the Hilt view-model factory.
 */
package com.zendeno.tracking.details.fragment.livetracking;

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

public abstract class Hilt_LiveTrackingMapFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach and never cleared, so a later attach to a different activity can be
   * detected.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean getContextFixDisabled;

  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // androidx's Fragment.onAttach(Context) forwards to onAttach(Activity) when the host has an
    // activity, so both overloads can run for one attach. The null check in ensureContextWrapper
    // and the injected flag make the second pass a no-op.
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second read under the lock stops two threads from each creating one.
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
    // Passes on the first attach (no wrapper yet) or on a re-attach to the same activity. A
    // retained fragment moving to a new activity throws IllegalStateException instead of keeping a
    // wrapper tied to the old one.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  Hilt_LiveTrackingMapFragment(int layoutId) {
    super(layoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, the base context is null and this returns null. Only when the fix flag is
    // disabled does it fall through and return the wrapper kept from an earlier attach.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models this fragment requests can be built with Hilt
    // injection.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant or repeated call cannot inject twice. If
      // injection throws, it is not retried.
      injected = true;
      ((LiveTrackingMapFragment_GeneratedInjector) generatedComponent()).injectLiveTrackingMapFragment((LiveTrackingMapFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment, so they can reach the fragment
    // component rather than only the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
