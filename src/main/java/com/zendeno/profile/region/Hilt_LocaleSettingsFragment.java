/*
 * Base fragment that handles dependency injection for LocaleSettingsFragment. On attach it wraps
 * the host context and injects the subclass once, through the fragment component that
 * componentManager creates lazily. getContext and onGetLayoutInflater hand out the wrapped
 * context, so anything that uses them sees the wrapper rather than the raw activity. The
 * contextWrapper field is shared state: ensureContextWrapper creates it once, getContext returns
 * it, and the Activity overload of onAttach checks it against the current activity.
 */
package com.zendeno.profile.region;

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

public abstract class Hilt_LocaleSettingsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and never reset. A later attach must therefore come from the same
   * activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the context at the moment the wrapper is created. It decides what getContext returns
   * while the fragment is detached.
   */
  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_LocaleSettingsFragment() {
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // This overload and onAttach(Activity) can both run during one attach. ensureContextWrapper
    // and injectOnce are both guarded, so running them twice is harmless.
    injectOnce();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Older overload, invoked when the host is an activity. The check below throws
   * IllegalStateException if an existing wrapper belongs to a different activity than the one now
   * attaching.
   */
  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    // A wrapper left over from an earlier attach must belong to the same activity
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
           + " retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Calls super.getContext rather than the overridden getContext, which itself calls back into
      // ensureContextWrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated {@code FragmentComponent}
   *
   * <p>The type is {@code Object} instead of {@code GeneratedComponent} to avoid needing
   * to reference the generated class directly, which may not exist in downstream dependencies.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around it, so views inflated for this fragment receive
    // the wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((LocaleSettingsFragment_GeneratedInjector) generatedComponent()).injectLocaleSettingsFragment(UnsafeCasts.<LocaleSettingsFragment>unsafeCast(this));
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With contextFixDisabled false this
    // returns null. With it true, ensureContextWrapper does nothing because a wrapper already
    // exists, and the old wrapper is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory, which acts as the fallback for ViewModels the
    // component does not provide.
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
