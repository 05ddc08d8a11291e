/*
 * Holds one permission name string as a compile-time constant.
 */
package com.fennevio.flashlightplanets;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.fennevio.flashlightplanets.permission.C2D_MESSAGE";
  }
}
