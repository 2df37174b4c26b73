/*
 * Acts as a two-argument function reference whose reflection data report loadFunction, owned by
 * the class of s_2, with the given JVM signature; invoking it calls e on the first argument with
 * the second and returns that result.
 */
package deserialization

import Fa.y_2
import Xa.s_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object LoadFunctionReference : FunctionReference(2), Function2<s_2, y_2, Any?> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(s_2::class.java)

    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(p0: s_2, p1: y_2): Any? = p0.e(p1)
}
