package com.nornera.android.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.nornera.android.log.Logger;
import com.nornera.android.models.Location;
import com.nornera.android.private_.UserPinDrawables;
import com.nornera.android.private_.ScaleListener;
import com.nornera.android.private_.MapAnnotation;

import java.lang.ref.WeakReference;

/**
 * Draws the dot marking where the user is, surrounded by a circle showing the position's precision.
 * When the position carries an angle, a navigation arrow is drawn instead of the dot.<br/>
 * For changing your dot texture, use {@link #setUserNavigationPin(int)}
 * and for changing the circle's color, use {@link #setUserShadowColor(int)}
 *
 */
public class UserPositionView extends android.view.View implements ScaleListener,
        MapAnnotation, com.nornera.android.resources.ui.views.MapItemView
{
    /**
     * Log tag
     */
    public static final String LOG_TAG = Logger.makeTag(UserPositionView.class);

    /**
     * This constant compensates the slightly greater perceived shadow area size in relation to the drawn radius
     */
    private static final double ACCURACY_SCALE = Math.sqrt((double) 3) / 9.0d;

    private Location position;
    private float scale;
    // defines the size of the actual view
    private final float baseSize;

    private Bitmap userPin;
    private Bitmap userArrowPin;
    private final Paint bitmapPaint;
    private final Matrix scaleMatrix = new Matrix();

    private final Paint shadowPaint;
    /**
     * Volatile because the animator thread writes it while onDraw reads it on the UI thread.
     */
    private volatile float accuracyRadius;

    // stores the current rotation, so the arrow can be turned the shortest way
    private float rotation;

    private Thread animator;
    private final InvalidateHandler handler = new InvalidateHandler(this);

    /**
     * Constructor
     *
     * @param context the view's context
     */
    public UserPositionView(Context context)
    {
        super(context);
        // 10 dp in pixels; the reported width and height are twice this.
        baseSize = 10.f * getResources().getDisplayMetrics().density;

        userPin = BitmapFactory.decodeResource(getResources(), UserPinDrawables.getPinResourceId(getContext()));
        userArrowPin = BitmapFactory.decodeResource(getResources(), UserPinDrawables.getArrowPinResourceId(getContext()));

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.argb(76, 0, 146, 69));
        shadowPaint.setAntiAlias(true);
        // Alpha 40 overrides the alpha of 76 set in the color just before; setUserShadowColor
        // replaces both.
        shadowPaint.setAlpha(40);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * Changes the user bullet texture
     *
     * @param userNavigationPinResourceId resource to the bullet graphics
     */
    public void setUserNavigationPin(int userNavigationPinResourceId) {
        this.userPin = BitmapFactory.decodeResource(getResources(), userNavigationPinResourceId);
    }

    /**
     * Changes the user navigation pin. This one will replaces the little bullet when user is navigating.
     *
     * @param userNavigationArrowPinId the resource id.
     */
    public void setUserNavigationArrowPin(int userNavigationArrowPinId) {
        this.userArrowPin = BitmapFactory.decodeResource(getResources(), userNavigationArrowPinId);
    }

    /**
     * Changes the color of the accuracy circle
     *
     * @param color Paint's integer-packed color.
     */
    public void setUserShadowColor(int color) {
        this.shadowPaint.setColor(color);
    }

    /**
     * The position of the user as set by {@link #setUserPosition(Location)} or
     * null if no position has been previously set.
     *
     * @return the position of the user
     */
    public Location getUserPosition() {
        return position;
    }

    /**
     * Sets the position of the user in this MapView.
     *
     * @param userPosition The position of the user
     */
    public void setUserPosition(Location userPosition) {
        if (userPosition != null)
        {
            // Set before the animation starts so the first frames it triggers already draw the new
            // position.
            position = userPosition;
            // changes the accuracy circle size if necessary
            animateRadius(accuracyRadius,
                    accuracyToRadius(userPosition.getPrecision()), 1600);
        }

        // Reassigned after the null check, so passing null clears the position and onDraw stops
        // drawing, while the radius animation keeps its last value.
        position = userPosition;
    }

    /**
     * Translates the bullet accuracy (a distance in meters) to the radius of the circle view
     *
     * @param accuracyOnMeters the precision of the position
     * @return the radius of the circle
     */
    private float accuracyToRadius(double accuracyOnMeters) {
        // ACCURACY_SCALE is sqrt(3)/9, about 0.192, so a precision of 100 meters gives a radius of
        // about 19.2 before the canvas scale is applied.
        return (float) (accuracyOnMeters * ACCURACY_SCALE);
    }

    /**
     * Starts an smooth animated transition between bullet circle's old size and the new size
     *
     * @param from the current radius
     * @param to the new radius
     * @param durationOnMillis the duration of the animation
     */
    private void animateRadius(float from, float to, int durationOnMillis)
    {
        // stops an animation thread that is still running
        if (animator != null && animator.isAlive()){
            // Interrupting sets the animator's stopped flag, so only the newest animation writes
            // accuracyRadius.
            animator.interrupt();
            animator = null;
        }

        // A duration shorter than one frame at 30 fps (33 ms) is applied at once instead of
        // starting a thread.
        if (durationOnMillis < 1000/30)
        {
            accuracyRadius = to;
        }
        else
        {
            animator = new RadiusAnimator(from, to, durationOnMillis);
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if((position != null)) {

            final float x = position.getX();
            final float y = position.getY();
            // The shadow alone is drawn under the canvas scale, so its radius grows with zoom
            // while the pin bitmaps keep their pixel size.
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawCircle(x, y, accuracyRadius, shadowPaint);
            canvas.restore();

            // mapping my point on this view
            final float[] mappedPoint = mapPoint(x, y);

            // if navigation arrow is not null and there is an valid current angle...
            if(userArrowPin != null && position.getAngle() != null)
            {
                float angle = position.getAngle();

                // in some weird situation the angle might end up NaN
                // so just use the current, arrow rotation but don't change it
                if (Float.isNaN(angle)) angle = rotation;

                // this will avoid the arrow spinning again and again...
                // this arrow will always rotate the shortest way
                final float rotationDiff = Math.abs(angle - rotation);

                // When the gap exceeds pi, rotation is shifted by a full turn so the filter below
                // moves through the shorter arc, e.g. from 3.0 toward -3.0 instead of sweeping
                // back through zero.
                if (rotationDiff > Math.PI){
                    if(rotation < 0)
                        rotation += Math.PI * 2;
                    else
                        rotation -= Math.PI * 2;
                }

                // The arrow must turn smoothly, so a linear filter is applied
                rotation = rotation * 0.7f + angle * 0.3f;

                // Send it as degrees
                final float degrees = (float) (180.f * rotation / Math.PI);

                canvas.save();
                // let's turn the arrow!
                canvas.rotate(degrees, mappedPoint[0], mappedPoint[1]);
                canvas.drawBitmap(userArrowPin,
                        mappedPoint[0] - userArrowPin.getWidth()/2.f,
                        mappedPoint[1] - userArrowPin.getHeight()/2.f, bitmapPaint);
                canvas.restore();

                // resets the rotation constant...
                rotation = (float) Math.IEEEremainder(rotation, 2 * Math.PI);
            }
            else if(userPin != null){
                canvas.drawBitmap(userPin,
                        mappedPoint[0] - userPin.getWidth() / 2.f,
                        mappedPoint[1] - userPin.getHeight() / 2.f,
                        bitmapPaint);
            }
        }
    }

    @Override
    public boolean onScaleChanged(float scale) {
        if(this.scale != scale) {
            // The matrix is loaded with the old scale before the field is updated; mapPoint
            // rebuilds it with the current scale on every call anyway.
            scaleMatrix.reset();
            scaleMatrix.setScale(this.scale, this.scale);

            this.scale = scale;
        }


        return true;
    }

    /**
     * Convenience method to map coordinates on this view
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @return the scaled coordinates
     */
    private float[] mapPoint(float x, float y){
        scaleMatrix.reset();
        scaleMatrix.setScale(this.scale, this.scale);

        final float[] points = new float[]{x, y};
        scaleMatrix.mapPoints(points);

        return points;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public float getRealWidth() {
        return baseSize * 2;
    }

    @Override
    public float getRealHeight() {
        return baseSize * 2;
    }

    @Override
    public float getRealX() {
        return position == null ? 0.0F : position.getX();
    }

    @Override
    public float getRealY() {
        return position == null ? 0.0F : position.getY();
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public float getXOnMap() {
        return 0.0F;
    }

    @Override
    public float getYOnMap() {
        return 0.0F;
    }

    @Override
    public float getXOffset() {
        return 0.0F;
    }

    @Override
    public float getYOffset() {
        return 0.0F;
    }

    @Override
    public boolean isClusterable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Animates radius of the accuracy circle
     *
     */
    class RadiusAnimator extends Thread
    {
        private final float startRadius;
        private final float targetRadius;
        private final int durationMs;
        private boolean stopped;

        public RadiusAnimator(float startRadius, float targetRadius,
                              int durationMs) {
            this.startRadius = startRadius;
            this.targetRadius = targetRadius;
            this.durationMs = durationMs;
            this.stopped = false;
        }

        @Override
        public void run() {

            for (int elapsed = 0, dt = 1000/30, max = durationMs;
                 !stopped && elapsed < max;
                 elapsed += dt)
            {
                try
                {
                    // Step is twice the average speed and decay cancels it at the end: with start
                    // 0, target 10 and 1600 ms, step is 0.0125 per ms and the radius reaches 10
                    // exactly at 1600 ms.
                    final float step = computeStep(startRadius, targetRadius, durationMs);
                    final float decay = computeDecay(step, durationMs);

                    // Uses uniformly accelerated motion equation
                    accuracyRadius = startRadius + step * elapsed + decay * elapsed * elapsed / 2;
                    // Invalidation must run on the UI thread, so each frame posts to the
                    // main-looper handler rather than calling invalidate here.
                    handler.sendEmptyMessage(0);
                    Thread.sleep(dt);
                }
                catch(InterruptedException ie)
                {
                    // An interrupt during sleep lands here; interrupt() also sets stopped, which
                    // ends the loop on the next check.
                    Log.w("", ie.getCause());
                }
            }
        }

        @Override
        public void interrupt() {
            super.interrupt();
            // Set after super.interrupt(), so a check made between the two calls can still run one
            // more frame.
            stopped = true;
        }

        private float computeStep(float source, float target, int duration){
            return (target - source) / duration * 2;
        }

        private float computeDecay(float step, int duration){
            return -step / duration;
        }
    }


    static class InvalidateHandler extends Handler
    {
        /**
         * A weak reference keeps pending messages from holding the view after it leaves the
         * screen.
         */
        private final WeakReference<View> viewRef;

        public InvalidateHandler(View target)
        {
            // Bound to the main looper so messages from the animator thread reach invalidate on
            // the UI thread.
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<View>(target);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 0:
                    View view = viewRef.get();
                    if (view != null) view.invalidate();
            }
        }
    }
}
