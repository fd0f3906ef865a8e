/*
 * Immutable SurfaceRequest.Result holding an integer result code and a required Surface, with
 * value equality.
 */
package camera.surface;

import android.view.Surface;

import androidx.annotation.NonNull;

final class SurfaceResult extends SurfaceRequest.Result {
  private final int resultCode;
  private final Surface surface;

  SurfaceResult(
      int resultCode,
      Surface surface) {
    this.resultCode = resultCode;
    // A null surface is rejected, so equals and hashCode can call surface methods unguarded.
    if (surface == null) {
      throw new NullPointerException("Null surface");
    }
    this.surface = surface;
  }
  @Override
  public int getResultCode() {
    return resultCode;
  }
  @NonNull
  @Override
  public Surface getSurface() {
    return surface;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SurfaceRequest.Result) {
      SurfaceRequest.Result that = (SurfaceRequest.Result) o;
      // Compares through the getters, so any Result implementation with the same code and an equal
      // Surface matches.
      return this.resultCode == that.getResultCode()
          && this.surface.equals(that.getSurface());
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h$ = 1;
    // Uses the same multiply-by-1000003 and xor scheme over the fields that equals checks: code
    // first, then the surface hash.
    h$ *= 1000003;
    h$ ^= resultCode;
    h$ *= 1000003;
    h$ ^= surface.hashCode();
    return h$;
  }
  @Override
  public String toString() {
    return "Result{"
        + "resultCode=" + resultCode + ", "
        + "surface=" + surface
        + "}";
  }
}
