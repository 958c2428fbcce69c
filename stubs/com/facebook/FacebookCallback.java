// Stand-in for the Facebook SDK's FacebookCallback, written from the app's callers.
// The stand-in's LoginManager calls onSuccess when the login result carries a token, else onCancel.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
