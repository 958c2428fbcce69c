/*
 * Turns horizontal fling gestures into calls on an IChangeGestureListener. The owner forwards its
 * touch events to onTouchEvent; the detector built over this class then calls onFling, which
 * ignores flings with too much vertical drift and reports a direction when both distance and
 * horizontal speed pass their limits.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureManager extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distances are in pixels and the speed in pixels per second, so the effective limits vary
     * with screen density.
     */
    private static final int SWIPE_MENOR_DISTANCIA = 120;
    private static final int SWIPE_VELOCIDADE = 200;
    private static final int SWIPE_MAXIMO = 250;

    private GestureDetectorCompat gestureDetector;
    private IChangeGestureListener listener;

    public GestureManager(Context context, IChangeGestureListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocidadeX, float velocidadeY) {

        boolean accepted = false;

        if (e1 == null || e2 == null) return false;
        // A fling that drifts more than 250 pixels vertically is rejected, whatever its horizontal
        // movement.
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAXIMO) return false;

        // A fling from x 400 to x 250 moves 150, more than 120; with a horizontal speed of -300,
        // its absolute value of 300 exceeds 200, so right-to-left is reported.
        if(e1.getX() - e2.getX() > SWIPE_MENOR_DISTANCIA
                && Math.abs(velocidadeX) > SWIPE_VELOCIDADE) {
            accepted = true;
            listener.onRightToLeftGesture();

        } else if (e2.getX() - e1.getX() > SWIPE_MENOR_DISTANCIA
                && Math.abs(velocidadeX) > SWIPE_VELOCIDADE) {
            accepted = true;
            listener.onLeftToRightGesture();
        }

        return accepted;
    }
}
