// Stand-in for AndroidX ActivityResultCallback<ActivityResult> under its shrunk name: hands the result to a() as a b_2.
package androidx.activity.result;

public interface c_2 extends ActivityResultCallback<ActivityResult> {

    void a(Object result);

    @Override
    default void onActivityResult(ActivityResult r) {
        b_2 b = new b_2();
        b.r = r.getResultCode();
        b.s = r.getData();
        a(b);
    }
}
