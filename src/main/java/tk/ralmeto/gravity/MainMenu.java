/*
 * Launcher menu in a full-screen window with no title bar; its two click handlers each start one
 * screen, the game (MainActivity) or the options.
 */
package tk.ralmeto.gravity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher: starts a game or the options.
 */
public class MainMenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing the force-not-fullscreen flag keeps it from overriding the fullscreen flag set
        // just above.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);
    }

    /**
     * Each handler pushes a new activity and leaves this menu on the back stack.
     */
    public void play(View view){
        Intent myIntent = new Intent(MainMenu.this, MainActivity.class);
        MainMenu.this.startActivity(myIntent);
    }

    public void options(View view){
        Intent myIntent = new Intent(MainMenu.this, OptionsMenu.class);
        MainMenu.this.startActivity(myIntent);
    }

}
