/*
 * Shows the score of the game that just ended in a full-screen window with no title bar, and
 * offers a way back to the main menu. The score is read once in onCreate from the static
 * MainActivity.finalScore.
 */
package tk.ralmeto.gravity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows MainActivity.finalScore, which the game view sets as it pauses for this screen.
 */
public class GameOver extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_game_over);
        ((TextView) findViewById(R.id.score)).setText("Score: " + MainActivity.finalScore);
    }

    /**
     * Click handler; it starts a new MainMenu without finishing this screen.
     */
    public void mainMenu(View view){
        Intent myIntent = new Intent(GameOver.this, MainMenu.class);
        GameOver.this.startActivity(myIntent);
    }

}
