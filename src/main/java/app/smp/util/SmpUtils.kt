/*
 * Turns marketing click actions into launchable intents and attaches click-feedback data to them.
 * createIntent builds a VIEW intent from the action's redirection URL. It appends webid to that
 * URL and, for non-smpcontent actions, also rewrites the inner url parameter, adds smpPK, mcc and
 * fbid, then marks the redirect in FeedbackDb. openLink instead puts feedback extras onto an
 * existing redirect intent, choosing webid or smpid from the target package's metadata.
 * replaceUrlParam is the shared helper both URL branches use to swap the url query value while
 * keeping the other parameters.
 */
package app.smp.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils

import app.deviceinfo.DeviceUtils
import enums.EnumOrdinals
import app.error.OperationException
import feedback.FailReason
import app.landing.ActionDispatcher
import logging.Logger2 as Logger
import marketing.ActionHandler
import marketing.ClickAction
import app.network.SmpPreferences
import storage.FeedbackDb

class SmpUtils : ActionHandler {
    override fun handleIntent(intent: Intent) {
        // Assigning flags replaces any flags already on the intent rather than adding to them.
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
        // Stays null, and is returned as null, when the redirection URL or webid is empty or the
        // browsable check below fails.
        var intent: Intent? = null
        val redirectionUrl: String? = clickAction.redirectionUrl
        if (!TextUtils.isEmpty(redirectionUrl)) {
            val webId: String? = SmpPreferences.getInstance(context).webId
            if (!TextUtils.isEmpty(webId)) {
                // For non-web action URLs, the redirect intent must still resolve to some activity
                // once marked browsable; otherwise null is returned before any URL work or
                // database update.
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
                if (clickAction.url.startsWith(
                        "smpcontent://"
                    )
                ) {
                    val param: String? = redirectIntent.dataString
                    data = replaceUrlParam(Uri.parse(redirectionUrl), param)
                        .buildUpon().appendQueryParameter("webid", webId).build()
                } else {
                    val actionUrl = "url"
                    // webid is appended first, so every later replaceUrlParam call rebuilds the
                    // query with it still present.
                    var redirectUri = Uri.parse(redirectionUrl)
                        .buildUpon().appendQueryParameter("webid", webId).build()
                    var url = redirectUri.getQueryParameter(actionUrl)
                    if (TextUtils.isEmpty(url)) {
                        Logger.errorForMid(
                            "d", mid, "invalid redirection url. no url query parameter in redirection url"
                        )
                        throw OperationException()
                    }
                    // The redirect URI is rewritten only when the landing URI differs from the
                    // original url value.
                    val landingUrl = ActionDispatcher.buildLandingUri(url, clickAction).toString()
                    if (url != landingUrl) {
                        redirectUri = replaceUrlParam(redirectUri, landingUrl)
                    }
                    if (isAddSmpKey) {
                        // Re-read because the url parameter may just have been replaced by the
                        // landing URL; smpPK is appended to that inner URL, not to the outer
                        // redirect URI.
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
                    val mcc: String? = DeviceUtils.getSimOperatorPrefix(context)
                    if (!TextUtils.isEmpty(mcc)) {
                        redirectUri = redirectUri.buildUpon().appendQueryParameter("mcc", mcc).build()
                    }
                    // Example: an ordinal of 2 gives CLICKED_BUTTON_2, whose value becomes fbid;
                    // any ordinal outside 1 to 3 falls back to CLICKED.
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
                // Sets the landingredirected flag for this mid; when the database cannot be opened
                // the intent is still returned without the update. The synchronized block
                // serializes updates made through the same db instance.
                val db: FeedbackDb? = FeedbackDb.open(context)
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
            // Read under the preferences lock; an empty aid ends the method before any extra is
            // written.
            val aId: String? = synchronized(sharedPreferences) { sharedPreferences.getString("aid", null) }
            if (TextUtils.isEmpty(aId)) {
                Logger.error("d", "fail to put click feedback path. aid is null")
            } else {
                val builder = Uri.parse("").buildUpon().apply {
                    appendPath("v3")
                    appendPath("feedback")
                    appendQueryParameter("aid", aId)
                    appendQueryParameter("mid", mid)
                }
                val redirectPackageName = redirectIntent.getPackage()
                var sdkVersion = -1
                // When no metadata is found, sdkVersion stays -1, so the webid branch below is
                // taken.
                val metaData: BaseBundle? = DeviceUtils.getPackageMetadata(context, redirectPackageName)
                if (metaData == null) {
                    Logger.warn("a", "fail to get sdk version(int)")
                } else {
                    sdkVersion = metaData.getInt("com.samsung.android.sdk.smp.sdkvint")
                }
                Logger.debug("d", "sdk version of $redirectPackageName : $sdkVersion")
                // Targets reporting a version below 3020200 get webid, all others get smpid; if
                // the chosen id is empty the method returns and the intent is left unchanged.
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
                // These four extras are written only after an id was appended, so the intent
                // receives either all of them or none.
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH", path)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE", context.packageName)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_MID", mid)
                redirectIntent.putExtra("com.samsung.android.sdk.smp.LINK_TYPE", linkType)
            }
        }
    }

    companion object {
        @JvmStatic
        fun replaceUrlParam(sourceUri: Uri, targetUrl: String?): Uri {
            // The query is cleared and rebuilt in the original name order, swapping only the url
            // value. Example: a?url=x&webid=w with target y becomes a?url=y&webid=w. Because each
            // name is re-added with getQueryParameter, a repeated name keeps just its first value.
            // If the source has no url parameter, the target is not added.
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
