/*
 * Base fragment that wraps its host context, builds a per-fragment component manager on demand,
 * and injects fields once. On attach, super runs first, then injectContext caches the wrapper,
 * then injectFragment passes this fragment, cast to BankIdAuthenticationFragment, to the generated
 * component seen as a ComponentInjector. getContext, the inflater and the ViewModel factory all
 * reuse that wrapper and manager.
 */
package app.injection;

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

public abstract class HiltFragment extends AnalyticsFragment implements GeneratedComponent {
	private final Object componentLock = new Object();
	private ContextWrapper contextWrapper;
	private boolean contextSet;
	private volatile FragmentComponentManager componentManager;
	
	HiltFragment() {}
	
	@Override
	public Context getContext() {
		// contextSet only becomes true after the wrapper is built. So null means no context was
		// ever attached, and otherwise the cached wrapper is returned.
		if (super.getContext() == null && !contextSet) {
			return null;
		} else {
			injectContext();
			return contextWrapper;
		}
	}
	
	private final void injectContext() {
		// The wrapper is built once and kept, even if the framework context later changes.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextSet = ContextCheck.isContextSet(super.getContext());
		}
	}
	
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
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
		// volatile lets the unlocked read see a fully built manager. The re-check under the lock
		// ensures only one manager is created when threads race.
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
		// A repeat attach is accepted only when the cached wrapper unwraps to this same activity.
		// Otherwise checkState gets false.
		ComponentPreconditions.checkState(contextLocal == null || FragmentComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectContext();
		injectFragment();
	}
	
	protected void injectFragment() {
		if (!injected) {
			// Setting the flag first means repeated attaches or a throwing injector never inject
			// twice.
			injected = true;
			((ComponentInjector) generatedComponent()).inject((BankIdAuthenticationFragment) this);
		}
	}
}
