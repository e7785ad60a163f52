/*
 * Stand-in for the MSA device-identifier SDK's supplier, which no registry serves.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
