/*
 * Gives TroubleConnectingFragment a lazily created fragment component, a context wrapped with the
 * fragment, and field injection that runs once when the fragment attaches. Each onAttach overload
 * creates the wrapper and then calls injectFragment, which casts generatedComponent() to
 * TroubleConnectingFragment_GeneratedInjector. getContext and the layout inflater both expose
 * wrapped contexts. The default view-model factory is wrapped so that Hilt view models are
 * resolved from this fragment's component.
 */
package com.zendeno.sydatix.ui.connect;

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

public abstract class Hilt_TroubleConnectingFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  /**
   * Null until componentManager first runs; volatile so the read outside the lock sees a complete
   * object.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  /**
   * Makes injectFragment run its body only once per fragment; never cleared.
   */
  private boolean injected = false;

  /**
   * Created once and kept for the fragment's lifetime; reattaching to a different activity fails
   * the check in onAttach(Activity).
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured from the base context at wrapper creation; when true, getContext keeps returning the
   * wrapper after detach.
   */
  private boolean getContextFixDisabled;

  @Override
  public final FragmentComponentManager componentManager() {
    // Outer test avoids the lock on the common path; the inner test stops two threads from both
    // building a manager.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initContextWrapper() {
    // Guarded so that either onAttach overload or getContext, whichever comes first, builds the
    // wrapper and the rest reuse it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The wrapper must exist before injection, hence this order.
    injectFragment();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // With no wrapper yet the check passes; otherwise it passes only when the wrapper's activity
    // is the one now attaching.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a fragment-wrapped context, so inflated views see that wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: after detach with the flag false, super.getContext() is null and this returns null;
    // with the flag true, the older wrapper is returned instead.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    // Creates the wrapper lazily if this is called after attach but before onAttach finished
    // building it.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * No-argument constructor; injection is left to onAttach rather than done here.
   */
  Hilt_TroubleConnectingFragment() {
    super();
  }

  protected void injectFragment() {
    if (!injected) {
      // Flag first, then injection, so a nested call cannot inject twice.
      injected = true;
      ((TroubleConnectingFragment_GeneratedInjector) generatedComponent()).injectTroubleConnectingFragment(
              UnsafeCasts.unsafeCast(this));
    }
  }
}
