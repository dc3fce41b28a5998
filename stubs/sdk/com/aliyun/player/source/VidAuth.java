// Stand-in for the Aliyun player's VidAuth: an Aliyun VOD video given by its id and play auth.
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }
}
