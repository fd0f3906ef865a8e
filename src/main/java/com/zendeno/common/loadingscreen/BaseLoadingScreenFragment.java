package com.zendeno.common.loadingscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import app.loadingscreen.LoadingScreenInjector;
import u50.g_2;

/**
 * Base for the loading screen fragment; wraps its context, injects it once and owns its component
 * manager.
 */
public abstract class BaseLoadingScreenFragment extends AnalyticsFragment implements w50.b_2 {

  /**
   * Created lazily on first attach or getContext and then kept for the fragment's lifetime.
   */
  private ContextWrapper baseContext;

  private boolean usesHiltContext;

  BaseLoadingScreenFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    // Only the first call wraps the context; later calls keep the original wrapper and flag.
    if (baseContext == null) {
      baseContext = g_2.b(super.getContext(), this);
      usesHiltContext = q50.a_2.a(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater standardLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped for this fragment instead of the bare activity context.
    return standardLayoutInflater.cloneInContext(
        g_2.c(standardLayoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return t50.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  private volatile g_2 componentManager;

  /**
   * Lock for {@link #componentManager} while it is created.
   */
  private final Object componentLock = new Object();

  /**
   * Creates the component manager of this fragment.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  /**
   * Gets the component manager which manages this fragment's component, creating it on first use.
   */
  public final g_2 getComponentManager() {
    // Double-checked locking: creation happens at most once even when several threads call this at
    // the same time.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object w1() {
    return getComponentManager().w1();
  }

  /**
   * Injects the LoadingScreenFragment once.
   */
  protected void injectFragment() {
    // Both onAttach overloads call this, so the flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      LoadingScreenInjector injector = (LoadingScreenInjector) w1();
      injector.injectLoadingScreen((LoadingScreenFragment) w50.d_2.a(this));
    }
  }

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A fragment that already has a context must be attached to the same activity again
    ContextWrapper baseContext = this.baseContext;
    // On the first attach there is no wrapper yet, so any activity is accepted.
    boolean isActivityContext = baseContext == null || g_2.d(baseContext) == activity;
    // The check fails with the message below when a kept wrapper belongs to another activity.
    w50.c_2.d(isActivityContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Called again after the Activity overload; ensureContext and injectFragment both do nothing
    // the second time.
    ensureContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // Without an attached context and without the wrapped context flag there is nothing to return
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    } else {
      ensureContext();
      return baseContext;
    }
  }
}
