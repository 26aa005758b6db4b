/*
 * Holds one public mutable text string, starting as an empty string.
 */
package app.data.local;

public final class TextValue {
   public String text = "";
}
