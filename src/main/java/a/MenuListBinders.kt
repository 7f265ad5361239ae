/*
 * Three row binders for the play menu's lists: resolutions, phone groups and phones, each applied
 * to a BRV adapter by invoke. The resolution rows compare against the stored resolution on every
 * bind, so a pick followed by notifyDataSetChanged moves the tick. A group pick sets
 * activity.selectedGroupId and refreshes the menu's state view. A phone pick switches the activity
 * to that phone in place, with the loading overlay shown.
 */
package a

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lormevio.qygf.R
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.MenuTxtCheckBean
import com.lormevio.qygf.bean.res.PhoneGroupInfo
import com.lormevio.qygf.bean.res.PhoneInstance
import com.lormevio.qygf.databinding.DialogPhonePlayMenuBinding
import com.lormevio.qygf.databinding.ItemPhonePlayGameResolutionBinding
import com.lormevio.qygf.utils.helper.PhoneConfigHelper
import i.ViewAnimUtils

/** The resolution list: the stored one is ticked; picking one stores it and sets the stream to it. */
class ResolutionAdapterBinder(
    private val activity: BasicPhonePlayActivity<*>,
    private val bind: DialogPhonePlayMenuBinding,
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        adapter.addType(MenuTxtCheckBean::class.java, R.layout.item_phone_play_game_resolution)
        adapter.onBind {
            val item = getModel<MenuTxtCheckBean>()
            val row = ItemPhonePlayGameResolutionBinding.bind(itemView)
            row.tvText.text = item.text
            // INVISIBLE rather than GONE keeps the tick's space, so text stays aligned whether or
            // not a row is ticked.
            row.ivSelected.visibility = if (item.id == PhoneConfigHelper.getResolution()) View.VISIBLE else View.INVISIBLE
            itemView.setOnClickListener {
                // Order: store the choice, tell the stream, update the label, and hide the list.
                // The full rebind then clears the old tick and shows the new one.
                PhoneConfigHelper.setResolution(item.id)
                activity.getPhonePlayAction().onSwitchResolution(item.id)
                bind.tvResolution.text = item.text
                ViewAnimUtils.gone(bind.rvResolution)
                adapter.notifyDataSetChanged()
            }
        }
    }
}

/** The group list: picking a group shows it on the device row and lists the phones of it. */
class PhoneGroupAdapterBinder(
    private val activity: BasicPhonePlayActivity<*>,
    private val bind: DialogPhonePlayMenuBinding,
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        adapter.addType(PhoneGroupInfo::class.java, android.R.layout.simple_list_item_1)
        adapter.onBind {
            val group = getModel<PhoneGroupInfo>()
            // A group named "Work" with num 3 is shown as "Work(3)", both in its row and on the
            // device row.
            val label = group.name + "(" + group.num + ")"
            itemView.findViewById<android.widget.TextView>(android.R.id.text1).text = label
            itemView.setOnClickListener {
                // The group id is set before refresh, so a reload that reads selectedGroupId
                // already gets the new group.
                activity.selectedGroupId = group.groupId
                bind.tvPhoneAll.text = label
                ViewAnimUtils.gone(bind.rvPhoneGroup)
                ViewAnimUtils.visible(bind.state)
                bind.state.refresh()
            }
        }
    }
}

/**
 * The phone list: the phone being played is ticked; picking another stops the current phone and
 * plays the picked one on this screen.
 */
class PhoneListAdapterBinder(private val activity: BasicPhonePlayActivity<*>) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        adapter.addType(PhoneInstance::class.java, android.R.layout.simple_list_item_single_choice)
        adapter.onBind {
            val phone = getModel<PhoneInstance>()
            val row = itemView.findViewById<CheckedTextView>(android.R.id.text1)
            row.text = phone.userInstanceName.orEmpty()
            // A row is checked only when its id equals the playing phone's code.
            row.isChecked = phone.id == activity.code
            itemView.setOnClickListener {
                // Rows without an id, and the phone already playing, ignore the tap.
                if (phone.id.isNullOrEmpty() || phone.id == activity.code) return@setOnClickListener
                // beforeSwitchPhone runs while code and phoneInstance still name the old phone;
                // only then are both replaced and startPlay called for the new one.
                activity.getPhonePlayAction().beforeSwitchPhone()
                activity.code = phone.id
                activity.phoneInstance = phone
                activity.menuDialog?.dismiss()
                // The overlay is made fully opaque before it is shown and the loading animation
                // starts.
                activity.mBasicPlayBinding.clLoading.alpha = 1f
                ViewAnimUtils.visible(activity.mBasicPlayBinding.clLoading)
                activity.loadingAnimator?.start()
                activity.startPlay()
            }
        }
    }
}
