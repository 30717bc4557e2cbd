/*
 * Mutable holder for four address strings named ddns, ezconnect, lan and wan, each with a plain
 * getter and setter. Every field is null until its setter is called.
 */
package com.velveza.aimusics.share;

public class UrlBean {
    private String ddns;
    private String ezconnect;
    private String lan;
    private String wan;

    public String getDdns() {
        return this.ddns;
    }

    public String getEzconnect() {
        return this.ezconnect;
    }

    public String getLan() {
        return this.lan;
    }

    public String getWan() {
        return this.wan;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public void setEzconnect(String ezconnect) {
        this.ezconnect = ezconnect;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }
}
