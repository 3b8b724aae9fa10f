// Stands in for androidx.navigationevent's NavigationEventInfo: the base of what a back handler
// carries about itself (app.backpress.BackCallbackInfo).
package androidx.navigationevent;

public abstract class NavigationEventInfo {
}
