package app.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.v_2
import app.annotations.LazyAnnotations
import app.binary.AnnotationArgumentVisitor
import app.binary.AnnotationContext
import app.binary.AnnotationVisitor
import app.builtins.BuiltinNames
import app.constants.ClassIdValue
import app.descriptors.Descriptor
import app.designsystem.LocalAppColors
import app.effects.EffectScope
import app.effects.LocalEffectOwner
import app.javamodel.AnnotationsOwner
import app.layout.ValueHolder
import app.layout.WrappedValue
import app.loading.LoadingIndicator
import app.mappings.ClassMappings
import app.names.ClassIds
import app.names.Name
import app.options.Options
import app.options.OptionsUsage
import app.platform.ClassNameMap
import app.primitives.PrimitiveTypes
import app.result.AboutResult
import app.runtime.classIdOf
import app.state.UiState
import app.structure.ClassAnnotationSource
import app.structure.ConstantTypes
import app.theme.AppColors
import app.theme.NoticeDimens
import app.theme.ProfileDimens
import classroom.theme.SpacingDimens
import app.types.ClassDescriptor
import app.types.ClassDescriptors
import app.types.ClassName
import app.device2.UserInfo
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel
import java.time.Instant

@Composable
fun AboutSection(
    uiState: UiState,
    width: Dp,
    showBadge: Boolean = false,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val context = LocalContext.current
    val environmentDetails = remember { mutableStateOf("") }
    // These values use rememberSaveable and survive configuration changes; environmentDetails is
    // only remembered and is loaded again by the effect below.
    val tapCount = rememberSaveable { mutableStateOf(0) }
    val showEnvironmentDialog = rememberSaveable { mutableStateOf(false) }
    val lastTapTime = rememberSaveable { mutableStateOf(0L) }
    val environment = rememberSaveable { mutableStateOf("") }

    // Keyed on context, so the environment is loaded again whenever the context changes.
    LaunchedEffect(context) {
        loadEnvironmentInfo(context, environmentDetails, environment)
    }

    Column(
        modifier = if (showBadge) Modifier.fillMaxWidth() else Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = stringResource(R.string.about_title)
        val titleStyle = LocalAppColors.current

        Text(
            text = title,
            style = TextStyle(
                color = titleStyle.onSurface,
                fontSize = SpacingDimens.titleFontSize,
                fontWeight = SpacingDimens.titleFontWeight
            )
        )
        Spacer(Modifier.height(SpacingDimens.large))

        // loading is checked before error, so a state with both shows only the indicator.
        when {
            uiState.loading -> LoadingIndicator(0f)
            uiState.error -> {
                // The retry button forwards to onLongClick.
                Button(
                    onClick = onLongClick,
                    modifier = Modifier.width(width).height(SpacingDimens.buttonHeight),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                ) {
                    RetryButtonContent()
                }
                Spacer(Modifier.height(SpacingDimens.large))
                Text(
                    text = stringResource(R.string.about_error),
                    style = TextStyle(
                        color = LocalAppColors.current.onSurface,
                        fontSize = SpacingDimens.bodyFontSize,
                        fontWeight = SpacingDimens.bodyFontWeight
                    )
                )
            }
            else -> {
                Text(
                    text = "Version ${uiState.version}",
                    modifier = Modifier.clickable {
                        onVersionTap(lastTapTime, tapCount, showEnvironmentDialog)
                    },
                    style = TextStyle(
                        color = AppColors.secondaryText,
                        fontSize = SpacingDimens.versionFontSize,
                        fontWeight = SpacingDimens.versionFontWeight
                    )
                )
                Spacer(Modifier.height(SpacingDimens.large))
                Text(
                    text = stringResource(R.string.about_footer),
                    style = TextStyle(
                        color = LocalAppColors.current.onSurface,
                        fontSize = SpacingDimens.bodyFontSize,
                        fontWeight = SpacingDimens.bodyFontWeight
                    )
                )
            }
        }
    }

    if (showEnvironmentDialog.value) {
        // Offer switching to the other environment than the current one
        val targetEnvironment = if (environment.value == "PROD") "DEV" else "PROD"
        EnvironmentSwitchDialog(
            environmentDetails.value,
            targetEnvironment,
            { onEnvironmentDialogDismiss(showEnvironmentDialog, tapCount, lastTapTime) },
            { onClick() }
        )
    }
}

abstract class AboutScreens : Any() {

    abstract fun onSuccess(snapshot: AboutResult)

    abstract fun onFailure(error: Throwable)

    companion object {
        const val ZERO = 0
    }
}

@Composable
fun ProvideViewModel(
    value: Boolean?,
    error: Any?,
    viewModelStoreOwner: v_2 = LocalEffectOwner.current,
    content: EffectScope.() -> Unit
) {
    // A new EffectScope is built whenever value, error or the owner changes.
    val scope = remember(value, error, viewModelStoreOwner) {
        EffectScope(viewModelStoreOwner.h())
    }
    bindViewModelState(owner = viewModelStoreOwner, value = scope, content = content)
}

@Composable
fun bindViewModelState(
    owner: v_2,
    value: EffectScope,
    content: EffectScope.() -> Unit
) {
    // The effect is disposed and run again when either the owner or the scope instance changes.
    DisposableEffect(owner, value) {
        observeLifecycle(owner, value, content)
    }
}

@Composable
fun NoticeBanner(
    notices: List<NoticeModel>,
    title: String?,
    onViewMoreNoticesClick: (String) -> Unit,
    modifier: Modifier
) {
    // Latest notice by creation time; timestamps that cannot be parsed count as 0
    val selected = notices.maxByOrNull { item ->
        try {
            Instant.parse(item.createdAt).toEpochMilli()
        } catch (e: Exception) {
            0L
        }
    }

    // An empty list gets a fixed height; otherwise the height grows with content up to a cap.
    // selected is null when the list is empty.
    Surface(
        modifier = modifier.then(
            if (notices.isEmpty()) Modifier.height(NoticeDimens.emptyHeight)
            else Modifier.heightIn(max = NoticeDimens.maxHeight)
        ),
        shape = RoundedCornerShape(NoticeDimens.cornerRadius),
        color = LocalAppColors.current.surface
    ) {
        NoticeBannerContent(notices, onViewMoreNoticesClick, title, selected)
    }
}

@Composable
fun UserProfileHeader(user: UserInfo?) {
    val name = user?.let {
        // Accounts of this type show displayName as is; other accounts join the trimmed, non-blank
        // name parts with single spaces.
        if (it.accountType.equals("CLASSROOM", ignoreCase = true)) {
            it.displayName
        } else {
            listOfNotNull(it.firstName, it.middleName, it.lastName)
                .map { s -> s.trim() }
                .filter { s -> s.isNotBlank() }
                .joinToString(" ")
        }
    } ?: "User"

    // "first last" gives "FL", a single word gives its first two letters, a one-letter word gives
    // that letter. A user whose name parts are all blank gets an empty name, which splits to one
    // empty part and yields no initials.
    val initials = run {
        val parts = name.trim().split(Regex("\\s+"))
        when {
            parts.size >= 2 ->
                "${parts.firstOrNull()?.firstOrNull()?.uppercaseChar() ?: ""}" +
                    "${parts.lastOrNull()?.firstOrNull()?.uppercaseChar() ?: ""}"
            parts.size == 1 && parts.first().length >= 2 ->
                "${parts.first()[0].uppercaseChar()}${parts.first()[1].uppercaseChar()}"
            parts.size == 1 && parts.first().isNotEmpty() ->
                parts.first().first().uppercaseChar().toString()
            else -> ""
        }
    }

    Box(modifier = Modifier.fillMaxWidth().padding(bottom = ProfileDimens.bottomPadding)) {
        Card(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = RoundedCornerShape(ProfileDimens.cornerRadius),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surface)
        ) {
            Text(name)
        }
        Surface(
            modifier = Modifier.size(ProfileDimens.avatarSize).align(Alignment.TopCenter),
            shape = CircleShape,
            color = AppColors.avatarBackground,
            tonalElevation = ProfileDimens.avatarElevation
        ) {
            Text(initials)
        }
    }
}

/**
 * Array levels are stripped first and counted, so the element type is resolved once and the depth
 * is carried in arrayDimensions.
 */
fun Class<*>.toClassId(): ClassIdValue {
    var current = this
    var arrayDimensions = 0

    while (current.isArray) {
        arrayDimensions++
        current = current.componentType
    }

    return if (current.isPrimitive) {
        when (current) {
            // void has no array form, so arrayDimensions is always 0 here.
            java.lang.Void.TYPE -> ClassIdValue(ClassIds.primitive(BuiltinNames.unit.toSafe()), arrayDimensions)
            else -> {
                val primitiveType = PrimitiveTypes[current.name].primitiveType
                if (arrayDimensions > 0) {
                    // A primitive array's innermost level is itself the primitive array type, so
                    // one dimension is used up: int[][] gives the int array type with 1 dimension.
                    ClassIdValue(ClassIds.primitive(primitiveType.arrayType), arrayDimensions - 1)
                } else {
                    ClassIdValue(ClassIds.primitive(primitiveType.type), arrayDimensions)
                }
            }
        }
    } else {
        val packageAndRelativeClassFqName = current.classIdOf()
        // A mapped id, when present, replaces the class's own id; the array depth is kept either
        // way.
        val mappedClassId = ClassNameMap.mapped[packageAndRelativeClassFqName.asSingleFqName().toUnsafe()]
        ClassIdValue(mappedClassId ?: packageAndRelativeClassFqName, arrayDimensions)
    }
}

/**
 * Returns null both when the held value is absent and when it is not a WrappedValue.
 */
fun ValueHolder.getWrappedValue(): Any? {
    return (get() as? WrappedValue)?.value
}

fun AnnotationVisitor.visitAnnotation(annotation: Annotation) {
    val annotationClass = annotation.annotationClass.java
    val annotationArgumentVisitor = visitAnnotation(
        annotationClass.classIdOf(),
        ClassAnnotationSource(annotation)
    )

    // A null visitor means the arguments of this annotation are not read at all.
    if (annotationArgumentVisitor != null) {
        annotationArgumentVisitor.visitAnnotationArguments(annotation, annotationClass)
    }
}

fun AnnotationArgumentVisitor.visitAnnotationArguments(
    annotation: Annotation,
    annotationClass: Class<*>,
) {
    annotationClass.declaredMethods.forEach { method ->
        // Inaccessible annotation members are skipped
        val value = try {
            // The reflective call on an annotation member yields its value, which is not expected
            // to be null; non-null is asserted before branching on its class.
            method.invoke(annotation)!!
        } catch (e: IllegalAccessException) {
            return@forEach
        }

        val methodName = method.name
        val argumentName = Name.identifier(methodName)

        var valueClass: Class<*> = value.javaClass
        when {
            valueClass == Class::class.java ->
                visitClass(argumentName, (value as Class<*>).toClassId())
            valueClass in ConstantTypes -> visitConstant(argumentName, value)
            Enum::class.java.isAssignableFrom(valueClass) -> {
                // An enum constant with its own body has an anonymous subclass where isEnum is
                // false, so the enum type is its enclosing class.
                val enumClass: Class<*> = if (valueClass.isEnum) valueClass else valueClass.enclosingClass
                visitEnum(argumentName, enumClass.classIdOf(), Name.identifier((value as Enum<*>).name))
            }
            Annotation::class.java.isAssignableFrom(valueClass) -> {
                // An annotation value at runtime is a proxy; single() requires it to implement
                // exactly one interface, the annotation type, and throws otherwise.
                val resultClass = valueClass.interfaces.single()
                val visitedAnnotation = visitAnnotation(resultClass.classIdOf(), argumentName)
                if (visitedAnnotation != null) {
                    visitedAnnotation.visitAnnotationArguments(value as Annotation, resultClass)
                }
            }
            valueClass.isArray -> {
                // A null visitor skips this whole array, including visitEnd for it.
                val annotations = visitArray(argumentName) ?: return@forEach
                val componentType = valueClass.componentType

                when {
                    componentType.isEnum -> (value as Array<*>).forEach { item ->
                        annotations.visitEnum(componentType.classIdOf(), Name.identifier((item as Enum<*>).name))
                    }
                    componentType == Class::class.java ->
                        (value as Array<*>).forEach { annotations.visitClass((it as Class<*>).toClassId()) }
                    Annotation::class.java.isAssignableFrom(componentType) -> {
                        (value as Array<*>).forEach { item ->
                            val componentVisitor = annotations.visitAnnotation(componentType.classIdOf())
                            if (componentVisitor != null) {
                                componentVisitor.visitAnnotationArguments(item as Annotation, componentType)
                            }
                        }
                    }
                    else -> (value as Array<*>).forEach { annotations.visitConstant(it) }
                }
                // Closes the array visitor only after every element has been reported.
                annotations.visitEnd()
            }
            else -> throw UnsupportedOperationException(
                "Unsupported annotation argument value ($valueClass): $value"
            )
        }
    }
    // Called once, after every member, including members skipped for access errors.
    visitEnd()
}

fun AnnotationContext.createAnnotations(
    annotationsOwner: AnnotationsOwner
): LazyAnnotations {
    return LazyAnnotations(this, annotationsOwner, false)
}

/**
 * The product is computed in Long and cut back with toInt, which keeps the low 32 bits, the same
 * result as a wrapping Int multiply; the middle step rotates the bits left by 15.
 */
fun Int.scrambleHash(): Int {
    return (java.lang.Integer.rotateLeft((this * -862048943L).toInt(), 0xf) * 0x1b873593L).toInt()
}

/**
 * Int.MAX_VALUE is returned unchanged, so it is never reduced; any other result is clamped at
 * zero, e.g. 10 minus 3 is 7 and 5 minus 8 is 0.
 */
fun Int.saturatedSubtract(other: Int): Int {
    if (this == Int.MAX_VALUE) return this
    return maxOf(0, this - other)
}

fun OptionsUsage.createOptions(
    multiValue: Boolean = false,
    frozen: Boolean = false,
    capacity: Descriptor? = null
): Options {
    return Options(
        this,
        frozen = frozen,
        multiValue = multiValue,
        capacity = capacity?.let { setOf(it) }
    )
}

fun ClassName.getMappedClass(): ClassDescriptor {
    // A mapped descriptor takes priority; ClassDescriptors is used only when no mapping exists.
    return ClassMappings.mapped[this] ?: ClassDescriptors[this]
}
