// Plain stand-in for library internals (dead code kept from the first commit).
package selection;

public interface ItemSelectHandler extends app.ads.ItemSelectListener {
}
