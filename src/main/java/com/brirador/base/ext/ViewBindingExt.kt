/*
 * Property delegates that produce ViewBinding objects for activities and fragments. The binding
 * comes either from a supplied binder or from the binding class's static bind(View), called
 * through reflection. The activity delegate binds once and then keeps that binding. The fragment
 * delegate keeps a binding only while its root is the fragment's current view and rebinds when
 * requireView returns a different view, so it may be read only while the fragment has a view.
 * findRootView supplies the activity's layout root for the reflective activity path.
 */
package com.brirador.base.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Activity 的 ViewBinding 委托：第一次读取时由 [viewBinder] 绑定 (须在 setContentView 之后)
 */
class ActivityViewBindingProperty<A : ComponentActivity, T : ViewBinding>(
    private val viewBinder: (A) -> T
) : ReadOnlyProperty<A, T> {

    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T =
        binding ?: viewBinder(thisRef).also { binding = it }
}

/**
 * Fragment 的 ViewBinding 委托：绑定当前的根视图，视图重建后重新绑定
 */
class FragmentViewBindingProperty<T : ViewBinding>(
    private val viewBinder: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        // An identity check against the current root, so a binding left over from a destroyed view
        // is replaced rather than returned.
        binding?.let { if (it.root === view) return it }
        return viewBinder(view).also { binding = it }
    }
}

/**
 * The single view that setContentView put into the activity's content frame.
 */
fun findRootView(activity: Activity): View {
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    // Throws IllegalStateException when the content frame holds no child or several children, for
    // example before setContentView has run.
    check(content.childCount == 1) { "The content view of ${activity.javaClass.simpleName} has ${content.childCount} children" }
    return content.getChildAt(0)
}

@JvmName("findRootViewOf")
fun Activity.findRootView(): View = findRootView(this)

/**
 * Binds the activity's layout with the static bind(View) of [T].
 */
inline fun <reified T : ViewBinding> viewBindingActivity() =
    ActivityViewBindingProperty<ComponentActivity, T> { bindView(T::class.java, findRootView(it)) }

fun <T : ViewBinding> Fragment.viewBindingFragment(viewBinder: (View) -> T) =
    FragmentViewBindingProperty(viewBinder)

inline fun <reified T : ViewBinding> Fragment.viewBindingFragment() =
    FragmentViewBindingProperty { bindView(T::class.java, it) }

fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (View) -> T) = viewBindingFragment(viewBinder)

fun <T : ViewBinding> bindView(type: Class<T>, view: View): T =
    type.cast(type.getMethod("bind", View::class.java).invoke(null, view))!!
