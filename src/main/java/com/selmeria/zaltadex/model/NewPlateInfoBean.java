/*
 * Models a board's header as a tree of nested beans. NewPlateInfoBean holds the FBean, the
 * GetdisplaytabBean and three lists of TopthreadsBean, and FBean in turn holds lists of
 * TopusersBean, GodsBean and SubtypesBean. Every type in the tree implements Serializable, so the
 * whole header can go through Java serialization in one piece. Nothing is derived. Each getter
 * returns the field as last set, and setters store list references without copying, so a change a
 * caller makes to a returned list is seen by every other holder of this bean.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Header data of a board: the board itself (f), its tabs, its pinned threads and notices;
 * selectTypeIndex is the sub-type tab the user picked.
 */
public class NewPlateInfoBean implements Serializable {

    /**
     * f is of type FBean, declared below. Like every field here it stays null until set, so code
     * reading nested values must check it first.
     */
    private FBean f;
    private GetdisplaytabBean getdisplaytab;
    /**
     * topthreads, newtopthreads and annlist share the TopthreadsBean type, so one display path can
     * treat all three alike. Each is null, not empty, when never set.
     */
    private List<TopthreadsBean> topthreads;
    /**
     * Java serialization of these List fields succeeds only if the list objects themselves are
     * serializable, such as ArrayList, since List as an interface is not.
     */
    private List<TopthreadsBean> newtopthreads;
    private List<TopthreadsBean> annlist;
    /**
     * selectTypeIndex is the only field that is not received data. It defaults to 0, the same
     * value as picking the first entry, so an unset index and a choice of the first tab look
     * alike.
     */
    private int selectTypeIndex;

    public FBean getF() {
        return f;
    }

    public void setF(FBean f) {
        this.f = f;
    }

    public GetdisplaytabBean getGetdisplaytab() {
        return getdisplaytab;
    }

    public void setGetdisplaytab(GetdisplaytabBean getdisplaytab) {
        this.getdisplaytab = getdisplaytab;
    }

    public List<TopthreadsBean> getTopthreads() {
        return topthreads;
    }

    public void setTopthreads(List<TopthreadsBean> topthreads) {
        this.topthreads = topthreads;
    }

    public List<TopthreadsBean> getNewtopthreads() {
        return newtopthreads;
    }

    public void setNewtopthreads(List<TopthreadsBean> newtopthreads) {
        this.newtopthreads = newtopthreads;
    }

    public List<TopthreadsBean> getAnnlist() {
        return annlist;
    }

    public void setAnnlist(List<TopthreadsBean> annlist) {
        this.annlist = annlist;
    }

    public int getSelectTypeIndex() {
        return selectTypeIndex;
    }

    public void setSelectTypeIndex(int selectTypeIndex) {
        this.selectTypeIndex = selectTypeIndex;
    }

    /**
     * FBean holds the board's own fields and its lists. The ids fid and parentfid are strings, so
     * comparing them needs equals, not ==.
     */
    public static class FBean implements Serializable {

        private String fid;
        private String parentfid;
        private String name;
        private String icon;
        private String hid;
        /**
         * top_banner is an unparsed string, and nothing here checks its form.
         */
        private String top_banner;
        /**
         * topusers and gods hold beans of identical shape, one avatar string each. They are still
         * separate types, so a List<TopusersBean> cannot be assigned where a List<GodsBean> is
         * expected.
         */
        private List<TopusersBean> topusers;
        private List<GodsBean> gods;
        /**
         * subtypes, relatedgroup and types all reuse SubtypesBean, so an entry does not record
         * which of the three lists held it, apart from its own type field.
         */
        private List<SubtypesBean> subtypes;
        private List<SubtypesBean> relatedgroup;
        private List<SubtypesBean> types;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getParentfid() {
            return parentfid;
        }

        public void setParentfid(String parentfid) {
            this.parentfid = parentfid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getTop_banner() {
            return top_banner;
        }

        public void setTop_banner(String top_banner) {
            this.top_banner = top_banner;
        }

        public List<TopusersBean> getTopusers() {
            return topusers;
        }

        public void setTopusers(List<TopusersBean> topusers) {
            this.topusers = topusers;
        }

        public List<GodsBean> getGods() {
            return gods;
        }

        public void setGods(List<GodsBean> gods) {
            this.gods = gods;
        }

        public List<SubtypesBean> getSubtypes() {
            return subtypes;
        }

        public void setSubtypes(List<SubtypesBean> subtypes) {
            this.subtypes = subtypes;
        }

        public List<SubtypesBean> getRelatedgroup() {
            return relatedgroup;
        }

        public void setRelatedgroup(List<SubtypesBean> relatedgroup) {
            this.relatedgroup = relatedgroup;
        }

        public List<SubtypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<SubtypesBean> types) {
            this.types = types;
        }

        /**
         * TopusersBean must be Serializable so that FBean's topusers list can be serialized along
         * with the rest of the tree.
         */
        public static class TopusersBean implements Serializable {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * GodsBean is Serializable for the same reason, as an element of FBean's gods list.
         */
        public static class GodsBean implements Serializable {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * A sub-type tab of a board; type 1 a thread type, 2 a related board, 3 a sub-board.
         */
        public static class SubtypesBean implements Serializable {

            private String fid;
            private String fname;
            /**
             * type is an int that reads 0 when unset, a value outside the 1 to 3 listed above.
             */
            private int type;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * GetdisplaytabBean keeps every value as text. is_fav and has_must_tab are strings, not
     * booleans, so a check must compare their exact string value, and null means the value was
     * never set.
     */
    public static class GetdisplaytabBean implements Serializable {

        /**
         * gid and favid are string ids stored as given.
         */
        private String gid;
        private String favid;
        private String is_fav;
        private String description;
        private String has_must_tab;
        /**
         * extend is a list of plain strings with no further structure here.
         */
        private List<String> extend;
        private String tabname;
        /**
         * taburl and ffp_buy_points_url are stored unparsed, and nothing here checks that they are
         * well-formed links.
         */
        private String taburl;
        private String ffp_serviceuid;
        private String ffp_serviceusername;
        private String ffp_serviceavatar;
        private String ffp_buy_points_url;
        private String ffp_call;
        /**
         * creditcard is the only nested object of this bean and is null until set.
         */
        private CreditcardBean creditcard;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getFavid() {
            return favid;
        }

        public void setFavid(String favid) {
            this.favid = favid;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHas_must_tab() {
            return has_must_tab;
        }

        public void setHas_must_tab(String has_must_tab) {
            this.has_must_tab = has_must_tab;
        }

        public List<String> getExtend() {
            return extend;
        }

        public void setExtend(List<String> extend) {
            this.extend = extend;
        }

        public String getTabname() {
            return tabname;
        }

        public void setTabname(String tabname) {
            this.tabname = tabname;
        }

        public String getTaburl() {
            return taburl;
        }

        public void setTaburl(String taburl) {
            this.taburl = taburl;
        }

        public String getFfp_serviceuid() {
            return ffp_serviceuid;
        }

        public void setFfp_serviceuid(String ffp_serviceuid) {
            this.ffp_serviceuid = ffp_serviceuid;
        }

        public String getFfp_serviceusername() {
            return ffp_serviceusername;
        }

        public void setFfp_serviceusername(String ffp_serviceusername) {
            this.ffp_serviceusername = ffp_serviceusername;
        }

        public String getFfp_serviceavatar() {
            return ffp_serviceavatar;
        }

        public void setFfp_serviceavatar(String ffp_serviceavatar) {
            this.ffp_serviceavatar = ffp_serviceavatar;
        }

        public String getFfp_buy_points_url() {
            return ffp_buy_points_url;
        }

        public void setFfp_buy_points_url(String ffp_buy_points_url) {
            this.ffp_buy_points_url = ffp_buy_points_url;
        }

        public String getFfp_call() {
            return ffp_call;
        }

        public void setFfp_call(String ffp_call) {
            this.ffp_call = ffp_call;
        }

        public CreditcardBean getCreditcard() {
            return creditcard;
        }

        public void setCreditcard(CreditcardBean creditcard) {
            this.creditcard = creditcard;
        }

        /**
         * This CreditcardBean is a different class from ReadMustBean.CreditcardBean, though both
         * have the same simple name. An import or qualified name must pick the right outer class.
         */
        public static class CreditcardBean implements Serializable {

            private String displayname;
            /**
             * displayname and chooseCardStr are independent strings, and nothing here keeps them
             * consistent.
             */
            private String chooseCardStr;

            public String getDisplayname() {
                return displayname;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public String getChooseCardStr() {
                return chooseCardStr;
            }

            public void setChooseCardStr(String chooseCardStr) {
                this.chooseCardStr = chooseCardStr;
            }
        }
    }

    /**
     * A pinned thread or notice of a board; type "2" is a link (url) rather than a thread (tid).
     */
    public static class TopthreadsBean implements Serializable {

        private String tid;
        private String subject;
        /**
         * type is a string, so the link check named above compares against "2" as text, not the
         * int 2.
         */
        private String type;
        private String url;
        /**
         * displayorder is also a string, so sorting on it directly compares text. "10" then sorts
         * before "9" unless both are parsed to numbers first.
         */
        private String displayorder;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }
    }
}
