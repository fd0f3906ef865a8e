/*
 * Hilt base fragment that supplies DeliveryStatisticsFragment with its generated component. Either
 * onAttach overload wraps the host context once via FragmentComponentManager and then injects
 * through FragmentInjector, guarded so injection happens at most once per instance. The component
 * manager is created lazily under a lock and backs generatedComponent. getContext returns the
 * wrapper, the layout inflater is cloned around a wrapper built from it, and the ViewModel factory
 * comes from DefaultViewModelFactories.
 */
package profile.statistics.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A fragment with Hilt injection.
 */
public abstract class HiltFragmentBase extends AnalyticsFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private boolean allowNullContext;

  private boolean injected = false;

  HiltFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // True when Hilt's get-context fix is disabled; getContext then returns the wrapper even
      // when the base context is null.
      allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a context that FragmentComponentManager wraps around
    // this fragment's inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily initialized
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * Returns the component manager for this Fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read avoids the lock after creation, and the inner
    // check stops a second manager from being made.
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
      // Set before injecting, so repeated attaches skip injection; the unsafe cast requires this
      // object to be a DeliveryStatisticsFragment.
      injected = true;
      ((FragmentInjector) generatedComponent()).inject(((DeliveryStatisticsFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = contextWrapper;
    // An existing wrapper must resolve to the activity now attaching, or checkState throws with
    // this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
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
    // When the fragment is detached and a null context is not allowed, this returns null rather
    // than the wrapper.
    if (super.getContext() == null && !allowNullContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }
}
