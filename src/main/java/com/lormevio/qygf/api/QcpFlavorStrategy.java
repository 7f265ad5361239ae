/*
 * launchGamePlayAct ignores both of its arguments and only writes one fixed log line through
 * CpLog.
 */
package com.lormevio.qygf.api;

import android.content.Context;

import util.CpLog;

public class QcpFlavorStrategy {
    public static void launchGamePlayAct(Context context, String instanceCode) {
        CpLog.log("当前SDK版本不支持游戏云玩");
    }
}
