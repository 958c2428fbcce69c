/*
 * Builds encouraging-dialog content from string resource ids given by the caller, and forwards the
 * accept and deny callbacks to a listener. It has no custom layout and no analytics of its own;
 * the caller caches the dialog through the get/set pair.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

public class CustomEncouraging implements IEncouraging{

    private Context context;

    private int msgResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    private int countThreshold;

    private CustomEncouragingListener listener;
    private AlertDialog dialog;

    public CustomEncouraging(Context context, int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold, CustomEncouragingListener listener){
        this.context = context;
        this.msgResId = msgResId;
        this.positiveBtnNameResId = positiveBtnNameResId;
        this.negativeBtnNameResId = negativeBtnNameResId;
        this.countThreshold = countThreshold;
        this.listener = listener;
    }

    public String getMessage() {
        // An id of zero or below means no text, so null is returned instead of calling getString;
        // the same rule applies to both button names.
        return msgResId > 0 ? context.getString(msgResId) : null;
    }

    public String getPositiveButtonName() {
        return positiveBtnNameResId > 0? context.getString(positiveBtnNameResId) : null;
    }

    public String getNegativeButtonName() {
        return negativeBtnNameResId > 0 ? context.getString(negativeBtnNameResId) : null;
    }

    public int getCountThreshold(){
        return countThreshold;
    }

    @Override
    public View getCustomLayout(){
        return null;
    }

    @Override
    public AlertDialog getCacheDialog() {
        return dialog;
    }

    @Override
    public void setCacheDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void OnDeny(){
        // The listener may be null, in which case both callbacks do nothing.
        if(listener != null) listener.onNegativeBtnClicked();
    }

    public void OnAccept(){
        if(listener != null) listener.onPositiveBtnClicked();
    }

    /**
     * Callback pair the caller supplies to react to the dialog's two buttons.
     */
    public interface CustomEncouragingListener{

        public void onNegativeBtnClicked();
        public void onPositiveBtnClicked();
    }
}
