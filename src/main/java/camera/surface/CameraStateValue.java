/*
 * Immutable CameraState pairing a required Type with an optional StateError, compared, hashed and
 * printed by both fields.
 */
package camera.surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class CameraStateValue extends CameraState {
  private final CameraState.Type type;
  private final CameraState.StateError error;

  CameraStateValue(CameraState.Type type, CameraState.StateError error
      ) {
    // A null type is rejected here, so getType, equals and hashCode can dereference it without
    // checks.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.error = error;
  }
  @Override
  @Nullable
  public CameraState.StateError getError() {
    return error;
  }
  @NonNull
  @Override
  public CameraState.Type getType() {
    return type;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CameraState) {
      CameraState that = (CameraState) o;
      // Accepts any CameraState and compares through the getters; the error is compared with its
      // own equals, and two null errors match.
      return this.type.equals(that.getType())
          && (this.error == null ? that.getError() == null : this.error.equals(that.getError()));
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    // A null error contributes 0, keeping hashes aligned with equals.
    h$ ^= (error == null) ? 0 : error.hashCode();
    return h$;
  }
  @Override
  public String toString() {
    return "CameraState{"
        + "type=" + type + ", "
        + "error=" + error
        + "}";
  }
}
