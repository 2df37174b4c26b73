/*
 * Timber tree that writes INFO and higher to Android's Log after masking secrets and contact
 * details. log resolves a tag and passes the message through redact, which applies every regex in
 * redactions in list order. Any throwable is rebuilt by redactThrowable, so its message, causes
 * and suppressed exceptions are masked while the stack frames stay. When no tag is given,
 * callerTag derives one from the first stack frame outside the logging classes.
 */
package app.device2

import android.util.Log
import timber.log.Timber.Tree as LogTree

internal class RedactingLogTree : LogTree() {
    private val minLevel = Log.INFO

    /**
     * Rules run top to bottom, each on the previous rule's output; e.g. "token=abc.def" becomes
     * "token=***".
     */
    private val redactions = listOf(
        // Bearer tokens in headers/logs
        Regex("""(?i)(bearer\s+)[A-Za-z0-9_\-\.]+""") to """$1***""",
        // JWT-looking strings (eyJ...)
        Regex("""\beyJ[A-Za-z0-9_\-]+\.[A-Za-z0-9_\-]+\.[A-Za-z0-9_\-]*\b""") to "***",
        // Authorization headers
        Regex("""(?i)(authorization\s*[:=]\s*)[A-Za-z0-9_\-\. ]+""") to """$1***""",
        // Generic "token": "..." pairs in JSON-ish or query strings
        Regex("""(?i)(token["']?\s*[:=]\s*["']?)[A-Za-z0-9_\-\.]+""") to """$1***""",
        // Password assignments
        Regex("""(?i)(password["']?\s*[:=]\s*["']?)[^"'\s,]+""") to """$1***""",
        // Emails
        Regex("""[A-Za-z0-9._%+\-]+@[A-Za-z0-9.\-]+\.[A-Za-z]{2,}""") to "***@***.***",
        // Phone numbers
        Regex("""\b\+?\d{1,3}?[\s.-]?\(?\d{2,4}\)?[\s.-]?\d{3,4}[\s.-]?\d{3,4}\b""") to "***-***-****",
    )

    override fun isLoggable(priority: Int): Boolean = priority >= minLevel

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Drops DEBUG and VERBOSE, the same filter isLoggable applies.
        if (!isLoggable(priority)) return
        val resolvedTag = tag ?: callerTag()

        val safeMessage = redact(message)
        val safeThrowable = t?.let { redactThrowable(it) }

        // With a throwable, the message and the redacted stack trace are written as two separate
        // Log entries under the same tag.
        if (safeThrowable != null) {
            Log.println(priority, resolvedTag, safeMessage)
            val sw = java.io.StringWriter()
            val pw = java.io.PrintWriter(sw)
            safeThrowable.printStackTrace(pw)
            Log.println(priority, resolvedTag, sw.toString())
        } else {
            Log.println(priority, resolvedTag, safeMessage)
        }
    }

    private fun callerTag(): String {
        // Grab the first frame that isn't our tree/timber
        val stack = Throwable().stackTrace.map { it.className }
        // Falls back to "TalriVel" when every frame belongs to the logging classes.
        val cls = stack.firstOrNull { s ->
                !s.contains("timber") && !s.contains("Logger") && !s.contains("RedactingLogTree")
            } ?: return "TalriVel"

        // Short class name + package family
        val simple = cls.substringAfterLast('.', cls)
        val pkgParts = cls.split(".")
        // E.g. "com.x.talrivel.feature.chat.ChatVm" gives family "chat" and tag "[TalriVel] [chat]
        // [ChatVm]"; a class outside any talrivel package gets family "unknown".
        val family = pkgParts.indexOf("talrivel").let { idx ->
            if (idx != -1 && idx + 1 < pkgParts.size) {
                val fam = pkgParts[idx + 1]
                // Feature modules are tagged by the feature name that follows
                if (fam == "feature" && idx + 2 < pkgParts.size) pkgParts[idx + 2] else fam
            } else "unknown"
        }

        return "[TalriVel] [$family] [$simple]"
    }

    fun redact(input: String): String {
        var output = input
        for ((re, replacement) in redactions) {
            output = re.replace(output, replacement)
        }
        return output
    }

    /**
     * The copy is a plain Throwable with the redacted message, or an empty one if there was none,
     * plus the original stack frames; causes and suppressed exceptions are redacted recursively.
     */
    fun redactThrowable(e: Throwable): Throwable {
        val redactedMessage = redact(e.message ?: "")
        val redacted = Throwable(redactedMessage, e.cause?.let { redactThrowable(it) }).also {
            it.stackTrace = e.stackTrace
            for (suppressed in e.suppressed) {
                it.addSuppressed(redactThrowable(suppressed))
            }
        }
        return redacted
    }
}
