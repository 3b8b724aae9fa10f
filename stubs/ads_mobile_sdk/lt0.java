// Stand-in for the ads SDK's message base class: no ad is ever loaded or shown.
package ads_mobile_sdk;

public abstract class lt0 implements Cloneable {
    final lt0 copy() {
        try {
            return (lt0) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
