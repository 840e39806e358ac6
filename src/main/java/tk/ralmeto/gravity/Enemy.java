package tk.ralmeto.gravity;

/**
 * Plain data; contactCounted stays true while the enemy overlaps the ball, and collided marks the
 * overlap.
 */
public class Enemy {
    double enemyXPosition;
    double enemyYPosition;
    double oldEnemyXPosition;
    double oldEnemyYPosition;
    double enemyvx;
    double enemyvy;
    double enemyRadius;
    boolean enabled;
    boolean contactCounted;
    boolean collided;
}
