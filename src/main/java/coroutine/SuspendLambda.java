package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

import l7.o_2;
import l7.p_2;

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
        // Without a completion, the text comes from p_2.a. Otherwise the inherited form is used.
        if (getCompletion() == null) {
            o_2.a.getClass();
            return p_2.a(this);
        }
        return super.toString();
    }


}
