package app.smp.util

import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils
import android.util.Log

import com.google.firebase.components.ComponentRegistrar

import app.deviceinfo.DeviceUtils
import enums.EnumOrdinals
import app.error.OperationException
import feedback.FailReason
import holder.ContextHolder
import app.input2.KeyDown
import app.input2.Modifiers
import app.landing.ActionDispatcher
import log.Logger
import marketing.ActionHandler
import marketing.ClickAction
import prefs.SmpPreferences
import providers.SummaryProvider
import storage.FeedbackDb
import time.Clock

import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Mac

import org.json.JSONException
import org.json.JSONObject

class SmpUtils : SummaryProvider, ActionHandler, L2.e_2, A2.b_2, Clock, x.s_2 {
    override fun handleIntent(intent: Intent) {
        // Assigning replaces any flags the intent already carried.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    @Throws(OperationException::class)
    override fun createIntent(
        context: Context,
        mid: String?,
        button: Int,
        clickAction: ClickAction,
        redirectIntent: Intent,
        isAddSmpKey: Boolean
    ): Intent? {
        // Stays null when redirectionUrl or webid is empty, so callers must handle a null intent.
        var intent: Intent? = null
        val redirectionUrl: String? = clickAction.redirectionUrl
        if (!TextUtils.isEmpty(redirectionUrl)) {
            val webId: String? = SmpPreferences.getInstance(context).webId
            if (!TextUtils.isEmpty(webId)) {
                // A non-web target must still resolve with the BROWSABLE category. Otherwise null
                // is returned and no redirect is recorded.
                if (ActionDispatcher.isNotWebUrl(clickAction.url)) {
                    val browsableIntent: Intent = Intent(redirectIntent)
                    browsableIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    if (context.packageManager.queryIntentActivities(browsableIntent, 0).isEmpty()) {
                        Logger.warnForMid(
                            "d",
                            mid,
                            "fail to get redirection intent. not launchable when adding browsable category"
                        )
                        return intent
                    }
                }
                val data: Uri
                // For smpcontent links the redirect intent's data string replaces the url
                // parameter and only webid is added. Neither mcc nor fbid is appended.
                if (clickAction.url.startsWith(
                        "smpcontent://"
                    )
                ) {
                    val param: String? = redirectIntent.dataString
                    data = replaceUrlParam(Uri.parse(redirectionUrl), param)
                        .buildUpon().appendQueryParameter("webid", webId).build()
                } else {
                    val actionUrl = "url"
                    var redirectUri = Uri.parse(redirectionUrl)
                        .buildUpon().appendQueryParameter("webid", webId).build()
                    var url = redirectUri.getQueryParameter(actionUrl)
                    // A redirection URL without a url parameter is an error that throws, rather
                    // than returning null.
                    if (TextUtils.isEmpty(url)) {
                        Logger.errorForMid(
                            "d", mid, "invalid redirection url. no url query parameter in redirection url"
                        )
                        throw OperationException()
                    }
                    val landingUrl = ActionDispatcher.buildLandingUri(url, clickAction).toString()
                    if (url != landingUrl) {
                        redirectUri = replaceUrlParam(redirectUri, landingUrl)
                    }
                    if (isAddSmpKey) {
                        // The url is read again after the landing rewrite, so smpPK is added to
                        // the landing URL rather than to the original one.
                        url = redirectUri.getQueryParameter(actionUrl)
                        if (TextUtils.isEmpty(url)) {
                            Logger.errorForMid(
                                "d", mid,
                                "invalid redirection url. no url query parameter in redirection url"
                            )
                            throw OperationException()
                        }
                        var uri: Uri = Uri.parse(url)
                        val smpKey = if (isAddSmpKey) ActionDispatcher.computeSmpKey(context, mid) else null
                        if (!TextUtils.isEmpty(smpKey)) {
                            uri = uri.buildUpon().appendQueryParameter("smpPK", smpKey).build()
                        }
                        redirectUri = replaceUrlParam(redirectUri, uri.toString())
                    }
                    val mcc: String? = DeviceUtils.getMcc(context)
                    if (!TextUtils.isEmpty(mcc)) {
                        redirectUri = redirectUri.buildUpon().appendQueryParameter("mcc", mcc).build()
                    }
                    // Only ordinals 1 to 3 map to a button reason; any other value counts as a
                    // plain click. The reason's value is sent as fbid.
                    val reason: FailReason = when (EnumOrdinals.ordinalOf(button)) {
                        1 -> FailReason.CLICKED_BUTTON_1
                        2 -> FailReason.CLICKED_BUTTON_2
                        3 -> FailReason.CLICKED_BUTTON_3
                        else -> FailReason.CLICKED
                    }
                    data = redirectUri.buildUpon().appendQueryParameter(
                        "fbid",
                        reason.value.toString()
                    ).build()
                }
                intent = Intent("android.intent.action.VIEW")
                intent.setData(data)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Logger.debug("d", "redirect : " + data.toString())
                // Records the redirect for this mid. The lock is held only for the update, and the
                // database is closed afterwards.
                val db: FeedbackDb? = FeedbackDb.getInstance(context)
                if (db != null) {
                    synchronized(db) { db.update(true, "landingredirected", mid) }
                    db.close()
                }
            } else {
                Logger.warnForMid("d", mid, "fail to get redirection intent. webid is null")
            }
        }
        return intent
    }

    override fun openLink(
        context: Context,
        mid: String?,
        redirectIntent: Intent,
        linkType: String?,
        skip: Boolean
    ) {
        if (skip) {
            // skip
        } else {
            val sharedPreferences: SmpPreferences = SmpPreferences.getInstance(context)
            val aId: String? = synchronized(sharedPreferences) { sharedPreferences.getString("aid", null) }
            if (TextUtils.isEmpty(aId)) {
                Logger.error("d", "fail to put click feedback path. aid is null")
            } else {
                // Only a path and query are built, with no scheme or host.
                val builder = Uri.parse("").buildUpon().apply {
                    appendPath("v3")
                    appendPath("feedback")
                    appendQueryParameter("aid", aId)
                    appendQueryParameter("mid", mid)
                }
                val redirectPackageName = redirectIntent.getPackage()
                // Stays -1 when the target package has no metadata, which sends it down the webid
                // branch below.
                var sdkVersion = -1
                val metaData: BaseBundle? = DeviceUtils.getPackageMetadata(context, redirectPackageName)
                if (metaData == null) {
                    Logger.warn("a", "fail to get sdk version(int)")
                } else {
                    sdkVersion = metaData.getInt("com.samsung.android.sdk.smp.sdkvint")
                }
                Logger.debug("d", "sdk version of $redirectPackageName : $sdkVersion")
                // Targets below 3020200 are identified by webid and the rest by smpid. If the
                // needed id is missing, the intent gets no feedback extras at all.
                if (sdkVersion < 3020200) {
                    val webId = sharedPreferences.webId
                    if (TextUtils.isEmpty(webId)) {
                        Logger.error("d", "fail to put click feedback path. webid is null")
                        return
                    }
                    builder.appendQueryParameter("webid", webId)
                } else {
                    val sId = sharedPreferences.smpId
                    if (TextUtils.isEmpty(sId)) {
                        Logger.error("d", "fail to put click feedback path. smpid is null")
                        return
                    }
                    builder.appendQueryParameter("smpid", sId)
                }
                val path = builder.toString()
                Logger.debug("d", "put click feedback path extra : $path")
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH", path)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE", context.packageName)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_MID", mid)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.LINK_TYPE", linkType)
            }
        }
    }

    /**
     * Wall-clock milliseconds, which can jump when the device clock is changed.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun h(resultCode: Int, ex: Any?) {
        val strResult: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only failures are logged
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            return
        }
        // Only results 6, 7 and 8 reach here. ex must be a Throwable or null, or the cast fails.
        Log.e("ProfileInstaller", strResult, ex as Throwable?)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun c(algorithm: String?, provider: Provider?): Any {
        // A null provider uses the platform's provider lookup. An unknown algorithm throws
        // NoSuchAlgorithmException.
        return if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(
            algorithm, provider
        )
    }

    override fun a(menu: x.i_2?, allMenusAreClosing: Boolean) {
    }

    override fun j(menu: x.i_2?): Boolean {
        return false
    }

    @Throws(IOException::class)
    fun executeRequest(request: O3.m_2, additionalRequestHeaders: Map<String, String>): P3.a_2
    {
        val url = request.m
        // Request headers are added after the extra ones, so when both have the same name the
        // request's own value wins.
        val map = HashMap<String, String>()
        map.putAll(additionalRequestHeaders)
        map.putAll(request.g())
        val parsedUrl = URL(url)
        val connection = parsedUrl.openConnection() as HttpURLConnection
        // Follows the process-wide HttpURLConnection default, not a per-request setting.
        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()

        // One value, in milliseconds, serves as both the connect and the read timeout.
        val timeOut = request.v.a
        connection.connectTimeout = timeOut
        connection.readTimeout = timeOut
        connection.useCaches = false
        connection.doInput = true

        "https" == parsedUrl.protocol

        var keepConnection = false
        try { // Headers
            for (headerName in map.keys) {
                connection.setRequestProperty(headerName, map[headerName])
            }
            applyRequestMethod(connection, request)
            val responseCode = connection.responseCode
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw IOException(
                    "Could not retrieve response code from HttpUrlConnection."
                )
            }

            // HEAD requests and HTTP 1XX, 204 (No Content) and
            // 304 (Not Modified) responses have no body.
            val hasResponseBody = request.l != 4
                    && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304
            // Responses without a body report length -1 and a null body, and the connection is
            // disconnected in finally.
            if (!hasResponseBody) {
                return P3.a_2(
                    responseCode,
                    headersToList(connection.headerFields),
                    -1,
                    null /* body */
                )
            }
            // From here the returned body reads from the live connection, so it is not
            // disconnected here and whoever consumes the body must close it.
            keepConnection = true

            return P3.a_2(
                responseCode,
                headersToList(connection.headerFields),
                connection.contentLength,
                P3.e_2(connection)
            )
        } finally {
            if (!keepConnection) {
                connection.disconnect()
            }
        }
    }

    fun getInstance(context: Context): ContextHolder {
        val current = ContextHolder.instance
        if (current == null) {
            return synchronized(this) {
                // Checked again under the lock, so concurrent first calls create only one holder.
                // The application context is stored, not the caller's context.
                ContextHolder.instance ?: ContextHolder(context.applicationContext).also {
                    ContextHolder.instance = it
                }
            }
        }
        return current
    }

    fun processRegistrar(registrar: ComponentRegistrar): List<H5.b_2<*>> {
        val list = ArrayList<H5.b_2<*>>()
        for (component in registrar.components as List<H5.b_2<Any?>>) {
            var result: H5.b_2<Any?> = component
            val name = component.a
            // Components without a name pass through unchanged. Named ones are rebuilt with the
            // same fields and a wrapping factory.
            if (name != null) {
                val factory = S.b0_2(6, name, component)
                result = H5.b_2(name, component.b, component.c, component.d, component.e, factory, component.g)
            }
            list.add(result)
        }
        return list
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, request: O3.m_2, body: ByteArray) {
            connection.setDoOutput(true)
            // A Content-Type already set from the headers is kept; the request's own type is only
            // a fallback.
            if (!connection.requestProperties.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.e())
            }
            val ous: OutputStream = DataOutputStream(connection.outputStream)
            ous.write(body)
            ous.close()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun applyRequestMethod(connection: HttpURLConnection, request: O3.m_2) {
            when (request.l) {
                0 -> connection.setRequestMethod("GET")
                3 -> connection.setRequestMethod("DELETE")
                1 -> {
                    connection.setRequestMethod("POST")
                    // A null body returns early. The method is set, but nothing is written and no
                    // Content-Type is added.
                    writeBody(connection, request, request.d() ?: return)
                }
                2 -> {
                    connection.setRequestMethod("PUT")
                    writeBody(connection, request, request.d() ?: return)
                }
                4 -> connection.setRequestMethod("HEAD")
                5 -> connection.setRequestMethod("OPTIONS")
                6 -> connection.setRequestMethod("TRACE")
                7 -> {
                    connection.setRequestMethod("PATCH")
                    writeBody(connection, request, request.d() ?: return)
                }
                -1 -> {
                    // For -1 the method is set only when there is a body, and then it is POST.
                    // With no body the connection keeps its default method, GET.
                    val body = request.h()
                    if (body != null) {
                        connection.setRequestMethod("POST")
                        writeBody(connection, request, body)
                    }
                }
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @JvmStatic
        fun headersToList(headers: Map<String?, List<String>>): ArrayList<O3.g_2>
        {
            val result = ArrayList<O3.g_2>(headers.size)
            for ((key, value) in headers) {
                // HttpURLConnection puts the status line under a null key, so it is skipped. Each
                // value becomes its own entry, so two Set-Cookie values give two pairs.
                if (key == null) continue
                for (v in value) {
                    result.add(O3.g_2(key, v))
                }
            }
            return result
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: q1.t_2, fontStyle: Int): Typeface {
            // The default typeface is returned only for style 0, weight o_2 and a null or empty
            // family. A fontStyle of 1 means italic.
            if (fontStyle == 0 && fontWeight == q1.t_2.o_2 && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                fontWeight.k,
                fontStyle == 1
            )
        }

        @JvmStatic
        fun toPath(path: String): Wb.z_2 {
            val separator: Wb.n_2 = Xb.c_2.a
            val buffer = Wb.k_2()
            buffer.y0(path)
            return Xb.c_2.d(buffer, false)
        }

        @JvmStatic
        fun toOkioPath(file: File): Wb.z_2 {
            val directorySeparator: String = Wb.z_2.l
            val path = file.toString()
            return toPath(path)
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseKeyDown(json: JSONObject): KeyDown {
            // Missing modifiers count as all false, and a missing location as 0. key, code and
            // timestamp are required and throw JSONException when absent.
            val modifiersJson: JSONObject? = json.optJSONObject("modifiers")
            val shiftKey = modifiersJson?.optBoolean("shiftKey", false) ?: false
            val ctrlKey = modifiersJson?.optBoolean("ctrlKey", false) ?: false
            val altKey = modifiersJson?.optBoolean("altKey", false) ?: false
            val metaKey = modifiersJson?.optBoolean("metaKey", false) ?: false
            val modifiers = Modifiers(shiftKey, ctrlKey, altKey, metaKey)
            val key = json.getString("key")
            val code = json.getString("code")
            val location = json.optInt("location", 0)
            val timestamp = json.getLong("timestamp")
            return KeyDown(key, code, location, modifiers, timestamp)
        }

        @JvmStatic
        fun parseTypedName(rawKey: String, packageFqName: Ka.c_2): ja.d_2? {
            var kind: ja.e_2? = null
            for (candidate in ja.e_2.values()) {
                // Matching is case-sensitive, and the first kind whose package and prefix both
                // match wins, even if a later one has a longer prefix.
                if (candidate.k == packageFqName && rawKey.startsWith(candidate.l, false)) {
                    kind = candidate
                    break
                }
            }
            if (kind != null) {
                val number: String = rawKey.substring(kind.l.length)
                // The suffix must be a non-empty run of decimal digits
                var arity: Int? = null
                if (number.length != 0) {
                    var value = 0
                    var valid = true
                    for (ch in number) {
                        val digit = ch - '0'
                        if (digit < 0 || digit >= 10) {
                            valid = false
                            break
                        }
                        // For the suffix "12": 0*10+1 = 1, then 1*10+2 = 12. No bound is checked,
                        // so very long runs wrap around Int.
                        value = value * 10 + digit
                    }
                    if (valid) {
                        arity = value
                    }
                }
                if (arity != null) {
                    return ja.d_2(kind, arity)
                }
            }
            return null
        }

        @JvmStatic
        fun replaceUrlParam(sourceUri: Uri, targetUrl: String?): Uri {
            // Each query name is written back once with its first value, so a repeated parameter
            // keeps only one value. If the source has no "url" parameter, targetUrl is dropped.
            val paramName = "url"
            val names: Set<String> = sourceUri.queryParameterNames
            val builder: Uri.Builder = sourceUri.buildUpon().clearQuery()
            for (name in names) {
                builder.appendQueryParameter(
                    name,
                    if (name == paramName) targetUrl else sourceUri.getQueryParameter(name)
                )
            }
            return builder.build()
        }
    }
}
