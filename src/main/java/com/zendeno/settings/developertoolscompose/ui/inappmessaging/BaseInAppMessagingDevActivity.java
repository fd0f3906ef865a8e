/*
 * Abstract base that hands this activity to its generated injector once, through a callback the
 * package-private constructor passes to n3. One u50.a_2 per instance is created lazily and shared:
 * w1 delegates to it, injectActivity casts the w1 result to
 * InAppMessagingDevActivity_GeneratedInjector, and attachHandle reads an h_2 from its b(). In
 * onCreate, after the superclass runs, that h_2 is stored only when the application implements
 * w50.b_2; onDestroy calls a() on it only if one was stored.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import inappmessaginginjection.InAppMessagingDevActivity_GeneratedInjector;

import u50.h_2;

public abstract class BaseInAppMessagingDevActivity extends AppCompatActivity implements w50.b_2 {
    private h_2 handle;
    /**
     * Volatile so a thread that passes the unlocked null check in getComponent sees a fully built
     * object.
     */
    private volatile u50.a_2 component;
    private final Object lock = new Object();
    /**
     * Set before the injector runs, so later calls do nothing, even if injection threw partway.
     */
    private boolean injected = false;

    BaseInAppMessagingDevActivity() {
        initializeArguments();
    }

    private void initializeArguments() {
        // Inject dependencies as soon as a context is available
        n3(new e.b_2() {
            @Override
            public void a(Context context) {
                BaseInAppMessagingDevActivity.this.injectActivity();
            }
        });
    }

    private void attachHandle() {
        if (getApplication() instanceof w50.b_2) {
            h_2 handle = getComponent().b();
            this.handle = handle;
            if (handle.b()) {
                this.handle.c(T1());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return t50.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final u50.a_2 getComponent() {
        // The first check skips locking once the object exists, and the second check under the
        // lock keeps two racing threads from each creating one.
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
            InAppMessagingDevActivity_GeneratedInjector injector =
                (InAppMessagingDevActivity_GeneratedInjector) this.w1();
            // Throws ClassCastException if w50.d_2.a(this) yields anything other than an
            // InAppMessagingDevActivity.
            injector.injectActivity((InAppMessagingDevActivity) w50.d_2.a(this));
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
