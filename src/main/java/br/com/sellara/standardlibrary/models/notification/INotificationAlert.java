package br.com.sellara.standardlibrary.models.notification;

import android.view.View;

/**
 * Content of a notification dialog (AlertDialogUtil.showNotificationAlert) and what its buttons do.
 */
public interface INotificationAlert {

    public String getTitle();

    public String getMessage();

    /**
     * Labels of the dialog's two buttons.
     */
    public String getPositiveButtonName();

    public String getNegativeButtonName();

    public int getHeaderColor();

    /**
     * Null shows the default encouraging_dialog layout.
     */
    public View getCustomLayout();

    public void OnDeny();

    public void OnAccept();
}
