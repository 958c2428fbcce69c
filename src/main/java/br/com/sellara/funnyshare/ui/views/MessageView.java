/*
 * Shows a coloured banner with the app's current message and hides it again. While the window has
 * focus, the view reacts to app-state changes whose message differs. updateState turns a non-empty
 * message into a visible banner coloured by its type and restarts a five-second timer that clears
 * the message. An empty message hides the banner. render then copies visibility, colour and text
 * onto the views only where they differ.
 */
package br.com.sellara.funnyshare.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Message;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

import java.util.Timer;
import java.util.TimerTask;

public class MessageView extends ReactiveView {

    /**
     * Milliseconds the message stays before the timer asks MessageActions to clear it.
     */
    public static final int EXIBITION_DURATION = 5000;
    public static final int SUCCESS_COLOR = R.color.second;
    public static final int WARNING_COLOR = R.color.warningMsg;
    public static final int INFO_COLOR    = R.color.infoMsg;

    /**
     * Static, so it is shared by every MessageView: scheduling from one instance cancels a hide
     * pending from another.
     */
    private static Timer sTimer;
    private Message mMessage;
    private View mMsgBox;
    private TextView mTextView;
    private int mVisibility = View.GONE;
    private int mCurrentColor = getColor(INFO_COLOR);


    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Reacting is tied to window focus, so a view in an unfocused window neither renders nor
        // schedules hides.
        if (hasWindowFocus) startToReact();
        else stopToReact();
    }

    @Override
    public boolean hasStateChanged(AppState oldState, AppState newState) {
        return !oldState.getMessage().equals(newState.getMessage());
    }

    public static void cancelScheduledHide() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }

    @Override
    public void render() {
        // Each property is written only when it differs, which avoids redundant view updates on
        // every render. render reads mMessage, so updateState must have run at least once first.
        if (mMsgBox.getVisibility() != mVisibility) mMsgBox.setVisibility(mVisibility);

        // The cast assumes the box background is a ColorDrawable or null. A null background is
        // treated as needing the colour.
        ColorDrawable background = (ColorDrawable) mMsgBox.getBackground();
        if (background == null || background.getColor() != mCurrentColor) {
            mMsgBox.setBackgroundColor(mCurrentColor);
        }

        if (!mTextView.getText().equals(mMessage.getText())) {
            mTextView.setText(mMessage.getText());
        }

        onRendered();
    }

    @Override
    public void updateState(AppState newState) {
        mMessage = newState.getMessage();
        if (!mMessage.getText().isEmpty()) {
            setupMessage();
            // Cancelling before scheduling restarts the countdown, so each new message gets the
            // full five seconds.
            cancelScheduledHide();
            scheduleHide();

        } else {
            mVisibility = View.GONE;
        }
    }

    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.message_view, this);
        findViews();
    }

    private void findViews() {
        mMsgBox = findViewById(R.id.message_view_box);
        mTextView = findViewById(R.id.message_view_text);
    }

    private void setupMessage() {
        mVisibility = View.VISIBLE;

        // A message type not listed here keeps the previous colour.
        switch (mMessage.getType()) {
            case INFO:
                mCurrentColor = getColor(INFO_COLOR);
                break;
            case SUCCESS:
                mCurrentColor = getColor(SUCCESS_COLOR);
                break;
            case WARNING:
                mCurrentColor = getColor(WARNING_COLOR);
        }
    }

    private void scheduleHide() {
        sTimer = new Timer();
        try {
            // The task runs on the Timer's own thread, not the main thread. If the timer has
            // already been cancelled, schedule throws IllegalStateException; that is swallowed,
            // and no hide is scheduled.
            sTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            MessageActions.getInstance().clearMsg();
                        }
                    },
                    EXIBITION_DURATION);
        } catch (IllegalStateException ignored) {}
    }

    private int getColor(int id) { return ContextCompat.getColor(getContext(), id); }
}
