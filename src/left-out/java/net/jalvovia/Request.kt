/*
 * Immutable HTTP request value holding url, method, headers, an optional body and a class-keyed
 * tag map, plus a mutable cacheControl slot. toBuilder copies these fields back into a
 * RequestBuilder for editing, and toString renders a one-line summary.
 */
package net.jalvovia

import request.RequestBuilder

/**
 * An HTTP request.
 */
class Request internal constructor(
    /**
     * Returns the target of this request.
     */
    val url: HttpUrl,

    /**
     * Returns this request's method.
     */
    val method: String,

    /**
     * Returns this request's headers.
     */
    val headers: Headers,

    /**
     * Returns this request's body, or null.
     */
    val body: RequestBody?,

    tags: Map<Class<*>, Any>
) {
    var cacheControl: CacheControl? = null

    val tags: Map<Class<*>, Any> = tags

    fun toBuilder(): RequestBuilder {
        return RequestBuilder().apply {
            tags = mutableMapOf()
            url = this@Request.url
            method = this@Request.method
            body = this@Request.body
            // The builder gets its own mutable tag map, so changing tags on the builder does not
            // alter this request's map.
            tags = if (this@Request.tags.isEmpty()) {
                mutableMapOf()
            } else {
                this@Request.tags.toMutableMap()
            }
            headers = this@Request.headers.newBuilder()
        }
    }

    open override fun toString(): String = buildString {
        append("Request{method=")
        append(method)
        append(", url=")
        append(url)
        // Headers and tags are appended only when present; two headers give ", headers=[Accept:x,
        // Host:y]" in the order forEachIndexed visits them.
        if (headers.size != 0) {
            append(", headers=[")
            headers.forEachIndexed { index, pair ->
                if (index > 0) append(", ")
                val (name, value) = pair
                append(name)
                append(':')
                append(value)
            }
            append(']')
        }
        if (tags.isNotEmpty()) {
            append(", tags=")
            append(tags)
        }
        append('}')
    }
}
