// Stands in for androidx.navigationevent's NavigationEventInfo: the base of what a back handler
// carries about itself (app.backpress.BackCallbackInfo).
package k1;

public abstract class d_2 {
}
