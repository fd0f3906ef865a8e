/*
 * Base that takes a layout id and injects a LiveTrackingMapFragment subclass when it is first
 * attached. The constructor forwards the layout id to AnalyticsFragment. Each onAttach builds the
 * context wrapper and runs injectOnce, which casts generatedComponent() to NavigationInjector. The
 * component lives in a FragmentComponentManager created lazily under componentLock, and
 * getContext, the inflater and the ViewModel factory all use wrapped forms.
 */
package app.map.livetracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import hiltmanagers.FragmentComponentManager;

import hiltflags.ContextCheck;

import hiltlifecycle.ComponentFactoryHelper;

import hiltinternal.ActivityContexts;
import hiltinternal.ComponentPreconditions;
import hiltinternal.GeneratedComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public abstract class HiltLayoutFragment extends AnalyticsFragment
		implements GeneratedComponent {

	/**
	 * Set before the inject call, so any attach after the first leaves injection alone.
	 */
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	/**
	 * Comes from ContextCheck at wrapper creation. When it is true, getContext keeps returning the
	 * wrapper with no host context.
	 */
	private boolean hasParentContext;

	/**
	 * Declared volatile so the double-checked lazy creation publishes the manager fully to other
	 * threads.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();

	/**
	 * Passes layoutId straight to AnalyticsFragment. The package-private access limits subclasses
	 * to app.map.livetracking.
	 */
	HiltLayoutFragment(int layoutId) {
		super(layoutId);
	}

	@CallSuper
	@Override
	public void onAttach(@NotNull Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectOnce();
	}

	@CallSuper
	@Override
	public void onAttach(@NotNull Activity activity) {
		super.onAttach(activity);

		ContextWrapper wrapper = this.contextWrapper;

		// The check passes when no wrapper exists yet or when the wrapper's activity equals the
		// attaching one. A mismatch fails checkState.
		boolean expression = (wrapper == null)
				|| (FragmentComponentManager.findActivity(wrapper) == activity);
		String message = "onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.";
		ComponentPreconditions.checkState(expression, message);
		ensureContextWrapper();
		injectOnce();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Context getContext() {
		// Returns null when there is no host context and the flag is false, and builds the wrapper
		// otherwise.
		if ((super.getContext() == null) && (!hasParentContext)) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	@NotNull
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries the context from createInflaterContext, so layouts inflated
		// here use it.
		return inflater.cloneInContext(FragmentComponentManager.createInflaterContext(inflater, this));
	}

	// Double-checked lazy creation of the component manager.
	@NotNull
	public final FragmentComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	@NotNull
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@CallSuper
	@NotNull
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ComponentFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@NotNull
	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	private void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			// Uses super.getContext(), since getContext itself calls this method and would loop
			// before the wrapper exists.
			this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.hasParentContext = ContextCheck.isHiltContext(super.getContext());
		}
	}

	// Members are injected only once, on the first attach.
	protected void injectOnce() {
		if (!this.injected) {
			this.injected = true;
			((NavigationInjector) this.generatedComponent())
					.inject((LiveTrackingMapFragment) this);
		}
	}
}
