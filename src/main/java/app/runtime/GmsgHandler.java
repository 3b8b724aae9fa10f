/*
 * Contract for a handler that takes a uw0, a map and a Kotlin continuation, and reports through
 * getType which ev0 it handles.
 */
package app.runtime;

import ads_mobile_sdk.ev0;
import ads_mobile_sdk.uw0;

import java.util.Map;

/**
 * Handles one type of ad message (LogMessageHandler).
 */
public interface GmsgHandler {
    Object handle(uw0 view, Map map, kotlin.coroutines.Continuation continuation);

    ev0 getType();
}
