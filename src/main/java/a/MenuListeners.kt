package a

import android.view.View
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.databinding.DialogPhonePlayMenuBinding

/** The nav bar's menu key: the phone's menu key. */
class NavMenuClickListener(private val activity: BasicPhonePlayActivity<*>) : View.OnClickListener {
    override fun onClick(v: View?) = activity.getPhonePlayAction().onKeyMenu()
}

/** The nav bar's home key: the phone's home key. */
class NavHomeClickListener(private val activity: BasicPhonePlayActivity<*>) : View.OnClickListener {
    override fun onClick(v: View?) = activity.getPhonePlayAction().onKeyHome()
}

/** The nav bar's back key: the phone's back key. */
class NavBackClickListener(private val activity: BasicPhonePlayActivity<*>) : View.OnClickListener {
    override fun onClick(v: View?) = activity.getPhonePlayAction().onKeyBack()
}

private fun toggle(view: View) {
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** The menu's resolution row opens or closes the resolution list. */
class ResolutionClickListener(private val bind: DialogPhonePlayMenuBinding) : View.OnClickListener {
    override fun onClick(v: View?) = toggle(bind.rvResolution)
}

/** The menu's device row opens or closes the group list. */
class AllDevicesClickListener(private val bind: DialogPhonePlayMenuBinding) : View.OnClickListener {
    override fun onClick(v: View?) = toggle(bind.rvPhoneGroup)
}
