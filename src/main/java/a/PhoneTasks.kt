package a

import com.drake.brv.utils.models
import com.drake.net.utils.scopeNetLife
import com.drake.statelayout.StateLayout
import com.google.gson.reflect.TypeToken
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.res.PhoneGroupInfo
import com.lormevio.qygf.bean.res.PhoneInstance
import com.lormevio.qygf.databinding.DialogPhonePlayMenuBinding
import com.lormevio.qygf.net.QcpApi
import org.json.JSONObject

/** Loads the menu's setup from the Qcp server: the user's phone groups. */
class LoadConfigTask(private val activity: BasicPhonePlayActivity<*>) {
    suspend fun execute() {
        val groups = QcpApi.postAsUser<List<PhoneGroupInfo>>("oem/phone/groups", JSONObject(), object : TypeToken<List<PhoneGroupInfo>>() {}.type)
        activity.phoneGroups = groups.orEmpty().toMutableList()
    }
}

/**
 * Loads the user's phones of the selected group (all with -1) from the Qcp server; the one being
 * played becomes the menu's phone.
 */
class PhoneScopeTask(private val activity: BasicPhonePlayActivity<*>) {
    suspend fun execute() {
        val body = JSONObject().put("groupId", activity.selectedGroupId)
        val phones = QcpApi.postAsUser<List<PhoneInstance>>("oem/phone/list", body, object : TypeToken<List<PhoneInstance>>() {}.type).orEmpty()
        activity.phoneList = phones.toMutableList()
        activity.phoneInstance = phones.firstOrNull { it.id == activity.code } ?: activity.phoneInstance
    }
}

/** The menu's phone list refreshes: reloads the phones and shows them, or the empty notice. */
class RefreshListener(private val bind: DialogPhonePlayMenuBinding, private val activity: BasicPhonePlayActivity<*>) : (StateLayout) -> Unit {
    override fun invoke(state: StateLayout) {
        activity.scopeNetLife {
            PhoneScopeTask(activity).execute()
            bind.rvPhoneList.models = activity.phoneList
            if (activity.phoneList.isEmpty()) state.showEmpty() else state.showContent()
        }
    }
}
