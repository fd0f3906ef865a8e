/*
 * Immutable SurfaceOutputEvent built by SurfaceOutputEvent.create, pairing an integer event code
 * with a required SurfaceOutput.
 */
package camera.surface;

import androidx.annotation.NonNull;

import camera.surface.SurfaceOutput.SurfaceOutputEvent;

final class SurfaceOutputEventValue extends SurfaceOutputEvent {
  private final int eventCode;
  private final SurfaceOutput surfaceOutput;

  SurfaceOutputEventValue(
      int eventCode,
      SurfaceOutput surfaceOutput) {
    this.eventCode = eventCode;
    // A null surfaceOutput aborts construction, so the getter, equals and hashCode never see null.
    if (surfaceOutput == null) {
      throw new NullPointerException("Null surfaceOutput");
    }
    this.surfaceOutput = surfaceOutput;
  }
  @Override
  public int getEventCode() {
    return eventCode;
  }
  @NonNull
  @Override
  public SurfaceOutput getSurfaceOutput() {
    return surfaceOutput;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SurfaceOutputEvent) {
      SurfaceOutputEvent that = (SurfaceOutputEvent) o;
      // Matches any SurfaceOutputEvent with the same code whose output is equal by that output's
      // own equals.
      return this.eventCode == that.getEventCode()
          && this.surfaceOutput.equals(that.getSurfaceOutput());
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h$ = 1;
    // The hash multiplies by 1000003 and xors in the code, then repeats the step with the output's
    // hash.
    h$ *= 1000003;
    h$ ^= eventCode;
    h$ *= 1000003;
    h$ ^= surfaceOutput.hashCode();
    return h$;
  }
  @Override
  public String toString() {
    return "Event{"
        + "eventCode=" + eventCode + ", "
        + "surfaceOutput=" + surfaceOutput
        + "}";
  }
}
