// Stand-in for the Aliyun player's TrackInfo: a stream track; MediaPlayer switches no tracks, so none is ever reported.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
