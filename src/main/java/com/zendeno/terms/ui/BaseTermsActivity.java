/*
 * Abstract ObservedActivity base for TermsActivity that holds one lazily built u50.a_2 and
 * forwards w1 to it. A callback that the package-private constructor hands to n3 runs
 * injectActivity, which casts the w1 result to TermsActivity_GeneratedInjector and injects this
 * activity once. onCreate stores the h_2 from the component's b() only for an application
 * implementing w50.b_2, and onDestroy calls a() on a stored h_2.
 */
package com.zendeno.terms.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;

import termsinjection.TermsActivity_GeneratedInjector;

import u50.h_2;

public abstract class BaseTermsActivity extends ObservedActivity implements w50.b_2 {
    private h_2 handle;
    /**
     * Volatile so the unsynchronised null check in getComponent sees either null or a fully built
     * object.
     */
    private volatile u50.a_2 component;
    private final Object lock = new Object();
    /**
     * Set first, so injection happens at most once per instance and is never retried after an
     * exception.
     */
    private boolean injected = false;

    BaseTermsActivity() {
        initializeArguments();
    }

    private void initializeArguments() {
        // Inject dependencies as soon as a context is available
        n3(new e.b_2() {
            @Override
            public void a(Context context) {
                BaseTermsActivity.this.injectActivity();
            }
        });
    }

    private void attachHandle() {
        if (getApplication() instanceof w50.b_2) {
            this.handle = getComponent().b();
            if (handle.b()) {
                handle.c(T1());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return t50.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final u50.a_2 getComponent() {
        // Double-checked: the outer test avoids locking on each call, and the inner test stops two
        // threads from both creating one.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected u50.a_2 createComponent() {
        return new u50.a_2(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            TermsActivity_GeneratedInjector generatedInjector =
                (TermsActivity_GeneratedInjector) this.w1();
            // A ClassCastException follows if w50.d_2.a(this) returns something other than a
            // TermsActivity.
            generatedInjector.inject((TermsActivity) w50.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handle != null) {
            handle.a();
        }
    }

    @Override
    public final Object w1() {
        return getComponent().w1();
    }
}
