/*
 * Assigns the single injected field of an SmsReceiver. The injectMembers method gets one
 * SmsValidationCodeHandler from its provider and hands it to the static setter, which writes the
 * receiver's field directly. The setter can also be used on its own to supply a handler without a
 * provider.
 */
package com.zendeno;

import com.zendeno.sms.SmsValidationCodeHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SmsReceiver_MembersInjector implements MembersInjector<SmsReceiver> {
    private final Provider<SmsValidationCodeHandler> smsValidationCodeHandlerProvider;

    public SmsReceiver_MembersInjector(
            Provider<SmsValidationCodeHandler> smsValidationCodeHandlerProvider) {
        this.smsValidationCodeHandlerProvider = smsValidationCodeHandlerProvider;
    }

    public static MembersInjector<SmsReceiver> create(
            Provider<SmsValidationCodeHandler> smsValidationCodeHandlerProvider) {
        return new SmsReceiver_MembersInjector(smsValidationCodeHandlerProvider);
    }

    @Override
    public void injectMembers(SmsReceiver instance) {
        // A new provider call is made for each receiver injected, so whether receivers share a
        // handler depends on how that binding is scoped.
        injectSmsValidationCodeHandler(instance, smsValidationCodeHandlerProvider.get());
    }

    // The signature string names the SmsReceiver field that is assigned, so it has to stay in step
    // with that field's name.
    @InjectedFieldSignature("com.zendeno.SmsReceiver.smsValidationCodeHandler")
    public static void injectSmsValidationCodeHandler(SmsReceiver instance,
            SmsValidationCodeHandler smsValidationCodeHandler) {
        instance.smsValidationCodeHandler = smsValidationCodeHandler;
    }
}
