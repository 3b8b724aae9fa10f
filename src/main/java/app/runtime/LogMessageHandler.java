package app.runtime;

import ads_mobile_sdk.ev0;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.zt0;

import java.util.Map;

public final class LogMessageHandler implements GmsgHandler {
    @Override
    public final Object handle(uw0 view, Map map, kotlin.coroutines.Continuation continuation) {
        a6.n_2 log = zt0.a;
        // A missing "string" entry is logged as the text "null"; the result is always kotlin.Unit.
        zt0.b("Received log message: " + map.get("string"));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final ev0 getType() {
        return ev0.GMSG_LOG;
    }
}
