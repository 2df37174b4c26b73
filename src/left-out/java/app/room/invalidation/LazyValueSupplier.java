/*
 * Supplies one value chosen by the kind fixed at construction, letting one class serve as many
 * small no-argument factories. invoke switches on kind: some cases return a fixed Boolean, null or
 * I9.B_2.a; four parse a path string into a list; two choose between fixed X8 values; ten forward
 * to static factory methods on payload model classes; others build a main-thread Handler, a random
 * UUID string or a new g9.c_2. Cases 9 and 22 throw instead of returning.
 */
package app.room.invalidation;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.talrivel.core.network.websocket.model.ClassPolicyUpdateRequest;
import com.samsung.android.talrivel.core.network.websocket.model.ConnectedPayload;
import com.samsung.android.talrivel.core.network.websocket.model.GetClassStateResponsePayload;
import com.samsung.android.talrivel.core.network.websocket.model.GetUserStateResponsePayload;
import com.samsung.android.talrivel.core.network.websocket.model.OnlineParticipantSyncPayload;
import com.samsung.android.talrivel.core.network.websocket.model.StudentActionRequest;
import com.samsung.android.talrivel.core.network.websocket.model.UnknownPayload;
import com.samsung.android.talrivel.core.network.websocket.model.WebSocketMessage;

import java.util.ArrayList;
import java.util.UUID;

public final class LazyValueSupplier implements W9.a_2 {
    public final int kind;

    public LazyValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here: cases 3 to 6, 10, 23 and the default build a new object on every
        // call, so callers that need one shared value must keep the first result.
        int kind = this.kind;
        // Read once before the switch, but only cases 7 and 8 use it.
        X8.p_2 recoilFeedbackAlpha = X8.p_2.e;

        switch (kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                // Reading this static field makes the JVM initialize the class that declares it
                // before the constant result is returned; cases 2, 21, 25, 26 and 28 do the same
                // with their own fields.
                o0.Y0_2 compositionLocal = X8.g_2.a;
                return Boolean.FALSE;
            case 2:
                o0.B_2 defaultLocal = X8.h_2.a_3;
                return null;
            case 3:
                // The parser is built with 16, fed the path text through I, and its parsed list is
                // then read back from field l.
                P8.b_2 pathParser = new P8.b_2(16);
                pathParser.I("M 0.3692 0.4977 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c 0 -0.0003 0 -0.0003 0 -0.0003 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0 0.0003 0 0.0003 0 0.0003 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                ArrayList arrayList = (ArrayList) pathParser.l;
                // When l is still null the fixed J9.v_2.k is returned instead, so this case never
                // returns null.
                return arrayList != null ? arrayList : J9.v_2.k;
            case 4:
                P8.b_2 pathParser2 = new P8.b_2(16);
                // Same steps as case 3 with a different path string, including the J9.v_2.k
                // fallback.
                pathParser2.I("M 0.4781 0.6067 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.109 0.1093 0.109 0.1093 0.109 0.1093 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                ArrayList arrayList2 = (ArrayList) pathParser2.l;
                return arrayList2 != null ? arrayList2 : J9.v_2.k;
            case 5:
                P8.b_2 pathParser3 = new P8.b_2(16);
                // Same steps as case 3 with a different path string.
                pathParser3.I("M 0.5106 0.598 c -0.008 0.0087 -0.008 0.0087 -0.008 0.0087 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c -0.0002 -0.0004 -0.0002 -0.0004 -0.0002 -0.0004 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                ArrayList arrayList3 = (ArrayList) pathParser3.l;
                return arrayList3 != null ? arrayList3 : J9.v_2.k;
            case 6:
                P8.b_2 pathParser4 = new P8.b_2(16);
                // Same steps as case 3 with a different path string.
                pathParser4.I("M 0.6708 0.4379 c -0.1682 0.1687 -0.1682 0.1687 -0.1682 0.1687 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c 0.1599 -0.1604 0.1599 -0.1604 0.1599 -0.1604 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                ArrayList arrayList4 = (ArrayList) pathParser4.l;
                return arrayList4 != null ? arrayList4 : J9.v_2.k;
            case 7:
                if (recoilFeedbackAlpha.equals(recoilFeedbackAlpha)) {
                    recoilFeedbackAlpha = null;
                }
                // X8.q_2.c is returned when the local was cleared to null; otherwise the X8.p_2.e
                // value read before the switch is returned.
                return recoilFeedbackAlpha == null ? X8.q_2.c : recoilFeedbackAlpha;
            case 8:
                if (recoilFeedbackAlpha.equals(recoilFeedbackAlpha)) {
                    recoilFeedbackAlpha = null;
                }
                // Same choice as case 7, between X8.q_2.c and X8.p_2.e.
                return recoilFeedbackAlpha == null ? X8.q_2.c : recoilFeedbackAlpha;
            case 9:
                // always throws; the statement below is never reached
                i9.a_2.a("SeslTokenScheme, it must be wrapped with SeslTheme");
                throw null;
            case 10:
                // A new Handler bound to the main thread's Looper on each call, so posted work
                // runs on the main thread.
                return new Handler(Looper.getMainLooper());
            case 11:
                // Cases 11 through 20 each return whatever one static factory method on a payload
                // model class produces, with no change here.
                return ClassPolicyUpdateRequest.childSerializers2();
            case 12:
                return ConnectedPayload.createUserStateSerializer();
            case 13:
                return ConnectedPayload.createClassPolicySerializer();
            case 14:
                return GetClassStateResponsePayload.createStringMapSerializer();
            case 15:
                return GetUserStateResponsePayload.userStateSerializer();
            case 16:
                return GetUserStateResponsePayload.classPolicySerializer();
            case 17:
                return OnlineParticipantSyncPayload.stringListSerializer();
            case 18:
                return StudentActionRequest.receiverIdsSerializer();
            case 19:
                return UnknownPayload.childSerializers3();
            case 20:
                return WebSocketMessage.childSerializers4();
            case 21:
                o0.B_2 providedLocal = d0.f_2.a;
                return null;
            case 22:
                // This kind never yields a value; every call throws IllegalStateException.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 23:
                // A fresh random UUID on every call, in the usual 36-character hyphenated form,
                // for example 8-4-4-4-12 hex digits.
                return UUID.randomUUID().toString();
            case 24:
                return I9.B_2.a;
            case 25:
                o0.B_2 providedLocal2 = g.j_2.a;
                return null;
            case 26:
                o0.B_2 providedLocal3 = g.k_2.a_3;
                return null;
            case 27:
                // Forwards to g9.a_2.a() and returns its result unchanged.
                return g9.a_2.a();
            case 28:
                o0.Y0_2 compositionLocal2 = g9.h_2.a;
                return Boolean.FALSE;
            default:
                // Every kind outside 0 to 28, negative ones included, falls through to here and
                // gets a new g9.c_2.
                return new g9.c_2();
        }
    }

    /**
     * For a given kind this behaves the same as the single-argument constructor.
     */
    public LazyValueSupplier(X8.x_2 source, int i) {
        this.kind = i;
    }
}
