/*
 * Binds the play screen's menu grid: each MenuBean row shows its icon and name, and a throttled
 * click dispatches on that name to an action on the activity. Every action except switch dismisses
 * the menu dialog. Switch instead reveals and refreshes the menu's phone-list state view while the
 * menu stays open. Restart and clipboard open their own dialogs through show, which gives them the
 * menu's window attributes and, in portrait, top gravity, so they appear where the menu was.
 * Restart only sends its request after the user confirms.
 */
package a

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scopeNetLife
import com.lormevio.qygf.R
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.MenuBean
import com.lormevio.qygf.databinding.DialogPhoneConfirmBinding
import com.lormevio.qygf.databinding.FragmentPhonePlayClipboardBinding
import com.lormevio.qygf.net.QcpApi
import com.lormevio.qygf.net.ResponseException
import g.AppPrefs
import g.DialogBuilder
import i.ViewAnimUtils
import k0.ToastUtil
import org.json.JSONObject

/**
 * The menu's grid of actions: switch (the phone list), home, clipboard, the nav keys, restart and
 * exit. The dialogs it opens take the menu's place on the screen (its window attributes).
 */
class MenuGridBinder(
    private val activity: BasicPhonePlayActivity<*>,
    private val isLandscape: Boolean,
    private val lp: WindowManager.LayoutParams,
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        adapter.addType(MenuBean::class.java, R.layout.item_phone_play_menu)
        adapter.onBind {
            val item = getModel<MenuBean>()
            itemView.findViewById<ImageView>(R.id.ivMenuIcon).setImageResource(item.iconRes)
            itemView.findViewById<TextView>(R.id.tvMenuName).text = item.name
            // The click passes the row's displayed name, so the action is chosen by text rather
            // than by position.
            ViewAnimUtils.setThrottleClickListener(itemView, 500) { onAction(item.name) }
        }
    }

    private fun onAction(name: String) {
        val menu = activity.menuBinding
        // A name that matches no branch does nothing.
        when (name) {
            "切换" -> menu?.state?.let {
                ViewAnimUtils.visible(it)
                it.refresh()
            }
            "主页" -> {
                activity.getPhonePlayAction().onKeyHome()
                activity.menuDialog?.dismiss()
            }
            "剪贴板" -> {
                activity.menuDialog?.dismiss()
                showClipboard()
            }
            "显示虚拟键" -> {
                // The new value is the opposite of what is shown now, and it is stored under a key
                // prefixed with the user's SDK token. For example, token "abc" gives
                // "abcparams_phone_config_nav", so each signed-in user keeps a separate setting.
                val show = !activity.isNavShown()
                AppPrefs.getInstance().prefs.edit().putBoolean("${QcpOemSdkParamsHelper.getSdkUserToken()}params_phone_config_nav", show).apply()
                if (show) activity.setupNavBar(activity.resources.configuration.orientation) else activity.clearNavViews()
                activity.menuDialog?.dismiss()
            }
            "重启" -> {
                // The menu is dismissed first; the confirm dialog then takes its place with the
                // same attributes.
                activity.menuDialog?.dismiss()
                confirm("重启云手机", "重启需要一点时间，确定重启吗？") { restart() }
            }
            "退出" -> {
                activity.menuDialog?.dismiss()
                activity.finish()
            }
        }
    }

    /**
     * Builds a cancelable dialog around the binding, then overrides its window attributes with the
     * menu's lp before showing it.
     */
    private fun show(binding: androidx.viewbinding.ViewBinding): Dialog {
        val dialog = DialogBuilder.DialogBuilderHelper(activity).also {
            it.contentView = binding
            it.cancelable = true
        }.build()
        dialog.window?.attributes = lp
        // Only portrait forces top gravity; landscape keeps whatever gravity lp carries.
        if (!isLandscape) dialog.window?.setGravity(Gravity.TOP)
        dialog.show()
        return dialog
    }

    private fun confirm(title: String, content: String, onPositive: () -> Unit) {
        val bind = DialogPhoneConfirmBinding.inflate(LayoutInflater.from(activity))
        bind.tvTitle.text = title
        bind.tvContent.text = content
        val dialog = show(bind)
        bind.tvNegative.setOnClickListener { dialog.dismiss() }
        // Positive dismisses first and then runs the action, so the action runs after the confirm
        // dialog is gone.
        bind.tvPositive.setOnClickListener {
            dialog.dismiss()
            onPositive()
        }
    }

    /** Asks the Qcp server to restart the phone; once it is back the phone says "RESTART". */
    private fun restart() {
        // The request runs in a coroutine scope tied to the activity; the phone is named by
        // activity.code and the Unit result means only success or failure matters.
        activity.scopeNetLife {
            try {
                QcpApi.postAsUser<Unit>("oem/phone/restart", JSONObject().put("phoneCode", activity.code), Unit::class.java)
                ToastUtil.show("云手机重启中")
            } catch (e: ResponseException) {
                ToastUtil.show("重启失败[${e.code}-${e.message}]")
            }
        }
    }

    /**
     * The device's clipboard texts: picking one shows it, and sending puts it on the phone's
     * clipboard.
     */
    private fun showClipboard() {
        val bind = FragmentPhonePlayClipboardBinding.inflate(LayoutInflater.from(activity))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        // Every item of the primary clip is turned into text, and null or empty texts are dropped.
        // With no clip, the count is 0 and the list is empty; items "a" and "" give ["a"].
        val texts = (0 until (clip?.itemCount ?: 0)).mapNotNull { clip?.getItemAt(it)?.coerceToText(activity)?.toString() }
            .filter { it.isNotEmpty() }
        bind.clCompleteListEmpty.visibility = if (texts.isEmpty()) View.VISIBLE else View.GONE
        // The first text is preselected into the preview, or the preview is empty when there is
        // none.
        bind.tvClipboard.text = texts.firstOrNull().orEmpty()
        bind.rvClipboard.linear().setup {
            addType(String::class.java, android.R.layout.simple_list_item_1)
            onBind {
                val text = getModel<String>()
                itemView.findViewById<TextView>(android.R.id.text1).text = text
                // Tapping a row copies its text into the preview, which is what send reads.
                itemView.setOnClickListener { bind.tvClipboard.text = text }
            }
        }.models = texts
        val dialog = show(bind)
        bind.flClose.setOnClickListener { dialog.dismiss() }
        bind.tvNegative.setOnClickListener { dialog.dismiss() }
        bind.tvPositive.setOnClickListener {
            // Send takes the preview text, not a list row; if the preview is empty, a toast
            // appears and the dialog stays open.
            val text = bind.tvClipboard.text.toString()
            if (text.isEmpty()) {
                ToastUtil.show("剪贴板为空")
                return@setOnClickListener
            }
            activity.getPhonePlayAction().onClipBoard(text)
            ToastUtil.show("已发送到云手机")
            dialog.dismiss()
        }
    }
}
