/*
 * Finds an activity's binding class by walking up its class chain, then calls that class's static
 * inflate(LayoutInflater) by reflection.
 */
package i

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the view binding that an activity names as its class's type argument. */
object ViewBindingFactory {
    @JvmStatic
    fun inflate(activity: Activity, inflater: LayoutInflater): ViewBinding {
        var type: Class<*>? = activity.javaClass
        // The search starts at the activity's own class and moves up. The first generic superclass
        // with a ViewBinding type argument wins; a chain without one ends in
        // IllegalStateException.
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                val binding = generic.actualTypeArguments.filterIsInstance<Class<*>>()
                    .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                if (binding != null) {
                    return binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                }
            }
            type = type.superclass
        }
        throw IllegalStateException("${activity.javaClass.name} names no view binding")
    }
}
