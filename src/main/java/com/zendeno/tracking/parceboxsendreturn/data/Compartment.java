/*
 * Immutable description of one compartment size: its reservation size, its depth, width and height
 * in centimetres, and how many such compartments are free. writeToParcel and
 * Creator.createFromParcel write and read the five fields in the same order. equals and hashCode
 * cover all five fields, so two instances are equal only when every value matches.
 */
package com.zendeno.tracking.parceboxsendreturn.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeno.common.data.BoxReservationSize;

import kotlin.jvm.internal.Intrinsics;

public final class Compartment implements Parcelable {
   private final int depthCm;
   private final int freeCompartments;
   private final int heightCm;
   private final BoxReservationSize size;
   private final int widthCm;
   public static final Parcelable.Creator<Compartment> CREATOR = new Compartment.Creator();
   public static final int MAX_COUNT = 8;

   /**
    * size must be non-null. Creator builds through this constructor too, so a parcel carrying a
    * null size fails here. The int fields are stored as given, with no range check.
    */
   public Compartment(BoxReservationSize size, int depthCm, int widthCm, int heightCm, int freeCompartments) {
      Intrinsics.checkNotNullParameter(size, "size");
      this.size = size;
      this.depthCm = depthCm;
      this.widthCm = widthCm;
      this.heightCm = heightCm;
      this.freeCompartments = freeCompartments;
   }

   /**
    * True for any positive count; zero and negative counts both read as none free. For example, 3
    * gives true and 0 gives false.
    */
   public final boolean getHasFreeCompartments() {
      return this.freeCompartments > 0;
   }

   public final int getDepthCm() {
      return this.depthCm;
   }

   public final int getHeightCm() {
      return this.heightCm;
   }

   public final BoxReservationSize getSize() {
      return this.size;
   }

   public final int getWidthCm() {
      return this.widthCm;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Compartment)) {
         return false;
      } else if (this.size != ((Compartment) other).size) {
         return false;
      } else if (this.depthCm != ((Compartment) other).depthCm) {
         return false;
      } else if (this.widthCm != ((Compartment) other).widthCm) {
         return false;
      } else if (this.heightCm != ((Compartment) other).heightCm) {
         return false;
      } else {
         return this.freeCompartments == ((Compartment) other).freeCompartments;
      }
   }

   @Override
   public int hashCode() {
      // Worked example with a size hash of 1, depth 40, width 30, height 20 and 2 free:
      // (1*31+40)*31+30 = 2231, then 2231*31+20 = 69181, then 69181*31+2 = 2144613. Larger values
      // wrap silently in int arithmetic.
      return (((this.size.hashCode() * 31 + this.depthCm) * 31 + this.widthCm) * 31 + this.heightCm) * 31 + this.freeCompartments;
   }

   @Override
   public String toString() {
      return "Compartment(size=" + this.size + ", depthCm=" + this.depthCm + ", widthCm=" + this.widthCm
            + ", heightCm=" + this.heightCm + ", freeCompartments=" + this.freeCompartments + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // Order is fixed by Creator: size first, then depth, width, height and free count as ints.
      out.writeParcelable(this.size, flags);
      out.writeInt(this.depthCm);
      out.writeInt(this.widthCm);
      out.writeInt(this.heightCm);
      out.writeInt(this.freeCompartments);
   }

   public static final class Creator implements android.os.Parcelable.Creator<Compartment> {
      @Override
      public Compartment createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         BoxReservationSize size = (BoxReservationSize) parcel.readParcelable(Compartment.class.getClassLoader());
         int depthCm = parcel.readInt();
         int widthCm = parcel.readInt();
         int heightCm = parcel.readInt();
         int freeCompartments = parcel.readInt();
         // Rebuilding through the public constructor means the null check on size also applies to
         // parceled data.
         return new Compartment(size, depthCm, widthCm, heightCm, freeCompartments);
      }

      @Override
      public Compartment[] newArray(int size) {
         return new Compartment[size];
      }
   }
}
