/*
 * Holds an action name, a builder and a parameter map, all private and starting as null.
 */
package com.samsung.android.app.sdk.deepsky.donation

class ActionDonation {

    private var actionName: String? = null
    private var builder: Builder? = null
    private var paramDetailMap: Map<String, String>? = null

    abstract class Builder
}
