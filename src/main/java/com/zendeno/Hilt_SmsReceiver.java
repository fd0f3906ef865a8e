/*
 * Injects SmsReceiver on its first onReceive, using the component found through the given context.
 * As CallSuper requires, a subclass must call super.onReceive before it touches any injected
 * field.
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
public abstract class Hilt_SmsReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object lock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((SmsReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSmsReceiver(UnsafeCasts.<SmsReceiver>unsafeCast(this));
          // The flag is set only once the injector returns, so a failed injection is retried on
          // the next broadcast.
          injected = true;
        }
      }
    }
  }

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
