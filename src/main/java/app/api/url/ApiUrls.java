/*
 * Builds the full endpoint addresses the app calls and holds the result codes and fallback
 * messages that presenters compare against. Most getters join the API base read from ApiConfig at
 * call time with a section prefix such as user/ or money/ and an endpoint name. A change to the
 * configured base therefore reaches every getter built on it without touching this class. Page and
 * log addresses use ApiConfig's host instead, and a few getters return fixed addresses. One lazily
 * created instance serves all callers, and its path fields are public and mutable, so changing one
 * affects every later call.
 */
package app.api.url;

import com.searchrt.shufang.domain.ResultInfo;

import app.download.ApiConfig;

public class ApiUrls {

    /**
     * Created on the first getInstance call; being public, it can also be read or replaced
     * directly.
     */
    public static ApiUrls instance;

    public static ApiUrls getInstance() {
        // Locking on the class makes concurrent first calls agree on one instance; the lock is
        // taken on every call, not only the first.
        synchronized (ApiUrls.class) {
            if (null == instance) {
                instance = new ApiUrls();
            }
        }

        return instance;
    }

    /**
     * Result codes compared against ResultInfo.getCode(); IndexPresenter treats only codeSuccess,
     * together with non-null data, as a usable response.
     */
    public static final int codeLoginExpired = 5002;
    /**
     * IndexPresenter supplies codeFailure itself for transport errors and null responses, and
     * codeNoData for an empty task list, so neither comes from the server there.
     */
    public static final int codeFailure = -1;
    public static final int codeNoData = -2;
    public static final int codeSuccess = 1;
    public static final int codeSuccessAlt = 1;
    public static final int codeVipLocked = 208;
    public static final int codeAdLimit = 308;
    public static final int codeRetry = 408;
    public static final int codeOffline = 508;
    public static final int codeRetryLater = 608;
    public static final int codeDisabled = 708;
    public static final int codeBlocked = 1702;
    public static final int codeExpiredSession = 3002;
    public static final int codeCancelled = 3001;

    /**
     * Shown by IndexPresenter when the request itself fails.
     */
    public static final String netErrorMessage = "请求失败,请检查网络连接状态";
    /**
     * Shown by IndexPresenter when the response arrives but deserializes to null.
     */
    public static final String formatErrorMessage = "服务器返回数据格式不正确";
    /**
     * The getters below do not read these base constants; they take the base and host from
     * ApiConfig on each call.
     */
    public static final String apiBaseUrl = "http://service.example/api/";
    public static final String apiBaseUrlAlt = "http://service.example/api/";
    public static final String hostUrl = "http://service.example";
    public static final String hostUrlAlt = "http://service.example";
    public static final int codeTokenInvalid = 5001;

    /**
     * Starts with a slash because getLogsUrl appends it straight to ApiConfig's host, not to the
     * API base.
     */
    public String logsPath = "/llzlogs.json";
    public String userPath = "user/";
    public String configPath = "get_config";
    public String guestLoginPath = "guest_login";
    public String userInfoPath = "get_user_info";

    public String adPath = "ad/";
    public String indexBrowsePath = "index_browse";
    public String reportBrowsePath = "report_browse";

    public String unlockPath = "unlock";
    public String picListPath = "pic_list";
    public String videoListPath = "video_list";
    /**
     * getUserUrl appends this, so the user URL is the base plus "user/" with its trailing slash
     * kept.
     */
    public String emptyPath = "";
    public String anchorAlbumListPath = "anchor_album_list";
    public String anchorVideoListPath = "anchor_video_list";
    public String anchorVideoListAltPath = "anchor_video_list";
    public String nearbyListPath = "nearby_list";
    public String anchorOnePath = "anchor_one";
    public String videoOnePath = "video_one";
    public String videoUpPath = "video_up";
    public String versionComparePath = "version_compare";
    /**
     * These paths carry their section inline, so their getters append them straight to the base
     * with no prefix field.
     */
    public String guaGuaCardIndexPath = "gua_gua_card/index";
    public String guaGuaCardDetailPath = "gua_gua_card/detail";
    public String guaGuaCardReceivePath = "gua_gua_card/receive";

    public String moneyPath = "money/";
    public String withDrawPath = "with_draw";
    public String withDrawCouponPath = "with_draw_coupon";
    public String detailListPath = "detail_list";
    public String withdrawalsRecordPath = "withdrawals_record";
    public String withdrawalsRecord2Path = "withdrawals_record2";
    public String detailListSourcePath = "detail_list_source";

    public String userPathAlt = "user/";
    public String guideAdPath = "guide_ad";
    public String bindWeixinPayPath = "bind_weixinpay";
    public String bindWeixinPayNoPhonePath = "bind_weixinpay_nonephone";
    public String checkMobilePath = "check_mobile";
    public String bindMobilePath = "bind_mobile";
    public String bindAlipayPath = "bind_alipay";
    public String sendSmsPath = "send_sms";
    /**
     * Also carries its section inline and is appended to the base without a prefix.
     */
    public String settlementTemplatePath = "settlement_template/receive";
    public String exchangeCouponRecordPath = "exchange_coupon_record";
    public String couponReceivePath = "coupon_receive";

    public String assistPath = "assist/";
    public String assistOwnPath = "own";
    public String assistHotPath = "hot";
    public String assistMorePath = "more";
    public String assistUnlockPath = "unlock";
    public String assistDetailPath = "detail";

    public String adPathAlt = "ad/";
    public String clickAdPath = "clickAd";
    public String adPolicyPath = "ad_policy";
    public String adReportPath = "report";

    public String reportNodePath = "report_node";

    /**
     * Page paths begin with a slash because they are joined to ApiConfig's host, like logsPath.
     */
    public String huayanPagePath = "/upload/huayan.html";
    public String hyysxyPagePath = "/upload/hyysxy.html";

    public String partJobPath = "part_job/";
    public String partJobIndexPath = "index";
    public String partJobReceivePath = "receive";

    /**
     * ApiConfig is queried on each call rather than cached, so a base changed at runtime takes
     * effect immediately.
     */
    public String getVideoListUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + videoListPath;
    }

    public String getUserUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + emptyPath;
    }

    public String getDetailListUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + detailListPath;
    }

    public String getDetailListSourceUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + detailListSourcePath;
    }

    public String getCouponReceiveUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + couponReceivePath;
    }

    public String getExchangeRecordUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + exchangeCouponRecordPath;
    }

    public String getWithdrawalsRecordUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + withdrawalsRecordPath;
    }

    public String getWithdrawalsRecord2Url() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + withdrawalsRecord2Path;
    }

    public String getWithDrawUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + withDrawPath;
    }

    public String getWithDrawCouponUrl() {
        return ApiConfig.getInstance().getApiUrl() + moneyPath + withDrawCouponPath;
    }

    public String getAssistOwnUrl() {
        return ApiConfig.getInstance().getApiUrl() + assistPath + assistOwnPath;
    }

    public String getNearbyListUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + nearbyListPath;
    }

    public String getPartJobIndexUrl() {
        return ApiConfig.getInstance().getApiUrl() + partJobPath + partJobIndexPath;
    }

    public String getPartJobReceiveUrl() {
        return ApiConfig.getInstance().getApiUrl() + partJobPath + partJobReceivePath;
    }

    public String getReportNodeUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + reportNodePath;
    }

    public String getSettlementTemplateUrl() {
        // No section prefix here: the path already holds "settlement_template/".
        return ApiConfig.getInstance().getApiUrl() + settlementTemplatePath;
    }

    public String getUnlockUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + unlockPath;
    }

    public String getBindAlipayUrl() {
        // Binding and verification getters use userPathAlt rather than userPath; editing one
        // prefix leaves the other group unchanged.
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + bindAlipayPath;
    }

    public String getBindWeixinPayUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + bindWeixinPayPath;
    }

    public String getBindWeixinPayNoPhoneUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + bindWeixinPayNoPhonePath;
    }

    public String getCheckMobileUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + checkMobilePath;
    }

    public String getGuideAdUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + guideAdPath;
    }

    public String getSendSmsUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + sendSmsPath;
    }

    public String getVersionCompareUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + versionComparePath;
    }

    public String getVideoOneUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + videoOnePath;
    }

    public String getVideoUpUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + videoUpPath;
    }

    /**
     * Returns the server's message when there is one, including an empty string. It falls back to
     * a generic unknown-error text when the result or its message is null.
     */
    public String getErrorMessage(ResultInfo resultInfo) {
        if (null != resultInfo && null != resultInfo.getMessage()) {
            return resultInfo.getMessage();
        }

        return "未知错误";
    }

    public String getUserAgreementUrl() {
        return ApiConfig.getInstance().getHost() + hyysxyPagePath;
    }

    public String getPrivacyPageUrl() {
        return ApiConfig.getInstance().getHost() + huayanPagePath;
    }

    public String getClickAdUrl() {
        return ApiConfig.getInstance().getApiUrl() + adPathAlt + clickAdPath;
    }

    public String getAdPolicyUrl() {
        return ApiConfig.getInstance().getApiUrl() + adPathAlt + adPolicyPath;
    }

    public String getAdReportUrl() {
        return ApiConfig.getInstance().getApiUrl() + adPathAlt + adReportPath;
    }

    public String getAnchorOneUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + anchorOnePath;
    }

    public String getConfigUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + configPath;
    }

    public String getGuestLoginUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + guestLoginPath;
    }

    public String getBindMobileUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPathAlt + bindMobilePath;
    }

    public String getReportBrowseUrl() {
        return ApiConfig.getInstance().getApiUrl() + adPath + reportBrowsePath;
    }

    public String getAssistReportUrl() {
        // Uses a literal path rather than assistPath, so changing assistPath does not move this
        // endpoint.
        return ApiConfig.getInstance().getApiUrl() + "assist/report";
    }

    public String getAssistDetailUrl() {
        return ApiConfig.getInstance().getApiUrl() + assistPath + assistDetailPath;
    }

    public String getAssistHotUrl() {
        return ApiConfig.getInstance().getApiUrl() + assistPath + assistHotPath;
    }

    public String getAssistMoreUrl() {
        return ApiConfig.getInstance().getApiUrl() + assistPath + assistMorePath;
    }

    public String getAssistUnlockUrl() {
        return ApiConfig.getInstance().getApiUrl() + assistPath + assistUnlockPath;
    }

    public String getUserInfoUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + userInfoPath;
    }

    public String getGuaGuaCardDetailUrl() {
        return ApiConfig.getInstance().getApiUrl() + guaGuaCardDetailPath;
    }

    public String getGuaGuaCardIndexUrl() {
        return ApiConfig.getInstance().getApiUrl() + guaGuaCardIndexPath;
    }

    public String getGuaGuaCardReceiveUrl() {
        return ApiConfig.getInstance().getApiUrl() + guaGuaCardReceivePath;
    }

    public String getIndexBrowseUrl() {
        return ApiConfig.getInstance().getApiUrl() + adPath + indexBrowsePath;
    }

    public String getLogsUrl() {
        return ApiConfig.getInstance().getHost() + logsPath;
    }

    public String getAnchorAlbumListUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + anchorAlbumListPath;
    }

    public String getAnchorVideoListUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + anchorVideoListPath;
    }

    public String getAnchorVideoListAltUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + anchorVideoListAltPath;
    }

    public String getPicListUrl() {
        return ApiConfig.getInstance().getApiUrl() + userPath + picListPath;
    }

    public String getYxfzUrl() {
        // Fixed address that ignores ApiConfig, so it does not follow a configured base or host.
        return "http://portal.example/yxfz.php";
    }

    public String getUvUrl() {
        return "http://service.example/uv.json";
    }

}
