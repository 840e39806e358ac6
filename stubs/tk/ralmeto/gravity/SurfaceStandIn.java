/*
 * Stand-in for the device's screen, not part of the game: a Robolectric shadow of SurfaceView
 * (named in robolectric.properties) whose holder has a valid surface and a Canvas over a
 * display-sized Bitmap. Each posted frame is kept in `frame`, and posting holds the caller to about
 * 60 frames a second, as a real screen's refresh does.
 */
package tk.ralmeto.gravity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowSurfaceView {

    public volatile Bitmap frame;
    public volatile int frames;

    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    private class Holder extends FakeSurfaceHolder {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        private Bitmap bitmap;
        private long lastPost;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            if (bitmap == null) {
                DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
                bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
            long wait = lastPost + 1000 / 60 - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastPost = System.currentTimeMillis();
        }
    }
}
