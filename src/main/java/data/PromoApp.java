/*
 * Holds one promo entry's name, store URL, icon URL and banner URL; all four fields are final, so
 * an entry never changes once built.
 */
package data;

/**
 * One in-house promo entry, read from assets/promo_apps.json by StartActivity.
 */
public class PromoApp {
    private final String appName;
    private final String appUrl;
    private final String iconUrl;
    private final String bannerUrl;

    public PromoApp(String appName, String appUrl, String iconUrl, String bannerUrl) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
