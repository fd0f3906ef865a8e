/*
 * Sets the one injected field of a TestActivity. The injectMembers method asks the provider for a
 * GetParcelsRepository and passes it to the static setter, which assigns the activity's field
 * directly. Callers holding a repository can use the setter alone.
 */
package com.zendeno;

import com.zendeno.getparcels.GetParcelsRepository;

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
public final class TestActivity_MembersInjector implements MembersInjector<TestActivity> {
    private final Provider<GetParcelsRepository> getParcelsRepositoryProvider;

    public TestActivity_MembersInjector(
            Provider<GetParcelsRepository> getParcelsRepositoryProvider) {
        this.getParcelsRepositoryProvider = getParcelsRepositoryProvider;
    }

    public static MembersInjector<TestActivity> create(
            Provider<GetParcelsRepository> getParcelsRepositoryProvider) {
        return new TestActivity_MembersInjector(getParcelsRepositoryProvider);
    }

    @Override
    public void injectMembers(TestActivity instance) {
        // One provider call is made for every activity instance injected.
        injectGetParcelsRepository(instance, getParcelsRepositoryProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.TestActivity.getParcelsRepository")
    public static void injectGetParcelsRepository(TestActivity instance,
            GetParcelsRepository getParcelsRepository) {
        instance.getParcelsRepository = getParcelsRepository;
    }
}
