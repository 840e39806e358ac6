/*
 * Plain data holder for one pickup's position, radius, type and state.
 */
package tk.ralmeto.gravity;

public class Pickup {
    double pickupXPosition;
    double pickupYPosition;
    double pickupRadius;
    String type;
    boolean enabled;
}
