/*
 * Immutable CameraState.StateError carrying an integer code and an optional cause, compared and
 * hashed by value.
 */
package camera.surface;

import androidx.annotation.Nullable;

final class CameraStateError extends CameraState.StateError {
  private final int code;
  private final Throwable cause;

  CameraStateError(
      int code,
      Throwable cause) {
    this.code = code;
    this.cause = cause;
  }
  @Nullable
  @Override
  public Throwable getCause() {
    return cause;
  }
  @Override
  public int getCode() {
    return code;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CameraState.StateError) {
      CameraState.StateError that = (CameraState.StateError) o;
      // Compares through the getters, so any StateError implementation with the same code and an
      // equal cause matches; two null causes also match.
      return this.code == that.getCode()
          && (this.cause == null ? that.getCause() == null : this.cause.equals(that.getCause()));
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplies by 1000003 and xors in each field in turn; a null cause adds 0, which stays
    // consistent with equals treating null causes as equal.
    h$ *= 1000003;
    h$ ^= code;
    h$ *= 1000003;
    h$ ^= (cause == null) ? 0 : cause.hashCode();
    return h$;
  }
  @Override
  public String toString() {
    return "StateError{"
        + "code=" + code + ", "
        + "cause=" + cause
        + "}";
  }
}
