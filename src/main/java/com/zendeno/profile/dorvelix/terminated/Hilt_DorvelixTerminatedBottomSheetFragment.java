/*
 * Base bottom sheet fragment that connects DorvelixTerminatedBottomSheetFragment to Hilt's
 * fragment component. On attach it wraps the host context and injects fields once. The component
 * manager is created lazily with double-checked locking and supports both injection and
 * generatedComponent. getContext and onGetLayoutInflater return the wrapped context, so views and
 * lookups can reach the fragment's component, and the default view model factory is replaced with
 * Hilt's.
 */
package com.zendeno.profile.dorvelix.terminated;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DorvelixTerminatedBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  /**
   * Volatile so the unlocked first check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object lock = new Object();

  /**
   * Guards injectMembers so that when both onAttach overloads run, injection happens only once.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectMembers();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (lock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattachment to a different activity, since the wrapper and component are tied to
    // the first one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectMembers();
  }

  Hilt_DorvelixTerminatedBottomSheetFragment() {
  }

  private void initContextWrapper() {
    // Built only once; later calls keep the first wrapper and the flag read with it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When detached and the fix is not disabled, return null as a plain fragment would, instead of
    // returning a stale wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapped context lets views inflated by this fragment reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      // The flag is set before injection so that a reentrant call does not inject a second time.
      injected = true;
      ((DorvelixTerminatedBottomSheetFragment_GeneratedInjector) generatedComponent()).injectDorvelixTerminatedBottomSheetFragment(((DorvelixTerminatedBottomSheetFragment) UnsafeCasts.<DorvelixTerminatedBottomSheetFragment>unsafeCast(this)));
    }
  }
}
