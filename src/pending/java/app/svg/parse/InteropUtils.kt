/*
 * Collects helpers that Java code calls as static methods, covering coroutine failures,
 * annotations, image loading, fragment results, JSON decoding and copying type parameters onto a
 * new declaration. These helpers keep no state between calls. The instance side serves a cached
 * limit check, a clock and a size test, and only a holds state, in the fields of j_2 under the
 * lock on j_2.a.
 */
package app.svg.parse

import android.os.SystemClock
import android.widget.ImageView
import androidx.compose.animation.core.l_2
import androidx.compose.runtime.l2_2
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import annotations.AnnotationOwner
import coil.util.j_2
import coil.util.k_2
import com.bumptech.glide.Glide
import com.elvalia.photoactivity.PhotoActivity
import common.JsonTree
import coroutines.Continuation2
import descriptorimpl.BaseTypeParameter
import descriptorimpl.MutableTypeParameter
import descriptors.Declaration
import descriptors.TypeParameter
import java.lang.annotation.Annotation
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.t_2
import lazyload.LazyAnnotations
import names.QualifiedName
import popart.CysaTixFragment
import reflect.AnnotationWrapper
import reflect.ClassIds
import resolve.ResolverContext
import serialization.Deserializer
import sizing.Dimension
import sizing.Size
import time.Clock
import typeutil.TypeParameterChecks
import types.DerivedSubstitution
import types.MapSubstitution
import types.Projection
import types.Substitution

open class InteropUtils : k_2, Clock {
    companion object {
        /**
         * Never returns normally: the continuation is resumed with the failure, and the same
         * throwable is then thrown to the caller. A DispatchException is replaced by its cause in
         * both places.
         */
        @JvmStatic
        fun resumeWithException(continuation: Continuation2<*>, exception: Throwable) {
            val reportException = exception.let {
                when (it) {
                    is DispatchException -> it.cause
                    else -> it
                }
            }
            continuation.resumeWith(Result.failure(reportException))

            throw reportException
        }

        /**
         * Returns a wrapper for the first annotation whose class id, taken through the f_2 calls
         * and ClassIds, equals fqName as a qualified name. Returns null when nothing matches or
         * the array is empty.
         */
        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): AnnotationWrapper? {
            val annotationType = annotations.find {
                ClassIds.classIdOf(
                    androidx.compose.runtime.collection.f_2.m(androidx.compose.runtime.collection.f_2.k(it))
                ).asQualifiedName() == fqName
            } ?: return null

            return AnnotationWrapper(annotationType)
        }

        /**
         * Makes one wrapper per annotation, in array order, in a list sized up front. An empty
         * array gives an empty list.
         */
        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> {
            return annotations.mapTo(ArrayList<AnnotationWrapper>(annotations.size)) { AnnotationWrapper(it) }
        }

        @JvmStatic
        fun <T> createSnapshotList(listener: suspend CysaTixFragment<T>.() -> Unit): CysaTixFragment<T> {
            val popArtFragment = CysaTixFragment<T>()

            // The instance is both the receiver and the completion of the created coroutine
            popArtFragment.nextStep =
                l_2.e(listener, popArtFragment, popArtFragment)

            return popArtFragment
        }

        @JvmStatic
        fun loadImage(imageUrl: String, imageView: ImageView) {
            // The spinner starts before loading, so it animates while Glide fetches. Its stroke
            // width and radius are pixel values.
            val circularProgressDrawable = CircularProgressDrawable(imageView.context).apply {
                strokeWidth = 5.0f
                centerRadius = 30.0f
                start()
            }

            Glide.with(imageView.context)
                .load(imageUrl)
                .placeholder(circularProgressDrawable)
                .into(imageView)
        }

        @JvmStatic
        fun setSettingsResultListener(
            manager: FragmentManager,
            activity: PhotoActivity,
            listener: (Unit) -> Unit
        ) {
            // The listener is registered under a fixed key with the activity as lifecycle owner,
            // and registering again for that key replaces the earlier listener. The key and the
            // result bundle are dropped, so listener learns only that a result arrived.
            manager.setFragmentResultListener(
                "SETTINGS_FRAGMENT_REQUEST_KEY",
                activity
            ) { key, result -> listener.invoke(Unit) }
        }

        @JvmStatic
        fun decodeWithDiscriminator(
            json: kotlinx.serialization.json.a_2,
            discriminator: String,
            deserializer: JsonTree,
            loader: Deserializer,
        ): Any? {
            // A new decoder is built on each call. loader supplies both the descriptor passed here
            // and the argument to x, whose value is returned as is.
            val decoder = kotlinx.serialization.json.internal.f0_2(
                json,
                deserializer,
                discriminator,
                loader.getDescriptor(),
            )
            return decoder.x(loader)
        }

        // Turns an exceptional completion state into a failure result; other states pass through
        @JvmStatic
        fun unwrapResult(o: Any?): Any? {
            return (o as? t_2)?.let { kotlin.b_2.a(it.a) } ?: o
        }

        @JvmStatic
        fun createAnnotationsWrapper(o: ResolverContext, annotationsOwner: AnnotationOwner): LazyAnnotations {
            return LazyAnnotations(o, annotationsOwner, false)
        }

        @JvmStatic
        fun substituteTypeParameters(
            typeParameters: List<TypeParameter>,
            originalSubstitution: Substitution,
            newContainingDeclaration: Declaration,
            result: ArrayList<BaseTypeParameter>,
        ): TypeSubstitutor {
            // A null from the internal version means some upper bound could not be substituted,
            // and it becomes an AssertionError here. Descriptors already appended to result stay
            // there.
            return substituteTypeParametersInternal(
                typeParameters,
                originalSubstitution,
                newContainingDeclaration,
                result,
                null,
            ) ?: throw AssertionError("Substitution failed")
        }

        @JvmStatic
        fun substituteTypeParametersInternal(
            typeParameters: List<TypeParameter>,
            originalSubstitution: Substitution,
            newContainingDeclaration: Declaration,
            result: ArrayList<BaseTypeParameter>,
            wasChanged: BooleanArray?,
        ): TypeSubstitutor? {
            val originalToDescriptorSubstitution = HashMap<Any?, Projection>()
            val originalToDescriptorTypeParameter = HashMap<TypeParameter, BaseTypeParameter>()
            var i = 0
            // The first pass creates every descriptor before any bound is read, because a bound
            // may name a later parameter. For example, in <A : B, B> the bound of A needs B's
            // descriptor to exist. i keeps each copy's index equal to its position in the list.
            for (typeParameter in typeParameters) {

                val descriptor =
                    MutableTypeParameter.create(
                        newContainingDeclaration, typeParameter.getAnnotations(), typeParameter.isReified(),
                        typeParameter.variance(), typeParameter.getName(), i, typeParameter.source()
                    )
                originalToDescriptorSubstitution[typeParameter.typeConstructor()] = Projection(descriptor.defaultType())

                originalToDescriptorTypeParameter.put(typeParameter, descriptor)
                result.add(descriptor)

                i++
            }

            val substitution = MapSubstitution(originalToDescriptorSubstitution)
            // Both substitutors come from TypeSubstitutor.f with the new map. They differ only in
            // whether originalSubstitution is passed directly or through DerivedSubstitution.
            val extendedSubstitutionToOriginal = TypeSubstitutor.f(
                originalSubstitution,
                substitution
            )
            val extendedSubstitutionFromOriginalErasingOtherParameters = TypeSubstitutor.f(
                DerivedSubstitution(originalSubstitution),
                substitution
            )

            // The second pass fills in bounds and then marks each descriptor initialized. The same
            // parameter instance listed twice shares one descriptor, so its second visit throws
            // IllegalStateException.
            for (typeParameter in typeParameters) {
                val descriptor = originalToDescriptorTypeParameter.get(typeParameter) as MutableTypeParameter
                for (upperBound in typeParameter.getUpperBounds()) {
                    val upperBoundClassifier = upperBound.getConstructor().declaration()
                    // A bound whose classifier is a type parameter accepted by dependsOnOriginal
                    // goes through extendedSubstitutionToOriginal. Every other bound goes through
                    // the DerivedSubstitution one.
                    val substitutor =
                        if (upperBoundClassifier is TypeParameter && TypeParameterChecks.dependsOnOriginal(
                                upperBoundClassifier,
                                null,
                                null
                            )
                        ) extendedSubstitutionToOriginal else extendedSubstitutionFromOriginalErasingOtherParameters
                    // A null here ends the whole call with null, leaving this descriptor and any
                    // later ones uninitialized.
                    val substitutedUpperBound =
                        substitutor.j(Variance.OUT_VARIANCE, upperBound)
                            ?: return null

                    // This is an identity comparison: wasChanged[0] becomes true only when
                    // substitution produced a different object, and it is never reset to false.
                    if (substitutedUpperBound !== upperBound && wasChanged != null) {
                        wasChanged[0] = true
                    }

                    if (descriptor.initialized) {
                        throw IllegalStateException(
                            "Type parameter descriptor is already initialized: " + descriptor.debugName()
                        )
                    }
                    // Bounds for which l2_2.g returns true are left off the descriptor.
                    if (l2_2.g(substitutedUpperBound)) {
                        continue
                    }
                    descriptor.mutableBounds.add(substitutedUpperBound)
                }
                if (descriptor.initialized) throw IllegalStateException("Type parameter descriptor is already initialized: " + descriptor.debugName())
                descriptor.initialized = true
            }
            return extendedSubstitutionToOriginal
        }

        /**
         * Walks the cause chain past CancellationException links and returns the first other
         * cause. For example, a cancellation caused by an IOException yields the IOException. A
         * cancellation with no cause, or one that is its own cause, yields e itself.
         */
        @JvmStatic
        fun unwrapCancellation(e: Throwable): Throwable {
            var current: Throwable? = e
            while (current is CancellationException) {
                val cause = current.cause
                if (current == cause) return e
                current = cause
            }
            return current ?: e
        }
    }

    // Re-counts the open file descriptors every 30 calls or after 30 seconds
    override fun a() = synchronized(j_2.a) {
        // The post-increment compares the old count. After a reset the count reads 0, so the 31st
        // call afterwards is the first to see 30 and refresh, unless more than 30,000 ms of uptime
        // pass first.
        if (j_2.c++ >= 30 || SystemClock.uptimeMillis() > j_2.d + 30_000) {
            j_2.c = 0
            j_2.d = SystemClock.uptimeMillis()
            // Stores whether j_2.b lists fewer than 800 entries, and a null listing counts as
            // empty, which gives true. Between refreshes the cached j_2.e is returned.
            j_2.e = (j_2.b.list() ?: emptyArray()).size < 800
        }
        j_2.e
    }

    /**
     * Returns wall-clock milliseconds, unlike the uptime clock that a uses for its refresh
     * interval.
     */
    override fun b() = System.currentTimeMillis()

    // Dimensions that are not pixel values count as unbounded
    override fun c(size: Size) = size.width.let { (if (it is Dimension.Pixels) it.px else Int.MAX_VALUE) > 100 } &&
        size.height.let { (if (it is Dimension.Pixels) it.px else Int.MAX_VALUE) > 100 }
}
