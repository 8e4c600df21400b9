// Plain stand-in for library internals (dead code kept from the first commit).
package consent;

public class ConsentError {
    public final String message;
    public final int code;

    public ConsentError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public Object toFormError() {
        return this;
    }
}
