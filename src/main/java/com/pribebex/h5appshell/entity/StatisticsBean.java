/*
 * Field holder for the statistics settings kept in assets/mch.txt: a channel and a key in the RY
 * group, and a channel, numeric ID and name in the TT group. TTid is the only number, so it is 0
 * until set, while the text fields start as null.
 */
package com.pribebex.h5appshell.entity;

/**
 * assets/mch.txt 中的统计配置（热云、头条）
 */
public class StatisticsBean {
    private String RYChannel;
    private String RYKey;
    private String TTChannel;
    private int TTid;
    private String TTname;

    public String getRYChannel() {
        return RYChannel;
    }

    public void setRYChannel(String RYChannel) {
        this.RYChannel = RYChannel;
    }

    public String getRYKey() {
        return RYKey;
    }

    public void setRYKey(String RYKey) {
        this.RYKey = RYKey;
    }

    public String getTTChannel() {
        return TTChannel;
    }

    public void setTTChannel(String TTChannel) {
        this.TTChannel = TTChannel;
    }

    public int getTTid() {
        return TTid;
    }

    public void setTTid(int TTid) {
        this.TTid = TTid;
    }

    public String getTTname() {
        return TTname;
    }

    public void setTTname(String TTname) {
        this.TTname = TTname;
    }
}
