/*
 * Robolectric test of the options screen: tagged colour swatches set the static
 * OptionsMenu.ballColor and toast the colour's name, Reset sets white again, and Main Menu starts
 * MainMenu.
 */
package tk.ralmeto.gravity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    @Test
    public void swatchesSetTheBallColourResetRestoresWhiteAndMainMenuLeaves() {
        OptionsMenu options = Robolectric.buildActivity(OptionsMenu.class).setup().get();
        View root = options.getWindow().getDecorView();

        // Swatches are found by their view tag, not by their text.
        root.findViewWithTag("green").performClick();
        assertEquals(Color.GREEN, OptionsMenu.ballColor);
        assertEquals("Green", ShadowToast.getTextOfLatestToast());
        root.findViewWithTag("purple").performClick();
        assertEquals(Color.argb(255, 119, 0, 255), OptionsMenu.ballColor);
        assertEquals("Purple", ShadowToast.getTextOfLatestToast());

        // colorSet with a tag that no swatch uses toasts ERROR and keeps the previous colour.
        ImageView unknown = new ImageView(options);
        unknown.setTag("black");
        options.colorSet(unknown);
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.argb(255, 119, 0, 255), OptionsMenu.ballColor);

        // Reset starts no activity, so the helper returns null.
        assertEquals(null, MainMenuTest.click(options, "Reset"));
        assertEquals(Color.WHITE, OptionsMenu.ballColor);
        assertEquals(MainMenu.class.getName(), MainMenuTest.click(options, "Main Menu"));
    }
}
