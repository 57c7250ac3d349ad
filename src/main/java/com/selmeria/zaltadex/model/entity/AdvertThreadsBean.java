/*
 * Maps a thread-list advert response through nested static classes: Variables carries a response
 * code and a data wrapper, the wrapper carries a list of adverts, and each advert may carry a
 * parameter block. Setters fill the tree and getters read it back unchanged, with no parsing,
 * defaults or checks, so any level can be null. The parameters come in six numbered slots, each
 * spread over an image, a link, an H5 link and a track code. Slot N of one kind matches slot N of
 * the others only by name, so callers must index all four series together.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Advert response for thread lists; each advert becomes a ThreadSubjectBean entry.
 */
public class AdvertThreadsBean {
    /**
     * The field starts with a capital V; accessor-based mapping derives the property name
     * variables, while field-based mapping keeps the capital.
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
         * The code is a string that is never read inside this class, so callers compare it as
         * text.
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

        /**
         * Holds only the advert list, with no index beside it.
         */
        public static class DataBeanX {
            /**
             * The list reference is kept and handed back as is; callers that modify it change this
             * object, and null means it was never set.
             */
            private List<DataBean> data;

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
                 * Title, author and avatar are independent strings, and any of them may be null
                 * when absent.
                 */
                private String title;
                private String author;
                private String avatar;
                /**
                 * Type and style are free text, and nothing here links them to which media fields
                 * are present.
                 */
                private String adtype;
                private String style;
                /**
                 * url and clicklink are separate addresses; neither is derived from the other, so
                 * both must be set when both are used.
                 */
                private String url;
                private String clicklink;
                /**
                 * Template id and type travel as strings, and the class does not check that a type
                 * comes with an id.
                 */
                private String apptemplateid;
                private String apptemplatetype;
                /**
                 * Flower and reply counts are strings, so adding them needs parsing first: joined
                 * as strings, "12" and "3" give "123" rather than 15.
                 */
                private String flowers;
                private String replies;
                /**
                 * The underscore carries into getImg_path and setImg_path.
                 */
                private String img_path;
                /**
                 * The advert's own images run imageurl, image2url and image3url, with no digit on
                 * the first; ParamsBean has a separate series that starts at image1url and runs to
                 * six.
                 */
                private String imageurl;
                /**
                 * ParamsBean also has fields named image2url and image3url, but they are distinct
                 * from these, so writing one level leaves the other unchanged.
                 */
                private String image2url;
                private String image3url;
                /**
                 * Video address, button text and message are separate strings, and nothing
                 * prevents a button label without a video address.
                 */
                private String videourl;
                private String videobutton;
                private String videomessage;
                /**
                 * Null until set; ParamsBean is the only class in this file that declares
                 * Serializable itself, so a parameter block can be serialized on its own.
                 */
                private ParamsBean params;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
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

                public String getApptemplateid() {
                    return apptemplateid;
                }

                public void setApptemplateid(String apptemplateid) {
                    this.apptemplateid = apptemplateid;
                }

                public String getApptemplatetype() {
                    return apptemplatetype;
                }

                public void setApptemplatetype(String apptemplatetype) {
                    this.apptemplatetype = apptemplatetype;
                }

                public String getFlowers() {
                    return flowers;
                }

                public void setFlowers(String flowers) {
                    this.flowers = flowers;
                }

                public String getReplies() {
                    return replies;
                }

                public void setReplies(String replies) {
                    this.replies = replies;
                }

                public String getImg_path() {
                    return img_path;
                }

                public void setImg_path(String img_path) {
                    this.img_path = img_path;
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

                public String getVideourl() {
                    return videourl;
                }

                public void setVideourl(String videourl) {
                    this.videourl = videourl;
                }

                public String getVideobutton() {
                    return videobutton;
                }

                public void setVideobutton(String videobutton) {
                    this.videobutton = videobutton;
                }

                public String getVideomessage() {
                    return videomessage;
                }

                public void setVideomessage(String videomessage) {
                    this.videomessage = videomessage;
                }

                public ParamsBean getParams() {
                    return params;
                }

                public void setParams(ParamsBean params) {
                    this.params = params;
                }

                /**
                 * Static, so it can be built without an enclosing advert; no serialVersionUID is
                 * declared, so the runtime computes one from the class shape, and changing the
                 * fields changes it.
                 */
                public static class ParamsBean implements Serializable {
                    /**
                     * jumptype and h5link form the single-target pair; the numbered h5link1 to
                     * h5link6 below are separate fields and never fall back to h5link.
                     */
                    private String jumptype;
                    private String h5link;
                    /**
                     * Image slots run from 1 to 6 with no gaps, so a loop from 1 to 6 can build
                     * every name as "image" + i + "url".
                     */
                    private String image1url;
                    private String image2url;
                    private String image3url;
                    private String image4url;
                    private String image5url;
                    private String image6url;
                    /**
                     * Links link1 to link6 match the image slots by number only, so a caller
                     * pairing slot 3 reads image3url with link3.
                     */
                    private String link1;
                    private String link2;
                    private String link3;
                    private String link4;
                    private String link5;
                    private String link6;
                    /**
                     * Per-slot H5 links, kept apart from the single h5link above.
                     */
                    private String h5link1;
                    private String h5link2;
                    private String h5link3;
                    private String h5link4;
                    private String h5link5;
                    private String h5link6;
                    /**
                     * Track codes use the same numbering, so slot 6 uses track_code6 with
                     * image6url, link6 and h5link6; nothing here keeps a slot's four fields filled
                     * together.
                     */
                    private String track_code1;
                    private String track_code2;
                    private String track_code3;
                    private String track_code4;
                    private String track_code5;
                    private String track_code6;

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

                    public String getImage1url() {
                        return image1url;
                    }

                    public void setImage1url(String image1url) {
                        this.image1url = image1url;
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

                    public String getImage6url() {
                        return image6url;
                    }

                    public void setImage6url(String image6url) {
                        this.image6url = image6url;
                    }

                    public String getLink1() {
                        return link1;
                    }

                    public void setLink1(String link1) {
                        this.link1 = link1;
                    }

                    public String getLink2() {
                        return link2;
                    }

                    public void setLink2(String link2) {
                        this.link2 = link2;
                    }

                    public String getLink3() {
                        return link3;
                    }

                    public void setLink3(String link3) {
                        this.link3 = link3;
                    }

                    public String getLink4() {
                        return link4;
                    }

                    public void setLink4(String link4) {
                        this.link4 = link4;
                    }

                    public String getLink5() {
                        return link5;
                    }

                    public void setLink5(String link5) {
                        this.link5 = link5;
                    }

                    public String getLink6() {
                        return link6;
                    }

                    public void setLink6(String link6) {
                        this.link6 = link6;
                    }

                    public String getH5link1() {
                        return h5link1;
                    }

                    public void setH5link1(String h5link1) {
                        this.h5link1 = h5link1;
                    }

                    public String getH5link2() {
                        return h5link2;
                    }

                    public void setH5link2(String h5link2) {
                        this.h5link2 = h5link2;
                    }

                    public String getH5link3() {
                        return h5link3;
                    }

                    public void setH5link3(String h5link3) {
                        this.h5link3 = h5link3;
                    }

                    public String getH5link4() {
                        return h5link4;
                    }

                    public void setH5link4(String h5link4) {
                        this.h5link4 = h5link4;
                    }

                    public String getH5link5() {
                        return h5link5;
                    }

                    public void setH5link5(String h5link5) {
                        this.h5link5 = h5link5;
                    }

                    public String getH5link6() {
                        return h5link6;
                    }

                    public void setH5link6(String h5link6) {
                        this.h5link6 = h5link6;
                    }

                    /**
                     * Each getter returns whatever was last set, so an unset slot yields null
                     * rather than an empty string.
                     */
                    public String getTrack_code1() {
                        return track_code1;
                    }

                    public void setTrack_code1(String track_code1) {
                        this.track_code1 = track_code1;
                    }

                    public String getTrack_code2() {
                        return track_code2;
                    }

                    public void setTrack_code2(String track_code2) {
                        this.track_code2 = track_code2;
                    }

                    public String getTrack_code3() {
                        return track_code3;
                    }

                    public void setTrack_code3(String track_code3) {
                        this.track_code3 = track_code3;
                    }

                    public String getTrack_code4() {
                        return track_code4;
                    }

                    public void setTrack_code4(String track_code4) {
                        this.track_code4 = track_code4;
                    }

                    public String getTrack_code5() {
                        return track_code5;
                    }

                    public void setTrack_code5(String track_code5) {
                        this.track_code5 = track_code5;
                    }

                    public String getTrack_code6() {
                        return track_code6;
                    }

                    /**
                     * Like every setter here, it stores the value as given, including null or
                     * empty text, without trimming or checking it.
                     */
                    public void setTrack_code6(String track_code6) {
                        this.track_code6 = track_code6;
                    }
                }
            }
        }
    }
}
