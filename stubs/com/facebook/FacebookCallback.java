// Stand-in for the Facebook SDK's FacebookCallback, written from the app's callers.
// The stand-in's LoginManager only ever calls onCancel.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
