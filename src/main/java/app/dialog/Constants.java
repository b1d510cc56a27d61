/*
 * Shared string keys and codes: a channel key, numeric codes sent as request arguments, observer
 * command names broadcast to listeners, preference keys and state values.
 */
package app.dialog;

public interface Constants {

    String channelKey = "adsdfedffs_waigua";

    String codeOne = "1";
    String codeTwo = "2";
    String codeThree = "3";
    String codeFour = "4";

    String observerVipUnlock = "observer_cmd_vip_deblocking";
    String observerRewardVideoSuccess = "observer_cmd_reward_vodeo_success";
    String observerRewardVideoFinish = "observer_cmd_reward_vodeo_finish";

    String encodedFirst = "5Y6755yL6KeG6aKR";
    String encodedSecond = "55yL6KeG6aKR6YCBVklQ";

    String spFirstStart = "sp_key_first_start";
    String spNull = "sp_key_nul";

    String stateZero = "0";
    String stateOne = "1";
    String stateTwo = "2";
}
