/*
 * Base class that connects OstSeProductListFragment to Hilt. On attach it wraps the host context
 * once, builds the fragment component manager lazily, and injects the subclass a single time
 * through OstSeProductListFragment_GeneratedInjector. getContext and onGetLayoutInflater then hand
 * out wrappers tied to this fragment, and the default ViewModel factory is routed through Hilt.
 * onAttach has to run before anything that needs injected members, because the wrapper and the
 * injected flag are set there.
 */
package com.zendeno.ost.selectproduct.se;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OstSeProductListFragment extends BaseFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built at most once by the double-checked locking in componentManager(). It is volatile so that
   * a thread skipping the lock sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;

  @Override
  public final FragmentComponentManager componentManager() {
    // The second null check inside the lock stops two threads that both saw null from each
    // building their own manager.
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
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper kept from an earlier attach must resolve to the same activity. Because the wrapper
    // and the injected members outlive a detach, re-attaching to another activity is rejected with
    // an IllegalStateException.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeContextWrapper();
    injectFragment();
  }

  /**
   * Only the first call builds the wrapper and reads the fix flag from the base context, so later
   * calls keep that first wrapper.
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
    // While detached this returns null, unless the fix flag is disabled. In that case the kept
    // wrapper is still returned after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  Hilt_OstSeProductListFragment() {}

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The injected flag limits injection to one time, so both onAttach overloads can call this
   * without injecting twice.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((OstSeProductListFragment_GeneratedInjector) generatedComponent())
          .injectOstSeProductListFragment(UnsafeCasts.unsafeCast(this));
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
    // Clones the inflater with a wrapper bound to this fragment, so views inflated through it get
    // a context that leads back to the fragment.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Puts Hilt's ViewModel lookup in front of the factory from super, which stays the fallback
    // for classes Hilt does not know.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
