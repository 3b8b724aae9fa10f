/*
 * Interface whose only member is a constant holding ut0.a.
 */
package app.runtime;

import ads_mobile_sdk.ut0;

public interface Defaults {
    ut0 defaultValue = ut0.a;
}
