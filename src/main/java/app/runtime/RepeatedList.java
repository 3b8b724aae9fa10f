package app.runtime;

import java.util.List;

/**
 * The list behind a repeated message field (ListenerRegistry).
 */
public interface RepeatedList<E> extends List<E> {
}
