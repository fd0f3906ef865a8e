/*
 * Gives each fragment one lazily built component manager and caches a wrapped context on first
 * attach. It then fills the fragment's fields through the FragmentOneInjector view of the
 * generated component. Each onAttach runs super first, then injectContext, then injectFragment.
 * getContext, the inflater and the ViewModel factory reuse the same wrapper and manager.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import q50.ContextCheck;
import t50.ComponentFactoryHelper;
import u50.FragmentComponentManager;
import w50.ActivityContexts;
import w50.ComponentPreconditions;
import w50.GeneratedComponent;

/**
 * Same lazy component and single injection as HiltFragment, but it injects a
 * PelveTraManagerFragment.
 */
public abstract class HiltFragmentOne extends AnalyticsFragment implements GeneratedComponent {
	private final Object componentLock = new Object();
	private ContextWrapper contextWrapper;
	private boolean contextSet;
	private volatile FragmentComponentManager componentManager;
	
	HiltFragmentOne() {}
	
	@Override
	public Context getContext() {
		// Null is returned only while no context was ever seen. contextSet turns true only inside
		// injectContext, after the wrapper exists, so in that case the cached wrapper is returned
		// even when the framework context is gone.
		if (super.getContext() == null && !contextSet) {
			return null;
		} else {
			injectContext();
			return contextWrapper;
		}
	}
	
	private final void injectContext() {
		// Only the first call builds the wrapper. Later calls keep it even if the framework
		// context changes.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextSet = ContextCheck.isContextSet(super.getContext());
		}
	}
	
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
		// The returned inflater is a clone of the framework one, bound to the context built by
		// createInflater.
		return superInflater.cloneInContext(FragmentComponentManager.createInflater(superInflater, this));
	}
	
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ComponentFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
	
	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking. The volatile field makes the unlocked read see a fully built
		// manager. The second check inside the lock stops two threads from each creating one.
		if (componentManager == null) {
			Object object = componentLock;
			synchronized (object) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
	
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	
	private boolean injected = false;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		injectContext();
		injectFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextLocal = contextWrapper;
		// A repeated attach passes only if the cached wrapper unwraps to this same activity.
		// Otherwise checkState receives false along with the message.
		ComponentPreconditions.checkState(contextLocal == null || FragmentComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectContext();
		injectFragment();
	}
	
	protected void injectFragment() {
		// The flag is set before the call, so neither a second attach nor an injection that throws
		// runs the injector again.
		if (!injected) {
			injected = true;
			((FragmentOneInjector) generatedComponent()).injectFragment((PelveTraManagerFragment) this);
		}
	}
}
