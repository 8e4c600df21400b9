/*
 * Holds one string value, read through getValue and replaced through setValue.
 */
package app.ads;

public interface KeyValueStore {

    String getValue();

    void setValue(String value);

}
