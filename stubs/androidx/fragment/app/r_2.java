// Stand-in for AndroidX's Fragment under its obfuscated name: Q sets the arguments, w holds them, x/y/z are onAttach/onCreate/onCreateView.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r_2 extends Fragment {
    public Bundle w;

    public void x(Context context) {
        super.onAttach(context);
    }

    public void y(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View z(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    public final void Q(Bundle args) {
        setArguments(args);
    }

    @Override
    public final void onAttach(Context context) {
        x(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        w = getArguments();
        y(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container);
    }
}
