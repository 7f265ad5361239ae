package com.lormevio.qygf.basic.act

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * The SDK's base screen: its content is the layout that contentLayoutId names, or, when that is
 * 0, the view that initDataBind builds; then onContentInit sets the screen up.
 */
abstract class BasicActivity : FragmentActivity() {

    open fun contentLayoutId(): Int = 0

    open fun initDataBind(): View? = null

    abstract fun onContentInit(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = contentLayoutId()
        if (layoutId != 0) setContentView(layoutId) else initDataBind()?.let { setContentView(it) }
        onContentInit(savedInstanceState)
    }
}
