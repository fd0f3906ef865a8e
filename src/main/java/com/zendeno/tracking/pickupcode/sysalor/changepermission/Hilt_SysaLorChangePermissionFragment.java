/*
 * Gives SysaLorChangePermissionFragment its Hilt field injection. Each onAttach overload builds
 * the context wrapper once and then calls inject(), which fills fields through
 * SysaLorChangePermissionFragment_GeneratedInjector on the first call only. getContext() and
 * onGetLayoutInflater hand out wrapped contexts tied to this fragment, and the component manager
 * is created lazily under a lock. onAttach(Activity) also rejects a later attach to a different
 * activity, because the wrapper from the first attach is kept.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission;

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

public abstract class Hilt_SysaLorChangePermissionFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach and kept for the fragment's lifetime, so getContext() keeps returning
   * this same object.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read once from the host context, at the same moment the wrapper is built.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SysaLorChangePermissionFragment() {
  }

  @MainThread
  @SuppressWarnings("unchecked")
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Throws when a wrapper from an earlier attach belongs to a different activity, since that
    // stale wrapper would otherwise keep being returned.
    Preconditions.checkState(
        wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureContextWrapper();
    // inject() comes after the wrapper exists; because of the injected flag, repeated attaches do
    // not inject again.
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // super.getContext() is used because this class's own getContext() calls
      // ensureContextWrapper and would recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated {@link FragmentComponentManager} for this fragment.
   *
   * @return the generated {@link FragmentComponentManager} for this fragment.
   */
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

  /**
   * Creates the component manager. This method can be overridden to wrap the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, super.getContext() is null. With the fix enabled this returns null like a
    // plain fragment; with it disabled it falls through and returns the wrapper kept from the last
    // attach.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this clone see a context wrapped around this fragment, so they can reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, which stays as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // One-shot guard, the same as in the activity base class.
    if (!injected) {
      injected = true;
      ((SysaLorChangePermissionFragment_GeneratedInjector) generatedComponent()).injectSysaLorChangePermissionFragment(UnsafeCasts.<SysaLorChangePermissionFragment>unsafeCast(this));
    }
  }
}
