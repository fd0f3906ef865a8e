/*
 * Creates the Hilt activity component lazily and injects the concrete
 * TelriTraChromeCustomTabActivity through it. Injection runs once, from a context-available
 * listener registered in the constructor. onCreate obtains the saved-state holder from the same
 * component manager and gives it default creation extras if it is invalid, and onDestroy clears
 * the holder. The default view-model factory also resolves through this component.
 */
package com.zendeno.telritra;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import com.zendeno.telritra.TelriTraChromeCustomTabActivity_GeneratedInjector;

/*
 * Superclass of TelriTraChromeCustomTabActivity that creates its Hilt component and injects the
 * activity once a context is available.
 */
public abstract class HiltTelriTraChromeCustomTabActivity extends ObservedActivity implements GeneratedComponentManager {

	/**
	 * Read without the lock on the fast path; volatile makes a non-null read safe to use.
	 */
	private volatile ActivityComponentManager componentManager;
	private final Object componentLock = new Object();

	/**
	 * Left null when the application does not implement GeneratedComponentManager, hence the null
	 * check in onDestroy.
	 */
	private SavedStateHandleHolder lifecycleHelper;

	/**
	 * Raised before injecting, so the subclass is injected at most once even if inject is called
	 * again.
	 */
	private boolean injected = false;

	HiltTelriTraChromeCustomTabActivity() {
		// The listener is registered at construction so that it exists before the activity reports
		// its context as available.
		registerInjector();
	}


	private void registerInjector() {
		this.addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				HiltTelriTraChromeCustomTabActivity.this.inject();
			}
		});
	}


	// Hands the default creation extras to the saved-state holder when it still needs them
	private void injectIfNeeded() {
		Application app = getApplication();
		if (app instanceof GeneratedComponentManager) {
			this.lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
			if (this.lifecycleHelper.isInvalid()) {
				this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}


	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the base factory so that view models created without an explicit factory can
		// receive dependencies from the component.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}


	public final ActivityComponentManager getComponentManager() {
		if (this.componentManager == null) {
			// The second null check inside the lock stops two threads from both building a
			// manager.
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}


	/**
	 * Hook for a different manager; getComponentManager calls it at most once per instance.
	 */
	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}


	protected void inject() {
		if (!injected) {
			injected = true;
			((TelriTraChromeCustomTabActivity_GeneratedInjector) generatedComponent()).injectTelriTraChromeCustomTabActivity((TelriTraChromeCustomTabActivity) UnsafeCasts.unsafeCast(this));
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectIfNeeded();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.lifecycleHelper != null) {
			this.lifecycleHelper.clear();
		}
	}


	@Override
	public final Object generatedComponent() {
		// Every call resolves through getComponentManager, so inject and other callers share one
		// component.
		return getComponentManager().generatedComponent();
	}

}
