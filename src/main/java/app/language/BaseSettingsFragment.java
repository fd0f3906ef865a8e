/*
 * Fragment base that injects LanguageSettingsFragment. On either attach callback it builds a
 * wrapped context once and then injects once: it casts the component from w1() to ActivityInjector
 * and casts itself to LanguageSettingsFragment. The component manager behind w1() is created
 * lazily and only once. y3() and I4 hand out the wrapped context and a matching inflater.
 */
package app.language;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e1_2;

import app.base2.AnalyticsFragment;

public abstract class BaseSettingsFragment extends AnalyticsFragment implements w50.b_2 {

    private ContextWrapper hiltContext;
    private boolean fromAssociatedContext;
    private volatile u50.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseSettingsFragment() {
    }

    /**
     * Ensure the ContextWrapper gets set up.
     */
    private void ensureContext() {
        if (hiltContext == null) {
            // Built only on the first call; later attaches keep this wrapper and flag.
            hiltContext = u50.g_2.b(super.y3(), this);
            fromAssociatedContext = q50.a_2.a(super.y3());
        }
    }

    @Override
    public LayoutInflater I4(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.I4(savedInstanceState);
        return baseInflater.cloneInContext(u50.g_2.c(baseInflater, this));
    }

    @Override
    public e1_2.c_2 R1() {
        return t50.a_2.b(this, super.R1());
    }

    public final u50.g_2 getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: the volatile field publishes a finished manager, and the
            // lock makes createComponentManager run at most once.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected u50.g_2 createComponentManager() {
        return new u50.g_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before inject runs, so a second attach or a throwing inject never injects again.
            injected = true;
            ActivityInjector injector = (ActivityInjector) w1();
            LanguageSettingsFragment fragment = (LanguageSettingsFragment) w50.d_2.a(this);
            injector.inject(fragment);
        }
    }

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }

    @Override
    public void v4(Activity activity) {
        super.v4(activity);
        ContextWrapper wrappedActivity = hiltContext;
        // First attach passes because no wrapper exists yet; any later attach must resolve to the
        // same activity.
        w50.c_2.d(wrappedActivity == null || u50.g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void w4(Context context) {
        super.w4(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public Context y3() {
        // After detach, super.y3() is null: this returns null when the flag is false, and the old
        // wrapper when it is true.
        if (super.y3() == null && !fromAssociatedContext) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }
}
