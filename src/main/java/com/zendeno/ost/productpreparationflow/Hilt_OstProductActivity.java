/*
 * Supplies dependency injection for the product activity. A lazily built ActivityComponentManager
 * holds the activity's component. inject() fills the concrete OstProductActivity through
 * OstProductActivity_GeneratedInjector and runs once, when the context-available listener
 * registered in the constructor fires. onCreate links a SavedStateHandleHolder after the
 * superclass has run, and onDestroy clears it; the view-model factory is wrapped so Hilt-bound
 * view models can be created.
 */
package com.zendeno.ost.productpreparationflow;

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

public abstract class Hilt_OstProductActivity extends BaseActivity implements GeneratedComponentManagerHolder {

   /**
    * Volatile so the double-checked read in componentManager sees a fully built manager from any
    * thread; it stays null until the first call.
    */
   private volatile ActivityComponentManager activityComponentManager;

   private final Object componentLock = new Object();

   /**
    * Makes inject() a one-time step per instance, even if the context-available callback fires
    * more than once.
    */
   private boolean injected = false;

   /**
    * Set in onCreate only when the application implements GeneratedComponentManager; otherwise it
    * stays null, which is why onDestroy checks it.
    */
   private SavedStateHandleHolder savedStateHandleHolder;

   @Override
   public final ActivityComponentManager componentManager() {
      // The first check skips the lock once the manager exists; the second, inside the lock, stops
      // two threads from each creating one.
      if (this.activityComponentManager == null) {
         synchronized (this.componentLock) {
            if (this.activityComponentManager == null) {
               this.activityComponentManager = this.createComponentManager();
            }
         }
      }

      return this.activityComponentManager;
   }

   /**
    * Package-private, so subclasses must live in this package; registering here puts the listener
    * in place before any context is attached.
    */
   Hilt_OstProductActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_OstProductActivity.this.inject();
         }
      });
   }

   /**
    * The holder comes from the component manager; an invalid holder is given the default creation
    * extras so saved-state handles can be built from them.
    */
   private void initSavedStateHandle() {
      if (this.getApplication() instanceof GeneratedComponentManager) {
         SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   /**
    * Protected so a subclass can supply a different manager; componentManager calls it at most
    * once per instance.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call during injection does nothing.
         this.injected = true;
         OstProductActivity_GeneratedInjector injector = (OstProductActivity_GeneratedInjector)this.generatedComponent();
         // The cast assumes the runtime object is an OstProductActivity.
         OstProductActivity activity = (OstProductActivity)UnsafeCasts.unsafeCast(this);
         injector.injectOstProductActivity(activity);
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so Hilt can create its own view models and leave others to
      // the default factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, once the component manager can be reached.
      this.initSavedStateHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }
}
