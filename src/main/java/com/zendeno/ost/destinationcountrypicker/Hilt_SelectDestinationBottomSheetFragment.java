package com.zendeno.ost.destinationcountrypicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for SelectDestinationBottomSheetFragment. It attaches the fragment to Hilt's fragment
 * component and wraps the fragment's context so that lookups resolve through that component.
 */
public abstract class Hilt_SelectDestinationBottomSheetFragment extends Fragment implements
    GeneratedComponentManagerHolder {
  /**
   * The Hilt component manager bound to this fragment, created lazily.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Used by {@link #componentManager()} to construct and save a newly initialized component.
   * This serves to guard initialization so that only one thread will
   * attempt to create the component at a time. Synchronization on this object must
   * be used before creating the component.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Built once, on the first attach, and then reused. The check in onAttach(Activity) keeps it
   * tied to that first activity.
   */
  private ContextWrapper contextWrapper;

  private boolean getContextFixDisabled;

  /**
   * Both onAttach overloads call injectFragment, so this flag stops the fragment from being
   * injected twice.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile read skips the lock once the manager exists, and the
    // second check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. This method can be overridden to change the behavior. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing context wrapper must belong to the same activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained."
    );
    initContextWrapper();
    injectFragment();
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call made during injection does nothing.
      injected = true;
      ((SelectDestinationBottomSheetFragment_GeneratedInjector)
          generatedComponent()).injectSelectDestinationBottomSheetFragment(
              UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_SelectDestinationBottomSheetFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, together with the wrapper. It decides what getContext returns while the base
      // context is null.
      this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the base context is null. Unless the fix flag is disabled,
    // null is returned instead of the previously created wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapped with this fragment, so they can
    // reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
