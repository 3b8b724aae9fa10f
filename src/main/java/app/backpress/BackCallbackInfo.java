/*
 * Pairs a back callback with the lifecycle owner it was registered under, and is passed to the
 * callback when it creates its navigation event handler; two infos are equal when both parts are
 * equal.
 */
package app.backpress;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigationevent.NavigationEventInfo;

public final class BackCallbackInfo extends NavigationEventInfo {
    public final BackEventHost callback;
    public final LifecycleOwner owner;

    public BackCallbackInfo(LifecycleOwner s2, BackEventHost callback) {
        this.callback = callback;
        this.owner = s2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackCallbackInfo)) {
            return false;
        }
        BackCallbackInfo backCallbackInfo = (BackCallbackInfo) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.callback, backCallbackInfo.callback) && kotlin.jvm.internal.Intrinsics.areEqual(this.owner, backCallbackInfo.owner);
    }

    /**
     * The callback is dereferenced directly, so it must not be null here, while a null owner adds
     * 0; equals compares both parts with a null-safe check.
     */
    public final int hashCode() {
        int hashCode = this.callback.hashCode() * 31;
        LifecycleOwner s2 = this.owner;
        return hashCode + (s2 == null ? 0 : s2.hashCode());
    }

    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
