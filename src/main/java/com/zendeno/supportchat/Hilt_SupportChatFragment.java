/*
 * Connects SupportChatFragment to Hilt. Attaching wraps the host context in a component-aware
 * wrapper and then injects the fragment's members exactly once through the fragment component.
 * That component comes from a lazily built manager behind generatedComponent(), which
 * injectFragment() casts to the SupportChatFragment injector. Context lookups, layout inflation
 * and default view model creation all pass through the wrapper or through Hilt's factory.
 */
package com.zendeno.supportchat;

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

/**
 * A fragment that should be extended to get Hilt support.
 */
public abstract class Hilt_SupportChatFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  Hilt_SupportChatFragment() {
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Once the volatile field is set, later calls skip the lock; the repeated null check under the
    // lock ensures only one manager is created when threads race.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates a new component manager {@link dagger.hilt.internal.GeneratedComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Any existing wrapper must point at the activity now attaching. A different activity fails
    // the state check, so components built for the previous host are never reused.
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  /**
   * Injects this fragment through the generated component, only once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Setting the flag before calling the injector means neither a repeat onAttach nor a thrown
      // injection causes a second injection attempt.
      injected = true;
      ((SupportChatFragment_GeneratedInjector) generatedComponent()).injectSupportChatFragment(UnsafeCasts.<SupportChatFragment> unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached, super.getContext() is null. Unless the flag captured when the wrapper was
    // built disables this behaviour, null is returned instead of the old wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a Hilt-aware wrapper, so views inflated for this fragment resolve
    // the same context as getContext().
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-registered view models are created by Hilt, and anything else falls back to the
    // superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory()
    );
  }

  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private boolean injected = false;

  // Guarded by componentManagerLock
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();
}
