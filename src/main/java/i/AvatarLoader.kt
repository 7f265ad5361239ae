package i

import android.widget.ImageView
import com.lormevio.qygf.bean.res.PhoneInstance
import image.loadAvatar

object AvatarLoader {
    /** Shows the phone's level icon, or hides the view when the phone has none. */
    fun loadLevelIcon(view: ImageView, phone: PhoneInstance?) {
        val icon = phone?.levelIcon
        view.visibility = if (icon.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        view.loadAvatar(icon)
    }
}
