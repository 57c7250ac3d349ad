/*
 * Bundles three boolean flags with a thread subject, one advert entry and a list of
 * recommendations, all set and read through plain accessors. The flags and the payload fields are
 * independent: setting is_adv or is_head does not fill or clear advBean or data, so callers must
 * keep them in step.
 */
package com.selmeria.zaltadex.model.hotel;

import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;

import java.io.Serializable;
import java.util.List;

public class HotelExploreWonBean implements Serializable {

    private boolean is_head;
    private ThreadSubjectBean data;
    private boolean is_adv;
    private boolean isAccor;
    private AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean;
    private List<HotelBrandExploreRecom> recommend;

    public boolean isIs_head() {
        return is_head;
    }

    public void setIs_head(boolean is_head) {
        this.is_head = is_head;
    }

    public ThreadSubjectBean getData() {
        return data;
    }

    public void setData(ThreadSubjectBean data) {
        this.data = data;
    }

    public List<HotelBrandExploreRecom> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HotelBrandExploreRecom> recommend) {
        this.recommend = recommend;
    }

    public boolean isIs_adv() {
        return is_adv;
    }

    public void setIs_adv(boolean is_adv) {
        this.is_adv = is_adv;
    }

    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getAdvBean() {
        return advBean;
    }

    public void setAdvBean(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean) {
        this.advBean = advBean;
    }

    /**
     * Under JavaBeans naming this pair exposes the field isAccor as a property named accor, while
     * isIs_head and isIs_adv keep the underscore names.
     */
    public boolean isAccor() {
        return isAccor;
    }

    public void setAccor(boolean accor) {
        isAccor = accor;
    }
}
