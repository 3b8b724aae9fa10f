// Stand-in for the ads SDK's message with a repeated listener field: no ad is ever loaded or shown.
package ads_mobile_sdk;

import app.runtime.RepeatedList;

public class xu0 extends lt0 {
    private RepeatedList listeners = new j_2(false);

    public static RepeatedList r(xu0 message) {
        return message.listeners;
    }

    public static void u(xu0 message, RepeatedList list) {
        message.listeners = list;
    }
}
