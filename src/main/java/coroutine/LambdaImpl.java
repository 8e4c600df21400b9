/*
 * A suspending-lambda base class whose arity is fixed at two. When no completion is set, its
 * toString prints the class's first generic interface with the kotlin.jvm.functions prefix
 * removed. Otherwise it uses the superclass text.
 */
package coroutine;

import com.google.android.gms.internal.ads.RN;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

import reflect.Reflection;

public abstract class LambdaImpl extends ContinuationImpl implements FunctionBase {
    public final int arity;

    public LambdaImpl(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        String in;
        if (completion == null) {
            Reflection.factory.getClass();
            in = getClass().getGenericInterfaces()[0].toString();
            // The prefix is 21 characters long, so kotlin.jvm.functions.Function2<A, B, C> becomes
            // Function2<A, B, C>.
            if (in.startsWith("kotlin.jvm.functions.")) {
                in = in.substring(21);
            }
            RN.e(in, "renderLambdaToString(this)");
        } else {
            in = super.toString();
        }
        return in;
    }
}
