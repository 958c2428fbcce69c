/*
 * Provides an MD5 hex digest and accent stripping for strings. removeAccents uses Normalizer on
 * Gingerbread and later, and otherwise replaces characters through the static MAP_NORM table,
 * which setMapNorm fills on first use and later calls reuse.
 */
package br.com.sellara.standardlibrary.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

/**
 * To help to manage misc String procedures in the app.
 */
public class StringUtil {

    /**
     * Stays null until the first fallback call to removeAccents, then is filled once and shared by
     * every later call.
     */
    private static Map<Character, Character> MAP_NORM;

    /**
     * Return md5 hex digest from a String, or an empty string if MD5 is unavailable.
     */
    public final static String md5(String s) {

        // Stays empty when MD5 is unavailable, so callers get "" instead of an exception.
        String result = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff"
                // rather than "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single digits, so 0x0a gives "0a" and each of the 16 digest bytes adds
                // exactly two characters, 32 in total.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String removeAccents(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        // NFD splits an accented letter into its base letter plus a combining mark, and the regex
        // then drops every non-ASCII character, so "é" becomes "e". Non-ASCII characters with no
        // base letter are removed entirely.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        } else {
            setMapNorm();
            // Works on a copy and replaces characters at the same index, so the result keeps the
            // input's length and leaves unmapped characters as they are.
            StringBuilder sb = new StringBuilder(str);
            for (int i = 0; i < str.length(); i++) {
                Character c = MAP_NORM.get(sb.charAt(i));
                if (c != null)
                    sb.setCharAt(i, (char) c);
            }
            return sb.toString();
        }
    }

    /*
     Initializes, if not yet done, the map from accented characters to their plain forms.
     */
    private static void setMapNorm() {
        // Refills the table only when it is missing or empty, so repeated fallback calls skip
        // rebuilding it.
        if ((MAP_NORM == null) || (MAP_NORM.size() == 0)) {
            MAP_NORM = new HashMap<Character, Character>();
            MAP_NORM.put('\u00c0', 'A');
            MAP_NORM.put('\u00c1', 'A');
            MAP_NORM.put('\u00c2', 'A');
            MAP_NORM.put('\u00c3', 'A');
            MAP_NORM.put('\u00c4', 'A');

            MAP_NORM.put('\u00c8', 'E');
            MAP_NORM.put('\u00c9', 'E');
            MAP_NORM.put('\u00ca', 'E');
            MAP_NORM.put('\u00cb', 'E');

            MAP_NORM.put('\u00cd', 'I');
            MAP_NORM.put('\u00cc', 'I');
            MAP_NORM.put('\u00ce', 'I');
            MAP_NORM.put('\u00cf', 'I');

            MAP_NORM.put('\u00d9', 'U');
            MAP_NORM.put('\u00da', 'U');
            MAP_NORM.put('\u00db', 'U');
            MAP_NORM.put('\u00dc', 'U');

            MAP_NORM.put('\u00d2', 'O');
            MAP_NORM.put('\u00d3', 'O');
            MAP_NORM.put('\u00d4', 'O');
            MAP_NORM.put('\u00d5', 'O');
            MAP_NORM.put('\u00d6', 'O');

            MAP_NORM.put('\u00d1', 'N');
            MAP_NORM.put('\u00c7', 'C');

            // Besides letters, a few symbols and superscript digits also map to plain ASCII
            // characters.
            MAP_NORM.put('\u00aa', 'A');
            MAP_NORM.put('\u00ba', 'O');
            MAP_NORM.put('\u00a7', 'S');
            MAP_NORM.put('\u00b3', '3');
            MAP_NORM.put('\u00b2', '2');
            MAP_NORM.put('\u00b9', '1');


            MAP_NORM.put('\u00e0', 'a');
            MAP_NORM.put('\u00e1', 'a');
            MAP_NORM.put('\u00e2', 'a');
            MAP_NORM.put('\u00e3', 'a');
            MAP_NORM.put('\u00e4', 'a');

            MAP_NORM.put('\u00e8', 'e');
            MAP_NORM.put('\u00e9', 'e');
            MAP_NORM.put('\u00ea', 'e');
            MAP_NORM.put('\u00eb', 'e');

            MAP_NORM.put('\u00ed', 'i');
            MAP_NORM.put('\u00ec', 'i');
            MAP_NORM.put('\u00ee', 'i');
            MAP_NORM.put('\u00ef', 'i');

            MAP_NORM.put('\u00f9', 'u');
            MAP_NORM.put('\u00fa', 'u');
            MAP_NORM.put('\u00fb', 'u');
            MAP_NORM.put('\u00fc', 'u');

            MAP_NORM.put('\u00f2', 'o');
            MAP_NORM.put('\u00f3', 'o');
            MAP_NORM.put('\u00f4', 'o');
            MAP_NORM.put('\u00f5', 'o');
            MAP_NORM.put('\u00f6', 'o');

            MAP_NORM.put('\u00f1', 'n');
            MAP_NORM.put('\u00e7', 'c');
        }
    }
}
