/*
 * Injects UpgradeBroadcastReceiver's dependencies the first time a broadcast arrives, before
 * subclass code in onReceive runs, using a component looked up from the receiving Context.
 */
package com.zendeno;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_UpgradeBroadcastReceiver extends BroadcastReceiver {
  /**
   * Volatile so the unlocked check in inject sees a true that another thread wrote under the lock.
   */
  private volatile boolean injected = false;
  private final Object componentManagerLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (componentManagerLock) {
        if (!injected) {
          UpgradeBroadcastReceiver_GeneratedInjector injector =
              (UpgradeBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          UpgradeBroadcastReceiver upgradeBroadcastReceiver = UnsafeCasts.unsafeCast(this);
          injector.injectUpgradeBroadcastReceiver(upgradeBroadcastReceiver);
          // Set only after injection returns, so an exception leaves it false and the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
