/*
 * ScrollViewAdapter keeps one untyped delegate, and each method casts it to the type that method
 * needs, so the constructor used decides which methods can work. A method whose cast does not
 * match the delegate throws, and a cast to a non-null type also throws when the delegate is null.
 * Its methods cover view access, dimension lookup, velocity capping, database opening,
 * class-metadata lookup, reflection bindings, a value provider and notice fetching. Among the
 * descriptor visits, file, module and package tags are routed to createFunctionBinding, and the
 * other tag visits listed return null.
 */
package app.scroll

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.core.widget.r_2
import androidx.core.widget.s_2
import app.about.loadClassOrNull
import app.api.GroupApi
import app.classes.ClassId
import app.collections.ListUtils
import app.constants.ConstantValue
import app.database.DatabaseHandle
import app.db.DatabaseConnection
import app.db.DatabaseDriver
import app.debug.DebugLog
import app.declarations.ClassTag
import app.declarations.EnumTag
import app.declarations.FileTag
import app.declarations.FunctionTag
import app.declarations.ModuleTag
import app.declarations.PackageTag
import app.declarations.ParamTag
import app.declarations.PropertyDescriptor
import app.declarations.ScriptTag
import app.declarations.TypeTag
import app.declarations.ValueTag
import app.descriptors.DescriptorVisitor
import app.descriptors.FunctionDescriptor
import app.device.DeviceState
import app.device2.Failure
import app.device2.Success
import app.display.DimensionConverter
import app.errors.UnsupportedPropertyException
import app.floating.AnchorGroup
import app.floating.AnchorPoint
import app.floating.AnchorProvider
import app.functions.ComposableSlot
import app.geometry.VelocityPacker
import app.inject.ProviderSource
import logging.AppLogger
import app.lookup.FindResult
import app.metadata.MetadataVersion
import app.notice.NoticeResult
import app.reflect.FieldProperty0
import app.reflect.FieldProperty1
import app.reflect.FieldProperty2
import app.reflect.FunctionBinding
import app.reflect.ReflectContext
import app.reflect.ValProperty0
import app.reflect.ValProperty1
import app.reflect.ValProperty2
import app.runtime.ComposeRuntime
import app.scrolling.ScrollStateHolder
import app.smp.util.SmpUtils
import app.smp.util2.SmpKey
import app.sqlite.SqlDriverImpl
import app.text.StringUtils
import app.text.TextUtils
import app.timer.ui.readKotlinMetadata
import app.tokens.DimensionKey
import app.tokens.DimensionProvider
import app.tracking.VelocityConfig
import app.units.Velocity
import app.values.StateHolder
import app.values.ValueStore
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves several roles through one delegate whose type depends on how the instance was created,
 * among them access to the relevant methods of a NestedScrollView.
 */
open class ScrollViewAdapter :
    DimensionProvider,
    AnchorProvider,
    s_2,
    StateHolder,
    DescriptorVisitor<Any?, Any?>,
    DatabaseDriver,
    ProviderSource {

    /**
     * This is the object every method casts. It is a public mutable field, so assigning it later
     * changes which methods will succeed.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * The slot is stored only after the cast to m_2 succeeds, so a mismatched slot fails here
     * rather than in a later call.
     */
    constructor(value: ComposableSlot) {
        this.delegate = value as kotlin.jvm.internal.m_2
    }

    /**
     * Each kind code makes a fresh delegate. For example, kind 16 holds AtomicInteger(0), and any
     * code not listed, such as 0, gets the VelocityConfig that coerceMaxVelocity needs.
     */
    constructor(kind: Int) {
        when (kind) {
            8 -> {
                val store = ValueStore()
                delegate = store
                // A store that is already disposed is still kept as the delegate, but it never
                // enters composition.
                if (!store.isDisposed) {
                    // A store already flagged as in composition is reported through
                    // ComposeRuntime.fail before enterComposition is called.
                    if (store.isInComposition) {
                        ComposeRuntime.fail(
                            "ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?"
                        )
                    }
                    store.enterComposition()
                    // The flag is set after entering, so installing the same store a second time
                    // hits the check above.
                    store.isInComposition = true
                }
            }
            16 -> delegate = AtomicInteger(0)
            19 -> delegate = HashSet<Any?>()
            27 -> delegate = SmpUtils()
            else -> delegate = VelocityConfig()
        }
    }

    /**
     * The delegate stays null here, so every casting method fails until the delegate field is
     * assigned.
     */
    constructor()

    override fun visitValueTag(tag: ValueTag, data: Any?): Any? = null

    /**
     * Only Subtitle maps to a view, which is the child at index 1 of the AnchorGroup. Because the
     * cast is nullable, a null delegate gives null instead of throwing.
     */
    override fun anchorView(anchorPoint: AnchorPoint): View? {
        return when (anchorPoint) {
            AnchorPoint.Subtitle -> (delegate as AnchorGroup?)?.getChildAt(1)
            else -> null
        }
    }

    override fun visitTypeTag(data: Any?, tag: TypeTag): Any? = null

    override fun visitClassTag(tag: ClassTag, data: Any?): Any? = null

    /**
     * The key is not read. A fixed resource id is looked up through the ContextHolder delegate,
     * and a missing resource returns NaN.
     */
    override fun resolveDimension(key: DimensionKey): Float {
        val context = (delegate as ContextHolder).context
        val dimension = try {
            context.resources.getDimension(2131166295)
        } catch (e: Resources.NotFoundException) {
            return Float.NaN
        }
        val displayMetrics = context.resources.displayMetrics
        // On API 34 and above, DimensionConverter does the conversion. Below that, pixels are
        // divided by density, so 48 at density 2.0 gives 24, and a zero density returns 0 instead
        // of dividing by zero.
        if (Build.VERSION.SDK_INT >= 34) {
            return DimensionConverter.convert(dimension, displayMetrics)
        }
        val density = displayMetrics.density
        return if (density == 0f) 0f else dimension / density
    }

    override fun getContext(): Context {
        return (delegate as NestedScrollView).context
    }

    override fun getHeight(): Int {
        return (delegate as NestedScrollView).height
    }

    /**
     * Each axis of the packed maximum goes through its own tracker's calculateVelocity, and the
     * two results are packed again. The check uses !(v > 0f), so zero, negative and NaN values all
     * reach DebugLog.fail.
     */
    fun coerceMaxVelocity(maximumVelocity: Long): Long {
        val tracker = delegate as VelocityConfig
        if (!(Velocity.x(maximumVelocity) > 0f) || !(Velocity.y(maximumVelocity) > 0f)) {
            DebugLog.fail(
                "maximumVelocity should be a positive value. You specified=" + Velocity.format(maximumVelocity)
            )
        }
        return VelocityPacker.pack(
            tracker.horizontal.calculateVelocity(Velocity.x(maximumVelocity)),
            tracker.vertical.calculateVelocity(Velocity.y(maximumVelocity)),
        )
    }

    override fun visitConstantValue(value: ConstantValue, data: Any?): Any? = null

    // Only checks that the delegate is a non-null ScrollStateHolder.
    fun touchDelegate() {
        delegate as ScrollStateHolder
    }

    /**
     * File tags are treated as function descriptors, so they produce a FunctionBinding rather than
     * null.
     */
    override fun visitFileTag(tag: FileTag, data: Any?): Any? = createFunctionBinding(tag, data)

    /**
     * A handle without a database name accepts only ":memory:". A handle with a name accepts an
     * exact match, or any request whose TextUtils.afterLast('/') part equals that of the
     * configured name, each string serving as its own fallback.
     */
    override fun open(fileName: String): DatabaseConnection {
        val handle = delegate as DatabaseHandle
        val databaseName = handle.databaseName
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested."
                )
            }
        } else if (databaseName != fileName &&
            TextUtils.afterLast('/', databaseName, databaseName) != TextUtils.afterLast('/', fileName, fileName)
        ) {
            throw IllegalArgumentException(
                "This driver is configured to open a database named '${handle.databaseName}' but '$fileName' was requested."
            )
        }
        // Each accepted call opens a new database from the handle and wraps it in its own
        // SqlDriverImpl.
        return SqlDriverImpl(handle.openDatabase())
    }

    /**
     * The nested-class dots become '$' and the package is prefixed unless it is the root. For
     * example, package a.b with Outer.Inner gives "a.b.Outer$Inner". The result is null when the
     * class cannot be loaded or carries no Kotlin metadata.
     */
    fun findClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): FindResult? {
        val relativeName = StringUtils.replaceChar(classId.relativeName().asString(), '.', '$')
        val className = if (!classId.packageName().isRoot()) "${classId.packageName()}.$relativeName" else relativeName
        val loadedClass = loadClassOrNull(delegate as ClassLoader, className)
        if (loadedClass != null) {
            val metadata = readKotlinMetadata(loadedClass)
            if (metadata != null) {
                return FindResult(5, metadata)
            }
        }
        return null
    }

    /**
     * The receiver count is between 0 and 2, from the dispatch and extension receivers. isVar
     * picks the Field or Val family and the count picks its arity, so a var with only an extension
     * receiver becomes FieldProperty1.
     */
    override fun createPropertyBinding(descriptor: PropertyDescriptor, data: Any?): Any? {
        val container = delegate as ReflectContext
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        return when {
            descriptor.isVar ->
                when (receiverCount) {
                    0 -> FieldProperty0(container, descriptor)
                    1 -> FieldProperty1(container, descriptor)
                    2 -> FieldProperty2(container, descriptor)
                    else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
                }
            else ->
                when (receiverCount) {
                    0 -> ValProperty0(container, descriptor)
                    1 -> ValProperty1(container, descriptor)
                    2 -> ValProperty2(container, descriptor)
                    else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
                }
        }
    }

    /**
     * Function, file, module and package visits all share the ReflectContext delegate as their
     * container.
     */
    override fun createFunctionBinding(descriptor: FunctionDescriptor, data: Any?): Any? =
        FunctionBinding(delegate as ReflectContext, descriptor)

    override fun visitModuleTag(tag: ModuleTag, data: Any?): Any? = createFunctionBinding(tag, data)

    override fun visitFunctionTag(tag: FunctionTag, data: Any?): Any? = null

    override fun visitPackageTag(tag: PackageTag, data: Any?): Any? = createFunctionBinding(tag, data)

    override fun visitEnumTag(tag: EnumTag, data: Any?): Any? = null

    /**
     * It reports enabled unconditionally, whatever the delegate is.
     */
    override fun isEnabled(): Boolean = true

    /**
     * A null value from the inner ProviderSource becomes a NullPointerException with this message.
     * A non-null value that is not an SmpKey fails the cast.
     */
    override fun provideValue(): Any? {
        val value = (delegate as ProviderSource).provideValue() as SmpKey?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return value
    }

    override fun visitScriptTag(tag: ScriptTag, data: Any?): Any? = null

    override fun visitParamTag(tag: ParamTag, data: Any?): Any? = null

    /**
     * The result is Success only when the raw response succeeded and the body's success flag is
     * true. Any other case, and any exception thrown while calling getNotices, is logged and
     * returned as Failure.
     */
    suspend fun fetchNotices(): Any {
        return try {
            val response = (delegate as GroupApi).getNotices()
            val raw = response.raw
            val message = raw.message
            val body = response.body as NoticeResult?
            if (raw.isSuccessful) {
                if (body?.success == true) {
                    // A successful body with no notices list yields an empty list instead of null.
                    val notices = body.notices ?: emptyList()
                    AppLogger.d("onGetNotices $message")
                    return Success(notices)
                }
            }
            // This is reached on an unsuccessful HTTP response, a null body or a false success
            // flag, and the raw message becomes the Failure's exception message.
            throw Exception(message)
        } catch (e: Exception) {
            AppLogger.e("notice fetch error ${e.message}")
            Failure(e)
        }
    }

    /**
     * The runnable runs on the delegate view's message queue after the delay. Pass the same
     * instance to removeTask to cancel it.
     */
    fun postDelayedTask(runnable: r_2, delayMillis: Long) {
        (delegate as NestedScrollView).postDelayed(runnable, delayMillis)
    }

    fun removeTask(runnable: Runnable) {
        (delegate as NestedScrollView).removeCallbacks(runnable)
    }

    companion object {
        /**
         * 기기 연결 상태 정보와 등록된 학생 정보를 합성하여 새로운 리스트를 생성합니다.
         *
         * @param students 등록된 전체 학생 리스트
         * @param onlineIds 온라인 상태인 기기 ID 집합
         * @return 온라인 상태가 반영된 학생 리스트
         */
        @JvmStatic
        fun withOnlineStatus(
            students: List<StudentEntity>,
            onlineIds: Set<String>
        ): ArrayList<StudentEntity> {
            val result = ArrayList<StudentEntity>(ListUtils.sizeOrDefault(students, 10))
            for (student in students) {
                // Each student is replaced by copy() with the enum name as its status, keeping
                // input order. For example, online ids {"s1"} with students s1 and s2 give s1
                // ONLINE and s2 OFFLINE.
                when (student.studentId in onlineIds) {
                    true  -> result += student.copy(status = DeviceState.ONLINE.name)
                    false -> result += student.copy(status = DeviceState.OFFLINE.name)
                }
            }
            return result
        }
    }
}
