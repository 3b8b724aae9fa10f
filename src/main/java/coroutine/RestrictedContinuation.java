/*
 * Base for a coroutine step used with restricted suspension. The constructor rejects a completion
 * whose context is anything but EmptyCoroutineContext, and getContext always reports that empty
 * context.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

import app.util.ErrorUtil;

public abstract class RestrictedContinuation extends BaseContinuationImpl {

    public RestrictedContinuation(final Continuation completion) {
        super(completion);
        if ((completion != null) && (!(completion.getContext() == EmptyCoroutineContext.INSTANCE))) {
            ErrorUtil.failArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
            // Even if failArgument returns normally, throw null ends construction with a
            // NullPointerException.
            throw null;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }


}
