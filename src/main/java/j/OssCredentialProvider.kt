/*
 * Supplies the storage client with temporary credentials, fetched on demand from the server's STS
 * endpoint for the current SDK user token.
 */
package j

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.bean.res.OssToken
import com.lormevio.qygf.net.QcpApi
import org.json.JSONObject

/** Gets the storage's short-lived keys for the signed-in user from the Qcp server. */
class OssCredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken {
        // A failed call and an empty answer both surface as ClientException, so both reach the
        // storage client as its own client error.
        val token = try {
            QcpApi.post("oem/oss/sts", JSONObject().put("sdkUserToken", QcpOemSdkParamsHelper.sdkUserToken), OssToken::class.java)
        } catch (e: Exception) {
            throw ClientException(e.message, e)
        } ?: throw ClientException("no storage key")
        return OSSFederationToken(token.accessKeyId, token.accessKeySecret, token.securityToken, token.expiration)
    }
}
