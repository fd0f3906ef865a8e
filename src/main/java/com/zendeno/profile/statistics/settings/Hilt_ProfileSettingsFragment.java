/*
 * Base class for ProfileSettingsFragment that connects it to Hilt's fragment component. On attach
 * it builds a context wrapper around the host context, then injects the subclass's fields once
 * through ProfileSettingsFragment_GeneratedInjector. The component manager it uses is created
 * lazily and shared. getContext and the layout inflater both hand out that wrapper, so code using
 * them can reach the fragment's component.
 */
package com.zendeno.profile.statistics.settings;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "RedundantSuppression"
})
public abstract class Hilt_ProfileSettingsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  // Volatile so that the double-checked creation in componentManager publishes a fully built
  // manager to other threads.
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  // Prevents a second injection when both onAttach overloads run during one attach.
  private boolean injected = false;

  Hilt_ProfileSettingsFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectMembers();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked once without the lock as the fast path and again inside it, so concurrent first
    // calls still create only one manager.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    final ContextWrapper contextWrapper = this.contextWrapper;
    // Fails if the fragment was earlier attached to a different activity, because the existing
    // wrapper and the injected objects belong to the old one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectMembers();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach the base context is null; unless the compatibility fix is disabled, null is
    // returned instead of a stale wrapper.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectMembers() {
    if (!injected) {
      // The flag is set before injecting, so injection is not attempted again even if it throws.
      injected = true;
      ((ProfileSettingsFragment_GeneratedInjector) generatedComponent()).injectProfileSettingsFragment(UnsafeCasts.<ProfileSettingsFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper so that views inflated by this fragment resolve the
    // fragment's component and not only the activity's.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
