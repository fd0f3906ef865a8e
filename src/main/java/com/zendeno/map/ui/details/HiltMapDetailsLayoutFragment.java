/*
 * Gives a layout-backed fragment a context wrapper that holds its Hilt component, and injects the
 * concrete MapDetailsFragment when it attaches. Attaching builds the wrapper once and calls
 * injectFragment, which the injected flag limits to a single run. The same lazily created
 * component manager backs getContext, the layout inflater and the default view-model factory.
 */
package com.zendeno.map.ui.details;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import com.zendeno.map.ui.details.MapDetailsFragment_GeneratedInjector;

/*
 * Superclass of MapDetailsFragment that supplies the Hilt component context and injects the
 * fragment when it is attached.
 */
public abstract class HiltMapDetailsLayoutFragment extends AnalyticsFragment implements GeneratedComponentManager {

	// Context wrapper that carries the fragment's Hilt component
	private ContextWrapper contextWrapper;

	private volatile FragmentComponentManager componentManager;

	private final Object componentLock = new Object();

	private boolean disableGetContext;

	private boolean injected = false;

	/**
	 * Hands the content layout id to the base fragment; package-private, so only this package's
	 * classes can extend it.
	 */
	HiltMapDetailsLayoutFragment(int contentLayoutId) {
		super(contentLayoutId);
	}


	private void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Captured alongside the wrapper; until the first attach it is false, so getContext
			// returns null.
			this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}


	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Wrapping the inflater's context lets views inflated for this fragment resolve the
		// fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}


	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}


	public final FragmentComponentManager getComponentManager() {
		// The volatile field plus the locked second check makes sure that concurrent first calls
		// create only one manager.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}


	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}


	protected void injectFragment() {
		if (!injected) {
			injected = true;
			((MapDetailsFragment_GeneratedInjector) generatedComponent()).injectMapDetailsFragment((MapDetailsFragment) UnsafeCasts.unsafeCast(this));
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A later attach to a different activity fails with the message below, because the wrapper
		// kept from the first attach still points at the old activity.
		Preconditions.checkState(
				this.contextWrapper == null
						|| FragmentComponentManager.findActivity(this.contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained.");
		ensureContextWrapper();
		injectFragment();
	}


	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}


	@Override
	public void onAttach(Context context) {
		// The framework's onAttach(Context) calls onAttach(Activity) for an activity host, so the
		// following calls usually find the wrapper built and injection done.
		super.onAttach(context);
		ensureContextWrapper();
		injectFragment();
	}


	// Returns null once detached, unless the get-context fix is disabled
	@Override
	public Context getContext() {
		if (super.getContext() == null && !this.disableGetContext) {
			return null;
		}
		// With the fix disabled, a detached fragment still gets the wrapper built at its first
		// attach.
		ensureContextWrapper();
		return this.contextWrapper;
	}

}
