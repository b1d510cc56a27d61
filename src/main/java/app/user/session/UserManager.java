/*
 * Holds the user's session as a process-wide singleton, mirrors most of it in PrefsHelper, and
 * forwards user and ad requests to a UserPresenter that has this object attached as its view. The
 * userId, token, nickname and avatar getters reload the stored user whenever their field is empty.
 * The login and user info paths write server data back through updateUserInfo. The device id is
 * worked out from the OAID, a hardware id or the Android ID, and cached once an OAID or hardware
 * id is found.
 */
package app.user.session;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.LocationInfo;
import com.galsavio.teach.user.entity.AppUserInfo;

import ad.callback.ResultCallback;
import app.api.url.ApiUrls;
import app.config.util.DeviceHelper;
import app.config.util.PrefsHelper;
import app.user.contract.UserContract;
import app.user.presenter.UserPresenter;

import java.util.HashMap;
import java.util.Map;

public class UserManager implements UserContract.View {
    /**
     * Set by getInstance under its lock; the field is public and not final, so other code can read
     * or replace it directly.
     */
    public volatile static UserManager instance;

    public final static String TAG = "a";

    public LocationInfo location;
    public String userId = "";
    public String nickname = "";
    public String avatar = "";
    public String token = "";
    /**
     * isVip treats only "1" as VIP; vipFlag, lookNum and configNum are kept in memory only and are
     * not written to prefs.
     */
    public String vipFlag = "0";
    public String lookNum = "0";
    public String configNum = "0";
    public String wxCode = "";
    public String wxBind = "";
    /**
     * phone, oaid and deviceId start as null, unlike the other strings, which start empty or "0".
     */
    public String phone;
    public String oaid;
    /**
     * Cached result of getDeviceId; it stays null until an OAID or hardware id is found.
     */
    public String deviceId;

    public UserPresenter presenter;

    /**
     * A RuntimeException while creating or attaching the presenter is only printed. If creation
     * failed, presenter stays null, and getPresenter later builds one without attaching this view.
     */
    public UserManager() {
        try {
            presenter = new UserPresenter();
            presenter.attachView(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance and one presenter.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPresenter();
        }
        return presenter;
    }

    @Override
    public void complete() {

    }

    @Override
    public void showErrorView(int code, String message) {

    }

    /**
     * <br>Description 保存广告
     */
    public void reportAd(String ad_id, String ad_slot, String ad_source, String ad_type, String ad_code, ResultCallback callback) {
        // Each request method forwards through getPresenter, so a presenter exists even when the
        // constructor failed to create one.
        getPresenter().reportAd(ad_id, ad_slot, ad_source, ad_type, ad_code, callback);
    }

    /**
     * <br>Description 获取广告
     */
    public void loadAdByType(String type, ResultCallback callback) {
        getPresenter().getAdByType(type, callback);
    }

    /**
     * 获取点选广告
     */
    public void fetchClickAd(String code, String position, ResultCallback callback) {
        getPresenter().getClickAd(code, position, callback);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PrefsHelper.getInstance().putString("oaid", oaid);
    }

    /**
     * Falls back to the stored value when the field is empty, then returns null for an id that is
     * empty, "0" or contains "0000". For example, "ab0000cd" returns null while the field keeps
     * the loaded value.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsHelper.getInstance().getString("oaid");
        }
        if (TextUtils.isEmpty(oaid) || oaid.contains("0000") || "0".equals(oaid)) {
            return null;
        }
        return oaid;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public LocationInfo getLocation() {
        return location;
    }

    /**
     * Builds a fresh map on each call with only the token header, taken from memory or, when that
     * is empty, from prefs. The stored value is not copied into the field.
     */
    public Map<String, String> getAuthHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", TextUtils.isEmpty(token) ? PrefsHelper.getInstance().getString("token") : token);
        return headerMap;
    }

    /**
     * Persisted under the key bind_wx; logout does not clear it.
     */
    public void setWxBind(String wxBind) {
        this.wxBind = wxBind;
        PrefsHelper.getInstance().putString("bind_wx", wxBind);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(AppUserInfo info) {
        // A null info is ignored. The token is replaced only when the reply carries a non-empty
        // one, so a reply without a token keeps the current token. userid, nickname and avatar are
        // stored here, and the phone is stored through setPhone.
        if (info != null) {
            setUserId(info.getUserid());
            setNickname(info.getNickname());
            setAvatar(info.getAvatar());
            setPhone(info.getPhone());
            setLookNum(info.getLook_num());
            setConfigNum(info.getConfig_num());
            if (!TextUtils.isEmpty(info.getToken())) {
                setToken(info.getToken());
                PrefsHelper.getInstance().putString("token", info.getToken());
            }
            setVipFlag(info.getIs_vip());

            PrefsHelper.getInstance().putString("userid", info.getUserid());
            PrefsHelper.getInstance().putString("nickname", info.getNickname());
            PrefsHelper.getInstance().putString("avatar", info.getAvatar());
        }
    }


    /**
     * Clears the identity fields in memory and in prefs and resets vipFlag to "0". lookNum,
     * configNum, wxCode, wxBind, oaid and deviceId keep their values.
     */
    public void logout() {
        this.userId = "";
        this.nickname = "";
        this.avatar = "";
        this.token = "";
        this.vipFlag = "0";
        this.phone = "";

        PrefsHelper.getInstance().putString("userid", "");
        PrefsHelper.getInstance().putString("nickname", "");
        PrefsHelper.getInstance().putString("avatar", "");
        PrefsHelper.getInstance().putString("token", "");
        PrefsHelper.getInstance().putString("phone_num", "");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * As in getNickname, getUserId and getToken, an empty field triggers loadLocalUser. That call
     * overwrites all five stored fields at once, including a token set only through setToken and
     * never saved.
     */
    public String getAvatar() {
        if (TextUtils.isEmpty(this.avatar)) {
            loadLocalUser();
        }
        return this.avatar;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(this.nickname)) {
            loadLocalUser();
        }
        return this.nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        PrefsHelper.getInstance().putString("phone_num", phone);
    }

    public String getPhone() {
        return phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(this.userId)) {
            loadLocalUser();
        }
        return this.userId;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        if (TextUtils.isEmpty(this.token)) {
            loadLocalUser();
        }
        return this.token;
    }

    /**
     * Synchronized wrapper for callers that want the stored user reloaded; the getters call
     * loadLocalUser without this lock.
     */
    public synchronized void refreshLocalUser() {
        loadLocalUser();
    }

    /**
     * If a stored value is empty as well, the matching getter reads prefs again on every later
     * call.
     */
    private void loadLocalUser() {
        userId = PrefsHelper.getInstance().getString("userid");
        token = PrefsHelper.getInstance().getString("token");
        nickname = PrefsHelper.getInstance().getString("nickname");
        avatar = PrefsHelper.getInstance().getString("avatar");
        phone = PrefsHelper.getInstance().getString("phone_num");
    }

    /**
     * Reads the fields directly without reloading, so it stays false until a login, user info
     * update, getter or refreshLocalUser has filled both userId and token.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(this.userId) && !TextUtils.isEmpty(this.token);
    }

    public boolean isVip() {
        return "1".equals(vipFlag);
    }

    /**
     * Valid only when the hardware id from DeviceHelper is non-empty and not "0", the same test
     * getDeviceId applies before Android 10.
     */
    public boolean isChannelValid() {
        String channelNo = DeviceHelper.getInstance().getDeviceId(LibApplication.getInstance().getContext());
        return !TextUtils.isEmpty(channelNo) && !channelNo.equals("0");
    }

    @SuppressLint("MissingPermission")
    public static String getAndroidId()
    {
        return Settings.Secure.getString(LibApplication.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备唯一标识
     * Android 10 以上获取 oaid, android 10 以下获取 deviceId
     */
    public String getDeviceId() {
        // A cached id is returned at once. The Android ID fallback below is not cached, so it is
        // looked up on every call until an OAID or hardware id appears.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String newQid = getOaid();
        // On Android 9 with a hardware id of "0" and a valid OAID, the OAID is cached. On Android
        // 11 the hardware id is never read, and with no OAID the Android ID is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 10以下 优先使用设备 id，无效时使用 oaid
            String localId = DeviceHelper.getInstance().getDeviceId(LibApplication.getInstance().getContext());
            if (TextUtils.isEmpty(localId) || "0".equals(localId)) {
                if (!TextUtils.isEmpty(newQid)) {
                    deviceId = newQid;
                }
            } else {
                deviceId = localId;
            }
        } else {
            if (!TextUtils.isEmpty(newQid)) {
                deviceId = newQid;
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            return getAndroidId();
        }
        return deviceId;
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(ResultCallback callback) {
        getPresenter().getUserInfo(callback);
    }

    /**
     * 账号登录
     */
    public void loginByDevice(ResultCallback callback) {
        // Wraps the caller's callback so the session is updated before the caller hears of
        // success. A result that is not an AppUserInfo becomes codeFailure with a login failure
        // message.
        getPresenter().loginByDevice(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof AppUserInfo) {
                    AppUserInfo data = (AppUserInfo) object;
                    updateUserInfo(data);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(ApiUrls.codeFailure, "登录失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }


    public void reportAdShown(String adCode, String adPosition, ResultCallback callback) {
        getPresenter().reportAdShown(adCode, adPosition, callback);
    }

    /**
     * 更新任务
     */
    public void updateRewardTask(String taskId, String op, ResultCallback callback) {
        // taskId is passed on and sent under the key num, as UserPresenter.updateRewardTask does.
        getPresenter().updateRewardTask(taskId, op, callback);
    }

}
