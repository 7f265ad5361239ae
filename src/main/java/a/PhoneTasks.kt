package a

import com.drake.net.utils.scopeNetLife
import com.drake.statelayout.StateLayout
import com.google.gson.reflect.TypeToken
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.res.PhoneGroupInfo
import com.lormevio.qygf.bean.res.PhoneInstance
import com.lormevio.qygf.databinding.DialogPhonePlayMenuBinding
import com.lormevio.qygf.net.QcpApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun <T> post(path: String, body: JSONObject, type: TypeToken<T>): T? = withContext(Dispatchers.IO) {
    QcpApi.post<T>(path, body.put("sdkUserToken", QcpOemSdkParamsHelper.getSdkUserToken()), type.type)
}

/** Loads the menu's setup from the Qcp server: the user's phone groups. */
class LoadConfigTask(private val activity: BasicPhonePlayActivity<*>) {
    suspend fun execute() {
        val groups = post("oem/phone/groups", JSONObject(), object : TypeToken<List<PhoneGroupInfo>>() {})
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
        val phones = post("oem/phone/list", body, object : TypeToken<List<PhoneInstance>>() {}).orEmpty()
        activity.phoneList = phones.toMutableList()
        activity.phoneInstance = phones.firstOrNull { it.id == activity.code } ?: activity.phoneInstance
    }
}

/** The menu's phone list refreshes: reloads the phones and shows them, or the empty notice. */
class RefreshListener(private val bind: DialogPhonePlayMenuBinding, private val activity: BasicPhonePlayActivity<*>) : (StateLayout) -> Unit {
    override fun invoke(state: StateLayout) {
        activity.scopeNetLife {
            PhoneScopeTask(activity).execute()
            bind.rvPhoneList.adapter?.let { (it as com.drake.brv.BindingAdapter).models = activity.phoneList }
            if (activity.phoneList.isEmpty()) state.showEmpty() else state.showContent()
        }
    }
}
