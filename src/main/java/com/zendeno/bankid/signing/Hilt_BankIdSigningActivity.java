/*
 * Hilt base class for BankIdSigningActivity. Its constructor registers a context listener that
 * injects the activity once, through the activity component that componentManager creates lazily.
 * onCreate then attaches the saved-state holder when the application has a Hilt component, and
 * onDestroy clears it.
 */
package com.zendeno.bankid.signing;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BankIdSigningActivity extends BaseActivity implements GeneratedComponentManagerHolder {
	/**
	 * Volatile so the double-checked read outside the lock sees a fully built manager.
	 */
	private volatile ActivityComponentManager cachedComponentManager;

	private final Object componentManagerLock = new Object();

	/**
	 * Guards injectIfNeeded so a second context callback does not inject the fields again.
	 */
	private boolean injected = false;

	private SavedStateHandleHolder savedStateHandleHolder;

	@Override
	public final ActivityComponentManager componentManager() {
		if (cachedComponentManager == null) {
			synchronized (componentManagerLock) {
				if (cachedComponentManager == null) {
					cachedComponentManager = createComponentManager();
				}
			}
		}
		return cachedComponentManager;
	}

	Hilt_BankIdSigningActivity() {
		super();
		// Registered in the constructor so injection runs when ComponentActivity dispatches
		// context availability in onCreate, before subclass code uses the injected fields.
		registerContextListener();
	}

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectIfNeeded();
			}
		});
	}

	private void initSavedStateHandleHolder() {
		// Without a Hilt application there is no component to ask, and the holder stays null.
		if (getApplication() instanceof GeneratedComponentManager) {
			savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
			if (savedStateHandleHolder.isInvalid()) {
				savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	protected void injectIfNeeded() {
		if (!injected) {
			injected = true;
			BankIdSigningActivity_GeneratedInjector injector = ((BankIdSigningActivity_GeneratedInjector) (generatedComponent()));
			BankIdSigningActivity bankIdSigningActivity = UnsafeCasts.<BankIdSigningActivity>unsafeCast(this);
			injector.injectBankIdSigningActivity(bankIdSigningActivity);
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so Hilt view models can be created, with the platform factory
		// as the fallback.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSavedStateHandleHolder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The holder is null when onCreate did not set it, so clearing is conditional.
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}
}
