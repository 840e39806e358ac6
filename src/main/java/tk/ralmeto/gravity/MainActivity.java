/*
 * Runs a single-screen Android game in which a ball is pulled toward the finger while it dodges
 * bouncing enemies, collects a pickup and keeps moving. MainActivity hosts a full-screen GameView
 * and passes resume and pause on to it. The first resume starts a game thread whose run method
 * shows a two-second countdown, places the enemies and the pickup, then loops: it updates the
 * ball, pickup, enemies and collisions and draws a frame. The ball and enemies use position Verlet
 * steps, where velocity is the gap between the current and previous position. Touch events arrive
 * on the UI thread and only set fields that the game thread reads. The game ends when lives reach
 * zero, when the ball stays slow for three seconds, or on the resume that follows a pause, and it
 * then opens the GameOver activity.
 */
package tk.ralmeto.gravity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainActivity extends Activity {

    GameView gameView;
    public RelativeLayout layout;


    /**
     * Set from score in GameView.pause, and static so it can be read without this instance.
     */
    public static long finalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new RelativeLayout(this);
        // requestWindowFeature has to come before setContentView below, because Android rejects it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);



        // Building GameView loads the sounds and copies gravity and friction from OptionsMenu, so
        // later changes in the options screen do not reach this game.
        gameView = new GameView(this);
        layout.addView(gameView);

        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks the UI thread until the game thread has left its loop.
        gameView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with back mid-game never reaches gameOver, so the sounds are released here.
        gameView.sp.release();
    }

    /**
     * Holds all game state and is both the drawing surface and the Runnable for the game thread.
     * Every update and draw runs on that thread, while onTouchEvent runs on the UI thread.
     */
    class GameView extends SurfaceView implements Runnable{

        /**
         * Screen size in pixels, read once at construction. All positions, radii and wall bounds
         * below are measured against it.
         */
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        Thread gameThread = null;

        SurfaceHolder ourHolder;
        /**
         * Volatile because pause sets it on the UI thread while the game thread's loop reads it.
         * The loop ends on the pass after it turns false.
         */
        volatile boolean playing;
        /**
         * Set by pause and read by the next resume, to tell a fresh start from a return in the
         * middle of a game.
         */
        boolean paused = false;
        boolean isTouched = false;

        Paint paint;
        Paint paintEnemy;
        Paint paintFlash;
        Paint paintFlashRed;
        Paint paintGUI;
        Paint paintPickup;

        Canvas canvas;

        long fps;

        /**
         * The radius is 5% of the screen width, e.g. 54 px on a 1080 px wide screen. The ball
         * starts centred horizontally at three quarters of the height, with the old position equal
         * to the current one, so its starting velocity is zero.
         */
        double ballRadius = width * 0.05;
        double ballXPosition = width/2;
        double ballYPosition = (height/2) + (height/4);
        double vx, vy;
        double oldBallXPosition = width/2;
        double oldBallYPosition = (height/2) + (height/4);

        /**
         * Last position of pointer 0, written by onTouchEvent. The ball is pulled toward it while
         * isTouched is set. The second-touch values only appear in the debug text.
         */
        float touchX = 0;
        float touchY = 0;
        float secondTouchX = 0;
        float secondTouchY = 0;

        double distanceX = 0;
        double distanceY = 0;
        double distance;
        /**
         * These defaults are replaced in the constructor by the OptionsMenu values. friction
         * scales the rebound speed at a wall, and gravity is the pull that updateBall splits
         * between the two axes.
         */
        double friction = 0.4;
        double gravity = 7;
        double gravityX;
        double gravityY;

        /**
         * One is lost per enemy contact and one is gained per pickup; the game ends at zero or
         * below.
         */
        int lives = 5;

        /**
         * Loop index shared by run and draw. Both run on the game thread, so they never use it at
         * the same time.
         */
        int i = 0;
        int n = 0;

        int score = 0;

        double angle1, angle2;
        double angle1Percentage, angle2Percentage;

        double entityDistanceX, entityDistanceY;
        double entityDistance;

        /**
         * True while the ball overlaps an enemy. While it is set, draw turns the background red
         * and shows the lives count in the centre.
         */
        boolean collision = false;
        boolean flashToggle = true;
        boolean flashToggleRed = true;
        /**
         * Set when the countdown ends. For invincibilityLength seconds after that (2000 ms with
         * 2), collisions are skipped and the ball blinks.
         */
        long startInvincibleTime;
        long invincibilityLength = 2;

        private long timeThisGame;
        private long timeThisFrame;
        private long countdown;
        String countdownGUI;

        String debugTest = "FINE";
        /**
         * timeBeginSlow marks the first slow frame of a streak. pickupTime marks the last
         * collection and starts at 0, so the first updatePickups call already finds 3000 ms gone
         * and enables the pickup.
         */
        long timeBeginSlow, pickupTime;

        /**
         * slowStreak keeps timeBeginSlow from being reset on every slow frame. Both flags clear on
         * the first fast frame.
         */
        boolean slowStreak = false;
        boolean tooSlow = false;
        int speedRange = 10;

        int ballColor;

        /**
         * Allows up to 10 streams at once. soundIDs[0] plays on enemy contact and soundIDs[1] on a
         * pickup; the other slots are never loaded.
         */
        SoundPool sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        int[] soundIDs = new int[10];

        /**
         * Taken when GameView is constructed, so the countdown and timeThisGame count from
         * construction, not from when the thread starts.
         */
        long startGameTime = System.currentTimeMillis();
        /**
         * cycle paces the score, while cyclePaint and cyclePaintRed pace the two blink toggles.
         */
        long cycle = System.currentTimeMillis();
        long cyclePaint = System.currentTimeMillis();
        long cyclePaintRed = System.currentTimeMillis();
        long enemyTrigger = System.currentTimeMillis();

        Enemy enemy1;
        Enemy enemy2;
        Enemy enemy3;
        Pickup pickup1;

        ArrayList<Enemy> enemies;

        public GameView(Context context) {
            super(context);

            soundIDs[0] = sp.load(getContext(), R.raw.bloop,1);
            soundIDs[1] = sp.load(getContext(), R.raw.ping,1);

            ourHolder = getHolder();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintEnemy = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintFlash = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintFlashRed = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintGUI = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintPickup = new Paint(Paint.ANTI_ALIAS_FLAG);

            enemy1 = new Enemy();
            enemy2 = new Enemy();
            enemy3 = new Enemy();
            enemies = new ArrayList<>();
            pickup1 = new Pickup();
            // The list drives updates and drawing, but updateCollisions names the three fields
            // directly, so adding an enemy means changing that method too.
            enemies.add(0,enemy1);
            enemies.add(1, enemy2);
            enemies.add(2, enemy3);

            // Copied once here. The enemy switches are read when the game thread starts, and the
            // ball colour on every draw.
            gravity = OptionsMenu.gravity;
            friction = OptionsMenu.friction;


            playing = true;


        }

        @Override
        public void run() {

            // Countdown before the game starts; the ball can already move
            while(countdown<=2000){

                // Elapsed ms picks the label: up to 500 shows 3, up to 1000 shows 2, up to 1500
                // shows 1 and up to 2000 shows GO!. The pass on which the value first exceeds 2000
                // sets the empty string, which clears the label, and the loop then exits.
                countdown = System.currentTimeMillis() - startGameTime;

                if(countdown<=500){
                    countdownGUI = "3";
                }
                else if(countdown<=1000){
                    countdownGUI = "2";
                }
                else if(countdown<=1500){
                    countdownGUI = "1";
                }
                else if(countdown<=2000){
                    countdownGUI = "GO!";
                }
                else{
                    countdownGUI = "";
                }
                draw();
                updateBall();

            }

            // Invincibility starts when the countdown ends, not when the game view was built.
            startInvincibleTime = System.currentTimeMillis();

            // Each enemy gets a radius of 5% of the width and a random centre anywhere on screen.
            // It may overlap the ball, but collision checks are skipped during the invincibility
            // window.
            enemy1.enemyRadius = width * 0.05;
            enemy1.enemyXPosition = width * Math.random();
            enemy1.enemyYPosition = height * Math.random();
            // The previous position is set 10 to 20 px up and to the left of the current one
            // (speedRange plus up to speedRange more). The first Verlet step then moves the enemy
            // right and down at that speed per frame; e.g. a random value of 0.3 gives 13 px.
            enemy1.oldEnemyXPosition = (enemy1.enemyXPosition - (Math.random() * speedRange) - speedRange);
            enemy1.oldEnemyYPosition = (enemy1.enemyYPosition - (Math.random() * speedRange) - speedRange);
            // Disabled enemies are not moved, checked or drawn.
            enemy1.enabled = OptionsMenu.enemy1Enabled;

            enemy2.enemyRadius = width * 0.05;
            enemy2.enemyXPosition = width * Math.random();
            enemy2.enemyYPosition = height * Math.random();
            enemy2.oldEnemyXPosition = (enemy2.enemyXPosition - (Math.random() * speedRange) - speedRange);
            enemy2.oldEnemyYPosition = (enemy2.enemyYPosition - (Math.random() * speedRange) - speedRange);
            enemy2.enabled = OptionsMenu.enemy2Enabled;

            enemy3.enemyRadius = width * 0.05;
            enemy3.enemyXPosition = width * Math.random();
            enemy3.enemyYPosition = height * Math.random();
            enemy3.oldEnemyXPosition = (enemy3.enemyXPosition - (Math.random() * speedRange) - speedRange);
            enemy3.oldEnemyYPosition = (enemy3.enemyYPosition - (Math.random() * speedRange) - speedRange);
            enemy3.enabled = OptionsMenu.enemy3Enabled;

            // The pickup radius is 1% of the width. Its enabled flag starts false and is set by
            // updatePickups.
            pickup1.pickupRadius = width * 0.01;
            pickup1.pickupXPosition = width * Math.random();
            pickup1.pickupYPosition = height * Math.random();


            // Runs one pass per frame with no sleep, so the frame rate, and with it every
            // per-frame speed, depends on how fast the device runs the loop.
            while(playing){

                long startFrameTime = System.currentTimeMillis();

                updateBall();
                updatePickups();

                for (i=0; i<enemies.size(); i++) {
                    Enemy e = enemies.get(i);

                    if (e.enabled) {
                        updateEnemy(e);
                    }

                }

                    // Collisions are checked only after 2000 ms of invincibility have passed since
                    // the countdown ended.
                    if(System.currentTimeMillis()>=startInvincibleTime+(invincibilityLength*1000)){
                        for (i=0; i<enemies.size(); i++){
                        Enemy e = enemies.get(i);

                        if(e.enabled) {
                            updateCollisions(e);
                        }

                        }

                    }
                draw();


                timeThisGame = (System.currentTimeMillis() - startGameTime);

                // The score gains one point per second. Because cycle is reset to the current
                // time, a late frame delays the following points rather than adding two at once.
                if(System.currentTimeMillis()>=(cycle + 1000)){
                    score++;
                    cycle = System.currentTimeMillis();
                }

                // Sums the absolute per-frame move on each axis, since each sqrt of a square is an
                // absolute value. A total under 40 px counts as slow; e.g. 25 px in x plus 10 px
                // in y gives 35 and is slow.
                if((Math.sqrt((ballXPosition-oldBallXPosition)*(ballXPosition-oldBallXPosition)) + (Math.sqrt((ballYPosition-oldBallYPosition)*(ballYPosition-oldBallYPosition))))<40){
                    debugTest = "TOO SLOW";

                    // Only the first slow frame of a streak records the start time.
                    if(!slowStreak) {
                        timeBeginSlow = System.currentTimeMillis();
                        tooSlow = true;
                    }

                    slowStreak = true;
                }
                else{
                    debugTest = "FINE";
                    tooSlow = false;
                    slowStreak = false;
                }

                // Three seconds of unbroken slowness ends the game. draw starts the red warning
                // blink after two seconds.
                if(tooSlow && System.currentTimeMillis()>=(timeBeginSlow + 3000)){
                    gameOver();
                }

                timeThisFrame = System.currentTimeMillis() - startFrameTime;
                // A frame shorter than 1 ms would divide by zero, so fps keeps its last value
                // then; e.g. a 16 ms frame gives 62.
                if(timeThisFrame>0){
                    fps = 1000/timeThisFrame;
                }

                // The playing check stops a second gameOver when slowness has already ended the
                // game in this pass.
                if(playing && lives<=0){
                    gameOver();
                }


            }

        }

        /**
         * Advances the ball one frame: it keeps its velocity, adds the pull toward the touch
         * point, then clamps the ball inside the screen with a damped bounce. The countdown loop
         * calls it as well.
         */
        public void updateBall(){

            // Vector from the ball to the touch point, taken before the move. It is only used
            // while isTouched is set.
            distanceX = touchX - ballXPosition;
            distanceY = touchY - ballYPosition;
            distance = Math.sqrt((distanceX*distanceX)+(distanceY*distanceY));

            // Verlet step: velocity is the difference to the previous position
            vx = ballXPosition - oldBallXPosition;
            vy = ballYPosition - oldBallYPosition;
            oldBallXPosition = ballXPosition;
            oldBallYPosition = ballYPosition;
            ballXPosition += vx;
            ballYPosition += vy;

            if(isTouched==true) {

                // atan2 returns -pi..pi. The corrections below fold each quadrant onto the acute
                // angle between the vector and the horizontal, 0..pi/2, and angle2 is its
                // complement. The signed adds further down restore the direction.
                angle1 = Math.atan2(distanceY,distanceX);
                angle2 = (Math.PI/2) - angle1;

                if(distanceX < 0 && distanceY > 0){
                    // atan2 gives pi/2..pi here, so pi minus it lands in 0..pi/2.
                    angle1 = Math.PI-angle1;
                    angle2 = (Math.PI/2) - angle1;
                }

                if(distanceX < 0 && distanceY < 0){
                    // Adding pi moves the range -pi..-pi/2 onto 0..pi/2.
                    angle1 = angle1 + Math.PI;
                    angle2 = (Math.PI/2) - angle1;
                }

                if(distanceX > 0 && distanceY < 0){
                    // Maps -pi/2..0 onto 0..pi/2.
                    angle1 = -angle1;
                    angle2 = (Math.PI/2) - angle1;
                }

                // Dividing by pi makes the two shares sum to 0.5, so the total pull per frame is
                // gravity/2, split by angle. E.g. at 45 degrees both shares are 0.25, and with
                // gravity 7 each axis gets 1.75 px.
                angle1Percentage = (angle1/Math.PI);
                angle2Percentage = (angle2/Math.PI);

                // angle1 is measured from the horizontal and feeds gravityY, so the steeper the
                // vector, the more of the pull goes to y.
                gravityX = (angle2Percentage)*gravity;
                gravityY = (angle1Percentage)*gravity;

                // The signs in each quadrant push the ball toward the touch point. If distanceX or
                // distanceY is exactly 0, none of the four branches match and no pull is added
                // that frame.
                if(distanceX > 0 && distanceY > 0) {
                    ballXPosition += gravityX;
                    ballYPosition += gravityY;
                }

                if(distanceX > 0 && distanceY < 0){
                    ballXPosition += gravityX;
                    ballYPosition -= gravityY;
                }

                if(distanceX < 0 && distanceY > 0) {
                    ballXPosition -= gravityX;
                    ballYPosition += gravityY;
                }

                if(distanceX < 0 && distanceY < 0) {
                    ballXPosition -= gravityX;
                    ballYPosition -= gravityY;
                }

            }

            // Clamping to the wall and putting the old position beyond it reverses the velocity on
            // the next step, scaled by friction: vx of 20 with friction 0.2 becomes -4.
            if(ballXPosition>(width-ballRadius)){
                ballXPosition = width-ballRadius;
                oldBallXPosition = ballXPosition + (vx * friction);
            }
            else if(ballXPosition<(ballRadius)){
                ballXPosition = ballRadius;
                oldBallXPosition = ballXPosition + (vx * friction);
            }

            if(ballYPosition>(height-ballRadius)){
                ballYPosition = height-ballRadius;
                oldBallYPosition = ballYPosition + (vy * friction);
            }
            else if(ballYPosition<(ballRadius)){
                ballYPosition = ballRadius;
                oldBallYPosition = ballYPosition + (vy * friction);
            }

        }

        /**
         * Moves one enemy by the same Verlet step as the ball, with no pull.
         */
        public void updateEnemy(Enemy e){


            e.enemyvx = (e.enemyXPosition - e.oldEnemyXPosition);
            e.enemyvy = (e.enemyYPosition - e.oldEnemyYPosition);
            e.oldEnemyXPosition = e.enemyXPosition;
            e.oldEnemyYPosition = e.enemyYPosition;
            e.enemyXPosition += e.enemyvx;
            e.enemyYPosition += e.enemyvy;

            // The old position is set one full velocity beyond the wall, so each bounce keeps the
            // speed and only flips its sign.
            if(e.enemyXPosition>(width-e.enemyRadius)){
                e.enemyXPosition = width-e.enemyRadius;
                e.oldEnemyXPosition = e.enemyXPosition + (e.enemyvx);
            }
            else if(e.enemyXPosition<(e.enemyRadius)){
                e.enemyXPosition = e.enemyRadius;
                e.oldEnemyXPosition = e.enemyXPosition + (e.enemyvx);
            }

            if(e.enemyYPosition>(height-e.enemyRadius)){
                e.enemyYPosition = height-e.enemyRadius;
                e.oldEnemyYPosition = e.enemyYPosition + (e.enemyvy);
            }
            else if(e.enemyYPosition<(e.enemyRadius)){
                e.enemyYPosition = e.enemyRadius;
                e.oldEnemyYPosition = e.enemyYPosition + (e.enemyvy);
            }

        }

        /**
         * Tests the ball against one enemy as two circles, and updates the lives and the shared
         * collision flag.
         */
        public void updateCollisions(Enemy e){


            entityDistanceX = ballXPosition - e.enemyXPosition;
            entityDistanceY = ballYPosition - e.enemyYPosition;
            entityDistance = Math.sqrt((entityDistanceX*entityDistanceX)+(entityDistanceY*entityDistanceY));

            // They touch when the distance between centres is below the sum of the radii. Both
            // radii are 5% of the width, so on a 1080 px wide screen contact starts under 108 px.
            if(entityDistance<(ballRadius+e.enemyRadius)){
                // contactCounted stays true for the whole contact, so one overlap costs one life
                // and plays one sound, not one per frame.
                if(!e.contactCounted){
                lives--;
                sp.play(soundIDs[0], 1, 1, 1, 0, 1);}
                e.contactCounted = true;
                e.collided = true;
            }
            else{
                e.contactCounted = false;
                e.collided = false;
            }

            // Recomputed after each call from the flags stored on all three enemies, so after the
            // loop in run it reflects each one's latest result.
            if(enemy1.collided || enemy2.collided || enemy3.collided){
                collision = true;
            }
            else{
                collision = false;
            }

        }

        /**
         * Collects the pickup on overlap and brings it back 3000 ms later.
         */
        public void updatePickups(){
            entityDistanceX = ballXPosition - pickup1.pickupXPosition;
            entityDistanceY = ballYPosition - pickup1.pickupYPosition;
            entityDistance = Math.sqrt((entityDistanceX*entityDistanceX)+(entityDistanceY*entityDistanceY));

            // While disabled the pickup cannot be collected, so one contact gives one life even if
            // the ball stays over that spot.
            if(entityDistance<(ballRadius+pickup1.pickupRadius) && pickup1.enabled){
                sp.play(soundIDs[1], 1, 1, 1, 0, 1);
                pickupTime = System.currentTimeMillis();
                lives++;
                // The new place is chosen at once, but the pickup stays hidden and inactive until
                // it is enabled again.
                pickup1.pickupXPosition = width * Math.random();
                pickup1.pickupYPosition = height * Math.random();
                pickup1.enabled = false;
            }

            // Checked every frame. Once 3000 ms have passed since pickupTime the flag is set again
            // and stays set until the next collection.
            if(System.currentTimeMillis()>=(pickupTime + 3000)){
                pickup1.enabled = true;
            }

        }

        /**
         * Renders one frame on the game thread. It changes no game state apart from the paint
         * colours and the blink toggles.
         */
        public void draw(){

            // Before the surface exists, or after it is destroyed, the frame is skipped and
            // nothing is locked.
            if(ourHolder.getSurface().isValid()) {

                canvas = ourHolder.lockCanvas();

                if(collision){
                    canvas.drawColor(Color.argb(255,255, 0, 0));}
                else{
                canvas.drawColor(Color.argb(255, 0, 0, 0));}
                paint.setColor(OptionsMenu.ballColor);
                // Text sizes follow the screen height: 8% for the score and 30% for the centre
                // text; e.g. 1920 px high gives 153 and 576.
                paint.setTextSize((int)(height*0.08));

                paintEnemy.setColor(Color.argb(255, 255, 0, 0));

                paintGUI.setColor(OptionsMenu.ballColor);
                paintGUI.setTextSize((int)(height*0.30));

                paintPickup.setColor(Color.argb(255,0,255,0));



                // Every 100 ms or more, paintFlash swaps between the ball colour and dark grey,
                // which gives the blink used during invincibility.
                if(System.currentTimeMillis()>=cyclePaint+100){
                    if(flashToggle) {
                        flashToggle = false;
                        paintFlash.setColor(OptionsMenu.ballColor);
                    }
                    else{
                        flashToggle = true;
                        paintFlash.setColor(Color.argb(255,50,50,50));
                    }
                    cyclePaint = System.currentTimeMillis();
                }

                // Same timing for paintFlashRed, which alternates the ball colour with red and
                // serves as the slowness warning.
                if(System.currentTimeMillis()>=cyclePaintRed+100){
                    if(flashToggleRed) {
                        flashToggleRed = false;
                        paintFlashRed.setColor(OptionsMenu.ballColor);
                    }
                    else{
                        flashToggleRed= true;
                        paintFlashRed.setColor(Color.argb(255,255,0,0));
                    }
                    cyclePaintRed = System.currentTimeMillis();
                }

                // Debug overlay at fixed pixel rows. The two lines draw the horizontal leg and the
                // remaining leg of the vector from the touch point to the ball.
                if(OptionsMenu.debugEnable) {

                    canvas.drawText("FPS: " + fps, 20, 40, paint);
                    canvas.drawText("X: " + ballXPosition, 20, 80, paint);
                    canvas.drawText("Y: " + ballYPosition, 20, 120, paint);
                    canvas.drawText("Speed X: " + vx + "p/s", 20, 200, paint);
                    canvas.drawText("Speed Y: " + vy + "p/s", 20, 240, paint);
                    canvas.drawText("Touch X: " + touchX, 20, 280, paint);
                    canvas.drawText("Touch Y: " + touchY, 20, 320, paint);
                    canvas.drawText("X Distance: " + distanceX, 20, 360, paint);
                    canvas.drawText("Y Distance: " + distanceY, 20, 400, paint);
                    canvas.drawText("X Gravity: " + gravityX, 20, 440, paint);
                    canvas.drawText("Y Gravity: " + gravityY, 20, 480, paint);
                    canvas.drawText("Angle 1 Percent: " + angle1Percentage, 20, 520, paint);
                    canvas.drawText("Angle 2 Percent: " + angle2Percentage, 20, 560, paint);
                    canvas.drawLine(touchX, touchY, touchX - (float) distanceX, touchY, paint);
                    canvas.drawLine(touchX - (float) distanceX, touchY, (float) ballXPosition, (float) ballYPosition, paint);
                    canvas.drawText("Angle: " + (angle1 * (57.2958)), touchX, touchY, paint);
                    canvas.drawText("Angle: " + (angle2 * (57.2958)), touchX, touchY + 40, paint);
                    canvas.drawText("Second Touch X: " + secondTouchX, 20, 600, paint);
                    canvas.drawText("Second Touch Y: " + secondTouchY, 20, 640, paint);
                    canvas.drawText("Entity Distance: " + entityDistance, 20, 680, paint);
                    canvas.drawText("Collision: " + collision, 20, 720, paint);
                    canvas.drawText("Counter: " + lives, 20, 760, paint);
                    canvas.drawText(countdownGUI, 20, 800, paint);
                    canvas.drawText(debugTest, 20, 840, paint);

                }

                // countdownGUI is the empty string once the countdown is over, so nothing is drawn
                // then.
                float widthTextGUI = paintGUI.measureText(countdownGUI,0,countdownGUI.length());

                canvas.drawText(countdownGUI, (width/2 - widthTextGUI/2), (height/2), paintGUI);

                String scoreStore = ("" + score);
                float widthText = paint.measureText(scoreStore,0,scoreStore.length());
                canvas.drawText(scoreStore, (width/2 - widthText/2), (height/13), paint);

                String livesStore =("" + lives);
                float widthTextLives = paintGUI.measureText(livesStore,0,livesStore.length());

                // The current lives are shown large in the centre while the ball touches an enemy.
                if(collision){
                    canvas.drawText(livesStore, (width/2 - widthTextLives/2), (height/2), paintGUI);
                }

                // During invincibility the ball uses the blinking paint.
                if(System.currentTimeMillis()>=(startInvincibleTime+(invincibilityLength*1000))){
                    canvas.drawCircle((float) ballXPosition, (float) ballYPosition, (float) ballRadius, paint);}
                else{
                    canvas.drawCircle((float) ballXPosition, (float) ballYPosition, (float) ballRadius, paintFlash);
                }

                // After invincibility a slow ball is drawn again on top: in the normal colour for
                // the first 2000 ms of slowness, then blinking red until it speeds up or the game
                // ends at 3000 ms.
                if(System.currentTimeMillis()>=(startInvincibleTime+(invincibilityLength*1000))){
                    if(tooSlow) {
                        if(System.currentTimeMillis()>=(timeBeginSlow+2000)){
                            canvas.drawCircle((float) ballXPosition, (float) ballYPosition, (float) ballRadius, paintFlashRed);
                        }
                        else{
                            canvas.drawCircle((float) ballXPosition, (float) ballYPosition, (float) ballRadius, paint);
                        }
                    }

                }

                for (i = 0; i < enemies.size(); i++){
                    Enemy e = enemies.get(i);

                    if(e.enabled) {
                        canvas.drawCircle((float) e.enemyXPosition, (float) e.enemyYPosition, (float) e.enemyRadius, paintEnemy);
                    }

                }

                if(pickup1.enabled) {
                    canvas.drawCircle((float) pickup1.pickupXPosition, (float) pickup1.pickupYPosition, (float) pickup1.pickupRadius, paintPickup);
                }

                // Draws a line from the ball to the finger while touching, showing which way the
                // pull goes.
                if(isTouched == true){
                    canvas.drawLine((float) ballXPosition, (float) ballYPosition,touchX, touchY, paint);
                }

                // Posting releases the canvas lock, so it must follow every successful lockCanvas.
                ourHolder.unlockCanvasAndPost(canvas);
            }

        }

        public void gameOver(){

            // Ends the main loop, so the game-over screen opens once, and releases all loaded
            // sounds before leaving for it.
            playing = false;
            sp.release();

            // Runs on the game thread. Opening GameOver puts this activity in the background, so
            // onPause and then pause follow.
            Intent myIntent = new Intent(MainActivity.this ,GameOver.class);
            startActivity(myIntent);
        }

        /**
         * Called from onPause on the UI thread.
         */
        public void pause(){
            paused = true;
            // Saving the score here covers every way a game ends, because the activity gameOver
            // opens also triggers onPause.
            finalScore = score;
            playing = false;
            try {
                // Waits for run to return. If this happens during the countdown, the wait lasts
                // until the countdown ends, because that loop does not test playing.
                gameThread.join();
            } catch (InterruptedException e){
                Log.e("Error:", "joining thread");
            }
        }

        public void resume(){
            // A pause during a game ends it here and starts no new game thread; the first resume
            // after creation only starts the thread.
            if (paused == true){
                paused = false;
                gameOver();
                return;
            }
            playing = true;
            gameThread = new Thread(this);
            gameThread.start();
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
            // ACTION_MASK strips the pointer-index bits, so second-finger events match the POINTER
            // cases.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    isTouched = true;
                    touchX = motionEvent.getX(0);
                    touchY = motionEvent.getY(0);
                    break;
                // A second finger is only recorded for the debug overlay; pointer 0 keeps
                // steering.
                case MotionEvent.ACTION_POINTER_DOWN:
                    isTouched = true;
                    secondTouchX = motionEvent.getX(1);
                    secondTouchY = motionEvent.getY(1);
                    break;
                // Lifting one of several fingers keeps the pull on. It stops only when the last
                // finger leaves, with ACTION_UP.
                case MotionEvent.ACTION_POINTER_UP:

                    break;
                case MotionEvent.ACTION_UP:
                    isTouched = false;
                    break;
                // Each move updates the target from pointer 0. This is the last case, so no break
                // is needed.
                case MotionEvent.ACTION_MOVE:
                    isTouched = true;
                    touchX = motionEvent.getX(0);
                    touchY = motionEvent.getY(0);

            }
            // Returning true consumes the gesture, so later MOVE and UP events keep coming to this
            // view.
            return true;
        }
    }



}
