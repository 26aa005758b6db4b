/*
 * A key with its string value. Both start empty rather than null and can be set through the
 * setters or directly.
 */
package app.data.local;

/**
 * Row of key_value: one value per key.
 */
public final class KeyValue {
    public String key = "";
    public String value = "";

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
