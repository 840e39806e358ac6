/*
 * Robolectric tests of the launcher path: the package's launch intent resolves to MainMenu, whose
 * Play and Options buttons start the game and the options. Its click helper is shared with the
 * other screen tests.
 */
package tk.ralmeto.gravity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Clicks the view showing the text, and returns the class name of the activity it started. */
    static String click(Activity activity, String text) {
        // found.get(0) fails the test if no view shows the text; getNextStartedActivity removes
        // the intent it returns, so each click sees only what it started, and null means it
        // started nothing.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void launcherOpensMainMenuWhosePlayAndOptionsStartTheirScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher activity, and the menu is built
        // with it as a real launch would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());

        MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), click(menu, "Play"));
        assertEquals(OptionsMenu.class.getName(), click(menu, "Options"));
    }
}
