// Stand-in for the Aliyun player's InfoCode: the kinds of info a player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    /** Looped playback started over; reported only for looping, which the app never turns on. */
    LoopingStart,
    /** The playback position in ms, carried as the extra value. */
    CurrentPosition
}
