package com.brirador.core.base.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import com.brirador.base.ext.bindView
import java.lang.reflect.ParameterizedType

/**
 * 页面布局由类型参数 [VB] 的 bind(View) 绑定
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : AbstractBaseActivity() {

    lateinit var binding: VB
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onContentCreated(content: View) {
        super.onContentCreated(content)
        binding = bindView(typeArgument(ViewBinding::class.java), content) as VB
    }

    /**
     * 子类声明的类型参数中 [bound] 的子类
     */
    protected fun <T> typeArgument(bound: Class<T>): Class<out T> {
        var type: Class<*> = javaClass
        while (type != Any::class.java) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                generic.actualTypeArguments.forEach {
                    if (it is Class<*> && bound.isAssignableFrom(it)) return it.asSubclass(bound)
                }
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} names no ${bound.simpleName}")
    }
}
