/*
 * Fills four fields of TestLoadingScreenActivity from stored providers. injectMembers calls each
 * provider once and passes the value to a static setter. The setters are public and static, so a
 * caller can also set a single field with a value it already holds. Two of the fields take
 * qualified bindings, listed in QualifierMetadata and repeated on their setters.
 * testLoadingScreenViewModelProvider uses the LoadingScreen(QualifiedLoadingScreen.Test)
 * qualifier, and applicationScope uses ApplicationScope.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import com.zendeno.common.loadingscreen.LoadingScreen;
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder;
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider;
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen;
import com.zendeno.dagger.ApplicationScope;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata({
    "com.zendeno.common.loadingscreen.LoadingScreen",
    "com.zendeno.dagger.ApplicationScope"
})
@DaggerGenerated
public final class TestLoadingScreenActivity_MembersInjector implements MembersInjector<TestLoadingScreenActivity> {
  private final Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider;

  // Supplies the concrete TestLoadingScreenViewModelProviderImpl, while the next provider supplies
  // the interface type under a qualifier; the two may or may not resolve to one object.
  private final Provider<TestLoadingScreenViewModelProviderImpl> vmProvider;

  private final Provider<LoadingScreenViewModelProvider> testLoadingScreenViewModelProviderProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public TestLoadingScreenActivity_MembersInjector(
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<TestLoadingScreenViewModelProviderImpl> vmProvider,
      Provider<LoadingScreenViewModelProvider> testLoadingScreenViewModelProviderProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.loadingScreenComponentBuilderProvider = loadingScreenComponentBuilderProvider;
    this.vmProvider = vmProvider;
    this.testLoadingScreenViewModelProviderProvider = testLoadingScreenViewModelProviderProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  public static MembersInjector<TestLoadingScreenActivity> create(
      Provider<LoadingScreenComponentBuilder> loadingScreenComponentBuilderProvider,
      Provider<TestLoadingScreenViewModelProviderImpl> vmProvider,
      Provider<LoadingScreenViewModelProvider> testLoadingScreenViewModelProviderProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new TestLoadingScreenActivity_MembersInjector(loadingScreenComponentBuilderProvider, vmProvider, testLoadingScreenViewModelProviderProvider, applicationScopeProvider);
  }

  @Override
  public void injectMembers(TestLoadingScreenActivity instance) {
    // Fields are set in declaration order, and each get() runs per call, so whether values are
    // shared across activities depends on each binding's scope.
    injectLoadingScreenComponentBuilder(instance, loadingScreenComponentBuilderProvider.get());
    injectVm(instance, vmProvider.get());
    injectTestLoadingScreenViewModelProvider(instance, testLoadingScreenViewModelProviderProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity.loadingScreenComponentBuilder")
  public static void injectLoadingScreenComponentBuilder(TestLoadingScreenActivity instance,
      LoadingScreenComponentBuilder loadingScreenComponentBuilder) {
    // Each setter assigns a field directly from another class, so none of these four fields can be
    // private in TestLoadingScreenActivity.
    instance.loadingScreenComponentBuilder = loadingScreenComponentBuilder;
  }

  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity.vm")
  public static void injectVm(TestLoadingScreenActivity instance,
      TestLoadingScreenViewModelProviderImpl vm) {
    instance.vm = vm;
  }

  // The qualifier on the setter records which LoadingScreenViewModelProvider binding feeds this
  // field; an unqualified binding of the same type would not match.
  @LoadingScreen(QualifiedLoadingScreen.Test)
  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity.testLoadingScreenViewModelProvider")
  public static void injectTestLoadingScreenViewModelProvider(TestLoadingScreenActivity instance,
      LoadingScreenViewModelProvider testLoadingScreenViewModelProvider) {
    instance.testLoadingScreenViewModelProvider = testLoadingScreenViewModelProvider;
  }

  // ApplicationScope picks which CoroutineScope binding is injected; a CoroutineScope bound
  // without this qualifier is a different binding.
  @ApplicationScope
  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.demoactivities.TestLoadingScreenActivity.applicationScope")
  public static void injectApplicationScope(TestLoadingScreenActivity instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }
}
