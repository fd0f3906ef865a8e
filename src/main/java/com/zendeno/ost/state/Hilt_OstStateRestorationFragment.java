/*
 * Base class that connects OstStateRestorationFragment, a plain androidx Fragment, to Hilt.
 * Attaching wraps the host context once, creates the fragment component manager on demand, and
 * injects the subclass a single time through OstStateRestorationFragment_GeneratedInjector.
 * Afterwards, getContext, onGetLayoutInflater and the default ViewModel factory all go through
 * Hilt-aware wrappers bound to this fragment. Injected members are only present after onAttach has
 * run.
 */
package com.zendeno.ost.state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OstStateRestorationFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Lazily created under componentManagerLock. The volatile keyword lets readers outside the lock
   * see the finished object.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock, so concurrent first callers share one manager instead of each
        // creating one.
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
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A leftover wrapper must point to the same activity as the new attach. Otherwise this throws
    // IllegalStateException, since the wrapper and injected members are kept across attaches.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeContextWrapper();
    injectFragment();
  }

  /**
   * Builds the wrapper and reads the fix flag only while the wrapper is still null, so the first
   * base context seen is the one kept.
   */
  private void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @Nullable
  public Context getContext() {
    // Gives null when detached, unless the fix flag is disabled. With the flag disabled, the kept
    // wrapper is returned even after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  Hilt_OstStateRestorationFragment() {}

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Setting the flag before the call means both onAttach overloads reaching this still inject only
   * once.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((OstStateRestorationFragment_GeneratedInjector) generatedComponent())
          .injectOstStateRestorationFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    injectFragment();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    // The cloned inflater carries a wrapper tied to this fragment, so views inflated with it reach
    // the fragment's context.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's ViewModel map is checked first, and the factory from super handles classes it does
    // not know.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
