package br.com.sellara.funnyshare.utils;

/**
 * The app's names for the store library's thread helpers.
 */
public final class ThreadUtils {

    private ThreadUtils() {}

    /**
     * Hands the runnable to the library's background runner.
     */
    public static void toBackground(Runnable runnable) {
        com.umaplay.fluxxan.util.ThreadUtils.runInBackground(runnable);
    }

    /**
     * Hands the runnable to the library's main-thread runner.
     */
    public static void toMain(Runnable runnable) {
        com.umaplay.fluxxan.util.ThreadUtils.runOnMain(runnable);
    }
}
