/*
 * Mutable holder of two strings. It can be built empty and filled through setters, or built whole.
 */
package unnamed;

/**
 * A saved account: the key is the phone number, the value the password.
 */
public class KeyValuePair {
    private String key;
    private String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
