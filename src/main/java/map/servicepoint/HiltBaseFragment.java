/*
 * Lets a fragment take part in Hilt injection through FragmentComponentManager. On attach a
 * context wrapper is built once from the base context and the fragment is injected once;
 * getContext and the layout inflater then hand out that wrapper. The component manager is created
 * lazily under a lock and supplies the component used for injection, and the ViewModel factory is
 * wrapped through DefaultViewModelFactories.
 */
package map.servicepoint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import w50.b_2;

public abstract class HiltBaseFragment extends AnalyticsFragment implements b_2 {
  /**
   * Guards the one-time creation of component in componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile so a manager published under the lock is seen fully by threads that test it without
   * taking the lock.
   */
  private volatile FragmentComponentManager component;

  private ContextWrapper componentContext;

  /**
   * Holds FragmentGetContextFix's disabled flag, read once with the wrapper; getContext uses it to
   * choose between null and the wrapper once the base context is gone.
   */
  private boolean injectedFlag;

  private boolean injectionDone = false;

  HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    boolean sameActivity = true;
    // sameActivity becomes false only when a wrapper already exists and its activity differs from
    // the one now attaching; the result goes to w50.c_2.d with the message.
    if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
      sameActivity = false;
    }
    w50.c_2.d(sameActivity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  private void initContext() {
    if (componentContext == null) {
      // super.getContext() is needed here because this class's getContext calls initContext, which
      // would recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the component wrapper as their context instead of
    // the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injectionDone) {
      // Both onAttach overloads can run for one attach, so this flag limits injection to once; it
      // is set before inject, so an inject that throws is not retried, and a fragment that is not
      // a ServicePointMapFragment fails the cast.
      injectionDone = true;
      ((HiltFragmentInjector) generatedComponent()).inject(
              (ServicePointMapFragment) w50.d_2.a(this)
      );
    }
  }

  @Override
  public Context getContext() {
    // null is returned only when the base context is absent and the flag read in initContext is
    // false.
    if (super.getContext() == null && !injectedFlag) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two threads that both passed the first one from
        // creating two managers.
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
