// Stand-in for UMP's FormError (the consent stand-in never reports one).
package app.dialog;

public class ConsentInfo {
    public int errorCode;
    public String message;
}
