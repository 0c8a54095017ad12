/*
 * Groups two permission name strings as public constants inside the nested permission class.
 */
package pl.wm.sodexo;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive push messages
     */
    public static final java.lang.String C2D_MESSAGE="qualelor.permission.C2D_MESSAGE";
    public static final java.lang.String MAPS_RECEIVE="pl.wm.sodexo.permission.MAPS_RECEIVE";
  }
}
