/*
 * Callback with one method that receives a single string.
 */
package app.mapmaker.edit;

public interface StringCallback {

	void accept(String s);
}
