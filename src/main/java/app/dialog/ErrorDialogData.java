/*
 * Immutable value holding one network-error flag. Equality, hashing and the text form are all
 * derived from that flag alone.
 */
package app.dialog;

public final class ErrorDialogData {
   private final boolean isNetworkError;

   public ErrorDialogData(boolean isNetworkError) {
      this.isNetworkError = isNetworkError;
   }

   public final boolean isNetworkError() {
      return this.isNetworkError;
   }

   /**
    * Maps the flag to 1 when it is true and to 0 when it is false, so equal instances share a
    * hash. The intermediate copies do not change the result.
    */
   @Override
   public int hashCode() {
      boolean networkError = this.isNetworkError;
      boolean result = networkError;
      if(networkError) {
         result = true;
      }

      return result ? 1 : 0;
   }

   /**
    * Compares only the flag; any other type, and null, is unequal because the instanceof check
    * fails for them.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ErrorDialogData)) {
         return false;
      } else {
         ErrorDialogData data = (ErrorDialogData)other;
         return this.isNetworkError == data.isNetworkError;
      }
   }

   @Override
   public String toString() {
      return "ErrorDialogData(isNetworkError=" + this.isNetworkError + ')';
   }
}
