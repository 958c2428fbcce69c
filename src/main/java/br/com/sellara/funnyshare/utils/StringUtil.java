package br.com.sellara.funnyshare.utils;

public final class StringUtil {

    private StringUtil() {
        super();
    }

    /**
     * Upper-cases the first character only, e.g. "funny" becomes "Funny"; null and "" are
     * returned as they are.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // The rest keeps its case: "fUNNY" becomes "FUNNY", "hello world" becomes "Hello world".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
