/*
 * Collects static helpers that share no state beyond their arguments: GDPR push handling,
 * reflective calls to hidden View and Settings members, host-name and IPv6 canonicalisation,
 * packed-long geometry and text-selection anchors, slot-table walks, file and transaction helpers,
 * and composable renderers for a tree of AllNoticeModel nodes. The GDPR path reads stored app and
 * SMP identifiers, sends a request, and after a successful read applies a rectification or
 * unsubscribe before sending a follow-up with method 1. The renderers recurse into one another:
 * NoticeItem dispatches each node by ContentType to NoticeTextBlock, OrderedNoticeList, NoticeLink
 * or a link-preview card, and those call NoticeItem again for child nodes. Each composable builds
 * a dirty bitmask from formatter.h, f and d, may skip its body through formatter.U, and always
 * ends by storing a value built from its own arguments in formatter.s().d when a scope exists.
 */
package app.notice

import A8.Preferences
import B6.ContentType
import C0.n_2
import C0.q_2
import C8.AppIdProvider
import C8.SmpPreferences
import E8.DeviceUtils
import F.L0_2
import F.W_2
import F.c0_2
import F.d0_2
import F.w_2
import F.x_2
import H8.GdprRequest
import J8.PushMessageUtils
import K.Q_2
import K.S_2
import O.A_2
import O.J0_2
import O.s_2
import O6.Dimens
import O6.TextSizes
import P8.MarketingPayload
import Q8.EventType2
import S6.CardColors
import S6.LocalCardColors
import U8.ScrollAnimator
import U8.a0_2
import U8.b0_2
import U8.l0_2
import Z0.Z_2
import Z8.ScrollableContentState
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.PointerIcon
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import c1.P_2
import c1.k0_2
import app.room.invalidation.SmpHelper
import com.samsung.android.talrivel.core.model.AllNoticeModel
import com.samsung.android.talrivel.core.model.NoticesMark
import app.typography.AppColors
import app.typography.AppTypography
import app.typography.LocalAppColors
import app.typography.LocalAppTypography
import i2.RectificationHandler
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.RejectedExecutionException
import k0.B0_2
import m1.E_2
import m1.G_2
import m1.J_2
import m1.K_2
import m1.M_2
import o0.I0_2
import o0.M0_2
import o0.X0
import o0.e0_2
import o0.p_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ui.visibility.LogUtils
import app.push.NullArgumentException
import app.push.UnsupportedCountryException
import y.O0_2
import app.device2.TextHighlighter

abstract class NoticeUtils {
    companion object {
        const val DEFAULT_FLAGS: Int = 0

        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun requireBundle(key: String, bundle: Bundle): Bundle {
            // getBundle gives null when the key is absent or holds a value of another type; in
            // that case the result of k_2.Q(key) is returned instead, and the non-null return type
            // means callers never receive null from here.
            return bundle.getBundle(key) ?: k_2.Q(key)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun requireBundleList(key: String, bundle: Bundle): ArrayList<Bundle> {
            val clazz = Bundle::class.java
            // From API 34 the class-taking lookup C1.v_2.c is used; older releases fall back to
            // the untyped getParcelableArrayList, which is the reason the DEPRECATION warning is
            // suppressed on this method.
            val list: ArrayList<Bundle>? = if (Build.VERSION.SDK_INT >= 34) {
                C1.v_2.c(bundle, key, clazz)
            } else {
                bundle.getParcelableArrayList(key)
            }
            // A missing list goes to k_2.Q(key) in the same way that requireBundle handles a
            // missing bundle.
            return list ?: k_2.Q(key)
        }

        @JvmStatic
        fun handleGdprMessage(context: Context, message: JSONObject) {
            // The message must contain a userdata object holding a requestId string; if either is
            // missing, getJSONObject or getString throws JSONException, nothing is enqueued and
            // only the error is logged.
            try {
                val requestId = message.getJSONObject("userdata").getString("requestId")
                val bundle = Bundle()
                bundle.putString("requestId", requestId)
                // The request id travels on in a Bundle under the same key, wrapped together with
                // 19 and EventType2.GDPR, and PushMessageUtils.enqueue receives that payload with
                // the context.
                PushMessageUtils.enqueue(context, MarketingPayload(19, EventType2.GDPR, bundle))
            } catch (e: JSONException) {
                SmpHelper.logError("c", "Fail to handle GDPR:invalid message. $e")
            }
        }

        /**
         * Scans the annotation ranges of text and returns true at the first range whose item is an
         * m1.m_2 and which m1.h_2.b accepts against 0 and the full text length. A null annotation
         * list, an empty list, or no qualifying range gives false.
         */
        @JvmStatic
        fun hasLinkAnnotation(text: m1.g_2): Boolean {
            val length = text.l.length
            val annotations = text.k
            if (annotations != null) {
                val size = annotations.size
                for (index in 0 until size) {
                    val range = annotations[index] as m1.e_2
                    if (range.a is m1.m_2 && m1.h_2.b(0, length, range.b, range.c)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun getAccessoryKeyboardState(manager: InputMethodManager): Int {
            // The method is resolved by name through reflection, so where isAccessoryKeyboardState
            // does not exist the lookup gives null and the result is 0; a call that returns
            // anything other than an Int also yields 0.
            val method = D3.g_2.F(InputMethodManager::class.java, "isAccessoryKeyboardState")
            if (method != null) {
                val result = D3.g_2.I(manager, method)
                if (result is Int) {
                    return result
                }
            }
            return 0
        }

        @JvmStatic
        fun applyRectification(context: Context, message: JSONObject): Boolean {
            val map = HashMap<String, String>()
            // modifiedFilter is a string that itself contains a JSON array, so it is parsed a
            // second time here; a missing key or a malformed array throws JSONException out of
            // this method rather than into the catch below.
            val array = JSONArray(message.getString("modifiedFilter"))
            for (index in 0 until array.length()) {
                val item = array.getJSONObject(index)
                val keys = item.keys()
                // Each filter object carries a single key.
                if (keys.hasNext()) {
                    val key = keys.next()
                    // Later objects overwrite earlier ones with the same key, so two objects that
                    // both use one name leave only the second value in the map handed to
                    // RectificationHandler.
                    map[key] = item.getString(key)
                }
            }
            // Only the filtering step is guarded: any exception from
            // RectificationHandler.applyFilters is logged and reported as false, and requestGdpr
            // sends no follow-up request in that case.
            return try {
                RectificationHandler.applyFilters(context, map)
                true
            } catch (e: Exception) {
                LogUtils.logException(e, StringBuilder("rectification error. "), "c")
                false
            }
        }

        // method: 1 = POST, 2 = GET
        @JvmStatic
        fun requestGdpr(method: Int, context: Context, requestId: String?) {
            val builder = StringBuilder("request:")
            var request: GdprRequest? = null
            val methodName: String
            // Any method value other than 1 or 2 throws NullPointerException here, before anything
            // is logged or sent.
            if (method != 1) {
                if (method != 2) {
                    throw NullPointerException()
                }
                methodName = "GET"
            } else {
                methodName = "POST"
            }
            SmpHelper.logInfo("c", builder.append(methodName).append(" GDPR").toString())
            // The request is built only when both the app id and the stored SMP id are non-empty;
            // either one being empty leaves request null, which is logged a second time just below
            // and ends the call.
            val appId = AppIdProvider.getInstance().getAppId(context)
            if (TextUtils.isEmpty(appId)) {
                SmpHelper.logError("c", "Fail to handle GDPR request:appid null")
            } else {
                val preferences = SmpPreferences.getInstance(context)
                val smpId = preferences.getSmpId()
                if (TextUtils.isEmpty(smpId)) {
                    SmpHelper.logError("c", "Fail to handle GDPR request:smpid null")
                } else {
                    val deviceId = preferences.getDeviceId()
                    // t.a_2.b(2, method) selects the first GdprRequest argument, 0 when it holds
                    // and 1 otherwise; the same test is used again after the response to decide
                    // whether the body is parsed.
                    request = if (t.a_2.b(2, method)) {
                        GdprRequest(0, appId, requestId, smpId, deviceId)
                    } else {
                        GdprRequest(1, appId, requestId, smpId, deviceId)
                    }
                }
            }
            if (request == null) {
                SmpHelper.logError("c", "Fail to handle GDPR request. create request failed")
                return
            }
            // SmpHelper.execute is given the request and 60; the returned response's success flag,
            // code and body decide every later step, and the body is read as a nullable String for
            // both success and failure logging.
            val response = SmpHelper.execute(context, request, 60)
            val body = response.body as String?
            if (response.success) {
                SmpHelper.logInfo("c", "GDPR request success")
                // Only the branch selected by t.a_2.b(2, method) inspects the body; any other
                // successful call returns right after the success log.
                if (t.a_2.b(2, method)) {
                    try {
                        val json = JSONObject(body!!)
                        val status = json.getString("status")
                        // A COMPLETED status ends the call before gdprRequestType is read, so
                        // neither rectification nor unsubscribe is applied and no follow-up is
                        // sent.
                        if ("COMPLETED" == status) {
                            SmpHelper.logWarning("c", "Stop GDPR request. status:$status")
                            return
                        }
                        // Each handled type answers by calling requestGdpr again with method 1 and
                        // the same requestId; a rectification that returns false, or any other
                        // type string, sends nothing further. JSON errors raised here, including
                        // those from applyRectification's parsing and applyUnsubscribe's field
                        // reads, land in the catch below and are logged.
                        when (json.getString("gdprRequestType")) {
                            "RECTIFICATION" -> if (applyRectification(context, json)) {
                                requestGdpr(1, context, requestId)
                                return
                            }
                            "UNSUBSCRIBE" -> {
                                applyUnsubscribe(context, json)
                                requestGdpr(1, context, requestId)
                                return
                            }
                        }
                    } catch (e: JSONException) {
                        SmpHelper.logError("c", "Fail to get GDPR request. $e")
                    }
                }
                return
            }
            // Reached only when the response is not successful; the error code and the raw body
            // are logged together.
            SmpHelper.logError("c", "Fail to handle GDPR request. error code:" + response.code + ", error msg:" + body)
        }

        /**
         * Calls the hidden View method hidden_semGetHoverPopup(boolean) with true through the
         * D3.g_2 reflection helpers and returns its result unchanged, or null when the method
         * cannot be resolved on this device.
         */
        @JvmStatic
        fun getHoverPopup(view: O0_2): Any? {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
            val method = D3.g_2.x(View::class.java, "hidden_semGetHoverPopup", *parameterTypes)
            if (method != null) {
                return D3.g_2.I(view, method, true)
            }
            return null
        }

        /**
         * The parameter type is resolved by class name first; when that class does not exist,
         * Class.forName throws ClassNotFoundException, which is logged and leaves the view
         * untouched. When the class exists but the method does not, the call also does nothing.
         */
        @JvmStatic
        fun setBlurInfo(view: View, blurInfo: Any?) {
            try {
                val parameterTypes = arrayOf<Class<*>>(Class.forName("android.view.SemBlurInfo"))
                val method = D3.g_2.x(View::class.java, "hidden_semSetBlurInfo", *parameterTypes)
                if (method != null) {
                    D3.g_2.I(view, method, blurInfo)
                }
            } catch (e: ClassNotFoundException) {
                Log.e("SeslViewReflector", "semSetBlurInfo ClassNotFoundException", e)
            }
        }

        /**
         * Reflective call to hidden_semSetHoverPopupType(int) on the button; when the method
         * cannot be found the call has no effect.
         */
        @JvmStatic
        fun setHoverPopupType(button: ImageButton, type: Int) {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Integer.TYPE)
            val method = D3.g_2.x(View::class.java, "hidden_semSetHoverPopupType", *parameterTypes)
            if (method != null) {
                D3.g_2.I(button, method, type)
            }
        }

        /**
         * Looks up hidden_semSetPointerIcon(int, PointerIcon) on View and passes type and icon
         * through unchanged, so a null icon reaches the method as null; when the method is missing
         * nothing happens.
         */
        @JvmStatic
        fun setPointerIcon(view: View, type: Int, icon: PointerIcon?) {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Integer.TYPE, PointerIcon::class.java)
            val method = D3.g_2.x(View::class.java, "hidden_semSetPointerIcon", *parameterTypes)
            if (method != null) {
                D3.g_2.I(view, method, type, icon)
            }
        }

        /**
         * setFrameContentVelocity(float) is resolved reflectively instead of called directly, so
         * where View lacks that method this call does nothing.
         */
        @JvmStatic
        fun setFrameContentVelocity(view: View, velocity: Float) {
            val parameterTypes = arrayOf<Class<*>>(java.lang.Float.TYPE)
            val method = D3.g_2.x(View::class.java, "setFrameContentVelocity", *parameterTypes)
            if (method != null) {
                D3.g_2.I(view, method, velocity)
            }
        }

        /**
         * Converts a target line height into extra spacing over the font's natural height: with
         * lineHeight 24 and getFontMetricsInt returning 19, setLineSpacing(5f, 1f) is applied. A
         * smaller target gives negative extra spacing, and an equal one leaves the spacing as it
         * was.
         */
        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            k_2.w(lineHeight)
            val fontHeight = view.paint.getFontMetricsInt(null)
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        // Directions 4 and 5 follow the layout direction.
        @JvmStatic
        fun x_2.slideExitTransition(direction: Int): d0_2 {
            // One spec from G.e_2.o(300, 6, null) and one offset are shared by all branches; only
            // the w_2 selector (4 to 7) and the first W_2 argument (2 for directions 0 and 1, 3
            // for directions 2 and 3) differ between them.
            val spec = G.e_2.o(300, 6, null)
            val offset = F.e_2.n
            // && binds tighter than ||, so direction 4 matches here only in Ltr layout and 5 only
            // in Rtl; direction 4 under Rtl therefore falls to the next branch and behaves exactly
            // like direction 1.
            if (direction == 0 || direction == 4 && this.c == y1.m_2.Ltr || direction == 5 && this.c == y1.m_2.Rtl) {
                val target = w_2(this, offset, 4)
                val slide = W_2(2, target)
                return d0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 1 || direction == 4 && this.c == y1.m_2.Rtl || direction == 5 && this.c == y1.m_2.Ltr) {
                val target = w_2(this, offset, 5)
                val slide = W_2(2, target)
                return d0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 2) {
                val target = w_2(this, offset, 6)
                val slide = W_2(3, target)
                return d0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 3) {
                val target = w_2(this, offset, 7)
                val slide = W_2(3, target)
                return d0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            // Any other direction, such as a negative value or 6, returns the shared d0_2.b value
            // instead of throwing.
            return d0_2.b
        }

        // Directions 4 and 5 follow the layout direction.
        @JvmStatic
        fun x_2.slideTransition(direction: Int): c0_2 {
            // Mirrors slideExitTransition with F.e_2.m as the offset, the w_2 form taking the
            // offset first with selectors 0 to 3, W_2 first arguments 0 and 1, and c0_2 wrappers;
            // the layout-direction rule for 4 and 5 is identical.
            val spec = G.e_2.o(300, 6, null)
            val offset = F.e_2.m
            if (direction == 0 || direction == 4 && this.c == y1.m_2.Ltr || direction == 5 && this.c == y1.m_2.Rtl) {
                val target = w_2(offset, this, 0)
                val slide = W_2(0, target)
                return c0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 1 || direction == 4 && this.c == y1.m_2.Rtl || direction == 5 && this.c == y1.m_2.Ltr) {
                val target = w_2(offset, this, 1)
                val slide = W_2(0, target)
                return c0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 2) {
                val target = w_2(offset, this, 2)
                val slide = W_2(1, target)
                return c0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            if (direction == 3) {
                val target = w_2(offset, this, 3)
                val slide = W_2(1, target)
                return c0_2(F.O0_2(null, L0_2(slide, spec), null, null, null, 125))
            }
            // Directions outside 0 to 5 return the shared c0_2.b value.
            return c0_2.b
        }

        /**
         * Registers content under route, passing A0.a_2(22) to A0.a_2(25) in the enter, exit,
         * pop-enter and pop-exit positions; content is wrapped by F6.g_2 and then by w0.c_2 with
         * the constant 1560572086 and true before being handed to j5.b_2.o.
         */
        @JvmStatic
        fun E2.t_2.slideTransitionComposable(route: String, content: w0.c_2) {
            val enter = A0.a_2(22)
            val exit = A0.a_2(23)
            val popEnter = A0.a_2(24)
            val popExit = A0.a_2(25)
            val body = F6.g_2(content, 0)
            j5.b_2.o(this, route, enter, exit, popEnter, popExit, w0.c_2(body, 1560572086, true), 134)
        }

        // Returns the canonical form of a host name or IP literal, or null if it is invalid.
        @JvmStatic
        fun String.canonicalizeHost(): String? {
            var position = 0
            var longestRunOffset = -1
            // Any colon sends the string down the IPv6 path, with or without surrounding brackets;
            // a string with a colon that fails decoding returns null at the end and is never tried
            // as a domain name.
            if (contains(":")) {
                val address: InetAddress? = if (startsWith("[") && endsWith("]")) {
                    decodeIpv6(1, length - 1, this)
                } else {
                    decodeIpv6(0, length, this)
                }
                if (address != null) {
                    val bytes = address.address
                    // Sixteen bytes is an IPv6 result; an IPv4-mapped input comes back from
                    // InetAddress.getByAddress as a four-byte address and is returned in dotted
                    // form further down.
                    if (bytes.size == 16) {
                        var longestRunLength = 0
                        var runStart = 0
                        // Finds the longest run of all-zero 16-bit groups, counted in bytes;
                        // runLength >= 4 requires at least two groups, so a lone zero group is
                        // printed rather than collapsed. Ties keep the earliest run because the
                        // comparison is strict.
                        while (runStart < bytes.size) {
                            var runEnd = runStart
                            while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                                runEnd += 2
                            }
                            val runLength = runEnd - runStart
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = runStart
                                longestRunLength = runLength
                            }
                            // Moves past the run and the group that ended it, so each group is
                            // examined once.
                            runStart = runEnd + 2
                        }
                        val buffer = Wb.k_2()
                        while (position < bytes.size) {
                            // 58 is the ':' character. Reaching the run writes one colon and jumps
                            // over it, and the next group's own leading colon completes the '::'.
                            // For groups 2001, db8, 0, 0, 0, 0, 0, 1 the run starts at byte 4 with
                            // length 10, so the output is the first two groups, then '::', then
                            // the last group.
                            if (position == longestRunOffset) {
                                buffer.s0(58)
                                position += longestRunLength
                                // A run that reaches byte 16 has no later group to supply the
                                // second colon, so it is written here; an all-zero address
                                // therefore comes out as '::'.
                                if (position == 16) {
                                    buffer.s0(58)
                                }
                                continue
                            }
                            if (position > 0) {
                                buffer.s0(58)
                            }
                            // Each group is rebuilt big-endian from two bytes, and masking with
                            // 0xff keeps a negative byte from sign-extending into the high bits.
                            val group = (bytes[position].toInt() and 0xff) shl 8 or (bytes[position + 1].toInt() and 0xff)
                            buffer.u0(group.toLong())
                            position += 2
                        }
                        return buffer.m0()
                    }
                    // After decodeIpv6 only 16-byte and 4-byte addresses are expected, so any
                    // other size is treated as impossible and throws AssertionError.
                    if (bytes.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$this'")
                    }
                    return address.hostAddress
                }
            } else {
                try {
                    // Domain path: IDN.toASCII converts international labels to their ASCII form
                    // and throws IllegalArgumentException for invalid input, which the catch below
                    // turns into a null result.
                    val ascii = IDN.toASCII(this)
                    // Lowercasing with Locale.US keeps the result independent of the device
                    // locale.
                    val lower = ascii.lowercase(Locale.US)
                    // An empty result is rejected, as is any control character, any character at
                    // or above 127, and each of space, #, %, /, :, ?, @, [, backslash and ].
                    if (lower.length != 0) {
                        for (c in lower) {
                            if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return lower
                    }
                } catch (e: IllegalArgumentException) {
                    // Not a valid international domain name.
                }
            }
            return null
        }

        /**
         * Walks from group up to the root through reader.q parent links, adding one entry per
         * level to the B0.m_2 builder: reader.i(current), the group's data or o0.l_2.a when
         * reader.k(current) is false, reader.a.p(current), and a child value. The first entry uses
         * the given child, and each higher level receives the reader.a value of the level below
         * it. The builder's k list is returned, ordered from the starting group outward.
         */
        @JvmStatic
        fun groupPathFromReader(reader: I0_2, group: Int, child: Int?): ArrayList<*> {
            var currentChild: Any? = child
            val builder: B0.b_2 = B0.m_2(reader)
            var current = group
            var parent = reader.q(current)
            var anchor = reader.a(current)
            while (current >= 0) {
                val data = if (reader.k(current)) reader.p(reader.b, current) else o0.l_2.a
                builder.d(reader.i(current), data, reader.a.p(current), currentChild)
                if (parent >= 0) {
                    val parentAnchor = reader.a(parent)
                    val grandParent = reader.q(parent)
                    val previousAnchor = anchor
                    anchor = parentAnchor
                    current = parent
                    parent = grandParent
                    currentChild = previousAnchor
                    continue
                }
                // With no parent left, current becomes negative, so the loop ends after this level
                // has been added.
                current = parent
                currentChild = anchor
            }
            return builder.k
        }

        @JvmStatic
        fun applyUnsubscribe(context: Context, message: JSONObject) {
            // Both fields are read before preferences are touched, so a missing or mistyped optin
            // or optinsts throws JSONException and nothing is written.
            val optIn = message.getBoolean("optin")
            val time = message.getLong("optinsts")
            val preferences: Preferences = SmpPreferences.getInstance(context)
            synchronized(preferences) {
                preferences.putBoolean("optin", optIn)
            }
            // Each write locks the preferences instance on its own, so code that also locks it can
            // run between the two writes and see the new optin value with the old time.
            synchronized(preferences) {
                // putLong takes the value before the key in this call.
                preferences.putLong(time, "optintime")
            }
            SmpHelper.logDebug("c", "Apply the GDPR. optin:$optIn, time:$time")
        }

        /**
         * Each Long packs two floats as raw bits, the high 32 bits holding the horizontal value
         * and the low 32 bits the vertical one; the two corners become left, top, right and bottom
         * directly.
         */
        @JvmStatic
        fun rectFromCorners(topLeft: Long, bottomRight: Long): I0.c_2 {
            return I0.c_2(
                Float.fromBits((topLeft shr 32).toInt()), Float.fromBits((topLeft and 0xffffffffL).toInt()),
                Float.fromBits((bottomRight shr 32).toInt()), Float.fromBits((bottomRight and 0xffffffffL).toInt())
            )
        }

        /**
         * The offset gives left and top, and the size is added to them: offset (10, 20) with size
         * (30, 40) gives the rectangle 10, 20, 40, 60.
         */
        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): I0.c_2 {
            val xBits = (offset shr 32).toInt()
            val left = Float.fromBits(xBits)
            val yBits = (offset and 0xffffffffL).toInt()
            val top = Float.fromBits(yBits)
            val x = Float.fromBits(xBits)
            val right = Float.fromBits((size shr 32).toInt()) + x
            val y = Float.fromBits(yBits)
            val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + y
            return I0.c_2(left, top, right, bottom)
        }

        /**
         * Renders every child of notice through NoticeItem at depth 0, or nothing when notice or
         * its content is null. A set bit 2 in arrayIndex means parentDotsType was not supplied:
         * the query then becomes an empty string inside the body and its dirty slot is forced to
         * 0x30.
         */
        @JvmStatic
        fun NoticeList(slotPutter: Int, arrayIndex: Int, notice: AllNoticeModel?, parentDotsType: String?, formatter: p_2) {
            var query = parentDotsType
            formatter.b0(1550370322)
            // Bits 1 to 2 of slotPutter describe notice; when both are zero they are filled from
            // formatter.h(notice), 4 when it returns true and 2 otherwise. Bits 4 to 5 are filled
            // the same way for the query from formatter.f.
            var dirty = if ((slotPutter and 6) == 0) (if (formatter.h(notice)) 4 else 2) or slotPutter else slotPutter
            val defaultQuery = arrayIndex and 2
            if (defaultQuery != 0) {
                dirty = dirty or 0x30
            } else if ((slotPutter and 0x30) == 0) {
                dirty = dirty or (if (formatter.f(query)) 32 else 16)
            }
            // The body is skipped only when the masked bits equal 0x12: bit 0 clear, notice's slot
            // at 2 and the query's slot at 0x10 or 0x30. For slotPutter 0, arrayIndex 2 and
            // formatter.h false, dirty is 0x32, 0x32 and 0x13 is 0x12, so formatter.B() decides.
            if ((dirty and 0x13) == 18 && formatter.B()) {
                formatter.U()
            } else {
                if (defaultQuery != 0) {
                    query = ""
                }
                val content = notice?.content
                if (content != null) {
                    for (child in content) {
                        // dirty shl 3 and 0x380 moves the query's 0x70 bits into NoticeItem's
                        // 0x380 slot, and 0x30 fills its spaceMult slot; from dirty 0x32 this
                        // passes 0x1B0. With arrayIndex 0 the child keeps the query and takes its
                        // slot from this value instead of calling formatter.f.
                        NoticeItem(child, 0, query, formatter, dirty shl 3 and 0x380 or 0x30, 0)
                    }
                }
            }
            // Whenever formatter.s() returns a scope, its d field receives P6.k_2 built from
            // notice, query, slotPutter and arrayIndex, whether or not the body ran; query holds
            // the emptied value only when the body ran.
            val scope = formatter.s()
            if (scope != null) {
                scope.d = P6.k_2(notice, query, slotPutter, arrayIndex)
            }
        }

        /**
         * Lays out each child of notice as a row: a marker followed by a column holding the child
         * rendered through NoticeItem one level deeper. Rows get a first padding value of
         * spaceMult * 4, so a list at spaceMult 1 uses 4f and its children render with spaceMult
         * 2.
         */
        @JvmStatic
        fun OrderedNoticeList(notice: AllNoticeModel, spaceMult: Int, formatter: p_2, statefulOptionToView: Int) {
            formatter.b0(-1425732419)
            // Same slot scheme as NoticeList, with the spaceMult slot filled from formatter.d
            // instead of formatter.f.
            var dirty = if ((statefulOptionToView and 6) == 0) statefulOptionToView or (if (formatter.h(notice)) 4 else 2) else statefulOptionToView
            if ((statefulOptionToView and 0x30) == 0) {
                dirty = dirty or (if (formatter.d(spaceMult)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && formatter.B()) {
                formatter.U()
            } else {
                val content = notice.content
                if (content != null) {
                    content.forEachIndexed { index, model ->
                        val number = index + 1
                        val modifier = n_2.b
                        val padded = O.e_2.D(modifier, (spaceMult * 4).toFloat(), 0.0f, 0.0f, 0.0f, 14)
                        val rowPolicy = O.D0_2.a(O.k_2.a, C0.c_2.t, formatter, 0)
                        val rowHash = java.lang.Long.hashCode(formatter.T)
                        val rowLocals = formatter.l()
                        val rowModifier = C0.a_2.c(padded, formatter)
                        val factory = b1.g_2.b
                        // formatter.S selects between formatter.k(factory) and formatter.n0(); the
                        // o0.q_2 calls that follow pass the row's measure policy, locals, hash,
                        // b1.g_2.h and modifier in a fixed order, and the column below repeats the
                        // same sequence.
                        formatter.d0()
                        if (formatter.S) {
                            formatter.k(factory)
                        } else {
                            formatter.n0()
                        }
                        val setMeasurePolicy = b1.g_2.f
                        o0.q_2.C(setMeasurePolicy, rowPolicy, formatter)
                        val setLocals = b1.g_2.e
                        o0.q_2.C(setLocals, rowLocals, formatter)
                        val setHash = b1.g_2.g
                        o0.q_2.t(formatter, rowHash, setHash)
                        val setInitialize = b1.g_2.h
                        o0.q_2.y(formatter, setInitialize)
                        val setModifier = b1.g_2.d
                        o0.q_2.C(setModifier, rowModifier, formatter)
                        // The marker comes from the list node's type, not the child's: a bullet
                        // list prints a bullet and two spaces, an ordered list prints the
                        // position, such as '3. ' for the third child, and any other type prints
                        // no marker. Each case opens its own formatter.a0 group with a distinct
                        // constant and closes it with formatter.q(false).
                        when (ContentType.fromType(notice.type)) {
                            ContentType.BULLET_LIST -> {
                                formatter.a0(1595999436)
                                val style = (formatter.j(LocalAppTypography) as AppTypography).bodyStyle
                                B0_2.c("\u2022  ", null, (formatter.j(LocalAppColors) as AppColors).text, 0L, null, null, 0L, null, null, 0L, 0,
                                    false, 0, 0, style, formatter, 6, 0, 131066)
                                formatter.q(false)
                            }
                            ContentType.ORDERED_LIST -> {
                                formatter.a0(1596269601)
                                val label = "$number. "
                                val style = (formatter.j(LocalAppTypography) as AppTypography).bodyStyle
                                B0_2.c(label, null, (formatter.j(LocalAppColors) as AppColors).text, 0L, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, style, formatter, 0, 0, 131066)
                                formatter.q(false)
                            }
                            else -> {
                                formatter.a0(1596526095)
                                formatter.q(false)
                            }
                        }
                        val columnPolicy = A_2.a(O.k_2.c, C0.c_2.w, formatter, 0)
                        val columnHash = java.lang.Long.hashCode(formatter.T)
                        val columnLocals = formatter.l()
                        val columnModifier = C0.a_2.c(modifier, formatter)
                        formatter.d0()
                        if (formatter.S) {
                            formatter.k(factory)
                        } else {
                            formatter.n0()
                        }
                        o0.q_2.C(setMeasurePolicy, columnPolicy, formatter)
                        o0.q_2.C(setLocals, columnLocals, formatter)
                        C2.d_2.s(columnHash, formatter, setHash, formatter, setInitialize)
                        o0.q_2.C(setModifier, columnModifier, formatter)
                        // Children get spaceMult + 1 and arrayIndex 4, so NoticeItem uses an empty
                        // query for them; the two formatter.q(true) calls then close the column
                        // first and the row second.
                        NoticeItem(model, spaceMult + 1, null, formatter, 0, 4)
                        formatter.q(true)
                        formatter.q(true)
                    }
                }
            }
            val scope = formatter.s()
            if (scope != null) {
                scope.d = P6.n_2(notice, spaceMult, statefulOptionToView, 0)
            }
        }

        /**
         * Renders a paragraph. When every child is TEXT or HARD_BREAK the children are merged into
         * one annotated string shown by a single B0_2.d call; otherwise each child goes through
         * NoticeItem at the same spaceMult, and a missing or empty content list emits the 10f
         * element from O.e_2.h instead.
         */
        @JvmStatic
        fun NoticeTextBlock(spaceMult: Int, slotPutter: Int, notice: AllNoticeModel, parentDotsType: String?, formatter: p_2) {
            formatter.b0(-1917281590)
            var dirty = if ((slotPutter and 6) == 0) (if (formatter.h(notice)) 4 else 2) or slotPutter else slotPutter
            if ((slotPutter and 0x30) == 0) {
                dirty = dirty or (if (formatter.d(spaceMult)) 32 else 16)
            }
            // This function checks three argument slots, so the skip mask grows to 0x93 and the
            // all-unchanged value to 0x92.
            if ((slotPutter and 0x180) == 0) {
                dirty = dirty or (if (formatter.f(parentDotsType)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && formatter.B()) {
                formatter.U()
            } else {
                val content = notice.content
                // Only text and hard breaks can be merged into a single annotated string.
                val inlineOnly = content != null && content.all {
                    ContentType.fromType(it.type) == ContentType.TEXT || ContentType.fromType(it.type) == ContentType.HARD_BREAK
                }
                // all returns true for an empty list, so the emptiness check sends an empty
                // paragraph to the fallback branch instead of building an empty string.
                if (inlineOnly && !notice.content!!.isEmpty()) {
                    formatter.a0(1034679748)
                    formatter.a0(33377644)
                    val builder = m1.d_2()
                    formatter.a0(33379122)
                    for (child in notice.content!!) {
                        val childType = ContentType.fromType(child.type)
                        formatter.a0(33380317)
                        // builder.k is the text accumulated so far; its length, read below as
                        // output.length, marks where each child's style ranges start.
                        val output = builder.k
                        if (childType == ContentType.TEXT) {
                            val text: String = child.text ?: ""
                            var sequence: CharSequence = text
                            val marks: List<NoticesMark> = child.marks ?: emptyList()
                            formatter.a0(107060457)
                            // Each mark type overrides one property of the body style: bold sets
                            // q1.t_2.r as the weight, italic q1.p_2(1) as the style and underline
                            // x1.l_2.c as the decoration, while absent marks keep the body style's
                            // values. A child marked both bold and italic receives both overrides.
                            val fontWeight = if (marks.any { it.type == "bold" }) {
                                q1.t_2.r
                            } else {
                                (formatter.j(LocalAppTypography) as AppTypography).bodyStyle.a.c
                            }
                            formatter.q(false)
                            formatter.a0(107065259)
                            val fontStyle = if (marks.any { it.type == "italic" }) {
                                q1.p_2(1)
                            } else {
                                (formatter.j(LocalAppTypography) as AppTypography).bodyStyle.a.d
                            }
                            formatter.q(false)
                            formatter.a0(107070401)
                            val decoration = if (marks.any { it.type == "underline" }) {
                                x1.l_2.c
                            } else {
                                (formatter.j(LocalAppTypography) as AppTypography).bodyStyle.a.m
                            }
                            formatter.q(false)
                            val spanStyle = E_2(0L, 0L, fontWeight, fontStyle, null, null, null, 0L, null, null, null, 0L, decoration,
                                null, 61427)
                            // Only the first link mark is used; its href attribute is turned into
                            // a string with toString and passed through mb.m_2.g0 with a double
                            // quote before use.
                            val link = marks.firstOrNull { it.type == "link" }
                            val href = link?.attrs?.get("href")?.toString()
                            val url = if (href != null) mb.m_2.g0(href, "\"") else null
                            val annotations = builder.m
                            val styleStack = builder.l
                            if (url != null) {
                                formatter.a0(-975279439)
                                // A linked child pushes two ranges starting at output.length,
                                // first a G_2 holding the url and then the link annotation
                                // coloured with the theme's link colour, onto both styleStack and
                                // annotations. index is the link range's position, handed to
                                // builder.c in the finally block so it runs even if highlighting
                                // throws; builder.b() follows afterwards.
                                val urlRange = m1.c_2(G_2(url), output.length, 0, 4)
                                styleStack.add(urlRange)
                                annotations.add(urlRange)
                                val colorsLocal = LocalAppColors
                                val linkAnnotation = m1.l_2(url,
                                    K_2(E_2.a(spanStyle, (formatter.j(colorsLocal) as AppColors).link, 61438), null, null, null))
                                val linkRange = m1.c_2(linkAnnotation, output.length, 0, 12)
                                styleStack.add(linkRange)
                                annotations.add(linkRange)
                                val index = styleStack.size - 1
                                try {
                                    // Linked text is always passed through
                                    // TextHighlighter.highlight with parentDotsType, without the
                                    // blank check applied to unlinked text.
                                    builder.a(TextHighlighter.highlight(text, parentDotsType, (formatter.j(colorsLocal) as AppColors).highlight))
                                } finally {
                                    builder.c(index)
                                }
                                builder.b()
                                formatter.q(false)
                            } else {
                                formatter.a0(-974219394)
                                formatter.a0(107122206)
                                // A blank query leaves the plain text as the sequence; otherwise
                                // TextHighlighter.highlight supplies it, coloured with the theme's
                                // highlight colour.
                                if (!parentDotsType!!.isBlank()) {
                                    sequence = TextHighlighter.highlight(text, parentDotsType, (formatter.j(LocalAppColors) as AppColors).highlight)
                                }
                                formatter.q(false)
                                val textStyle = E_2.a(spanStyle, (formatter.j(LocalAppColors) as AppColors).text, 65534)
                                val styleRange = m1.c_2(textStyle, output.length, 0, 12)
                                styleStack.add(styleRange)
                                annotations.add(styleRange)
                                val index = styleStack.size - 1
                                try {
                                    // A highlighted result that is an m1.g_2 is added through
                                    // builder.a, while a plain sequence is appended to output
                                    // directly; either way it falls inside the style range pushed
                                    // just above.
                                    if (sequence is m1.g_2) {
                                        builder.a(sequence)
                                    } else {
                                        output.append(sequence)
                                    }
                                } finally {
                                    builder.c(index)
                                }
                                formatter.q(false)
                            }
                        } else if (childType == ContentType.HARD_BREAK) {
                            // A hard break becomes a newline inside the merged string rather than
                            // a separate element.
                            output.append("\n")
                        }
                        formatter.q(false)
                    }
                    formatter.q(false)
                    val annotated = builder.d()
                    formatter.q(false)
                    B0_2.d(annotated, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, null,
                        (formatter.j(LocalAppTypography) as AppTypography).bodyStyle, formatter, 0, 0, 262142)
                    formatter.q(false)
                } else {
                    val blocks = notice.content
                    if (blocks != null && !blocks.isEmpty()) {
                        formatter.a0(1037910413)
                        val iterator = notice.content!!.iterator()
                        while (iterator.hasNext()) {
                            // Each child receives dirty and 0x70, which keeps the spaceMult slot,
                            // and arrayIndex 4, so NoticeItem drops the query for these children.
                            NoticeItem(iterator.next(), spaceMult, null, formatter, dirty and 0x70, 4)
                        }
                        formatter.q(false)
                    } else {
                        formatter.a0(1037846367)
                        O.e_2.h(J0_2.d(n_2.b, 10f), formatter)
                        formatter.q(false)
                    }
                }
            }
            // Stored even when the body was skipped, using the arguments exactly as received.
            val scope = formatter.s()
            if (scope != null) {
                scope.d = P6.k_2(notice, spaceMult, parentDotsType, slotPutter)
            }
        }

        /**
         * Renders one TEXT node as a single text call using the theme's body style and the weight,
         * style and decoration taken from the node's marks. With a link mark the text takes the
         * theme's link colour and a click modifier built from the url; without one it uses the
         * colour returned by r4.a_2.m.
         */
        @JvmStatic
        fun NoticeLink(notice: AllNoticeModel, formatter: p_2, statusRecordingOnMessage: Int) {
            formatter.b0(1863292687)
            // The body is skipped only when the low two bits of the resolved notice slot equal 2
            // and formatter.B() is true; a resolved 4 leaves 0 in those bits and always renders.
            if (((if ((statusRecordingOnMessage and 6) == 0) statusRecordingOnMessage or (if (formatter.h(notice)) 4 else 2) else statusRecordingOnMessage) and 3) != 2 || !formatter.B()) {
                val context = formatter.j(P_2.b) as Context
                val text: String = notice.text ?: ""
                val marks: List<NoticesMark> = notice.marks ?: emptyList()
                val link = marks.firstOrNull { it.type == "link" }
                val href = link?.attrs?.get("href")?.toString()
                val url = if (href != null) mb.m_2.g0(href, "\"") else null
                val typographyLocal = LocalAppTypography
                var fontWeight = (formatter.j(typographyLocal) as AppTypography).bodyStyle.a.c
                var fontStyle = (formatter.j(typographyLocal) as AppTypography).bodyStyle.a.d
                var decoration = (formatter.j(typographyLocal) as AppTypography).bodyStyle.a.m
                // Marks are applied in order and each changes only its own property, so repeated
                // marks or unknown mark types have no further effect.
                for (mark in marks) {
                    val type = mark.type
                    if (type == "bold") {
                        fontWeight = q1.t_2.r
                    } else if (type == "italic") {
                        fontStyle = q1.p_2(1)
                    } else if (type == "underline") {
                        decoration = x1.l_2.c
                    }
                }
                if (url != null) {
                    formatter.a0(1196056150)
                    val style = (formatter.j(LocalAppTypography) as AppTypography).bodyStyle
                    val linkColor = (formatter.j(LocalAppColors) as AppColors).link
                    formatter.a0(-1633490746)
                    // The click action is remembered in formatter and rebuilt as P6.m_2(1,
                    // context, url) only when url or context changed, or when nothing is stored
                    // yet and the sentinel o0.l_2.a comes back.
                    val changed = formatter.f(url) or formatter.h(context)
                    var onClick = formatter.M()
                    if (changed || onClick === o0.l_2.a) {
                        onClick = P6.m_2(1, context, url)
                        formatter.k0(onClick)
                    }
                    val clickAction = onClick as W9.a_2
                    formatter.q(false)
                    // Links are always underlined.
                    B0_2.c(text, I.q_2.g(n_2.b, false, null, clickAction, 15), linkColor, 0L, fontStyle, fontWeight, 0L, x1.l_2.c, null, 0L, 0, false, 0, 0, style,
                        formatter, 805306368, 0, 130456)
                    formatter.q(false)
                } else {
                    formatter.a0(1196715458)
                    val style = (formatter.j(LocalAppTypography) as AppTypography).bodyStyle
                    B0_2.c(text, null, r4.a_2.m(2131100724, formatter), 0L, fontStyle, fontWeight, 0L, decoration, null, 0L, 0, false, 0, 0, style, formatter, 0, 0,
                        130458)
                    formatter.q(false)
                }
            } else {
                formatter.U()
            }
            val scope = formatter.s()
            if (scope != null) {
                scope.d = O7.b_2(statusRecordingOnMessage, 2, notice)
            }
        }

        /**
         * Dispatches one notice node by ContentType and is the function every other renderer
         * recurses through. spaceMult counts list depth; bit 4 of arrayIndex means parentDotsType
         * was not supplied, which empties the query and sets its slot to 0x180.
         */
        @JvmStatic
        fun NoticeItem(notice: AllNoticeModel?, spaceMult: Int, parentDotsType: String?, formatter: p_2, slotPutter: Int, arrayIndex: Int) {
            formatter.b0(2116881958)
            var dirty = if ((slotPutter and 6) == 0) (if (formatter.h(notice)) 4 else 2) or slotPutter else slotPutter
            if ((slotPutter and 0x30) == 0) {
                dirty = dirty or (if (formatter.d(spaceMult)) 32 else 16)
            }
            val defaultQuery = arrayIndex and 4
            var query = parentDotsType
            if (defaultQuery != 0) {
                dirty = dirty or 0x180
            } else if ((slotPutter and 0x180) == 0) {
                dirty = dirty or (if (formatter.f(parentDotsType)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && formatter.B()) {
                formatter.U()
            } else {
                if (defaultQuery != 0) {
                    query = ""
                }
                // A null notice renders nothing; the scope then receives P6.l_2 with last argument
                // 0, whereas the normal end of the function passes 1.
                if (notice == null) {
                    val scope = formatter.s()
                    if (scope != null) {
                        scope.d = P6.l_2(notice, spaceMult, query, slotPutter, arrayIndex, 0)
                        return
                    }
                    return
                }
                val contentType = ContentType.fromType(notice.type)
                val modifier = n_2.b
                when (contentType) {
                    // A type that ContentType.fromType does not recognise is treated as a
                    // container: its children render at the same depth, without the query.
                    null -> {
                        formatter.a0(1032724064)
                        val content = notice.content
                        if (content != null) {
                            for (child in content) {
                                NoticeItem(child, spaceMult, null, formatter, dirty and 0x70, 4)
                            }
                        }
                        formatter.q(false)
                    }
                    ContentType.PARAGRAPH -> {
                        formatter.a0(1025816241)
                        // dirty and 0x3fe keeps the notice, spaceMult and query slots while
                        // clearing bit 0 and every bit from 10 upward.
                        NoticeTextBlock(spaceMult, dirty and 0x3fe, notice, query, formatter)
                        formatter.q(false)
                    }
                    ContentType.BULLET_LIST, ContentType.ORDERED_LIST -> {
                        formatter.a0(1025946534)
                        // Both list kinds share OrderedNoticeList, which picks the marker from
                        // notice.type; dirty and 0x7e passes only the notice and spaceMult bits.
                        OrderedNoticeList(notice, spaceMult, formatter, dirty and 0x7e)
                        formatter.q(false)
                    }
                    ContentType.LIST_ITEM -> {
                        formatter.a0(1026034140)
                        val content = notice.content
                        if (content != null) {
                            for (child in content) {
                                // A list item's children go one level deeper with every slot bit
                                // cleared, so each child fills its slots from formatter again.
                                NoticeItem(child, spaceMult + 1, null, formatter, 0, 4)
                            }
                        }
                        formatter.q(false)
                    }
                    ContentType.TEXT -> {
                        formatter.a0(1026185172)
                        // dirty and 0xe passes only the notice slot, which is the single argument
                        // slot NoticeLink checks.
                        NoticeLink(notice, formatter, dirty and 0xe)
                        formatter.q(false)
                    }
                    ContentType.HARD_BREAK -> {
                        formatter.a0(1026258332)
                        // A hard break met outside a merged paragraph emits the 4f element from
                        // O.e_2.h.
                        O.e_2.h(J0_2.d(modifier, 4f), formatter)
                        formatter.q(false)
                    }
                    ContentType.LINK_PREVIEW -> {
                        formatter.a0(1026552894)
                        val attrs = notice.attrs
                        if (attrs != null) {
                            // The target is the first present of the href, url and link
                            // attributes, or an empty string; after trimming, mb.m_2.g0 is applied
                            // first with a double quote and then with a single quote.
                            val rawHref = attrs["href"]?.toString() ?: attrs["url"]?.toString() ?: attrs["link"]?.toString() ?: ""
                            val href = mb.m_2.g0(mb.m_2.g0(rawHref.trim(), "\""), "'")
                            val localContext = P_2.b
                            val context = formatter.j(localContext) as Context
                            val borderWidth = Dimens.borderWidth
                            val cardColorsLocal = LocalCardColors
                            val borderColor = (formatter.j(cardColorsLocal) as CardColors).border
                            // The card modifier is built in layers: G0.i_2.h with
                            // Dimens.borderWidth and the card border colour, J0_2.c with 1.0f, and
                            // then I.q_2.d with the cardBackground colour and V.e_2.a(spacing).
                            val bordered = J0_2.c(G0.i_2.h(modifier, borderWidth, null, (formatter.j(cardColorsLocal) as CardColors).border, borderColor, 6), 1.0f)
                            val background = (formatter.j(LocalAppColors) as AppColors).cardBackground
                            val spacing = Dimens.spacing
                            val boxModifier = I.q_2.d(bordered, background, V.e_2.a(spacing))
                            val boxPolicy = s_2.d(C0.c_2.k, false)
                            val boxHash = java.lang.Long.hashCode(formatter.T)
                            val boxLocals = formatter.l()
                            val boxMaterialized = C0.a_2.c(boxModifier, formatter)
                            val factory = b1.g_2.b
                            // The box, row and column each follow the same node sequence:
                            // formatter.d0(), formatter.k(factory) or formatter.n0() depending on
                            // formatter.S, then measure policy, locals, hash, b1.g_2.h and
                            // modifier through the b1.g_2 setters. The three formatter.q(true)
                            // calls near the end close them in reverse order.
                            formatter.d0()
                            if (formatter.S) {
                                formatter.k(factory)
                            } else {
                                formatter.n0()
                            }
                            val setMeasurePolicy = b1.g_2.f
                            o0.q_2.C(setMeasurePolicy, boxPolicy, formatter)
                            val setLocals = b1.g_2.e
                            o0.q_2.C(setLocals, boxLocals, formatter)
                            val setHash = b1.g_2.g
                            o0.q_2.t(formatter, boxHash, setHash)
                            val setInitialize = b1.g_2.h
                            o0.q_2.y(formatter, setInitialize)
                            val setModifier = b1.g_2.d
                            o0.q_2.C(setModifier, boxMaterialized, formatter)
                            val fillWidth = J0_2.c(modifier, 1.0f)
                            formatter.a0(-1633490746)
                            // Same remembered-click pattern as NoticeLink, except that P6.m_2
                            // receives 0 and the preview href.
                            val changed = formatter.f(href) or formatter.h(context)
                            var onClick = formatter.M()
                            if (changed || onClick === o0.l_2.a) {
                                onClick = P6.m_2(0, context, href)
                                formatter.k0(onClick)
                            }
                            val clickAction = onClick as W9.a_2
                            formatter.q(false)
                            val rowModifier = O.e_2.C(I.q_2.g(fillWidth, false, null, clickAction, 15), spacing, spacing, spacing, spacing)
                            val centerVertically = C0.c_2.u
                            val rowPolicy = O.D0_2.a(O.k_2.a, centerVertically, formatter, 48)
                            val rowHash = java.lang.Long.hashCode(formatter.T)
                            val rowLocals = formatter.l()
                            val rowMaterialized = C0.a_2.c(rowModifier, formatter)
                            formatter.d0()
                            if (formatter.S) {
                                formatter.k(factory)
                            } else {
                                formatter.n0()
                            }
                            o0.q_2.C(setMeasurePolicy, rowPolicy, formatter)
                            o0.q_2.C(setLocals, rowLocals, formatter)
                            C2.d_2.s(rowHash, formatter, setHash, formatter, setInitialize)
                            o0.q_2.C(setModifier, rowMaterialized, formatter)
                            val image = attrs["image"]
                            formatter.a0(1016063702)
                            // Without an image attribute the row holds only the text column.
                            if (image != null) {
                                // The request carries the image value passed through mb.m_2.g0
                                // with a double quote, with M3.b_2(200) stored under H3.i_2.b and
                                // false under H3.i_2.h in the builder's extras.
                                val requestBuilder = H3.d_2(context)
                                requestBuilder.c = mb.m_2.g0(image.toString(), "\"")
                                val crossfade = M3.b_2(200)
                                val extras = requestBuilder.b()
                                extras.a.put(H3.i_2.b, crossfade)
                                val extras1 = requestBuilder.b()
                                extras1.a.put(H3.i_2.h, false)
                                val imageRequest = requestBuilder.a()
                                val imageModifier = O.e_2.D(J0_2.l(modifier, Dimens.imageWidth, Dimens.imageHeight), 0.0f, 0.0f, spacing, 0.0f, 11)
                                val alignment = C0.c_2.o
                                val imageContext = formatter.j(localContext) as Context
                                // Resolves the shared image loader, creating it once if needed.
                                val updater = t3.t_2.b
                                val holder = t3.u_2.a
                                // Fast path: an m_2 already held in the slot that updater reads is
                                // used directly, with no creation or compareAndSet.
                                var loader: t3.m_2? = updater.get(holder) as? t3.m_2
                                if (loader == null) {
                                    var created: t3.m_2? = null
                                    // Otherwise one loader is created per call at most, preferring
                                    // an s_2 found in the slot, then an application context that
                                    // is an s_2, then t3.w_2.a. compareAndSet installs it only if
                                    // the slot still holds the value read; if the slot changed
                                    // meanwhile, the outer loop rereads it and adopts an m_2 found
                                    // there, or retries with the same created instance.
                                    outer@ while (true) {
                                        val current = updater.get(holder)
                                        if (current is t3.m_2) {
                                            loader = current
                                        } else {
                                            if (created == null) {
                                                val factoryHolder = current as? t3.s_2
                                                if (factoryHolder != null) {
                                                    created = factoryHolder.a(imageContext)
                                                } else {
                                                    val applicationFactory = imageContext.applicationContext as? t3.s_2
                                                    if (applicationFactory != null) {
                                                        created = applicationFactory.a(imageContext)
                                                    } else {
                                                        created = t3.w_2.a.a(imageContext)
                                                    }
                                                }
                                            }
                                            loader = created
                                        }
                                        do {
                                            if (updater.compareAndSet(holder, current, loader)) {
                                                break@outer
                                            }
                                        } while (updater.get(holder) === current)
                                    }
                                }
                                // The image request, the u3.b_2 read from u3.u_2.a and the
                                // resolved loader feed v3.a_2, and the result is placed using
                                // J0_2.l with Dimens.imageWidth and Dimens.imageHeight.
                                u3.n_2.a(v3.a_2(imageRequest, formatter.j(u3.u_2.a) as u3.b_2, loader!!), imageModifier, u3.l_2.D, alignment, Z0.p_2.a, formatter,
                                    432, 0)
                            }
                            formatter.q(false)
                            val columnPolicy = A_2.a(O.k_2.c, C0.c_2.w, formatter, 0)
                            val columnHash = java.lang.Long.hashCode(formatter.T)
                            val columnLocals = formatter.l()
                            val columnMaterialized = C0.a_2.c(modifier, formatter)
                            val columnFactory = b1.g_2.b
                            formatter.d0()
                            if (formatter.S) {
                                formatter.k(columnFactory)
                            } else {
                                formatter.n0()
                            }
                            o0.q_2.C(b1.g_2.f, columnPolicy, formatter)
                            o0.q_2.C(b1.g_2.e, columnLocals, formatter)
                            o0.q_2.t(formatter, columnHash, b1.g_2.g)
                            o0.q_2.y(formatter, b1.g_2.h)
                            o0.q_2.C(b1.g_2.d, columnMaterialized, formatter)
                            val builder = StringBuilder()
                            val title = attrs["title"]?.toString()?.let { mb.m_2.g0(it, "\"") }
                            val description = attrs["description"]?.toString()?.let { mb.m_2.g0(it, "\"") }
                            // The label joins a non-blank title and the first sentence of a
                            // non-blank description with ' | '. For title 'News' and description
                            // 'Big update. More soon.' it reads 'News | Big update..'; a
                            // description with no period is shown whole and gets no suffix.
                            if (title != null && !title.isBlank()) {
                                builder.append(title)
                            }
                            if (title != null && !title.isBlank() && description != null && !description.isBlank()) {
                                builder.append(" | ")
                            }
                            if (description != null && !description.isBlank()) {
                                // Only the first sentence of the description is shown.
                                val firstSentence = description.split(".").firstOrNull()
                                if (firstSentence != null) {
                                    builder.append(firstSentence)
                                    if (description.contains(".")) {
                                        builder.append("..")
                                    }
                                }
                            }
                            val label = builder.toString()
                            val fontSize = TextSizes.fontSize
                            val lineHeight = TextSizes.lineHeight
                            val fontWeight = q1.t_2.o_2
                            val titleStyle = M_2(0L, fontSize, fontWeight, null, 0L, 0, lineHeight, null, null, 16646137)
                            B0_2.c(label, null, (formatter.j(LocalCardColors) as CardColors).title, 0L, null, null, 0L, null, null, 0L, 2, false,
                                1, 0, titleStyle, formatter, 0, 24960, 110586)
                            val rawUrl = attrs["href"]?.toString() ?: attrs["url"]?.toString() ?: attrs["link"]?.toString() ?: ""
                            val strippedUrl = mb.m_2.g0(mb.m_2.g0(rawUrl.trim(), "\""), "'")
                                .replace("https://", "")
                                .replace("http://", "")
                                .replace("https://www.", "")
                                .replace("http://www.", "")
                                .replace("www.", "")
                            // After mb.m_2.f0 with '/', only the text before the first '/' is
                            // kept, and a blank domain is left out of the card.
                            val domain = mb.m_2.f0(strippedUrl, "/").split("/").firstOrNull() ?: ""
                            formatter.a0(594328651)
                            if (!domain.isBlank()) {
                                val domainStyle = M_2(0L, fontSize, fontWeight, null, 0L, 0, lineHeight, null, null, 16646137)
                                B0_2.c(domain, null, (formatter.j(LocalAppColors) as AppColors).secondaryText, 0L, null, null, 0L, null, null, 0L, 0,
                                    false, 1, 0, domainStyle, formatter, 0, 24576, 114682)
                            }
                            formatter.q(false)
                            formatter.q(true)
                            formatter.q(true)
                            formatter.q(true)
                        }
                        formatter.q(false)
                    }
                    else -> {
                        formatter.a0(1032897261)
                        val content = notice.content
                        if (content != null) {
                            for (child in content) {
                                NoticeItem(child, spaceMult, null, formatter, dirty and 0x70, 4)
                            }
                        }
                        formatter.q(false)
                    }
                }
            }
            val scope = formatter.s()
            if (scope != null) {
                scope.d = P6.l_2(notice, spaceMult, query, slotPutter, arrayIndex, 1)
            }
        }

        /**
         * Wraps ScrollableNoticesContent, passing w0.h_2.d around U8.b_2 built from
         * scrollableState and itemProvider as its content. The flags move modifier's bits into the
         * callee's 0x180 range and add 0x30 and 0x6c00. reverseLayout is replaced by true once the
         * body has run, and the scope receives that value.
         */
        @JvmStatic
        fun ScrollableNotices(scrollableState: ScrollableContentState, modifier: q_2, itemProvider: M.k_2?, reverseLayout: Boolean, formatter_: p_2, statusRecordingOnMessage: Int) {
            var shown = reverseLayout
            formatter_.b0(-1594911195)
            val dirty = (if (formatter_.f(scrollableState)) 4 else 2) or statusRecordingOnMessage or (if (formatter_.f(modifier)) 32 else 16) or 0xc00
            // The 0x80 bit of the mask can only come from statusRecordingOnMessage, because the
            // other terms are 2 or 4, 16 or 32 and 0xc00; without that bit from the caller the
            // body always runs.
            if ((dirty and 0x493) == 1170 && formatter_.B()) {
                formatter_.U()
            } else {
                ScrollableNoticesContent(scrollableState, w0.h_2.d(828770856, U8.b_2(1, scrollableState, itemProvider), formatter_), modifier, itemProvider, formatter_,
                    dirty and 0xe or 0x30 or (dirty shl 3 and 0x380) or 0x6c00)
                shown = true
            }
            val scope = formatter_.s()
            if (scope != null) {
                scope.d = U8.Z_2(scrollableState, modifier, itemProvider, shown, statusRecordingOnMessage)
            }
        }

        /**
         * Lays out a 24f-wide column holding a draggable thumb and invokes serviceId inside it.
         * Across calls it remembers a value from o0.q_2.n, a track-height holder, a
         * ScrollAnimator, an offset from G.e_2.a(0.0f) and a value derived from that offset. The
         * thumb length follows the visible fraction, drag callbacks are bound to the current
         * animator, and an effect built from the animator and offset is started at the end.
         */
        @JvmStatic
        fun ScrollableNoticesContent(scrollableState: ScrollableContentState, serviceId: w0.c_2, modifier: q_2, uri: M.k_2?, formatter: p_2, timeStamp: Int) {
            formatter.b0(-1262085851)
            var dirty = if ((timeStamp and 6) == 0) (if (formatter.f(scrollableState)) 4 else 2) or timeStamp else timeStamp
            if ((timeStamp and 0x30) == 0) {
                dirty = dirty or (if (formatter.h(serviceId)) 32 else 16)
            }
            if ((timeStamp and 0x180) == 0) {
                dirty = dirty or (if (formatter.f(modifier)) 256 else 128)
            }
            if ((timeStamp and 0xc00) == 0) {
                dirty = dirty or (if (formatter.f(uri)) 2048 else 1024)
            }
            // Four argument slots plus a fifth checked for the constant true through formatter.g,
            // so the all-unchanged pattern becomes 0x2492 under the mask 0x2493.
            val dirty2 = if ((timeStamp and 0x6000) == 0) dirty or (if (formatter.g(true)) 16384 else 8192) else dirty
            if ((dirty2 and 0x2493) == 9362 && formatter.B()) {
                formatter.U()
            } else {
                // The scrollbar is only shown when the content does not fit.
                if (!(scrollableState.visibleFraction() < 1.0f)) {
                    val scope = formatter.s()
                    if (scope != null) {
                        scope.d = a0_2(scrollableState, serviceId, modifier, uri, timeStamp, 0)
                    }
                    return
                }
                var scopeValue = formatter.M()
                val empty = o0.l_2.a
                if (scopeValue === empty) {
                    scopeValue = o0.q_2.n(formatter)
                    formatter.k0(scopeValue)
                }
                val coroutineScope = scopeValue as pb.x_2
                formatter.a0(1849434622)
                var heightValue = formatter.M()
                if (heightValue === empty) {
                    heightValue = e0_2(0)
                    formatter.k0(heightValue)
                }
                val trackHeight = heightValue as e0_2
                formatter.q(false)
                val density = formatter.j(k0_2.h) as y1.c_2
                val height = trackHeight.f()
                formatter.a0(-1224400529)
                // The animator is rebuilt when scrollableState's slot is 4, or when the track
                // height, the remembered scope or the density changed; it receives the current
                // track height and the minimum thumb height from density.k0(36f).
                val changed = ((dirty2 and 0xe) == 4) or formatter.d(height) or formatter.f(coroutineScope) or formatter.f(density)
                var animatorValue = formatter.M()
                if (changed || animatorValue === empty) {
                    val currentHeight = trackHeight.f()
                    val minThumbHeight = density.k0(36f)
                    val animator = ScrollAnimator(scrollableState, currentHeight, minThumbHeight, coroutineScope)
                    formatter.k0(animator)
                    animatorValue = animator
                }
                val animator = animatorValue as ScrollAnimator
                var offsetValue = c1.w_2.i(1849434622, formatter, false)
                if (offsetValue === empty) {
                    offsetValue = G.e_2.a(0.0f)
                    formatter.k0(offsetValue)
                }
                val offset = offsetValue as G.d_2
                var derivedValue = c1.w_2.i(1849434622, formatter, false)
                if (derivedValue === empty) {
                    derivedValue = o0.q_2.p(A0.F_2(18, offset))
                    formatter.k0(derivedValue)
                }
                val derivedOffset = derivedValue as X0
                formatter.q(false)
                val width = 24f
                val sized = J0_2.j(modifier, width)
                formatter.a0(-1746271574)
                val policyChanged = formatter.h(l0_2.a)
                var policyValue = formatter.M()
                if (policyChanged || policyValue === empty) {
                    policyValue = C1.n_2(1, trackHeight, derivedOffset)
                    formatter.k0(policyValue)
                }
                val measurePolicy = policyValue as Z_2
                formatter.q(false)
                val hash = java.lang.Long.hashCode(formatter.T)
                val locals = formatter.l()
                val materialized = C0.a_2.c(sized, formatter)
                val factory = b1.g_2.b
                formatter.d0()
                if (formatter.S) {
                    formatter.k(factory)
                } else {
                    formatter.n0()
                }
                val setMeasurePolicy = b1.g_2.f
                o0.q_2.C(setMeasurePolicy, measurePolicy, formatter)
                val setLocals = b1.g_2.e
                o0.q_2.C(setLocals, locals, formatter)
                val setHash = b1.g_2.g
                if (formatter.S || formatter.M() != hash) {
                    c1.w_2.q(hash, formatter, hash, setHash)
                }
                val setModifier = b1.g_2.d
                o0.q_2.C(setModifier, materialized, formatter)
                formatter.a0(1849434622)
                var clickValue = formatter.M()
                if (clickValue === empty) {
                    clickValue = X2.B_2(24)
                    formatter.k0(clickValue)
                }
                val onClick = clickValue as W9.a_2
                formatter.q(false)
                val clickable = I.q_2.f(n_2.b, uri, null, true, null, onClick, 24)
                val trackSize = animator.trackHeight
                // The thumb's length is the visible fraction times the track height, truncated to
                // an Int, but never below minThumbHeight: 0.25 on an 800 track gives 200, while
                // 0.02 gives 16 and is raised to the minimum whenever the minimum is larger.
                val thumbHeight = (animator.state.visibleFraction() * trackSize).toInt()
                val minThumbHeight = animator.minThumbHeight
                val thumbModifier = J0_2.h(clickable, width, density.P(if (thumbHeight < minThumbHeight) minThumbHeight else thumbHeight))
                formatter.a0(5004770)
                val deltaChanged = formatter.h(animator)
                var deltaValue = formatter.M()
                if (deltaChanged || deltaValue === empty) {
                    deltaValue = A0.E_2(23, animator)
                    formatter.k0(deltaValue)
                }
                val onDelta = deltaValue as W9.k_2
                formatter.q(false)
                // onDelta is rebuilt for each new animator, but the drag state is created only
                // once, holding S_2 over the value from o0.q_2.A(onDelta) rather than over onDelta
                // itself.
                val latestOnDelta = o0.q_2.A(onDelta, formatter)
                var dragStateValue = formatter.M()
                if (dragStateValue === empty) {
                    val onDeltaCallback = S_2(latestOnDelta, 0)
                    val dragState = K.l_2(onDeltaCallback)
                    formatter.k0(dragState)
                    dragStateValue = dragState
                }
                val dragState = dragStateValue as K.l_2
                formatter.a0(5004770)
                val startChanged = formatter.h(animator)
                var startValue = formatter.M()
                if (startChanged || startValue === empty) {
                    // Drag start and stop both use b0_2 with the animator and are told apart by
                    // the last argument, 0 for start and 1 for stop.
                    startValue = b0_2(animator, null, 0)
                    formatter.k0(startValue)
                }
                val onDragStarted = startValue as W9.o
                formatter.q(false)
                formatter.a0(5004770)
                val stopChanged = formatter.h(animator)
                var stopValue = formatter.M()
                if (stopChanged || stopValue === empty) {
                    stopValue = b0_2(animator, null, 1)
                    formatter.k0(stopValue)
                }
                val onDragStopped = stopValue as W9.o
                formatter.q(false)
                val draggable = thumbModifier.e(Q_2(dragState, uri, onDragStarted, onDragStopped))
                val boxPolicy = s_2.d(C0.c_2.o, false)
                val boxHash = java.lang.Long.hashCode(formatter.T)
                val boxLocals = formatter.l()
                val boxMaterialized = C0.a_2.c(draggable, formatter)
                formatter.d0()
                if (formatter.S) {
                    formatter.k(factory)
                } else {
                    formatter.n0()
                }
                o0.q_2.C(setMeasurePolicy, boxPolicy, formatter)
                o0.q_2.C(setLocals, boxLocals, formatter)
                if (formatter.S || formatter.M() != boxHash) {
                    c1.w_2.q(boxHash, formatter, boxHash, setHash)
                }
                o0.q_2.C(setModifier, boxMaterialized, formatter)
                // Content is invoked inside the thumb box with serviceId's own slot bits, dirty2
                // and 0x70; the two formatter.q(true) calls then close the box and the outer
                // column.
                serviceId.invoke(f9.f_2.g, formatter, Integer.valueOf(dirty2 and 0x70))
                formatter.q(true)
                formatter.q(true)
                formatter.a0(-1633490746)
                // The effect B1.v_2(animator, offset, null, 16) is rebuilt only when the animator
                // or the offset holder changes, and is passed together with the animator to
                // o0.q_2.f.
                val effectChanged = formatter.h(animator) or formatter.h(offset)
                var effectValue = formatter.M()
                if (effectChanged || effectValue === empty) {
                    effectValue = B1.v_2(animator, offset, null, 16)
                    formatter.k0(effectValue)
                }
                val effect = effectValue as W9.n_2
                formatter.q(false)
                o0.q_2.f(effect, animator, formatter)
            }
            // Unlike the early return above, this path passes 1 as the last argument to a0_2.
            val scope = formatter.s()
            if (scope != null) {
                scope.d = a0_2(scrollableState, serviceId, modifier, uri, timeStamp, 1)
                return
            }
        }

        /**
         * Builds a selection from one layout: crossed is true only for h0.j_2.CROSSED, and both
         * the start and end anchors come from boundaryAnchor with that flag and the same
         * adjustment.
         */
        @JvmStatic
        fun selectionFor(layout: B4.o, adjustment: h0.i_2): h0.u_2 {
            val crossStatus = layout.g()
            val info = layout.d as N2.m_2
            val crossed = crossStatus == h0.j_2.CROSSED
            return h0.u_2(boundaryAnchor(info, crossed, true, adjustment), boundaryAnchor(info, crossed, false, adjustment), crossed)
        }

        /**
         * Chooses the anchor for the handle being moved: the start handle uses info.b as its
         * offset and the end handle info.c. The current line and a word-based anchor from h0.w_2
         * are both wrapped by D3.g_2.L with mode NONE and read through getValue only on the paths
         * that return or compare them.
         */
        @JvmStatic
        fun adjustSelectionAnchor(layout: B4.o, info: N2.m_2, previous: h0.t_2): h0.t_2 {
            val end = info.c
            val start = info.b
            val isStartHandle = layout.b
            val offset = if (isStartHandle) start else end
            val textLayout = info.e as J_2
            val previousOffset = info.d
            val mode = I9.j_2.NONE
            val currentLine = D3.g_2.L(mode, U8.D0_2(offset, 1, info))
            val otherOffset = if (isStartHandle) end else start
            val wordAnchor = D3.g_2.L(mode, h0.w_2(info, offset, otherOffset, layout, currentLine))
            // When previous.c is not 1 the word anchor is returned; an unchanged offset returns
            // previous as-is, and moving onto a different line from previousOffset's returns the
            // word anchor.
            if (previous.c != 1L) {
                return wordAnchor.getValue() as h0.t_2
            }
            if (offset == previousOffset) {
                return previous
            }
            val previousLine = textLayout.b.d(previousOffset)
            if ((currentLine.getValue() as Number).toInt() != previousLine) {
                return wordAnchor.getValue() as h0.t_2
            }
            val anchorOffset = previous.b
            val wordRange = textLayout.i(anchorOffset)
            val crossStatus = if (start < end) h0.j_2.NOT_CROSSED else if (start > end) h0.j_2.CROSSED else h0.j_2.COLLAPSED
            // reversed flips what counts as moving outward: for an uncrossed start handle or a
            // crossed end handle, outward means a smaller offset than before.
            val reversed = isStartHandle xor (crossStatus == h0.j_2.CROSSED)
            // When previousOffset is -1 or the handle moved outward, the word anchor is used
            // unless previous.b is neither the start nor the end of the packed range from
            // textLayout.i, in which case the character anchor info.b(offset) is used; moving
            // inward always gives the character anchor.
            if (previousOffset == -1 || offset != previousOffset && (if (reversed) offset < previousOffset else offset > previousOffset)) {
                if (anchorOffset != (wordRange shr 32).toInt() && anchorOffset != (wordRange and 0xffffffffL).toInt()) {
                    return info.b(offset)
                }
                return wordAnchor.getValue() as h0.t_2
            }
            return info.b(offset)
        }

        /**
         * adjustment.a returns a packed range for the start or end offset, and crossed xor isStart
         * chooses its high or low half. In an uncrossed selection the start takes the high half
         * and the end the low half; a crossed selection swaps them.
         */
        @JvmStatic
        fun boundaryAnchor(info: N2.m_2, crossed: Boolean, isStart: Boolean, adjustment: h0.i_2): h0.t_2 {
            val range = adjustment.a(if (isStart) info.b else info.c, info)
            val offset = if (crossed xor isStart) {
                range shr 32
            } else {
                0xffffffffL and range
            }
            return info.b(offset.toInt())
        }

        /**
         * Same upward walk as groupPathFromReader but over a writer; when writer.w is set or
         * writer.p() is 0 an empty list is returned instead. The first parent is the given one,
         * otherwise writer.v, otherwise a lookup through writer.G when writer.v is negative.
         */
        @JvmStatic
        fun groupPathFromWriter(writer: M0_2, child: Int?, group: Int, parent: Int?): List<*> {
            var currentChild: Any? = child
            if (!writer.w && writer.p() != 0) {
                val builder: B0.b_2 = B0.m_2(writer)
                var parentGroup: Int
                if (parent != null) {
                    parentGroup = parent
                } else {
                    parentGroup = writer.v
                    if (parentGroup < 0) {
                        parentGroup = writer.G(writer.b, group)
                    }
                }
                var current = group
                // Without a child, the first entry's child is computed as writer.i minus writer.P
                // of the group's address, plus the b size of the entry writer.s holds for this
                // group, or 0 when there is none.
                if (child == null) {
                    val index = writer.i - writer.P(writer.b, writer.r(current))
                    val gaps = writer.s
                    val gap: D.J_2? = if (gaps != null) gaps.b(current) as D.J_2? else null
                    val gapSize = if (gap != null) gap.b else 0
                    currentChild = index + gapSize
                }
                // Group records occupy five ints each, so address is the index of the record's
                // first int; when that lies past the array the walk starts one level up, from the
                // parent.
                val address = writer.r(current) * 5
                val groups = writer.b
                var key: Int
                if (address < groups.size) {
                    key = writer.s(current)
                } else {
                    val grandParent = if (parentGroup >= 0) writer.G(groups, parentGroup) else parentGroup
                    key = writer.s(parentGroup)
                    current = parentGroup
                    parentGroup = grandParent
                }
                while (current >= 0) {
                    val groupAddress = writer.r(current)
                    // Bit 0x20000000 of the record's second int decides whether writer.t(current)
                    // or o0.l_2.a is recorded as the data for this level.
                    builder.d(key, if ((writer.b[groupAddress * 5 + 1] and 0x20000000) != 0) writer.t(current) else o0.l_2.a, writer.Q(current), currentChild)
                    currentChild = writer.b(current)
                    if (parentGroup >= 0) {
                        val grandParent = writer.G(writer.b, parentGroup)
                        key = writer.s(parentGroup)
                        current = parentGroup
                        parentGroup = grandParent
                        continue
                    }
                    current = parentGroup
                }
                return builder.k
            }
            return emptyList<Any>()
        }

        /**
         * Creates a new anchor at offset with the value J_2.a returns for that offset, keeping the
         * selectable id from anchor.c.
         */
        @JvmStatic
        fun anchorAtOffset(anchor: h0.t_2, info: N2.m_2, offset: Int): h0.t_2 {
            val direction = (info.e as J_2).a(offset)
            val selectableId = anchor.c
            return h0.t_2(direction, offset, selectableId)
        }

        /**
         * The country check runs before any argument is examined, so an unsupported country is
         * reported even when arguments are also missing. Each pair supplies a name in a and a
         * value in b; an empty string or a null value throws NullArgumentException naming it,
         * while other values such as 0 or an empty list pass.
         */
        @JvmStatic
        @Throws(UnsupportedCountryException::class, NullArgumentException::class)
        fun checkArguments(vararg arguments: Z1.c_2<*, *>) {
            if (!DeviceUtils.isSupportedCountry()) {
                throw UnsupportedCountryException("The current country code is not supported on this sdk. should check the sdk that you are importing.")
            }
            for (argument in arguments) {
                val name = argument.a as String?
                val value = argument.b
                if (value is String) {
                    if (TextUtils.isEmpty(value)) {
                        throw NullArgumentException("$name is null")
                    }
                } else if (value == null) {
                    throw NullArgumentException("$name is null")
                }
            }
        }

        /**
         * Orders null before any value: (null, 5) gives -1, (5, null) gives 1, and (null, null)
         * gives 0 through the identity check; otherwise the first value's compareTo decides.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Runs block directly when database.g(), i() and h() all hold, or when the continuation's
         * context has no X2.u_2.k element. Otherwise block is wrapped by B1.v_2 and run through
         * pb.z_2.K on the dispatcher from an X2.x_2 context element when one is present.
         */
        @JvmStatic
        fun withTransaction(database: X2.s_2, block: W9.k_2, continuation: M9.c_2): Any? {
            if (database.g() && database.i() && database.h()) {
                return block.invoke(continuation)
            }
            if (continuation.context.get(X2.u_2.k) == null) {
                return block.invoke(continuation)
            }
            val transactionBlock = B1.v_2(block, null, 18)
            val element = continuation.context.get(X2.x_2.l) as X2.x_2?
            val dispatcher = element?.k
            if (dispatcher != null) {
                return pb.z_2.K(dispatcher, transactionBlock, continuation)
            }
            // With no such dispatcher, a pb.i_2 continuation is prepared and its r() result
            // returned, while the wrapped block is posted through E4.j_2 to database.d; if the
            // executor rejects the task, the continuation receives an IllegalStateException
            // through l, so the caller still gets a result.
            val cancellable = pb.i_2(1, r4.a_2.J(continuation))
            cancellable.t()
            try {
                val executor = database.d
                executor.execute(E4.j_2(cancellable, database, transactionBlock, 3))
            } catch (e: RejectedExecutionException) {
                cancellable.l(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
            }
            return cancellable.r()
        }

        /**
         * Maps t.a_2.c(value) to a different numbering: 0 gives 3, 1 gives 1, 2 gives 2, and any
         * other result throws D3.h_2(0).
         */
        @JvmStatic
        fun toLegacyValue(value: Int): Int {
            val ordinal = t.a_2.c(value)
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw D3.h_2(0)
                    }
                    return 2
                }
                return 1
            }
            return 3
        }

        /**
         * Reads a version header, then parses the rest of the stream with a registry filled by
         * Ga.b_2.a; use closes the stream on every path, including when parsing throws.
         */
        @JvmStatic
        fun readBuiltInsPackageFragment(fqName: Ka.c_2, storage: ab.l_2, module: la.x_2, stream: InputStream): Ya.d_2 {
            val (version, proto) = stream.use {
                val version = D3.g_2.T(stream)
                val ourVersion = Ga.a_2.f
                val minor = version.c
                val ourMinor = ourVersion.c
                val ourMajor = ourVersion.b
                val major = version.b
                // A file major version of 0 needs our major to be 0 and the same minor; otherwise
                // the majors must match and the file's minor may not exceed ours. Against major 1,
                // minor 4, a file at 1.3 is accepted, while 1.5, 2.0 and 0.4 are rejected.
                val compatible = if (major == 0) ourMajor == 0 && minor == ourMinor else major == ourMajor && minor <= ourMinor
                val proto: Fa.E_2? = if (compatible) {
                    val registry = La.i_2()
                    Ga.b_2.a(registry)
                    val parser = Fa.E_2.u
                    val input = La.f_2(stream)
                    val message = parser.a(input, registry) as La.b_2
                    // input.a(0) is checked after parsing; a La.s_2 it throws gets the parsed
                    // message attached in k before being rethrown, and an uninitialized message is
                    // reported as a La.s_2 carrying the message in the same way.
                    try {
                        input.a(0)
                    } catch (e: La.s_2) {
                        e.k = message
                        throw e
                    }
                    if (!message.isInitialized()) {
                        val cause: Throwable = D3.h_2()
                        val e = La.s_2(cause.message)
                        e.k = message
                        throw e
                    }
                    message as Fa.E_2
                } else {
                    null
                }
                Pair(version, proto)
            }
            // An incompatible version is reported only after the stream has been closed, naming
            // both the expected and the actual version.
            if (proto == null) {
                throw UnsupportedOperationException("Kotlin built-in definition format version is not supported: expected "
                    + Ga.a_2.f + ", actual " + version + ". Please update Kotlin")
            }
            return Ya.d_2(fqName, storage, module, proto, version)
        }

        /**
         * Does nothing when fileSystem.f(path) is true; otherwise fileSystem.k(path, false) is
         * opened and closed at once. A RuntimeException from close is rethrown, while any other
         * exception from close is caught with no further action.
         */
        @JvmStatic
        fun createFile(fileSystem: Wb.p_2, path: Wb.z_2) {
            if (!fileSystem.f(path)) {
                val sink: Closeable = fileSystem.k(path, false)
                try {
                    sink.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
                return
            }
        }

        // Decodes an IPv6 address, including an embedded IPv4 suffix; returns null if invalid.
        @JvmStatic
        fun decodeIpv6(start: Int, end: Int, input: String): InetAddress? {
            // b is the next byte to write, compress the byte index recorded at '::' (-1 when there
            // is none), and groupOffset where the current group's text begins.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = start
            while (i < end) {
                // Sixteen bytes are already filled while input remains, so extra groups make the
                // address invalid.
                if (b == 16) {
                    return null
                }
                val next = i + 2
                // '::' may appear only once; it counts as one zero group by advancing b by 2 and
                // recording that position in compress. At the end of the input it finishes
                // parsing; otherwise the next group starts right after it.
                if (next <= end && input.startsWith("::", i)) {
                    if (compress != -1) {
                        return null
                    }
                    b += 2
                    compress = b
                    if (next == end) {
                        break
                    }
                    groupOffset = next
                } else {
                    // After the first group, groups must be separated by ':'; a '.' instead means
                    // the group just read was the first part of a dotted IPv4 suffix.
                    if (b != 0) {
                        if (!input.startsWith(":", i)) {
                            if (input.startsWith(".", i)) {
                                var addressOffset = b - 2
                                val addressStart = addressOffset
                                var pos = groupOffset
                                while (pos < end) {
                                    if (addressOffset == 16) {
                                        return null
                                    }
                                    if (addressOffset != addressStart) {
                                        if (input[pos] != '.') {
                                            return null
                                        }
                                        pos++
                                    }
                                    var value = 0
                                    var cursor = pos
                                    while (cursor < end) {
                                        val c = input[cursor]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        if (value == 0 && pos != cursor) {
                                            return null
                                        }
                                        value = value * 10 + c.code - 48
                                        if (value > 255) {
                                            return null
                                        }
                                        cursor++
                                    }
                                    if (cursor - pos == 0) {
                                        return null
                                    }
                                    address[addressOffset] = value.toByte()
                                    addressOffset++
                                    pos = cursor
                                }
                                // Exactly four parts must be read, which leaves addressOffset at b
                                // + 2; the suffix ends parsing, so nothing may follow it. Any
                                // other character after a group, or a suffix with the wrong number
                                // of parts, returns null.
                                if (addressOffset == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                // Digit values from Ib.b_2.r accumulate four bits at a time until it returns -1; a
                // group of zero or more than four digits fails, and the value is stored big-endian
                // in two bytes.
                var value = 0
                i = groupOffset
                while (i < end) {
                    val hexDigit = Ib.b_2.r(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                val low = b + 1
                address[b] = (0xff and (value ushr 8)).toByte()
                b += 2
                address[low] = (value and 0xff).toByte()
            }
            // A short address is valid only with '::': the bytes written after it move to the end
            // and the gap is zero-filled. For '1::2', b is 6 and compress is 4, so bytes 4 and 5
            // move to 14 and 15 and bytes 4 to 13 become zero, giving groups 1, 0, 0, 0, 0, 0, 0,
            // 2.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val length = b - compress
                System.arraycopy(address, compress, address, 16 - length, length)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /**
         * Walks the children listed by fileSystem.g(directory), recursing first into those whose
         * fileSystem.h(child).c is true and then calling fileSystem.d on each child. A
         * FileNotFoundException from the listing ends the call; an IOException on one child does
         * not stop the loop, and only the first one is thrown after every child was tried.
         */
        @JvmStatic
        fun deleteContents(fileSystem: Wb.p_2, directory: Wb.z_2) {
            val children: List<Wb.z_2> = try {
                fileSystem.g(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var exception: IOException? = null
            for (child in children) {
                try {
                    if (fileSystem.h(child).c) {
                        deleteContents(fileSystem, child)
                    }
                    fileSystem.d(child)
                } catch (e: IOException) {
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        /**
         * Returns the l field of the result of m(classId, jvmMetadataVersion), or null when m
         * gives null.
         */
        @JvmStatic
        fun T8.b_2.findKotlinClass(classId: Ka.b_2, jvmMetadataVersion: Ja.f_2): qa.b_2? {
            val result = m(classId, jvmMetadataVersion)
            if (result != null) {
                return result.l as qa.b_2?
            }
            return null
        }

        /**
         * Depth-first search of the group records between start and end for one where reader.j
         * holds, reader.i equals 206, the data is o0.s_2.e and the first slot holds an o0.D0_2
         * wrapping an o0.n_2 whose k equals target. The next sibling is index plus the value at
         * record offset 3; when reader.d(index) holds, the children between index + 1 and that
         * sibling are searched first. Returns the first matching index, or null.
         */
        @JvmStatic
        fun findCompositionContextGroup(reader: I0_2, target: o0.u_2, start: Int, end: Int): Int? {
            val groups = reader.b
            var index = start
            while (true) {
                var context: o0.n_2? = null
                if (index >= end) {
                    return null
                }
                val next = groups[index * 5 + 3] + index
                if (reader.j(index) && reader.i(index) == 206 && reader.p(groups, index) == o0.s_2.e) {
                    val holder = reader.h(index, 0) as? o0.D0_2
                    val reference = holder?.a
                    if (reference is o0.n_2) {
                        context = reference
                    }
                    if (context != null && context.k == target) {
                        return index
                    }
                }
                if (reader.d(index)) {
                    index++
                    val found = findCompositionContextGroup(reader, target, index, next)
                    if (found != null) {
                        return found
                    }
                }
                index = next
            }
        }

        /**
         * Invokes the hidden_SEM_PEN_HOVERING member of Settings.System reflectively with no
         * receiver; when the lookup fails or the result is not a String, the literal
         * 'pen_hovering' is returned.
         */
        @JvmStatic
        fun getPenHoveringSettingName(): String {
            val method = D3.g_2.x(Settings.System::class.java, "hidden_SEM_PEN_HOVERING")
            var value: Any? = null
            if (method != null) {
                value = D3.g_2.I(null, method)
            }
            if (value is String) {
                return value
            }
            return "pen_hovering"
        }
    }

    abstract fun applyToPath(path: d5.t_2, first: Float, second: Float)
}
