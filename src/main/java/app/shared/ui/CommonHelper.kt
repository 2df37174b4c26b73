// One class, as in the original build, for two parts: the notice rows of the notices screen (the
// app's own), and helpers of the maker's push SDK that its code calls here, which stand in for that
// SDK (package lookups, the SPP push switch, the device state tag of delivery feedback and the
// receiver's alarm hook).
package app.shared.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.device2.NoticeParser
import app.device2.TextHighlighter
import app.deviceinfo.DeviceUtils
import coil3.compose.AsyncImage
import com.samsung.android.talrivel.core.model.AllNoticeModel
import com.samsung.android.talrivel.core.model.ClassroomIconModel
import com.samsung.android.talrivel.core.model.NoticeModel
import com.samsung.android.talrivel.core.model.NoticesMark
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import logging.Logger2

object CommonHelper {
    /** The icon of a notice that has none. */
    @JvmField
    val defaultNoticeIcon = ClassroomIconModel(1, 0xFFFF5722.toInt())

    /**
     * Calls PackageManager.getPackageInfo directly, with the flags as the first argument. A
     * package that is not installed throws NameNotFoundException to the caller.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfoCompat(flags: Int, context: Context, packageName: String): PackageInfo =
        context.packageManager.getPackageInfo(packageName, flags)

    /**
     * Works the same way for ApplicationInfo, and NameNotFoundException also reaches the caller.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfoCompat(flags: Int, context: Context, packageName: String): ApplicationInfo =
        context.packageManager.getApplicationInfo(packageName, flags)

    /** SPP, the maker's own push service, is not on this device, so push cannot switch to it. */
    @JvmStatic
    fun switchToSppIfNeeded(context: Context): Boolean = false

    /** Power saver, data saver and screen on, as three 0/1 digits. */
    @JvmStatic
    fun buildDeviceStateTag(context: Context): String {
        // A missing PowerManager counts as screen off, because the null-safe comparison with true
        // is then false.
        val interactive = context.getSystemService(PowerManager::class.java)?.isInteractive == true
        // The digits are in the order power saver, data saver, screen on. For example, power saver
        // on, data saver off and screen on give "101".
        return (if (DeviceUtils.isPowerSaveOn(context)) "1" else "0") + (if (DeviceUtils.isDataSaverOn(context)) "1" else "0") +
            if (interactive) "1" else "0"
    }

    /** Run by SmpReceiver when a marketing alarm fires, before its step is queued. */
    @JvmStatic
    fun handleMarketingAction(context: Context, data: Bundle?, mid: String?, inService: Boolean) {
        // Logs the sub-action under tag "b" with the message id. A null bundle or a missing key
        // logs an empty sub-action.
        Logger2.debug("b", mid, "alarm : " + (data?.getString("marketing_sub_action", "") ?: ""))
    }

    /**
     * One notice: its classroom icon, the classroom name when [hasClassroom], the title, teacher
     * and time, and its rich text; [query] is marked in the title and the top-level paragraphs.
     */
    @JvmStatic
    @Composable
    fun ComposeNoticeDetail(notice: NoticeModel, icon: ClassroomIconModel, hasClassroom: Boolean, query: String? = null) {
        // Colours come from the Material scheme so the row follows the theme, while the icon is
        // drawn as a circle filled with icon.iconColor.
        val colors = MaterialTheme.colorScheme
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            Box(Modifier.size(40.dp).clip(CircleShape).background(Color(icon.iconColor)))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the 40 dp circle and the
            // 12 dp gap.
            Column(Modifier.weight(1f)) {
                if (hasClassroom) Text(notice.classroomName ?: "", style = MaterialTheme.typography.labelMedium, color = colors.secondary)
                // The query is highlighted in the title in the tertiary colour. A null query is
                // passed on as null here, but becomes an empty string for the body below.
                Text(TextHighlighter.highlight(notice.title, query, colors.tertiary), style = MaterialTheme.typography.titleMedium)
                Text("${notice.teacherName} · ${formatTime(notice.createdAt)}", style = MaterialTheme.typography.bodySmall, color = colors.outline)
                Spacer(Modifier.height(8.dp))
                // The content string is parsed again on each recomposition, and only its top-level
                // blocks are drawn.
                NoticeList(NoticeParser.parse(notice.content), query ?: "")
            }
        }
    }

    /**
     * createdAt must be an ISO-8601 instant with an offset or Z, as Instant.parse requires. It is
     * shown in the device's zone as a medium date with a short time.
     */
    private fun formatTime(createdAt: String): String = try {
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(Instant.parse(createdAt).atZone(ZoneId.systemDefault()))
    } catch (e: Exception) {
        // Any failure while parsing or formatting shows the raw string, so a bad timestamp still
        // leaves the row readable.
        createdAt
    }

    /** The top-level blocks of a Tiptap document; only they get [query] marked. */
    @Composable
    private fun NoticeList(notice: AllNoticeModel?, query: String) {
        // A null tree or null content draws nothing. Each top-level node starts at level 0 and
        // carries the query.
        notice?.content?.forEach { NoticeItem(it, 0, query) }
    }

    @Composable
    private fun NoticeItem(notice: AllNoticeModel?, level: Int, query: String = "") {
        // Null children are skipped. The function calls itself, so the depth of nesting follows
        // the tree.
        if (notice == null) return
        // Only paragraph nodes receive the query. Lists, list items and unknown wrappers recurse
        // with the default empty query, so paragraphs inside them are passed an empty query.
        when (notice.type) {
            "paragraph" -> NoticeTextBlock(notice, level, query)
            "bulletList", "orderedList" -> OrderedNoticeList(notice, level)
            "listItem" -> notice.content?.forEach { NoticeItem(it, level + 1) }
            "text" -> NoticeLink(notice)
            // Outside a paragraph a hard break is a small gap.
            "hardBreak" -> Spacer(Modifier.height(4.dp))
            "linkPreview" -> notice.attrs?.let { LinkPreview(it) }
            // An unknown wrapper still shows its children, at the same level.
            else -> notice.content?.forEach { NoticeItem(it, level) }
        }
    }

    /** Each item one row, indented 4 per level, marked "•" or by its number as the list's type says. */
    @Composable
    private fun OrderedNoticeList(notice: AllNoticeModel, level: Int) {
        // Each item is passed level + 1, and its list item adds one more level. A top-level list
        // therefore has 0 dp of its own padding, and a list nested in one of its items arrives at
        // level 2 with 8 dp.
        notice.content?.forEachIndexed { index, item ->
            Row(Modifier.padding(start = (level * 4).dp)) {
                // Only bulletList items get the bullet. orderedList items are numbered from their
                // position, as "1. ", "2. " and so on.
                Text(if (notice.type == "bulletList") "\u2022  " else "${index + 1}. ", style = MaterialTheme.typography.bodyMedium)
                // The Column stacks an item's blocks beside the marker instead of laying them out
                // across the Row.
                Column { NoticeItem(item, level + 1) }
            }
        }
    }

    /** A paragraph of text and hard breaks is one text; mixed content goes block by block; an empty one is a gap. */
    @Composable
    private fun NoticeTextBlock(notice: AllNoticeModel, level: Int, query: String) {
        // A missing content list counts as empty.
        val content = notice.content.orEmpty()
        if (content.isEmpty()) {
            // An empty paragraph keeps a 10 dp gap instead of collapsing to nothing.
            Spacer(Modifier.height(10.dp))
            return
        }
        // Any child other than text or hardBreak, a link preview for example, sends the whole
        // paragraph through NoticeItem child by child without the query. Text children are then
        // drawn as separate NoticeLink texts.
        if (content.any { it.type != "text" && it.type != "hardBreak" }) {
            content.forEach { NoticeItem(it, level) }
            return
        }
        val colors = MaterialTheme.colorScheme
        // A paragraph of only text and breaks becomes one AnnotatedString, so styles, links and
        // highlights flow inline in a single Text.
        val text = buildAnnotatedString {
            for (child in content) {
                if (child.type == "hardBreak") {
                    // Inside a paragraph a hard break is a newline, unlike the 4 dp gap used
                    // outside one.
                    append("\n")
                    continue
                }
                val style = markStyle(child.marks.orEmpty())
                val url = linkOf(child.marks.orEmpty())
                // The highlight is applied to each text run separately, so a match must lie within
                // one run to be marked.
                val highlighted = TextHighlighter.highlight(child.text ?: "", query, colors.tertiary)
                if (url != null) {
                    // A link keeps the run's bold, italic and underline marks but takes the
                    // primary colour. The Url annotation lets Text open it when tapped.
                    withLink(LinkAnnotation.Url(url, TextLinkStyles(style.copy(color = colors.primary)))) { append(highlighted) }
                } else {
                    withStyle(style) { append(highlighted) }
                }
            }
        }
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }

    /** Text outside a paragraph; with a link it is underlined and opens it. */
    @Composable
    private fun NoticeLink(notice: AllNoticeModel) {
        // Outside a paragraph a text node becomes its own Text, with no highlighting.
        val marks = notice.marks.orEmpty()
        val style = markStyle(marks)
        val url = linkOf(marks)
        if (url != null) {
            val uriHandler = LocalUriHandler.current
            // A linked node is always underlined and primary-coloured, whatever its marks say;
            // only weight and italics come from the marks.
            Text(notice.text ?: "", Modifier.clickable { uriHandler.openUri(url) }, color = MaterialTheme.colorScheme.primary,
                fontStyle = style.fontStyle, fontWeight = style.fontWeight, textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.bodyMedium)
        } else {
            Text(notice.text ?: "", fontStyle = style.fontStyle, fontWeight = style.fontWeight, textDecoration = style.textDecoration,
                style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** A card that opens the link: its image, "title | first sentence..", and the domain. */
    @Composable
    private fun LinkPreview(attrs: Map<String, Any>) {
        // The target is href, else url, else link, else an empty string, then trimmed and
        // unquoted.
        val href = unquote((attrs["href"] ?: attrs["url"] ?: attrs["link"] ?: "").toString().trim())
        val title = attrs["title"]?.let { unquote(it.toString()) }
        val description = attrs["description"]?.let { unquote(it.toString()) }
        val label = buildString {
            if (!title.isNullOrBlank()) append(title)
            if (!title.isNullOrBlank() && !description.isNullOrBlank()) append(" | ")
            if (!description.isNullOrBlank()) {
                // Only the description's first sentence is kept, and ".." is added when it
                // contained a period. For example, the title "News" and the description "First.
                // Second." give "News | First..".
                append(description.split(".").first())
                if (description.contains(".")) append("..")
            }
        }
        val domain = href.replace("https://", "").replace("http://", "").replace("www.", "").split("/").first()
        val uriHandler = LocalUriHandler.current
        val shape = RoundedCornerShape(8.dp)
        // The border and the clip share the 8 dp shape. clickable comes before padding, so the
        // whole card, padding included, opens the target.
        Row(
            Modifier.fillMaxWidth().border(BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant), shape).clip(shape)
                .clickable { uriHandler.openUri(href) }.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is drawn only when an image attribute exists, cropped to 64 by 48 dp, with
            // no content description.
            attrs["image"]?.let {
                AsyncImage(unquote(it.toString()), null, Modifier.padding(end = 8.dp).size(64.dp, 48.dp), contentScale = ContentScale.Crop)
            }
            Column {
                Text(label, maxLines = 2, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
                // The domain line is left out when it is blank, as with an empty target.
                if (domain.isNotBlank()) Text(domain, maxLines = 1, color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /** Each mark sets only its own attribute. */
    private fun markStyle(marks: List<NoticesMark>) = SpanStyle(
        fontWeight = if (marks.any { it.type == "bold" }) FontWeight.Bold else null,
        fontStyle = if (marks.any { it.type == "italic" }) FontStyle.Italic else null,
        textDecoration = if (marks.any { it.type == "underline" }) TextDecoration.Underline else null,
    )

    /** The href of the first link mark, without the quotes the parser keeps. */
    private fun linkOf(marks: List<NoticesMark>): String? =
        marks.firstOrNull { it.type == "link" }?.attrs?.get("href")?.let { unquote(it.toString()) }

    /**
     * Strips one surrounding pair of double quotes, then one pair of single quotes, so a value
     * wrapped in both loses both layers. A quote on only one side stays.
     */
    private fun unquote(value: String) = value.removeSurrounding("\"").removeSurrounding("'")
}
