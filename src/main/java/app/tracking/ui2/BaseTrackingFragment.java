/*
 * Base fragment that gives its TrackingListFragment subclass a generated dependency component.
 * Each onAttach overload wraps the host context once through FragmentComponentManager and then
 * injects, guarded so injection happens at most once per instance. The component manager is
 * created lazily under a lock and serves both generatedComponent and injection. getContext hands
 * out the wrapper, while the inflater and the ViewModel factory are adapted through helper
 * classes.
 */
package app.tracking.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import contextfix.ContextCheck;

import viewmodelfactories.ComponentFactoryHelper;

import componentmanagers.FragmentComponentManager;

import components.ActivityContexts;
import components.ComponentPreconditions;
import components.GeneratedComponent;

/**
 * A fragment with Hilt injection.
 */
abstract class BaseTrackingFragment extends AnalyticsFragment implements GeneratedComponent {
  private ContextWrapper contextWrapper;

  private boolean allowNullContext;

  private boolean injected = false;

  BaseTrackingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
  /**
   * Builds the wrapper only while none exists, so later attaches keep the first one.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Recorded together with the wrapper; getContext reads it when the base context is null.
      allowNullContext = ContextCheck.allowsNullContext(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createInflaterContext(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ComponentFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily initialized
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * Returns the component manager for this Fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // The volatile read skips locking once the manager is set; the second check inside the lock
    // stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to provide the base class implementation of the generated
   * component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a second onAttach, or one overload following the
      // other, skips injection; the cast requires this object to be a TrackingListFragment.
      injected = true;
      ((ViewInjector) generatedComponent()).inject(((TrackingListFragment) ActivityContexts.cast(this)));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = contextWrapper;
    // A wrapper from an earlier attach must belong to the same activity, otherwise checkState
    // fails.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @CallSuper
  @Override
  public Context getContext() {
    // When the fragment is detached and a null context is not allowed, this returns null before
    // ensureContext can build a wrapper.
    if (super.getContext() == null && !allowNullContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }
}
