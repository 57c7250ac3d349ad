// Stand-in for the Umeng social SDK (com.umeng.socialize.bean): the shared item of the old
// (UMSocialService) API.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
