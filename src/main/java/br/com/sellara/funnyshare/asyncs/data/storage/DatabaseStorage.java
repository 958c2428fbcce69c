/*
 * String key-value contract through which Database stores its serialized state.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

public interface DatabaseStorage {

    void save(String tag, String value);

    String restore(String tag);
}
