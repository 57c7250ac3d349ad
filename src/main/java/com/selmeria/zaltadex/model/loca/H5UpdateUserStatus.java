/*
 * Exposes three fields through getters only; nothing here assigns them, so they stay false and
 * null unless written from outside.
 */
package com.selmeria.zaltadex.model.loca;

public class H5UpdateUserStatus {

    private boolean app_status;
    private String app_type;
    private String app_value;


    public boolean isApp_status() {
        return app_status;
    }


    public String getApp_type() {
        return app_type;
    }



    public String getApp_value() {
        return app_value;
    }


}
