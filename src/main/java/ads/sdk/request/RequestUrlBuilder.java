/*
 * Builds only the query-string part of an ad request, with no host or path, from device, network,
 * app and advertising-ID data in a fixed key order. Any exception gives an empty string rather
 * than a partial one.
 */
package ads.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import ads.config.UrlUtils;
import ads.sdk.core.GpAdIdHelper;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.DeviceFlags;
import app.util.DeviceInfo;
import app.util.DeviceType;
import app.util.NetworkTypeHelper;

/**
 * 构造广告请求参数。
 */
public class RequestUrlBuilder {

    /** 拼装设备与应用信息作为请求参数 */
    public static String buildRequestUrl(Context ctx, String cId, String appId, int type) {
        try {
            DeviceInfo deviceInfo = new DeviceInfo(ctx);
            DeviceType deviceType = new DeviceType(ctx);
            StringBuffer buffer = new StringBuffer();
            String androidId = deviceInfo.getAndroidId();
            // The real Android ID is replaced by a fixed placeholder whenever any debug flag is
            // on, the ID is empty, or masking applies.
            if (DebugLog.isAnyEnabled() || TextUtils.isEmpty(androidId) || AppUtils.shouldMaskDeviceId(ctx)) {
                androidId = "server_to_server_cache_udid";
            }
            String aIdEncoded = UrlUtils.urlEncode(androidId);

            // 网络类型
            String netType = NetworkTypeHelper.getNetworkType(ctx);
            String nNation = deviceInfo.getSimCountry();
            String dName = deviceInfo.getDeviceModel();
            String encDName = UrlUtils.urlEncode(dName);
            // Only d_name, a_id, v and abi are URL-encoded here; the other values, including cId
            // and appId, are appended as given.
            buffer.append("d_name=").append(encDName)
                    .append("&c_id=").append(cId)
                    .append("&a_id=").append(aIdEncoded)
                    .append("&network=").append(netType)
                    .append("&n_nation=").append(nNation);
            // Google Advertising ID
            buffer.append("&gaid=");
            String gaid = GpAdIdHelper.getCachedGpAdId(ctx);
            // 如果gaid为空则直接读取一次
            buffer.append(TextUtils.isEmpty(gaid) ? GpAdIdHelper.fetchGpAdId(ctx) : gaid)
                    .append("&appid=").append(appId)
                    .append("&osv=").append(deviceInfo.getOsVersion())
                    .append("&v=").append(UrlUtils.urlEncode(deviceInfo.getFlVersion()))
                    .append("&pk=").append(ctx.getPackageName())
                    .append("&pv=").append(AppUtils.getAppVersion(ctx))
                    .append("&dt=").append(deviceType.getDeviceTypeCode())
                    .append("&l_c=").append(DeviceFlags.computeFlags(ctx));
            // The abi key is always present, with an empty value when the ABI is unknown.
            buffer.append("&abi=");
            String abi = deviceInfo.getCpuAbi();
            if (!TextUtils.isEmpty(abi)) {
                buffer.append(UrlUtils.urlEncode(abi));
            }
            return buffer.toString();
        } catch (Exception ex) {
            DebugLog.logException(ex);
            return "";
        }
    }
}
