/*
 * Base fragment for DebugMenuFragment that connects it to Hilt: on attach it builds a context
 * wrapper tied to the fragment and then injects the fragment's fields once. The component manager
 * is created lazily under double-checked locking and supplies the component used both for
 * injection and by generatedComponent(). getContext and onGetLayoutInflater hand out wrapped
 * contexts. The default view model factory is swapped for Hilt's, so that injected view models can
 * be obtained.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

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

public abstract class Hilt_DebugMenuFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a manager published inside the synchronized block is seen fully built by
   * threads that read it without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice, since both onAttach overloads call inject().
   */
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * Read once, together with the wrapper; when true, getContext keeps returning the wrapper even
   * after the fragment's own context has become null.
   */
  private boolean disableGetContextFix;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attaches first so that super.getContext() is set before initializeContext
    // wraps it and inject reads the component.
    super.onAttach(context);
    initializeContext();
    inject();
  }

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

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach to the same activity passes, but attaching to a different activity fails,
    // because the existing wrapper would still point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  Hilt_DebugMenuFragment() {
  }

  private void initializeContext() {
    // The wrapper and the flag are built only on the first call; later calls keep both.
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
  public Context getContext() {
    // With the fix enabled, a detached fragment reports null like a plain fragment, rather than
    // handing out a wrapper around a stale context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory so that view models bound through Hilt come from injection, while
    // other view models fall back to the base factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the injection call, so a reentrant call during injection returns
    // without injecting again.
    if (!injected) {
      injected = true;
      ((DebugMenuFragment_GeneratedInjector) generatedComponent()).injectDebugMenuFragment(UnsafeCasts.<DebugMenuFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views inflated by this fragment get a context
    // tied to this fragment rather than the bare activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
