/*
 * Serves as the base for DeliveryLocationBottomSheetFragment and connects the fragment to a Hilt
 * fragment component. Either onAttach overload builds a context wrapper around the host context
 * and then calls inject, which runs at most once per instance. The component manager is created
 * lazily behind double-checked locking and backs generatedComponent, which inject casts to the
 * fragment's injector interface. getContext, the layout inflater and the default ViewModel factory
 * all pass through the wrapper or the component, so views and view models resolve their
 * dependencies from the same graph.
 */
package com.zendeno.profile.dorvelix.preferences;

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

public abstract class Hilt_DeliveryLocationBottomSheetFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  /**
   * Volatile so that the unlocked first read in componentManager sees a fully built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated onAttach calls, through either overload, never inject twice.
   */
  private boolean injected = false;

  Hilt_DeliveryLocationBottomSheetFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @NonNull
  @Override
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

  @NonNull
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Once a wrapper exists, a new attach must be to the same activity; otherwise checkState fails
    // with this message, because the old wrapper would still point at the previous host.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    // The wrapper and the fix flag are set only on the first call. Later attaches reuse them,
    // which is why the activity check above is needed.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // When the fragment is detached, this returns null unless the fix flag read during
    // initialisation is disabled. In that case it falls through and returns the wrapper instead.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models registered with Hilt are built from this
    // fragment's component, while other view models use the default factory.
    return DefaultViewModelFactories.getFragmentFactory(
      this, super.getDefaultViewModelProviderFactory());  }

  /**
   * Creates the component manager for this fragment.
   */
  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so even if injection throws, later calls do not
      // try again.
      injected = true;
      ((DeliveryLocationBottomSheetFragment_GeneratedInjector) generatedComponent()).injectDeliveryLocationBottomSheetFragment((DeliveryLocationBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  // Wraps the inflater's context so inflated views can reach this fragment's component.
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
