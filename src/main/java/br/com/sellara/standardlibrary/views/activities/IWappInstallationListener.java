/*
 * Receives the new result each time SellaraBaseActivity's WhatsApp installation check changes.
 */
package br.com.sellara.standardlibrary.views.activities;

public interface IWappInstallationListener {
    void onChangeWappInstallationStatus(boolean installed);
}
