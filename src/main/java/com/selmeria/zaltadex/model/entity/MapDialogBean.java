/*
 * Holds four strings for sharing: an address, a title, a description and an image, each with its
 * own pair of accessors.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Share texts offered after a punch-in.
 */
public class MapDialogBean {
    /**
     * The fields keep their underscored names, which gives accessors such as getDaka_hongbao_url;
     * the four are independent, and any of them may be null.
     */
    private String daka_hongbao_url;
    private String daka_hongbao_url_title;
    private String daka_hongbao_url_desc;
    /**
     * The image is held as a string, not as loaded data, so sharing code must fetch or resolve it.
     */
    private String daka_hongbao_url_img;

    public String getDaka_hongbao_url() {
        return daka_hongbao_url;
    }

    public void setDaka_hongbao_url(String daka_hongbao_url) {
        this.daka_hongbao_url = daka_hongbao_url;
    }

    public String getDaka_hongbao_url_title() {
        return daka_hongbao_url_title;
    }

    public void setDaka_hongbao_url_title(String daka_hongbao_url_title) {
        this.daka_hongbao_url_title = daka_hongbao_url_title;
    }

    public String getDaka_hongbao_url_desc() {
        return daka_hongbao_url_desc;
    }

    public void setDaka_hongbao_url_desc(String daka_hongbao_url_desc) {
        this.daka_hongbao_url_desc = daka_hongbao_url_desc;
    }

    public String getDaka_hongbao_url_img() {
        return daka_hongbao_url_img;
    }

    public void setDaka_hongbao_url_img(String daka_hongbao_url_img) {
        this.daka_hongbao_url_img = daka_hongbao_url_img;
    }
}
