/*
 * Hilt entry point in the application-wide singleton component through which an SmsReceiver
 * receives its injected field.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SmsReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SmsReceiver_GeneratedInjector {
    void injectSmsReceiver(SmsReceiver smsReceiver);
}
