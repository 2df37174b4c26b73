/*
 * Holds the fixed string names used for widget-focus operations (enable, disable, subscribe,
 * unsubscribe, query subscription, list enabled ids), the result key, and the extra keys for stack
 * id, component-name list and pending intent.
 */
package com.samsung.android.app.sdk.deepsky.contract.widget

object WidgetContract {
    const val IS_ENABLED = "isEnabled"
    const val ENABLE_WIDGET_FOCUS = "enableWidgetFocus"
    const val DISABLE_WIDGET_FOCUS = "disableWidgetFocus"
    const val SUBSCRIBE_WIDGET_FOCUS = "subscribeWidgetFocus"
    const val UNSUBSCRIBE_WIDGET_FOCUS = "unsubscribeWidgetFocus"
    const val IS_SUBSCRIBED_WIDGET_FOCUS = "isSubscribedWidgetFocus"
    const val GET_ENABLED_WIDGET_FOCUS_ID_LIST = "getEnabledWidgetFocusIdList"
    const val RESULT_WIDGET_FOCUS = "result_widget_focus"
    /**
     * The stored value differs from the constant's name, so callers must use the constant rather
     * than a guessed string.
     */
    const val KEY_STACK_ID = "smartWidgetIdKey"
    const val KEY_WIDGET_COMPONENT_NAME_LIST = "widgetComponentNameListKey"
    const val KEY_PENDING_INTENT = "pendingIntentKey"
}
