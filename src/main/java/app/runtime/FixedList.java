/*
 * Abstract list base on j_2, built with false and marked RandomAccess and IndexedList.
 */
package app.runtime;

import java.util.RandomAccess;

public abstract class FixedList extends ads_mobile_sdk.j_2 implements RandomAccess, IndexedList {
    protected FixedList() {
        super(false);
    }
}
