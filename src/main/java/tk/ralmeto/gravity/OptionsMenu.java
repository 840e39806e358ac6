/*
 * Keeps the game's settings in static fields that the game reads directly: gravity and friction
 * when a game view is built, the enemy switches when its thread starts, and the ball colour and
 * debug flag on every frame. onCreate shows the full-screen layout. colorSet, mainMenu and reset
 * each take a View, which suits click handlers bound from that layout, and colorSet picks the
 * colour from the tag of the tapped image.
 */
package tk.ralmeto.gravity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

public class OptionsMenu extends Activity {

    /**
     * When true, the game's draw adds the debug overlay.
     */
    static boolean debugEnable = false;

    static boolean enemy1Enabled = true;
    static boolean enemy2Enabled = true;
    static boolean enemy3Enabled = true;

    static double gravity = 7;
    /**
     * Share of speed kept after a wall bounce; e.g. 0.2 turns 20 px per frame into 4 px the other
     * way.
     */
    static double friction = 0.2;

    /**
     * Packed ARGB ints as built by Color.argb.
     */
    static int ballColor = Color.argb(255, 255, 255, 255);
    static int ballColorChase = Color.argb(255,255,0,0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_options);
    }

    public void colorSet(View view) {
        ImageView image = (ImageView) view;
        // The tag string is compared exactly, so case matters. An unknown tag only shows an ERROR
        // toast and leaves both colours as they were.
        String color = image.getTag().toString();

        if (color.equals("white")) {
            ballColor = Color.argb(255, 255, 255,255);
            ballColorChase = Color.argb(255, 255, 255,255);
            Toast.makeText(this, "White", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("green")) {
            ballColor = Color.argb(255, 0, 255,0);
            ballColorChase = Color.argb(255, 0, 255,0);
            Toast.makeText(this, "Green", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("red")) {
            ballColor = Color.argb(255, 255, 0,0);
            ballColorChase = Color.argb(255, 255, 0,0);
            Toast.makeText(this, "Red", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("blue")) {
            ballColor = Color.argb(255, 0, 0,255);
            ballColorChase = Color.argb(255, 0, 0,255);
            Toast.makeText(this, "Blue", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("yellow")) {
            ballColor = Color.argb(255, 255, 230,0);
            ballColorChase = Color.argb(255, 255, 230,0);
            Toast.makeText(this, "Yellow", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("pink")) {
            ballColor = Color.argb(255, 238, 0,255);
            ballColorChase = Color.argb(255, 238, 0,255);
            Toast.makeText(this, "Pink", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("cyan")) {
            ballColor = Color.argb(255, 0, 255,251);
            ballColorChase = Color.argb(255, 0, 255,251);
            Toast.makeText(this, "Cyan", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("orange")) {
            ballColor = Color.argb(255, 255, 115,0);
            ballColorChase = Color.argb(255, 255, 115,0);
            Toast.makeText(this, "Orange", Toast.LENGTH_SHORT).show();
        }
        else if (color.equals("purple")) {
            ballColor = Color.argb(255, 119, 0,255);
            ballColorChase = Color.argb(255, 119, 0,255);
            Toast.makeText(this, "Purple", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
        }

    }

    public void mainMenu(View view){
        // Starts MainMenu on top; this activity is not finished here.
        Intent myIntent = new Intent(OptionsMenu.this, MainMenu.class);
        OptionsMenu.this.startActivity(myIntent);
    }

    public void reset(View view){
        // Restores the starting values: a white ball with a red chase colour, unlike the white
        // tag, which sets both to white.
        ballColor = Color.argb(255, 255, 255,255);
        ballColorChase = Color.argb(255,255,0,0);
    }

}
