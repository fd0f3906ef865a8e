/*
 * Hooks AttributionsFragment into Hilt. On attach it wraps the host context and injects the
 * fragment's fields once, through a FragmentComponentManager that is created lazily. getContext
 * and the layout inflater hand out wrappers tied to this fragment, and the default view model
 * factory is routed through Hilt's fragment factory. Both onAttach overloads share the injected
 * flag and contextWrapper, so running either or both injects only once.
 */
package com.zendeno.settings.licenses;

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

public abstract class Hilt_AttributionsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * It is volatile so the double-checked lock in componentManager shows other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean isGetContextFixDisabled;

  Hilt_AttributionsFragment() {
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectMembers();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The field is checked once without the lock and again inside it, so two racing threads still
    // create only one manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // This fails if a wrapper already exists for a different activity, because the injected values
    // belong to the first host. A first attach has no wrapper and always passes.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectMembers();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      isGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the fragment is detached, super.getContext() is null, and this returns null instead of
    // the stale wrapper unless the fix flag reported itself disabled.
    if (super.getContext() == null && !isGetContextFixDisabled) {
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
    // The flag is set before injecting, so a repeated attach never injects twice, and an injection
    // that throws is not retried.
    if (!injected) {
      injected = true;
      AttributionsFragment_GeneratedInjector injector = (AttributionsFragment_GeneratedInjector) generatedComponent();
      AttributionsFragment attributionsFragment = UnsafeCasts.<AttributionsFragment>unsafeCast(this);
      injector.injectAttributionsFragment(attributionsFragment);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, /* fragment= */ this));
  }
}
