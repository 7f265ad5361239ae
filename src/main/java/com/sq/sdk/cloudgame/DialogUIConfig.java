package com.sq.sdk.cloudgame;

/**
 * The app's own texts for the player's dialogs (empty: the SDK's).
 */
public class DialogUIConfig {
    public static class AlertTextDefine {
        public String click_holdstreaming_sure_tips;
        public String btn_exit;
        public String idle_foreground_tips;
        public String click_exit_sure_tips;
        public String alert_double_login_tips;
    }

    public AlertTextDefine alertTextDefine;
}
