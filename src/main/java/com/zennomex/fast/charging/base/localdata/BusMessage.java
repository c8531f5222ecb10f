/*
 * Describes an event as an integer code in what and an optional payload in obj, with the codes
 * defined as constants 1 to 14.
 */
package com.zennomex.fast.charging.base.localdata;

public class BusMessage {

    public static final int UIREFRESH =1;
    public static final int LOGINSUCCESS = 2;
    public static final int doublereward = 3;
    public static final int add_success = 4;
    public static final int reward_single = 5;
    public static final int video_close = 6;
    public static final int over_1 = 7;
    public static final int over_2 = 8;
    public static final int over_3 = 9;
    public static final int initAllData = 10;
    public static final int WECHAT_LOGIN_MESSAGE_FAIL= 11;
    public static final int WECHAT_LOGIN_MESSAGE= 12;
    public static final int deviceToken= 13;
    public static final int agree= 14;

    public int what;

    public Object obj;

    public BusMessage(int what){
        this.what = what;
    }

    /**
     * The int is boxed to an Integer before being stored in obj. The one-argument constructor
     * leaves obj null.
     */
    public BusMessage(int what,int message){
        this.what = what;
        this.obj = message;
    }

    public BusMessage(int what,String message){
        this.what = what;
        this.obj = message;
    }

}
