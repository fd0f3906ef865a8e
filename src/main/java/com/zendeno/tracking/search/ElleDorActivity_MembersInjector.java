/*
 * Sets ElleDorActivity's presenter field. injectMembers takes one ElleDorPresenter from the
 * provider per call and passes it to the static injectPresenter, which writes the field.
 */
package com.zendeno.tracking.search;

import com.zendeno.tracking.search.mvp.ElleDorPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ElleDorActivity_MembersInjector implements MembersInjector<ElleDorActivity> {
  /**
   * Fills ElleDorActivity.presenter by direct field assignment, so the field must stay
   * visible to this package.
   */
  private final Provider<ElleDorPresenter> presenterProvider;

  public ElleDorActivity_MembersInjector(Provider<ElleDorPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ElleDorActivity> create(
      Provider<ElleDorPresenter> presenterProvider) {
    // Only stores the provider; no presenter is requested until injectMembers runs.
    return new ElleDorActivity_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(ElleDorActivity instance) {
    // Each call asks the provider again, so injecting the same activity twice may replace its
    // presenter with another instance, depending on what the provider returns.
    injectPresenter(instance, presenterProvider.get());}

  @InjectedFieldSignature("com.zendeno.tracking.search.ElleDorActivity.presenter")
  public static void injectPresenter(ElleDorActivity instance, ElleDorPresenter presenter) {
    instance.presenter = presenter;}
}
