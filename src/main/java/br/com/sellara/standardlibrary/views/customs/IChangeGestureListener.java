/*
 * Receives horizontal swipes detected by GestureManager, one method per direction.
 */
package br.com.sellara.standardlibrary.views.customs;

public interface IChangeGestureListener {
    void onRightToLeftGesture();
    void onLeftToRightGesture();
}
