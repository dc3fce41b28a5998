// Stand-in for the Weibo SDK's WeiboMultiMessage: the message handed to the Weibo client.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public BaseMediaObject mediaObject;
}
