package com.zendeno.profile.statistics.overview;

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

/**
 * Base for ProfileOverviewFragment that builds its Hilt component lazily and injects its fields
 * during onAttach, before any subclass code after super.onAttach runs.
 */
public abstract class Hilt_ProfileOverviewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /** The FragmentComponentManager instance for this fragment, created by the {@link #componentManager()} method. */
  private volatile FragmentComponentManager cachedComponentManager;

  /** Lock used to synchronize access to {@link #cachedComponentManager}. */
  private final Object componentManagerLock = new Object();

  /** Flag indicating whether the members have been injected. */
  private boolean injectionDone = false;

  /** The ContextWrapper for this fragment. */
  private ContextWrapper contextWrapper;

  /** Flag to decide whether to disable contextFix. */
  private boolean contextFixDisabled;

  Hilt_ProfileOverviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Get the ComponentManager for the fragment. It is created lazily on first use and the same
   * instance is returned afterwards.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking; the field is volatile so a second thread never sees a partly built
    // manager.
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Builds the wrapper once from the first attached context; later attaches reuse it, which
   * onAttach(Activity) checks.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, report no context unless the context fix is disabled.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the Hilt context wrapper.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses the inflater's context wrapped by Hilt, so views inflated here can be
    // injected with fragment bindings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * The flag is set before injecting, so a second attach never injects twice even if both onAttach
   * overloads run.
   */
  protected void injectIfNeeded() {
    if (!injectionDone) {
      injectionDone = true;
      ((ProfileOverviewFragment_GeneratedInjector) generatedComponent()).injectProfileOverviewFragment(UnsafeCasts.<ProfileOverviewFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivity = contextWrapper;
    // A retained fragment reattached to another activity would keep a component bound to the old
    // one, so this fails fast instead.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity, 
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureContextWrapper();
    injectIfNeeded();
  }
}
