/*
 * Keeps at most one floating ImageView on a game activity's window. A client binds, takes the
 * service itself from LocalBinder, and then calls attach, show, hide and detach. showView adds the
 * ball to the activity's decor view, centred vertically at the start edge. hideView removes the
 * ball from whatever parent holds it. detachActivity hides the ball and forgets the activity only
 * when it is the attached one.
 */
package com.belnedor.sdk.util;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnedor.sdk.center.ResourceUtil;

/** Keeps the floating ball, which shows on the game's window for a logged-in user. */
public class FloatViewService extends Service {
    /**
     * Set as the view's tag, so a caller can find the ball with findViewWithTag on the decor view,
     * and gets null once it is removed.
     */
    public static final String BALL_TAG = "belnedor_float_ball";
    private final IBinder binder = new LocalBinder();
    private Activity activity;
    private ImageView ball;

    public class LocalBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void attachActivity(Activity act) {
        activity = act;
    }

    public void detachActivity(Activity act) {
        hideView(act);
        if (activity == act) {
            activity = null;
        }
    }

    public void showView(Activity act) {
        // Returns while a ball is still attached; a ball that was hidden is not re-added, but
        // replaced by a new view.
        if (ball != null && ball.getParent() != null) {
            return;
        }
        ball = new ImageView(act);
        ball.setTag(BALL_TAG);
        // The drawable id is looked up by name at run time through ResourceUtil.
        ball.setImageResource(ResourceUtil.getIdentifier(act, "drawable", "belnedor_float_ball"));
        ((ViewGroup) act.getWindow().getDecorView()).addView(ball, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideView(Activity act) {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
    }
}
