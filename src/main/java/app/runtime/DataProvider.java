/*
 * Interface exposing a t41 through getDisplay and an ak2 through getSettings.
 */
package app.runtime;

import ads_mobile_sdk.ak2;
import ads_mobile_sdk.t41;

public interface DataProvider {
    t41 getDisplay();
    ak2 getSettings();
}
