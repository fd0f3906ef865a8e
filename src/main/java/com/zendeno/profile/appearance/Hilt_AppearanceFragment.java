/*
 * Base class that connects AppearanceFragment to Hilt. On attach it wraps the host context, lazily
 * builds a FragmentComponentManager, and injects the fragment once through
 * AppearanceFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out fragment-level
 * wrappers so lookups and inflated views see the fragment's component. Hilt's factory replaces the
 * default ViewModel factory. The wrapper and the injected flag outlive a single attach, so any
 * later attach must be to the same activity.
 */
package com.zendeno.profile.appearance;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.analytics.AnalyticsScreenView;
import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppearanceFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Guards injectFragment so that members are injected only on the first attach.
   */
  private boolean injected = false;

  /**
   * Built once from the first attached context and then reused by getContext and the activity
   * check in onAttach(Activity).
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Constructor for subclasses to call.
   */
  Hilt_AppearanceFragment(int layoutId,
      AnalyticsScreenView analyticsScreenView) {
    super(layoutId, analyticsScreenView);
  }

  /**
   * Creates the wrapper at most once, so a later attach keeps the first wrapper. This is why
   * onAttach(Activity) checks that the activity matches.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      // The flag read here decides later whether getContext may return the wrapper after the
      // fragment has lost its context.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read lets later callers skip the lock, and the second
    // check stops two threads from each building a manager.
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

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so this returns null. If the flag was read
    // as disabled, it returns the wrapper from an earlier attach even though super has no context.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so Hilt creates the ViewModels it knows and leaves the others to
    // the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The wrapper is built before injection, so getContext already returns it while members are
    // being injected.
    injectFragment();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails when a previous attach went to a different activity, because the cached wrapper and
    // component would still point at the first one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  protected void injectFragment() {
    // The flag is set before injecting, so a second attach or a reentrant call never injects
    // twice. The cast relies on this object being an AppearanceFragment.
    if (!injected) {
      injected = true;
      ((AppearanceFragment_GeneratedInjector) this.generatedComponent()).injectAppearanceFragment(UnsafeCasts.<AppearanceFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper tied to this fragment, so views inflated for it resolve
    // against the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
