/*
 * Base class for BankIdFragment that connects it to Hilt. On attach it builds a context wrapper
 * bound to this fragment and injects the subclass once through the fragment component. The
 * component manager is created lazily and shared by generatedComponent() and injection.
 * getContext() and inflated layouts use the wrapper context, and view models come from Hilt's
 * default factories. After detach, getContext() returns null while the get-context fix is enabled;
 * with the fix disabled, it keeps returning the wrapper built earlier.
 */
package com.zendeno.bankid.authentication;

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

/** Generated Hilt Fragment Wrapper for BankIdFragment */
public abstract class Hilt_BankIdFragment extends BaseFragment
     implements GeneratedComponentManagerHolder {
  /**
   * Guards only the creation of the component manager. Once the volatile field is set, reads skip
   * the lock.
   */
  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager fragmentComponentManager;

  /**
   * Built on first attach and kept afterwards. onAttach(Activity) uses it to detect a reattach to
   * a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the base context when the wrapper is first built. It decides what getContext()
   * returns once the fragment has no host context.
   */
  private boolean getContextFixDisabled;

  Hilt_BankIdFragment() {
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read avoids locking after the first call, and the
    // second check inside the lock stops two threads from each creating a manager.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails if the fragment was already wrapped for another activity, because the cached wrapper
    // and component would belong to the old host.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While the fix is enabled, a detached fragment reports no context instead of handing out the
    // cached wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper bound to this fragment lets views inflated through this inflater
    // reach the fragment's component from their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so when both onAttach overloads run during one attach, only the
      // first call injects.
      injected = true;
      // Safe because BankIdFragment is the only subclass of this wrapper
      ((BankIdFragment_GeneratedInjector) generatedComponent())
            .injectBankIdFragment(UnsafeCasts.<BankIdFragment>unsafeCast(this));
    }
  }

  /**
   * Never reset, so each fragment instance is injected at most once, even across detach and
   * reattach.
   */
  private boolean injected = false;
}
