/*
 * Builds four static constants once at class load: two StylusHost values wrapping NavigationLambda
 * 17 and 18, and two MarketingPayload values wrapping IndexedLambda 9 and 10.
 */
package app.serialization;

import app.classcontrol.nav.NavigationLambda;
import app.coroutines2.StylusHost;
import app.lambda.IndexedLambda;
import app.payload.MarketingPayload;
import app.platform.BuildFlags;

public abstract class SerializerConstants {
    public static final StylusHost first;
    public static final StylusHost second;
    public static final MarketingPayload firstOption;
    public static final MarketingPayload secondOption;

    static {
        StylusHost pair;
        NavigationLambda navigationLambda = new NavigationLambda(17);
        // BuildFlags.enabled picks the leading number: 3 rather than 4 for each StylusHost, 4
        // rather than 5 for each MarketingPayload; it is read only here, so a later change to the
        // flag leaves these final fields as they are.
        if (BuildFlags.enabled) {
            pair = new StylusHost(3, navigationLambda);
        } else {
            pair = new StylusHost(4, navigationLambda);
        }
        first = pair;

        // The pair local is reused; first has already been assigned, so overwriting it here does
        // not affect that field.
        NavigationLambda navigationLambda2 = new NavigationLambda(18);
        if (BuildFlags.enabled) {
            pair = new StylusHost(3, navigationLambda2);
        } else {
            pair = new StylusHost(4, navigationLambda2);
        }
        second = pair;

        IndexedLambda indexedLambda = new IndexedLambda(9);
        MarketingPayload option;
        if (BuildFlags.enabled) {
            option = new MarketingPayload(4, indexedLambda);
        } else {
            option = new MarketingPayload(5, indexedLambda);
        }
        firstOption = option;

        IndexedLambda indexedLambda2 = new IndexedLambda(10);
        if (BuildFlags.enabled) {
            option = new MarketingPayload(4, indexedLambda2);
        } else {
            option = new MarketingPayload(5, indexedLambda2);
        }
        secondOption = option;
    }
}
