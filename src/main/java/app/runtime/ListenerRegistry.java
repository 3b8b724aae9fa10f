/*
 * addListener calls b(), then reads the xu0 in b_3. If that list's a flag is false, it stores the
 * Utils.mutableCopy result first, then appends the wu0.
 */
package app.runtime;

import ads_mobile_sdk.jt0;
import ads_mobile_sdk.lt0;
import ads_mobile_sdk.wu0;
import ads_mobile_sdk.xu0;

public final class ListenerRegistry extends jt0 {
    public ListenerRegistry(lt0 listener) {
        super(listener);
    }

    public final void addListener(wu0 addedListener) {
        b();
        xu0 instance = (xu0) this.b_3;
        instance.getClass();
        RepeatedList list = xu0.r(instance);
        if (!((ads_mobile_sdk.j_2) list).a) {
            xu0.u(instance, Utils.mutableCopy(list));
        }
        xu0.r(instance).add(addedListener);
    }
}
