/*
 * Base view that injects dependencies into PickupCodeQRView a single time from its constructor,
 * casting the lazily built ViewComponentManager's generated component to the view's injector.
 */
package com.zendeno.tracking.pickupcode.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PickupCodeQRBaseView extends ConstraintLayout implements GeneratedComponentManager {

    private boolean injected;

    private ViewComponentManager componentManager;

    PickupCodeQRBaseView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // In edit mode, as in a layout editor preview, injection is skipped and injected fields
        // remain unset.
        if (!isInEditMode()){
            inject();
        }
    }

    public final ViewComponentManager getComponentManager() {
        // Assigned only here and without synchronization, so the manager is built on the first
        // call.
        if (componentManager == null){
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager(){
        return new ViewComponentManager(this, false);
    }

    protected void inject(){
        if (!injected){
            injected = true;
            // The cast to PickupCodeQRView assumes the concrete instance is that class.
            PickupCodeQRView_GeneratedInjector injector = (PickupCodeQRView_GeneratedInjector)
                    generatedComponent();
            injector.injectPickupCodeQRView(
                    (PickupCodeQRView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

}
