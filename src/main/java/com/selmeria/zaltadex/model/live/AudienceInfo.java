/*
 * Four public string fields for one audience member, with no methods.
 */
package com.selmeria.zaltadex.model.live;

public class AudienceInfo {
    public String userID;
    public String userName;     // 观众的昵称
    public String userAvatar;   // 观众的头像
    public String userInfo;
}
