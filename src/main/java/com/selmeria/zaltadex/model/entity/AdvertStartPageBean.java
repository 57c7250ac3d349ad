/*
 * Maps an advert response as a chain of nested static classes: a Variables holder with a code, a
 * data wrapper with an index and a list, and advert entries that each carry an optional parameter
 * block. Setters fill the tree and getters read it back unchanged, so nothing is computed,
 * defaulted or validated, and any level may be null. A reader reaches an advert through
 * getVariables().getData().getData() and then calls that element's getParams(), checking for null
 * at every step. Entries also inherit the fields of AdvertBaseDataBean.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Advert response of the start page, footer tabs, pop-ups and hotel lists.
 */
public class AdvertStartPageBean {
    /**
     * The field is spelled with a capital V, while the accessors are getVariables and
     * setVariables, so field-based and accessor-based mapping use different names.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        /**
         * The response code is text that this class never interprets, so success checks compare
         * strings.
         */
        private String code;
        /**
         * The wrapper needs a name other than DataBean because Java forbids a nested class from
         * sharing the simple name of a class that encloses it.
         */
        private DataBeanX data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public static class DataBeanX {
            /**
             * A primitive int, so a missing index reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int index;
            /**
             * Stored and returned by reference; a null list means none was set, while an empty
             * list means an empty one was.
             */
            private List<DataBean> data;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One advert; id, fids, counts and times come from AdvertBaseDataBean.
             */
            public static class DataBean extends AdvertBaseDataBean {
                /**
                 * Order id is a string, so sorting adverts by it compares text: "10" sorts before
                 * "9" unless the values are parsed first.
                 */
                private String order_id;
                /**
                 * Two title fields sit side by side; each has its own accessor pair, and neither
                 * falls back to the other.
                 */
                private String title;
                private String dbtitle;
                /**
                 * Advert type and style are free text, and nothing ties them to which image or
                 * video fields are filled.
                 */
                private String adtype;
                private String style;
                private String url;
                private String clicklink;
                private String img_path;
                /**
                 * Background and image addresses are independent strings, and any of them may be
                 * null.
                 */
                private String backgroundurl;
                /**
                 * The image series runs imageurl, image2url up to image5url, so the first slot has
                 * no digit; a loop that builds names from an index must treat slot one separately.
                 */
                private String imageurl;
                private String image2url;
                private String image3url;
                private String image4url;
                private String image5url;
                /**
                 * Videos follow the same pattern: videourl, then video2url to video5url.
                 */
                private String videourl;
                private String video2url;
                private String video3url;
                private String video4url;
                private String video5url;
                /**
                 * Null until set; ParamsBean is the only class in this file that declares
                 * Serializable itself.
                 */
                private ParamsBean params;

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDbtitle() {
                    return dbtitle;
                }

                public void setDbtitle(String dbtitle) {
                    this.dbtitle = dbtitle;
                }

                public String getAdtype() {
                    return adtype;
                }

                public void setAdtype(String adtype) {
                    this.adtype = adtype;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getClicklink() {
                    return clicklink;
                }

                public void setClicklink(String clicklink) {
                    this.clicklink = clicklink;
                }

                public String getImg_path() {
                    return img_path;
                }

                public void setImg_path(String img_path) {
                    this.img_path = img_path;
                }

                public String getBackgroundurl() {
                    return backgroundurl;
                }

                public void setBackgroundurl(String backgroundurl) {
                    this.backgroundurl = backgroundurl;
                }

                public String getImageurl() {
                    return imageurl;
                }

                public void setImageurl(String imageurl) {
                    this.imageurl = imageurl;
                }

                public String getImage2url() {
                    return image2url;
                }

                public void setImage2url(String image2url) {
                    this.image2url = image2url;
                }

                public String getImage3url() {
                    return image3url;
                }

                public void setImage3url(String image3url) {
                    this.image3url = image3url;
                }

                public String getImage4url() {
                    return image4url;
                }

                public void setImage4url(String image4url) {
                    this.image4url = image4url;
                }

                public String getImage5url() {
                    return image5url;
                }

                public void setImage5url(String image5url) {
                    this.image5url = image5url;
                }

                public String getVideourl() {
                    return videourl;
                }

                public void setVideourl(String videourl) {
                    this.videourl = videourl;
                }

                public String getVideo2url() {
                    return video2url;
                }

                public void setVideo2url(String video2url) {
                    this.video2url = video2url;
                }

                public String getVideo3url() {
                    return video3url;
                }

                public void setVideo3url(String video3url) {
                    this.video3url = video3url;
                }

                public String getVideo4url() {
                    return video4url;
                }

                public void setVideo4url(String video4url) {
                    this.video4url = video4url;
                }

                public String getVideo5url() {
                    return video5url;
                }

                public void setVideo5url(String video5url) {
                    this.video5url = video5url;
                }

                public ParamsBean getParams() {
                    return params;
                }

                public void setParams(ParamsBean params) {
                    this.params = params;
                }

                /**
                 * Static, so instances exist without an enclosing DataBean; no serialVersionUID is
                 * declared, so the runtime derives one from the fields.
                 */
                public static class ParamsBean implements Serializable {
                    /**
                     * The capital A carries into getIsAd and setIsAd, and accessor-based mapping
                     * yields the property name isAd.
                     */
                    private String isAd;
                    private String jumptype;
                    private String h5link;
                    /**
                     * On-off switches such as lbsonoff and adv_forceonoff are strings, so the
                     * caller decides which texts mean on.
                     */
                    private String lbsonoff;
                    /**
                     * The text button label and its type are stored apart, and setting the label
                     * does not set the type.
                     */
                    private String txtbtn;
                    private String txtbtntype;
                    private String adv_forceonoff;
                    /**
                     * Click chance is text; turning it into a probability needs parsing and a
                     * range check that this class does not do.
                     */
                    private String adv_clickchance;
                    private String apphome_object;
                    /**
                     * Positions come as a list of strings that is stored by reference, with no
                     * copy on get or set.
                     */
                    private List<String> apphome_position;
                    /**
                     * The time interval is a string with no unit attached here.
                     */
                    private String apphome_timeinterval;

                    public String getIsAd() {
                        return isAd;
                    }

                    public void setIsAd(String isAd) {
                        this.isAd = isAd;
                    }

                    public String getJumptype() {
                        return jumptype;
                    }

                    public void setJumptype(String jumptype) {
                        this.jumptype = jumptype;
                    }

                    public String getH5link() {
                        return h5link;
                    }

                    public void setH5link(String h5link) {
                        this.h5link = h5link;
                    }

                    public String getLbsonoff() {
                        return lbsonoff;
                    }

                    public void setLbsonoff(String lbsonoff) {
                        this.lbsonoff = lbsonoff;
                    }

                    public String getTxtbtn() {
                        return txtbtn;
                    }

                    public void setTxtbtn(String txtbtn) {
                        this.txtbtn = txtbtn;
                    }

                    public String getTxtbtntype() {
                        return txtbtntype;
                    }

                    public void setTxtbtntype(String txtbtntype) {
                        this.txtbtntype = txtbtntype;
                    }

                    public String getAdv_forceonoff() {
                        return adv_forceonoff;
                    }

                    public void setAdv_forceonoff(String adv_forceonoff) {
                        this.adv_forceonoff = adv_forceonoff;
                    }

                    public String getAdv_clickchance() {
                        return adv_clickchance;
                    }

                    public void setAdv_clickchance(String adv_clickchance) {
                        this.adv_clickchance = adv_clickchance;
                    }

                    public String getApphome_object() {
                        return apphome_object;
                    }

                    public void setApphome_object(String apphome_object) {
                        this.apphome_object = apphome_object;
                    }

                    public List<String> getApphome_position() {
                        return apphome_position;
                    }

                    public void setApphome_position(List<String> apphome_position) {
                        this.apphome_position = apphome_position;
                    }

                    public String getApphome_timeinterval() {
                        return apphome_timeinterval;
                    }

                    public void setApphome_timeinterval(String apphome_timeinterval) {
                        this.apphome_timeinterval = apphome_timeinterval;
                    }
                }
            }
        }
    }
}
