/*
 * Base class that lets Hilt inject RetirementFragment, which injectFragment casts itself to.
 * Attaching builds a context wrapper once and then injects the fragment through an entry point
 * taken from the fragment's component. That component is created lazily and shared through
 * componentManager(). The same wrapper is returned by getContext() and used for the layout
 * inflater, so lookups and inflated views see the fragment's component. Injection runs at most
 * once per instance.
 */
package com.zendeno.jsoncache.retirement;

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

public abstract class Hilt_RetirementFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach or the first getContext() call and never replaced afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the Hilt flag when the wrapper is built. It decides whether getContext() returns
   * null after the fragment is detached.
   */
  private boolean contextFixDisabled;

  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection, because both onAttach overloads call injectFragment().
   */
  private boolean injected = false;

  Hilt_RetirementFragment() {
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the common path skips the lock, and the second check stops two
    // threads from each creating a manager.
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
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Reattaching is allowed only to the same activity as the existing wrapper. Otherwise the
    // wrapper and component built for the earlier host would be reused with a new one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // A wrapper that already exists is kept, so repeated attaches reuse it.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @Nullable
  public Context getContext() {
    // When the fragment is detached, super.getContext() is null and this returns null. Only if the
    // fix flag is disabled does it still return the wrapper from the last attach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a component-aware wrapper, so views inflated for this fragment
    // can reach the fragment's bindings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models registered with Hilt are created through it,
    // while any others fall back to the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant or repeated call cannot inject twice.
      injected = true;
      // The component returned for this fragment must implement the injector interface. Otherwise
      // this cast fails at runtime.
      RetirementFragment_GeneratedInjector injector = (RetirementFragment_GeneratedInjector) generatedComponent();
      RetirementFragment retirementFragment = UnsafeCasts.unsafeCast(this);
      injector.injectRetirementFragment(retirementFragment);
    }
  }
}
