/*
 * Exposes one permission name as a compile-time string constant.
 */
package qualelor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "qualelor.permission.C2D_MESSAGE";
    }
}
