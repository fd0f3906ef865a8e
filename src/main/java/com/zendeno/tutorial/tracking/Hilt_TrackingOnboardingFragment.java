/*
 * Base class for the tracking onboarding fragment that injects its fields on attach and makes its
 * context and inflater carry the fragment's component. Both onAttach overloads build a context
 * wrapper once and then call injectIfNeeded, which takes the component from the lazily created
 * manager. getContext hands out that wrapper, and onGetLayoutInflater clones the inflater around a
 * new wrapper so inflated views can reach the component.
 */
package com.zendeno.tutorial.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.tutorial.TutorialFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TrackingOnboardingFragment extends TutorialFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once in ensureContextWrapper and reused for the fragment's lifetime; nothing in this
   * class resets it on detach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read together with the wrapper, so it stays false until the first attach; until then
   * getContext returns null while the fragment has no host context.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Needed because androidx's onAttach(Context) also calls the deprecated onAttach(Activity) when
   * the host is an activity, so both overloads run injectIfNeeded during one attach.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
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

  @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

  protected void injectIfNeeded() {
    // This is a known unsafe cast, although in this generated case we know it won't fail.
    if (!injected) {
      injected = true;
      ((TrackingOnboardingFragment_GeneratedInjector) generatedComponent())
          .injectTrackingOnboardingFragment(UnsafeCasts.<TrackingOnboardingFragment>unsafeCast(this));
    }
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the Hilt context wrapper; while detached this returns null unless the get-context fix is disabled.
   */
  @Override
  public android.content.Context getContext() {
    // After a detach the cached wrapper would otherwise still be returned; the flag read from the
    // host decides which behavior applies.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The context wrapper is created only once, so a later attach must be to the same activity.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Unlike the Activity overload, this one does not compare the existing wrapper's activity with
    // the new context.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Clones the inflater so that views it creates use this Fragment's Hilt context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models the fragment component can create come from it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
