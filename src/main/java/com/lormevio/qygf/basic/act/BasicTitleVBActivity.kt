package com.lormevio.qygf.basic.act

import android.animation.Animator
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lormevio.qygf.R
import i.ViewBindingFactory

/**
 * A screen with the SDK's title bar (back, title, an optional right icon) above the content of
 * its view binding VB, which is inflated from the type argument.
 */
abstract class BasicTitleVBActivity<VB : ViewBinding> : BasicActivity() {
    lateinit var mViewBind: VB
    private lateinit var titleBar: View

    @Suppress("UNCHECKED_CAST")
    final override fun initDataBind(): View {
        mViewBind = ViewBindingFactory.inflate(this, layoutInflater) as VB
        val page = layoutInflater.inflate(R.layout.activity_basic_title, null)
        titleBar = page.findViewById(R.id.basic_title_bar)
        titleBar.findViewById<View>(R.id.basic_title_back).setOnClickListener { onBackPressed() }
        page.findViewById<android.widget.FrameLayout>(R.id.basic_title_content).addView(mViewBind.root)
        return page
    }

    /** Dark status bar text on a light bar, or light text when false; the bar stays visible. */
    fun statusBarMode(lightBar: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = if (lightBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }

    fun title(text: String) {
        titleBar.findViewById<TextView>(R.id.basic_title_text).text = text
    }

    fun rightIcon(iconRes: Int, onClick: (View) -> Unit) {
        titleBar.findViewById<ImageView>(R.id.basic_title_right).apply {
            setImageResource(iconRes)
            visibility = View.VISIBLE
            setOnClickListener { onClick(it) }
        }
    }

    /** A short press animation on the view; the listener hears when it ends. */
    fun addAnimListener(view: View, listener: Animator.AnimatorListener) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = listener.onAnimationStart(animation)
            override fun onAnimationEnd(animation: Animator) {
                view.scaleX = 1f
                view.scaleY = 1f
                listener.onAnimationEnd(animation)
            }
            override fun onAnimationCancel(animation: Animator) = listener.onAnimationCancel(animation)
            override fun onAnimationRepeat(animation: Animator) = listener.onAnimationRepeat(animation)
        }).start()
    }

    inline fun <reified T> startAct() {
        startActivity(Intent(this, T::class.java))
    }
}
