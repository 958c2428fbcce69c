/*
 * Contract for an encouraging dialog: message and button texts, a count threshold, an optional
 * custom view, accept and deny callbacks, and a cached dialog instance.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public interface IEncouraging {

    public String getMessage();

    public String getPositiveButtonName();

    public String getNegativeButtonName();

    public int getCountThreshold();

    public View getCustomLayout();

    public void OnDeny();

    public void OnAccept();

    public AlertDialog getCacheDialog();

    public void setCacheDialog(AlertDialog dialog);
}
