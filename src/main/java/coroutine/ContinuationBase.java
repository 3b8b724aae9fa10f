/*
 * Base for a coroutine step that keeps its own context and caches an intercepted form of itself.
 * intercepted() looks up the context's interceptor once, then either wraps this continuation in a
 * DispatchedContinuation for it or uses this continuation itself, and stores the result.
 * releaseIntercepted() returns a wrapper to its dispatcher and then stores CompletedContinuation.
 * When no context is passed, the completion's context is used.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.DispatchedContinuation;

public abstract class ContinuationBase extends BaseContinuationImpl {

    /**
     * Transient, so the cached wrapper is never serialized along with the step.
     */
    private transient Continuation intercepted;
    private final CoroutineContext context;


    public ContinuationBase(final Continuation completion) {
        // A null completion leaves the context null, and getContext then throws.
        this(completion, (completion != null ? completion.getContext() : null));
    }

    public ContinuationBase(final Continuation completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }


    @Override
    public CoroutineContext getContext() {
        CoroutineContext ret = context;
        // fails when no context was given
        ret.getClass();
        return ret;
    }

    public final Continuation intercepted() {
        Continuation continuation = intercepted;

        if (continuation==null) {
            final Continuation intercepted;
            // Any interceptor in the context must be a CoroutineDispatcher, or this cast throws
            // ClassCastException.
            CoroutineDispatcher interceptorV = (CoroutineDispatcher)getContext().get(ContinuationInterceptor.Key);
            if (interceptorV != null) {
                intercepted = new DispatchedContinuation(interceptorV, this);
            } else {
                intercepted = this;
            }
            this.intercepted = intercepted;
            continuation = intercepted;
        }
        return continuation;
    }



    @Override
    public void releaseIntercepted() {
        Continuation continuation = intercepted;

        // Nothing is released when no wrapper was ever made or when the cached value is this
        // continuation itself.
        if ((continuation != null) && (continuation != this)) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            element.getClass();
            CoroutineDispatcher interceptor = (CoroutineDispatcher)element;

            interceptor.releaseInterceptedContinuation(continuation);
        }
        // After release, intercepted() returns this marker instead of building a new wrapper.
        intercepted = CompletedContinuation.INSTANCE;
    }



}
