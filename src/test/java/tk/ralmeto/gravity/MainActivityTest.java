/*
 * Robolectric tests of the game. Some run the real game thread through start() and wait on its
 * state, with frames drawn into the SurfaceStandIn shadow. Others use view() and call updateBall,
 * updateCollisions or updatePickups directly on a view with no thread. Fields of GameView, Enemy
 * and the pickup are set by hand to build each case.
 */
package tk.ralmeto.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private ActivityController<MainActivity> game;

    /**
     * Pausing stops the game thread so it does not outlive the test; the static ball colour is
     * shared by every test, so it goes back to white.
     */
    @After
    public void stopTheGameThread() {
        if (game != null && game.get().gameView.gameThread != null) {
            game.pause();
        }
        OptionsMenu.ballColor = Color.WHITE;
    }

    /**
     * setup() creates, starts and resumes the activity, so the game thread runs.
     */
    private MainActivity.GameView start() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        return game.get().gameView;
    }

    /** Built as the app builds it, but not resumed, so no game thread runs. */
    private MainActivity.GameView view() {
        game = Robolectric.buildActivity(MainActivity.class).create();
        return game.get().gameView;
    }

    /**
     * Polls every 20 ms and fails the test after 8 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Peeking leaves the intent queued, so repeated calls see the same first-started activity.
     */
    private String startedActivity() {
        Intent started = shadowOf(game.get()).peekNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void countdownThenScoreRisesWithEnemiesAndPickupOnScreen() throws Exception {
        OptionsMenu.ballColor = Color.GREEN;
        MainActivity.GameView view = start();
        SurfaceStandIn screen = Shadow.extract(view);

        // The first posted frame shows the countdown and the ball drawn in the chosen colour at
        // its centre.
        waitFor(() -> screen.frames > 0);
        assertTrue("3 2 1 GO!".contains(view.countdownGUI));
        assertEquals(Color.GREEN, screen.frame.getPixel((int) view.ballXPosition, (int) view.ballYPosition));

        // Once scoring starts, the countdown text is empty and all three enemies are on and inside
        // the view.
        waitFor(() -> view.score >= 1);
        assertEquals("", view.countdownGUI);
        for (Enemy e : new Enemy[] {view.enemy1, view.enemy2, view.enemy3}) {
            assertTrue(e.enabled);
            assertTrue(e.enemyXPosition >= 0 && e.enemyXPosition <= view.width);
            assertTrue(e.enemyYPosition >= 0 && e.enemyYPosition <= view.height);
        }
        assertTrue(view.pickup1.enabled && view.pickup1.pickupRadius > 0);
        int frames = screen.frames;
        waitFor(() -> screen.frames > frames);
    }

    @Test
    public void pausingStoresTheScoreAndTheNextResumeEndsTheGame() throws Exception {
        MainActivity.GameView view = start();
        waitFor(() -> view.score >= 1);

        // Pause copies the score to MainActivity.finalScore without ending the game; only the
        // resume that follows starts GameOver.
        game.pause();
        assertEquals(view.score, MainActivity.finalScore);
        assertNull(startedActivity());
        game.resume();
        assertEquals(GameOver.class.getName(), startedActivity());
    }

    @Test
    public void touchPullsTheBallTowardItInEachQuadrant() {
        MainActivity.GameView view = view();
        // The offsets 60 and 30 differ, so the two axes are told apart; in all four quadrants the
        // ball moves toward the touch on each axis, and gravityX plus gravityY is half of gravity.
        double x = view.width / 2, y = view.height / 2;
        view.isTouched = true;
        for (int[] sign : new int[][] {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) {
            view.ballXPosition = view.oldBallXPosition = x;
            view.ballYPosition = view.oldBallYPosition = y;
            view.touchX = (float) (x + sign[0] * 60);
            view.touchY = (float) (y + sign[1] * 30);
            view.updateBall();
            assertEquals(sign[0], (int) Math.signum(view.ballXPosition - x));
            assertEquals(sign[1], (int) Math.signum(view.ballYPosition - y));
            assertEquals(view.gravity / 2, view.gravityX + view.gravityY, 1e-9);
        }
    }

    @Test
    public void wallsStopTheBallAndSendItBackSlowedByFriction() {
        MainActivity.GameView view = view();
        double r = view.ballRadius;
        // Top-right corner moving up and right, then bottom-left corner moving down and left.
        for (int sign : new int[] {1, -1}) {
            // Each corner starts 5 px inside both walls with the old position 20 px behind on each
            // axis, so one step would carry it 15 px past; it is clamped to touch the walls
            // instead.
            double x = sign > 0 ? view.width - r - 5 : r + 5;
            double y = sign > 0 ? r + 5 : view.height - r - 5;
            view.ballXPosition = x;
            view.ballYPosition = y;
            view.oldBallXPosition = x - sign * 20;
            view.oldBallYPosition = y + sign * 20;
            view.updateBall();
            assertEquals(sign > 0 ? view.width - r : r, view.ballXPosition, 1e-9);
            assertEquals(sign > 0 ? r : view.height - r, view.ballYPosition, 1e-9);
            // The following step reverses both velocities and scales them by friction: for sign 1,
            // vx = -20 * friction and vy = 20 * friction.
            view.updateBall();
            assertEquals(-sign * 20 * OptionsMenu.friction, view.vx, 1e-9);
            assertEquals(sign * 20 * OptionsMenu.friction, view.vy, 1e-9);
        }
    }

    @Test
    public void eachEnemyContactCostsOneLifeWithOneBloop() {
        MainActivity.GameView view = view();
        // Equal radii with centres one radius apart overlap; the second call on the same contact
        // costs nothing, so lives go from 5 to 4.
        view.enemy1.enemyRadius = view.ballRadius;
        view.enemy1.enemyXPosition = view.ballXPosition;
        view.enemy1.enemyYPosition = view.ballYPosition + view.ballRadius;
        view.updateCollisions(view.enemy1);
        view.updateCollisions(view.enemy1);
        assertEquals(4, view.lives);
        assertTrue(view.collision);

        // Three radii apart is clear of the two-radius overlap, which clears collision; touching
        // again costs a second life and plays a second bloop.
        view.enemy1.enemyYPosition = view.ballYPosition + 3 * view.ballRadius;
        view.updateCollisions(view.enemy1);
        assertFalse(view.collision);
        view.enemy1.enemyYPosition = view.ballYPosition;
        view.updateCollisions(view.enemy1);
        assertEquals(3, view.lives);
        assertEquals(2, shadowOf(view.sp).getResourcePlaybacks(R.raw.bloop).size());
    }

    @Test
    public void pickupAddsALifeWithAPingAndHidesForThreeSeconds() {
        MainActivity.GameView view = view();
        // A pickup placed on the ball adds a life, 5 to 6, plays a ping and hides.
        view.pickup1.pickupRadius = 5;
        view.pickup1.pickupXPosition = view.ballXPosition;
        view.pickup1.pickupYPosition = view.ballYPosition;
        view.pickup1.enabled = true;
        view.updatePickups();
        assertEquals(6, view.lives);
        assertFalse(view.pickup1.enabled);
        assertTrue(shadowOf(view.sp).wasResourcePlayed(R.raw.ping));

        view.updatePickups();
        assertFalse(view.pickup1.enabled);
        // Moving pickupTime back by 3000 ms makes three seconds appear to have passed, so the
        // pickup returns without adding a life.
        view.pickupTime -= 3000;
        view.updatePickups();
        assertTrue(view.pickup1.enabled);
        assertEquals(6, view.lives);
    }

    @Test
    public void contactInTheGracePeriodIsFreeAndLosingTheLastLifeEndsTheGame() throws Exception {
        MainActivity.GameView view = start();
        // A nonzero pickup radius shows the game loop has set up; enemies 2 and 3 are turned off
        // so only enemy1, placed at rest on the ball, can touch it.
        waitFor(() -> view.pickup1.pickupRadius > 0);
        view.enemy2.enabled = false;
        view.enemy3.enabled = false;
        view.lives = 1;
        Enemy enemy = view.enemy1;
        enemy.enemyXPosition = enemy.oldEnemyXPosition = view.ballXPosition;
        enemy.enemyYPosition = enemy.oldEnemyYPosition = view.ballYPosition;

        // For the first second the overlap costs no life; later the last life is lost and GameOver
        // starts, still less than 3 s after startInvincibleTime.
        Thread.sleep(1000);
        assertEquals(1, view.lives);
        assertNull(startedActivity());
        waitFor(() -> startedActivity() != null);
        assertEquals(0, view.lives);
        assertEquals(GameOver.class.getName(), startedActivity());
        assertTrue(System.currentTimeMillis() < view.startInvincibleTime + 3000);
    }

    @Test
    public void threeSlowSecondsEndTheGame() throws Exception {
        MainActivity.GameView view = start();
        waitFor(() -> view.pickup1.pickupRadius > 0);
        // With every enemy off, the game still ends with lives untouched, no earlier than 3 s
        // after timeBeginSlow.
        view.enemy1.enabled = view.enemy2.enabled = view.enemy3.enabled = false;

        waitFor(() -> startedActivity() != null);
        assertEquals(GameOver.class.getName(), startedActivity());
        assertEquals(5, view.lives);
        assertTrue(System.currentTimeMillis() >= view.timeBeginSlow + 3000);

        // The game ends once: its thread stops and opens no second game-over screen.
        waitFor(() -> !view.gameThread.isAlive());
        // Taking the first started intent off the queue leaves nothing behind, so exactly one
        // GameOver was started.
        shadowOf(game.get()).getNextStartedActivity();
        assertNull(startedActivity());
    }
}
