/*
 * Chooses the pair of business identifiers (a PID at index 0 and a MEMID at index 1, from
 * BuildConfig) for a cloud environment, and uses the SQC pair for any environment that is not PRO
 * or LOCAL. After that default is set, specifyBussInfos may return a pair from
 * Constants.BusinessInfo, and when it does, that pair replaces the default.
 */
package com.sq.sdk.cloudgame;

import com.zallevan.client.api.CloudAppEnv;

public class ProHelper {
    private static final String TAG = "ProHelper";

    public static String[] getBusinessInfos(CloudAppEnv cloudAppEnv, CloudType cloudType) {
        String[] bussinessInfo = new String[2];
        if (cloudAppEnv == CloudAppEnv.PRO_CLUSTER) {
            bussinessInfo[0] = BuildConfig.PID_SQC;
            bussinessInfo[1] = BuildConfig.MEMID_SQC;
        } else if (cloudAppEnv == CloudAppEnv.PRO) {
            bussinessInfo[0] = BuildConfig.PID_YYX;
            bussinessInfo[1] = BuildConfig.MEMID_YYX;
        } else if (cloudAppEnv == CloudAppEnv.LOCAL) {
            bussinessInfo[0] = BuildConfig.PID_NEWTEST;
            bussinessInfo[1] = BuildConfig.MEMID_NEWTEST;
        } else {
            bussinessInfo[0] = BuildConfig.PID_SQC;
            bussinessInfo[1] = BuildConfig.MEMID_SQC;
        }

        // The override applies only when Constants.is39Game() is true and the environment is
        // PRO_CLUSTER or PRO; otherwise the default pair is kept.
        String[] specifyBussInfos = specifyBussInfos(cloudAppEnv, cloudType);
        if (specifyBussInfos != null) {
            Log.d(TAG, " using specifyBussInfos ");
            bussinessInfo = specifyBussInfos;
        }
        return bussinessInfo;
    }

    /**
     * PRO_CLUSTER reads row 2 and PRO reads row 1; CLOUD_TYPE_APP reads the PRO_39GAME table and
     * any other cloud type reads PRO_39PHONE. For example, PRO with CLOUD_TYPE_APP returns
     * PRO_39GAME[1].
     */
    private static String[] specifyBussInfos(CloudAppEnv cloudAppEnv, CloudType cloudType) {
        if (Constants.is39Game()) {
            if (cloudAppEnv == CloudAppEnv.PRO_CLUSTER) {
                if (cloudType == CloudType.CLOUD_TYPE_APP) {
                    return Constants.BusinessInfo.PRO_39GAME[2];
                } else {
                    return Constants.BusinessInfo.PRO_39PHONE[2];
                }

            } else if (cloudAppEnv == CloudAppEnv.PRO) {
                if (cloudType == CloudType.CLOUD_TYPE_APP) {
                    return Constants.BusinessInfo.PRO_39GAME[1];
                } else {
                    return Constants.BusinessInfo.PRO_39PHONE[1];
                }
            }
        }
        return null;
    }
}
