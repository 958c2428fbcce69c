/*
 * A ToroVideoView that forwards every surface-texture event to the listener the parent installed.
 * On surface destruction it first notifies an optional OnToroDestroyPlayer. It also overrides
 * measuring for portrait video. After the normal measurement, a video taller than it is wide gets
 * a fixed height of 330dp and a width scaled to keep its aspect ratio. Landscape and square videos
 * keep the parent's measurement.
 */
package com.sellara.whatsappvideosdownload.views.customs;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.TextureView;

import im.ene.lab.toro.player.widget.ToroVideoView;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class UnresizableToroVideoView extends ToroVideoView {

    /**
     * Optional; when null, destruction is only passed on to the parent's listener.
     */
    private OnToroDestroyPlayer mDestroyListener;

    public UnresizableToroVideoView(Context context) {
        super(context);
        // Each constructor runs this after super, so the listener the parent installed already
        // exists to be wrapped.
        changeListener();
    }

    public UnresizableToroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeListener();
    }

    public UnresizableToroVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeListener();
    }

    public UnresizableToroVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        changeListener();
    }

    private void changeListener() {
        // Listener customizado
        final TextureView.SurfaceTextureListener listener = getSurfaceTextureListener();
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
                listener.onSurfaceTextureAvailable(arg0, arg1, arg2);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
                listener.onSurfaceTextureSizeChanged(arg0, arg1, arg2);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
                // Call custom listener
                if (mDestroyListener != null) {
                    mDestroyListener.onDestroy();
                }
                // Return to ToroPlayer
                return listener.onSurfaceTextureDestroyed(arg0);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
                listener.onSurfaceTextureUpdated(arg0);
            }
        });
    }

    /**
     * Example: a 720x1280 video at density 2 gives height 660 px, then width = 720 / (1280 / 660)
     * ≈ 371, so the view measures 371x660.
     */
    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getVideoHeight() > getVideoWidth()) {
            // Medindo largura
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 330, getResources().getDisplayMetrics());
            // Guards the division so a zero height cannot cause a divide by zero; without this the
            // measurement from super stays in effect.
            if (getVideoHeight() != 0 && height != 0) {
                width = (int) (getVideoWidth() / ((float) getVideoHeight() / (float) height));
                // aplica largura para esse novo height
                setMeasuredDimension(width, height);
            }
        }
    }

    public void setOnToroDestroyListener(OnToroDestroyPlayer listener) {
        // Passing null removes the destroy notification.
        this.mDestroyListener = listener;
    }

    public interface OnToroDestroyPlayer {
        void onDestroy();
    }
}
