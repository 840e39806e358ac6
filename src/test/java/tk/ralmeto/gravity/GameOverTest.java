/*
 * Robolectric test that the game-over screen shows the static final score and that its Main Menu
 * button starts MainMenu.
 */
package tk.ralmeto.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void showsTheFinalScoreAndGoesBackToTheMainMenu() {
        // Set before building the activity, since GameOver reads it only in onCreate; 42 then
        // appears in the "Score: 42" text.
        MainActivity.finalScore = 42;
        GameOver gameOver = Robolectric.buildActivity(GameOver.class).setup().get();

        ArrayList<View> found = new ArrayList<>();
        gameOver.getWindow().getDecorView().findViewsWithText(found, "42", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        assertEquals(MainMenu.class.getName(), MainMenuTest.click(gameOver, "Main Menu"));
    }
}
