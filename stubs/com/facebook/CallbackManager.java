// Stand-in for the Facebook SDK's CallbackManager, written from the app's callers.
// Rule: onActivityResult hands a result to what LoginManager.registerCallback registered for its
// request code and returns true; a result under any other code is not handled (false).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The manager Factory makes: one handler per request code. */
    final class Impl implements CallbackManager {

        private final Map<Integer, CallbackManager> mHandlers = new HashMap<>();

        public void register(int requestCode, CallbackManager handler) {
            mHandlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            CallbackManager handler = mHandlers.get(requestCode);
            return handler != null && handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
