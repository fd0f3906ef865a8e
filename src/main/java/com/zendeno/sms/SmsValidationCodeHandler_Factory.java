/*
 * Factory for SmsValidationCodeHandler, which takes no constructor arguments. create returns one
 * shared factory, while get builds a new handler on each call.
 */
package com.zendeno.sms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SmsValidationCodeHandler_Factory implements Factory<SmsValidationCodeHandler> {
    @Override
    public SmsValidationCodeHandler get() {
        return newInstance();
    }

    public static SmsValidationCodeHandler_Factory create() {
        return InstanceHolder.instance();
    }

    public static SmsValidationCodeHandler newInstance() {
        return new SmsValidationCodeHandler();
    }

    /**
     * Class initialization of this holder makes the shared factory the first time create is
     * called.
     */
    private abstract static class InstanceHolder {
        private static final SmsValidationCodeHandler_Factory INSTANCE = new SmsValidationCodeHandler_Factory();

        static SmsValidationCodeHandler_Factory instance() {
            return INSTANCE;
        }
    }
}
