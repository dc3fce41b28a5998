/*
 * Upload policy: access id, policy, signature, expiry, callback, directory, host and the target
 * file names.
 */
package com.galvinia.mobile.entity.common;

public class UploadImagePolicy {
    public String accessid;
    public String policy;
    public String signature;
    public String expire;
    public String callback;
    public String dir;
    public String host;
    public String[] fileName; /* 这是对应的文件名 不带主机域名.如 /upload/ */
}
