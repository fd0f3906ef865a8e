/*
 * Carries three integer measurements decoded from the JSON keys length, width and height, with
 * value-based equals and hashCode and a check for a zero measurement.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository.remote;

import com.squareup.moshi.Json;

public final class RemoteDimension {
    private final int lengthMm;
    private final int widthMm;
    private final int heightMm;

    public RemoteDimension(@Json(name = "length") int lengthMm, @Json(name = "width") int widthMm, @Json(name = "height") int heightMm) {
        this.lengthMm = lengthMm;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }

    public final int getHeightMm() {
        return this.heightMm;
    }

    public final int getLengthMm() {
        return this.lengthMm;
    }

    public final int getWidthMm() {
        return this.widthMm;
    }

    public final RemoteDimension copy(@Json(name = "length") int lengthMm, @Json(name = "width") int widthMm, @Json(name = "height") int heightMm) {
        return new RemoteDimension(lengthMm, widthMm, heightMm);
    }

    /**
     * True when any one of the three values is exactly 0; negative values do not count, so (0, 10,
     * 10) gives true and (-1, 10, 10) gives false.
     */
    public final boolean hasZeroDimension() {
        return this.lengthMm == 0 || this.widthMm == 0 || this.heightMm == 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteDimension)) {
            return false;
        }
        RemoteDimension remoteDimension = (RemoteDimension)other;
        if (this.lengthMm != remoteDimension.lengthMm) {
            return false;
        }
        if (this.widthMm != remoteDimension.widthMm) {
            return false;
        }
        return this.heightMm == remoteDimension.heightMm;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold as the other remote types, so length 1, width 2 and height 3
        // give (1*31+2)*31+3 = 1026.
        return (this.lengthMm * 0x1F + this.widthMm) * 0x1F + this.heightMm;
    }

    @Override
    public String toString() {
        return "RemoteDimension(lengthMm=" + this.lengthMm + ", widthMm=" + this.widthMm + ", heightMm=" + this.heightMm + ')';
    }
}
