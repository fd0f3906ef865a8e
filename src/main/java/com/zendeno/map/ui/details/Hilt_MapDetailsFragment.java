/*
 * Base class for the map details fragment. It wraps the fragment's context so that Hilt resolves
 * dependencies from the fragment's component, and it injects MapDetailsFragment fields once, at
 * attach time. Both onAttach overloads build the wrapper before injecting. A lazily created,
 * lock-guarded component manager serves generatedComponent and inject. getContext and
 * onGetLayoutInflater return the wrapped context, and the constructor passes a layout resource ID
 * through to BaseFragment.
 */
package com.zendeno.map.ui.details;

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

public abstract class Hilt_MapDetailsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach and kept for the fragment's lifetime, so later calls to getContext
   * return this same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the base context when the wrapper is created; it decides whether getContext returns
   * null after detach.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection, because both onAttach overloads call inject.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Runs after the wrapper exists, so the component resolved during injection is tied to this
    // fragment's wrapped context.
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first check avoids the lock on later calls, and the second check inside the lock makes
    // sure only one manager is ever created.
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
    ContextWrapper wrappedActivity = contextWrapper;
    // Allows the first attach, and later attaches only to the same activity. Attaching again to a
    // different activity throws an IllegalStateException with this message.
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContextWrapper();
    inject();
  }

  Hilt_MapDetailsFragment(int layoutResID) {
    // The layout ID goes unchanged to BaseFragment, which decides how it is used.
    super(layoutResID);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Calls super.getContext directly, because the overridden getContext would re-enter this
      // method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null once the base context is gone, unless the fix flag is disabled. In that case
    // the old wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag is set first, so a re-entrant call skips the injector.
    if (!injected) {
      injected = true;
      ((MapDetailsFragment_GeneratedInjector) this.generatedComponent()).injectMapDetailsFragment(UnsafeCasts.<MapDetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a component-aware context, so views inflated here can be
    // injected from this fragment's component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}
