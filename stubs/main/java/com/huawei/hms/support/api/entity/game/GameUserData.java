/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.hms.support.api.entity.game;

/** A signed-in player; gameAuthSign signs appId + cpId + ts + playerId. */
public class GameUserData {
    private String displayName;
    private String playerId;
    private Integer isAuth;
    private Integer playerLevel;
    private String gameAuthSign;
    private String ts;

    public GameUserData(String playerId, String displayName, int isAuth, int playerLevel, String gameAuthSign, String ts) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
        this.gameAuthSign = gameAuthSign;
        this.ts = ts;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public String getTs() {
        return ts;
    }
}
