/*
 * Fills the presenter field of an OstSeLetterCodeInstructionsFragment. injectMembers obtains an
 * OstSeLetterCodeInstructionsPresenter from the provider given at construction and hands it to
 * injectPresenter, which writes it straight into the fragment.
 */
package com.zendeno.ost.lettercode.se.instructions;

import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OstSeLetterCodeInstructionsFragment_MembersInjector implements MembersInjector<OstSeLetterCodeInstructionsFragment> {
  private final Provider<OstSeLetterCodeInstructionsPresenter> presenterProvider;

  public OstSeLetterCodeInstructionsFragment_MembersInjector(
      Provider<OstSeLetterCodeInstructionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OstSeLetterCodeInstructionsFragment> create(
      Provider<OstSeLetterCodeInstructionsPresenter> presenterProvider) {
    return new OstSeLetterCodeInstructionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OstSeLetterCodeInstructionsFragment instance) {
    // The provider is read on every injectMembers call, so injecting the same fragment twice
    // replaces its presenter with whatever the provider returns at that point.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the field this setter writes, and the assignment requires that field to
   * be reachable from this package.
   */
  @InjectedFieldSignature("com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsFragment.presenter")
  public static void injectPresenter(OstSeLetterCodeInstructionsFragment instance,
      OstSeLetterCodeInstructionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
