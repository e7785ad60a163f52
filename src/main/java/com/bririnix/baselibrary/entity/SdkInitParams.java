/*
 * Settings a game passes to XGApi.init, which keeps them for the whole process. SdkRequest sends
 * gameAppId and promotionId as the game_appid and promote_id fields of every request and builds
 * each address as sdkURL plus a path. WeldaTraProxy.pay reads debug to choose the pay flow.
 */
package com.bririnix.baselibrary.entity;

/**
 * SDK初始化参数
 */
public class SdkInitParams {
    /**
     * True makes WeldaTraProxy.pay start DebugPayEvent instead of PayEvent.
     */
    private boolean debug;
    private String gameAppId;
    private String gameId;
    private String gameName;
    private String promotionId;
    private String promotionName;
    private String sdkKey;
    /**
     * Joined to paths by plain concatenation with no separator, so it must end with a slash; a
     * value ending in "api/" plus "login" gives "api/login".
     */
    private String sdkURL;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getSdkURL() {
        return sdkURL;
    }

    public void setSdkURL(String sdkURL) {
        this.sdkURL = sdkURL;
    }
}
