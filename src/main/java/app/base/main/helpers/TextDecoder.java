package app.base.main.helpers;

/**
 * Decodes nothing: decode(s) returns s unchanged. The vocabulary texts are stored hidden, and this
 * project leaves hidden strings as they are, so no decoding logic is written here.
 */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
