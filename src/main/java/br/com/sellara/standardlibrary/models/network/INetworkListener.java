package br.com.sellara.standardlibrary.models.network;

/**
 * Callback for the device's connection coming up or going down.
 */
public interface INetworkListener {

    /**
     * Both may repeat: every connectivity broadcast calls one of them.
     */
    void onNetworkOn();

    void onNetworkOff();
}
