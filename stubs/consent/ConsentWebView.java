// Plain stand-in for library internals (dead code kept from the first commit).
package consent;

public class ConsentWebView {
    public ConsentForm form;
    public boolean wallLoaded;
}
