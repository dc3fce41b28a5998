// Stand-in for the Weibo SDK's BaseMediaObject: the common type of what a Weibo message carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
