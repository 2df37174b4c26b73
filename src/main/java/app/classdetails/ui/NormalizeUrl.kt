package app.classdetails.ui

/**
 * The teacher's URL as a browser takes it: whitespace removed, a repeated scheme kept once,
 * "https://" added when there is no scheme, ".com" added to a host without a domain ending, and
 * doubled slashes after the scheme collapsed.
 */
fun String.normalizeUrl(): String {
    var url = replace(Regex("\\s+"), "")
    url = Regex("^([a-zA-Z]+://)+").replace(url) { it.groupValues[1] }
    if (!Regex("^[a-zA-Z]+://").containsMatchIn(url)) url = "https://$url"
    if (Regex("://[^/\\s?#]+(?<!\\.[a-zA-Z]{2,6})$").containsMatchIn(url)) url += ".com"
    return url.replace(Regex("(?<!:)/{2,}"), "/")
}
