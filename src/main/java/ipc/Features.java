/*
 * Creates the client telemetry feature once at class load and exposes it as the only entry of
 * featureList.
 */
package ipc;

import api.Feature;

public abstract class Features {
    public static final Feature clientTelemetry;
    public static final Feature[] featureList;

    static {
        clientTelemetry = new Feature("CLIENT_TELEMETRY");
        featureList = new Feature[] { clientTelemetry };
    }
}
