/*
 * Bundles what a share action needs: a title, a share flag, an image reference, an intro, separate
 * circle and friend titles, and the share url. All seven values come in through the constructor,
 * and six of them can be changed later by setters.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String title;
    private String shareFlag;
    private String imgUrl;
    private String intro;
    private String circleTitle;
    private String friendTitle;
    /**
     * Final and without a setter, so the url given to the constructor stays fixed for the life of
     * the object.
     */
    private final String shareUrl;

    /**
     * Arguments are taken by position, so swapping two strings still compiles without complaint;
     * hNavShare lands in shareFlag, img in imgUrl and url in shareUrl.
     */
    public ShareInfo(String title, String hNavShare, String img, String intro, String circleTitle,String friendTitle, String url) {
        this.title = title;
        this.shareFlag = hNavShare;
        this.imgUrl = img;
        this.intro = intro;
        this.circleTitle = circleTitle;
        this.friendTitle = friendTitle;
        this.shareUrl = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        // Quotes each of the seven fields, so a field left null prints as 'null' inside the
        // quotes.
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", shareFlag='" + shareFlag + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", intro='" + intro + '\'' +
                ", circleTitle='" + circleTitle + '\'' +
                ", friendTitle='" + friendTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
