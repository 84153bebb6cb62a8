/*
 * Plain holder for an ad's image URL, app URL and title, each read and written through its own
 * accessor with no checks.
 */
package com.selmenix.color.flashlight.Model;

public class AdsModel {
    private String imageUrl;
    private String urlApp;
    private String title;

    public String getUrlApp() {
        return urlApp;
    }

    public void setUrlApp(String urlApp) {
        this.urlApp = urlApp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String gettitle() {
        return title;
    }

    /**
     * The value passed in as appName is what gettitle returns.
     */
    public void setTitle(String appName) {
        this.title = appName;
    }
}
