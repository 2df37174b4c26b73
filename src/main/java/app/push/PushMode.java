/*
 * Lists three push modes: FCM only, SPP only, and FCM as primary.
 */
package app.push;

public enum PushMode{
    FCM_ONLY_MODE, SPP_ONLY_MODE, FCM_PRIMARY_MODE
}
