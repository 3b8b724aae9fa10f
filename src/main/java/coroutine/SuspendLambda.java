package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

/**
 * Suspend lambda continuation that reports the fixed arity given at construction.
 */
public abstract class SuspendLambda extends ContinuationBase implements FunctionBase {

    private final int arity;


    public SuspendLambda(final int arity, final Continuation completion) {
        super(completion);
        this.arity = arity;

    }


    @Override
    public int getArity() {
        return arity;
    }



    @Override
    public String toString() {
        // Without a completion, the text comes from Reflection. Otherwise the inherited form is used.
        if (getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }


}
