/*
 * Abstract ObservedActivity base that lazily keeps one u50.a_2 per instance and routes w1 through
 * it. The package-private constructor passes n3 a callback that runs injectActivity, which casts
 * the w1 result to SupportChatActivity_GeneratedInjector and injects this activity a single time.
 * In onCreate, after the superclass, it keeps the h_2 from the component's b() only if the
 * application implements w50.b_2. onDestroy calls a() on that h_2 when present.
 */
package com.zendeno.supportchat.messaginginapp.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;

import supportchatinjection.SupportChatActivity_GeneratedInjector;

import u50.h_2;

public abstract class BaseSupportChatActivity extends ObservedActivity implements w50.b_2 {
    private h_2 handle;
    /**
     * Volatile so the first, unlocked null check in getComponent never observes a partly
     * constructed object.
     */
    private volatile u50.a_2 componentManager;
    private final Object lock = new Object();
    /**
     * Flipped before injecting, so repeated calls never inject twice and a failed injection is not
     * retried.
     */
    private boolean hasInjected = false;

    BaseSupportChatActivity() {
        initializeArguments();
    }

    private void initializeArguments() {
        // Inject dependencies as soon as a context is available
        n3(new e.b_2() {
            @Override
            public void a(Context context) {
                BaseSupportChatActivity.this.injectActivity();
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
        // Double-checked creation: at most one object is built per instance, and reads after the
        // first pay no locking cost.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponent();
                }
            }
        }
        return componentManager;
    }

    protected u50.a_2 createComponent() {
        return new u50.a_2(this);
    }

    protected void injectActivity() {
        if (!hasInjected) {
            hasInjected = true;
            SupportChatActivity_GeneratedInjector generatedInjector =
                (SupportChatActivity_GeneratedInjector) this.w1();
            // Throws ClassCastException unless w50.d_2.a(this) returns a SupportChatActivity.
            generatedInjector.inject((SupportChatActivity) w50.d_2.a(this));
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
