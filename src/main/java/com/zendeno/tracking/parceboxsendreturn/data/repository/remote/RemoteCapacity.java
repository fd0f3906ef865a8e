/*
 * Holds one capacity entry as read from a remote JSON response: a compartments string, three
 * integer measurements, free and used counts, and a size string. The constructor and copy both
 * reject a null compartments or size. Every instance therefore has non-null strings, so equals,
 * hashCode and toString use them without null checks. Equals and hashCode cover all seven fields,
 * so two entries with the same values match in list comparisons and work as the same map key.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository.remote;

import com.squareup.moshi.Json;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteCapacity {
    private final String compartments;
    private final int depthMm;
    private final int widthMm;
    private final int heightMm;
    private final int free;
    private final String size;
    private final int used;

    public RemoteCapacity(String compartments, @Json(name = "depth") int depthMm, @Json(name = "width") int widthMm, @Json(name = "height") int heightMm, int free, String size, int used) {
        Intrinsics.checkNotNullParameter(compartments, "compartments");
        Intrinsics.checkNotNullParameter(size, "size");
        this.compartments = compartments;
        this.depthMm = depthMm;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
        this.free = free;
        this.size = size;
        this.used = used;
    }

    public final String getCompartments() {
        return this.compartments;
    }

    public final int getDepthMm() {
        return this.depthMm;
    }

    public final int getFree() {
        return this.free;
    }

    /**
     * Every field must be passed, since Java has no default arguments, and the new instance
     * repeats the constructor's null checks.
     */
    public final RemoteCapacity copy(String compartments, @Json(name = "depth") int depthMm, @Json(name = "width") int widthMm, @Json(name = "height") int heightMm, int free, String size, int used) {
        Intrinsics.checkNotNullParameter(compartments, "compartments");
        Intrinsics.checkNotNullParameter(size, "size");
        return new RemoteCapacity(compartments, depthMm, widthMm, heightMm, free, size, used);
    }

    public final int getHeightMm() {
        return this.heightMm;
    }

    public final String getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteCapacity)) {
            return false;
        }
        RemoteCapacity remoteCapacity = (RemoteCapacity)other;
        if (!Intrinsics.areEqual(this.compartments, remoteCapacity.compartments)) {
            return false;
        }
        if (this.depthMm != remoteCapacity.depthMm) {
            return false;
        }
        if (this.widthMm != remoteCapacity.widthMm) {
            return false;
        }
        if (this.heightMm != remoteCapacity.heightMm) {
            return false;
        }
        if (this.free != remoteCapacity.free) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, remoteCapacity.size)) {
            return false;
        }
        return this.used == remoteCapacity.used;
    }

    public final int getUsed() {
        return this.used;
    }

    public final int getWidthMm() {
        return this.widthMm;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 (0x1F) and lets int overflow
        // wrap. For example, a depth of 1 contributes 1 × 31^5 = 28,629,151 before wrapping,
        // because five more multiplications follow it.
        return (((((this.compartments.hashCode() * 0x1F + this.depthMm) * 0x1F + this.widthMm) * 0x1F + this.heightMm) * 0x1F + this.free) * 0x1F + this.size.hashCode()) * 0x1F + this.used;
    }

    @Override
    public String toString() {
        return "RemoteCapacity(compartments=" + this.compartments + ", depthMm=" + this.depthMm + ", widthMm=" + this.widthMm + ", heightMm=" + this.heightMm + ", free=" + this.free + ", size=" + this.size + ", used=" + this.used + ')';
    }
}
