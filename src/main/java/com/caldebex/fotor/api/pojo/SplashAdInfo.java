/*
 * Describes one splash advertisement, and shouldShow decides whether it may be displayed now.
 * shouldShow checks that the cover image is cached and that the ad has not expired. It also checks
 * that the login condition matches the session and that the member types fit the user's
 * subscription level through AdManager. equals and hashCode use only id.
 */
package com.caldebex.fotor.api.pojo;

import android.text.TextUtils;

import com.caldebex.fotor.ad.AdManager;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;

import java.util.List;
import java.util.Objects;

public class SplashAdInfo {
    public String id;
    public String title;
    public String cover;
    public String jumpUrl;
    public long expireTime;
    public int showDuration; // 显示时长
    public String loginCondition; // login：登录时显示、nonLogin：未登录时显示
    public int interaction;
    public int showCount; //显示次数
    public List<String> memberType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SplashAdInfo that = (SplashAdInfo) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "SplashAdInfo{" +
                "id=" + id + ", " +
                "title='" + title + "', " +
                "cover='" + cover + "', " +
                "jumpUrl='" + jumpUrl + "', " +
                "expireTime=" + expireTime +
                '}';
    }

    public boolean shouldShow() {
        // 图片没有缓存时，不显示
        if (!UilAutoFitHelper.hasCache(getCover())) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // An expireTime of 0 or less means no expiry; otherwise the ad is hidden once the current
        // time is past it.
        if (expireTime > 0 && expireTime < nowTime) {
            return false;
        }

        // "login" requires an open session and "nonLogin" requires none; any other value,
        // including null, sets no login condition.
        if (TextUtils.equals(loginCondition, "login") && !Session.isSessionOpend()) {
            return false;
        } else if (TextUtils.equals(loginCondition, "nonLogin") && Session.isSessionOpend()) {
            return false;
        }

        int productType = SubscribeManager.getInstance().getProductType();

        // An active subscription adds 2 to the product type, so for example type 1 becomes 3
        // before it is mapped to a level.
        if (SubscribeManager.getInstance().getSubscribeStateInfo() != null && SubscribeManager.getInstance().getSubscribeStateInfo().subscription) {
            productType += 2;
        }

        if (memberType != null && !memberType.isEmpty()) {
            // Multiplies the levels of the known member type names and skips unknown ones, then
            // shows the ad only if the product divides evenly by the user's mapped level. For
            // example, levels 2 and 3 give 6, which a mapped level of 3 divides. If every name is
            // unknown, the product stays 1.
            int m = 1;
            for (String s : memberType) {
                Integer level = AdManager.getInstance().getLevelByName(s);
                if (level == null) {
                    continue;
                }
                m *= level;
            }
            return m % AdManager.getInstance().getMappedLevel(productType) == 0;
        }

        return true;
    }

    /**
     * Prefixes NetClient's static URL to the relative cover path; shouldShow checks the image
     * cache with this full URL.
     */
    public String getCover() {
        return NetClient.INSTANCE.getStaticUrl() + cover;
    }

    public int getCountDown() {
        return showDuration;
    }
}
