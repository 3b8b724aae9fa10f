/*
 * Callable that copies a work spec's tags into the given list and returns its spec. Both are
 * looked up by workSpecId through processor.e. The caller's tags list is filled as a side effect,
 * so it must be read after call returns.
 */
package app.runtime;

import androidx.work.impl.Processor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Run inside the work database's transaction (DispatchRunnable kind 4): adds the tags of the
 * work spec to tags and returns the work spec, or null when there is none.
 */
public final class TransactionCallable implements Callable {
    public final int kind;
    public final Processor processor;
    public final ArrayList tags;
    public final String workSpecId;

    public TransactionCallable(Processor processor, ArrayList tags, String workSpecId, int kind) {
        this.kind = kind;
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        // Tags are added to the caller's list instead of returned, because the return value is the
        // spec.
        List<String> specTags = processor.e.tags.get(workSpecId);
        // An id with no tags leaves the list as it was.
        if (specTags != null) {
            tags.addAll(specTags);
        }
        // An unknown id gives null here.
        return processor.e.specs.get(workSpecId);
    }
}
