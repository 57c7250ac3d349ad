/*
 * Holds a large set of account figures and flags as one object, plus nested holder classes for its
 * structured parts: counts with sign data, completed task ids, contribution totals, name parts,
 * menu entries, monthly scores and image/title/url entries. Every method is a plain getter or
 * setter except getContributionCount, which reads through the nested ContributionBean and falls
 * back to "0". No state is shared between instances and no call order is required. Fields left
 * unset keep Java defaults: 0 for the int ones, and null for the rest, including the lists and
 * nested beans.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

public class NumberBean {

    /**
     * Some counters are ints: those from here through money, plus membershipcount, following and
     * follower. Each reads 0 when never set, so a caller cannot tell a real zero from a value that
     * was never supplied; the String fields read null in that case instead.
     */
    private int feeds; //足迹
    private int postnum;
    private int threadnum;
    private int taskall;
    private int taskdone;
    private int newtask;
    private int tasktodraw;
    private int newprompt;
    private int newpm;
    private int medals;
    private int missions;
    private int credit;
    private int feimi;
    private int flowers;
    private int money;
    /**
     * From here most values are Strings, even where the content looks numeric or boolean. Each
     * caller parses or compares the text itself and must allow for null; no method in this class
     * converts or checks them.
     */
    private String isratetoday;
    private String maxratetoday;
    private String extgroupvip;

    private String todaydaka;
    private String todaydakahid;
    private String todaydakahotel;
    /**
     * The setter stores the caller's List reference and the getter hands the same reference back,
     * with no copy, so changes made through either side show up in this bean; the same holds for
     * every List field here.
     */
    private List<MorefuncBean> morefunc;
    /**
     * Null until setCount is called. Reading the signdata values therefore needs a null check on
     * this field and again on getSigndata before any of the four strings can be read.
     */
    private CountBean count;
    private String dakadisplay;
    private String nextleveldiff;
    /**
     * Each element carries only a taskid string; the list itself stays null when never set.
     */
    private List<TotaltasklistdoneBean> totaltasklistdone;
    private String quannum;
    /**
     * An int, unlike the neighbouring quannum and welquancount Strings, so it reads 0 rather than
     * null when unset.
     */
    private int membershipcount;
    private String welquancount;
    private String mobiledetail; //是否完善资料
    private String needrename;//是否要encode用户名
    private String password_status; //是否完善过密码
    private String member_diffdate;//注册天数
    private String member_regdate;//注册时间
    private String vipexpire;//vip过期时间 ：0=不是 ，-1=是，时间戳
    private String leftsharenum; //剩余分享次数
    private String is_favhotel;
    private String is_favairplane;
    private String is_livebo_whitelist; //1 在白名单
    /**
     * contribution : {"lastcontribution":"0","thiscontribution":"0","thiscontributionstr":"本月共累计贡献点0点","lastcontributionstr":"上月共累计贡献点0点"}
     */
    private ContributionBean contribution;


    private String favsnum;//收藏
    /**
     * The int medals field is stored separately from this list. Nothing in the class keeps medals
     * equal to the list size, so code showing one must not assume it matches the other.
     */
    private List<MyMedalsSubBean> mymedallist;//勋章
    /**
     * Each MonthGetQuanBean holds a single score string, so any total over the list has to be
     * built by parsing each element's value; the class offers no sum.
     */
    private List<MonthGetQuanBean> this_month_getquan;
    private String is_wechat;//绑定到微信
    private String recent_article_num;//消息
    private String friends; //好友

    private String wait_payment;//待缴费状态

    /**
     * Each Ggean entry holds an image, a title and a url string; an unset list stays null, not
     * empty.
     */
    private List<Ggean> gg; //广告

    private String coupon_rate;//优惠券的利率 如0.1
    private String expire_feimi;

    private String is_remind_feimi;//是否提醒飞币到期

    private String notice_vipupgrade;

    private String is_test_uid; //1是测试

    private String mall_hot_content;//热销产品
    private String mall_hot_url;//热销产品地址

    public String getNotice_vipupgrade() {
        return notice_vipupgrade;
    }

    public void setNotice_vipupgrade(String notice_vipupgrade) {
        this.notice_vipupgrade = notice_vipupgrade;
    }

    public String getIs_test_uid() {
        return is_test_uid;
    }

    public void setIs_test_uid(String is_test_uid) {
        this.is_test_uid = is_test_uid;
    }

    public String getMall_hot_content() {
        return mall_hot_content;
    }

    public void setMall_hot_content(String mall_hot_content) {
        this.mall_hot_content = mall_hot_content;
    }

    public String getMall_hot_url() {
        return mall_hot_url;
    }

    public void setMall_hot_url(String mall_hot_url) {
        this.mall_hot_url = mall_hot_url;
    }

    public String getWait_payment() {
        return wait_payment;
    }

    public void setWait_payment(String wait_payment) {
        this.wait_payment = wait_payment;
    }

    public List<Ggean> getGg() {
        return gg;
    }

    public void setGg(List<Ggean> gg) {
        this.gg = gg;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getRecent_article_num() {
        return recent_article_num;
    }

    public void setRecent_article_num(String recent_article_num) {
        this.recent_article_num = recent_article_num;
    }

    public String getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(String is_wechat) {
        this.is_wechat = is_wechat;
    }

    public String getIs_livebo_whitelist() {
        return is_livebo_whitelist;
    }

    public void setIs_livebo_whitelist(String is_livebo_whitelist) {
        this.is_livebo_whitelist = is_livebo_whitelist;
    }

    public List<MonthGetQuanBean> getThis_month_getquan() {
        return this_month_getquan;
    }

    /**
     * Returns this month's contribution value without making the caller check the nested bean.
     * With contribution null it returns the literal "0"; otherwise it returns
     * contribution.getThiscontribution() as stored. Example: a contribution whose thiscontribution
     * is "12" gives "12", and no contribution gives "0". A ContributionBean whose thiscontribution
     * was never set still yields null, because the fallback covers only a missing nested bean, and
     * the result is not parsed as a number here.
     */
    public String getContributionCount() {
        if (contribution != null) {
            return contribution.getThiscontribution();
        } else {
            return "0";
        }
    }

    public void setThis_month_getquan(List<MonthGetQuanBean> this_month_getquan) {
        this.this_month_getquan = this_month_getquan;
    }

    public List<MyMedalsSubBean> getMymedallist() {
        return mymedallist;
    }

    public void setMymedallist(List<MyMedalsSubBean> mymedallist) {
        this.mymedallist = mymedallist;
    }

    /**
     * These three notify strings are declared between methods; a field's position in a Java class
     * changes nothing, and each keeps its own getter and setter.
     */
    private String appmessagenotify;
    private String appdynamicnotify;
    private String appsignnotify;

    public String getAppsignnotify() {
        return appsignnotify;
    }

    public String getAppmessagenotify() {
        return appmessagenotify;
    }

    public void setAppmessagenotify(String appmessagenotify) {
        this.appmessagenotify = appmessagenotify;
    }

    public String getAppdynamicnotify() {
        return appdynamicnotify;
    }

    public void setAppdynamicnotify(String appdynamicnotify) {
        this.appdynamicnotify = appdynamicnotify;
    }

    public void setAppsignnotify(String appsignnotify) {
        this.appsignnotify = appsignnotify;
    }

    public String getFavsnum() {
        return favsnum;
    }

    public void setFavsnum(String favsnum) {
        this.favsnum = favsnum;
    }

    public String getLeftsharenum() {
        return leftsharenum;
    }

    public void setLeftsharenum(String leftsharenum) {
        this.leftsharenum = leftsharenum;
    }

    public String getVipexpire() {
        return vipexpire;
    }

    public void setVipexpire(String vipexpire) {
        this.vipexpire = vipexpire;
    }

    public String getMember_regdate() {
        return member_regdate;
    }

    public void setMember_regdate(String member_regdate) {
        this.member_regdate = member_regdate;
    }

    public String getMember_diffdate() {
        return member_diffdate;
    }

    public void setMember_diffdate(String member_diffdate) {
        this.member_diffdate = member_diffdate;
    }

    public String getPassword_status() {
        return password_status;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }

    /**
     * A String, while flowers above is an int; the two are stored independently and neither setter
     * touches the other. SignBean declares a field with the same name and type, which this class
     * does not read or keep in step.
     */
    private String flower_today_count;

    public String getFlower_today_count() {
        return flower_today_count;
    }

    public void setFlower_today_count(String flower_today_count) {
        this.flower_today_count = flower_today_count;
    }

    public String getNeedrename() {
        return needrename;
    }

    public void setNeedrename(String needrename) {
        this.needrename = needrename;
    }

    public String getMobiledetail() {
        return mobiledetail;
    }

    public void setMobiledetail(String mobiledetail) {
        this.mobiledetail = mobiledetail;
    }

    public String getWelquancount() {
        return welquancount;
    }

    public void setWelquancount(String welquancount) {
        this.welquancount = welquancount;
    }

    public String getQuannum() {
        return quannum;
    }

    public void setQuannum(String quannum) {
        this.quannum = quannum;
    }

    public String getDakadisplay() {
        return dakadisplay;
    }

    public void setDakadisplay(String dakadisplay) {
        this.dakadisplay = dakadisplay;
    }

    public String getTodaydaka() {
        return todaydaka;
    }

    public void setTodaydaka(String todaydaka) {
        this.todaydaka = todaydaka;
    }

    public String getTodaydakahid() {
        return todaydakahid;
    }

    public void setTodaydakahid(String todaydakahid) {
        this.todaydakahid = todaydakahid;
    }

    public String getTodaydakahotel() {
        return todaydakahotel;
    }

    public void setTodaydakahotel(String todaydakahotel) {
        this.todaydakahotel = todaydakahotel;
    }

    public String getMaxratetoday() {
        return maxratetoday;
    }

    public void setMaxratetoday(String maxratetoday) {
        this.maxratetoday = maxratetoday;
    }

    public String getIsratetoday() {
        return isratetoday;
    }

    public void setIsratetoday(String isratetoday) {
        this.isratetoday = isratetoday;
    }

    public String getNextleveldiff() {
        return nextleveldiff;
    }

    public void setNextleveldiff(String nextleveldiff) {
        this.nextleveldiff = nextleveldiff;
    }

    /**
     * The int setters are grouped here and their getters further down. Each setter only stores its
     * argument, with no range check, so negative values or values near Integer.MAX_VALUE are kept
     * as given and any arithmetic on them is left to callers.
     */
    public void setThreadnum(int threadnum) {
        this.threadnum = threadnum;
    }


    public void setNewprompt(int newprompt) {
        this.newprompt = newprompt;
    }

    public void setNewpm(int newpm) {
        this.newpm = newpm;
    }


    public void setPostnum(int postnum) {
        this.postnum = postnum;

    }

    public void setFeeds(int feeds) {
        this.feeds = feeds;
    }

    public void setMissions(int missions) {
        this.missions = missions;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setFeimi(int feimi) {
        this.feimi = feimi;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setTaskall(int taskall) {
        this.taskall = taskall;
    }

    public void setTaskdone(int taskdone) {
        this.taskdone = taskdone;
    }

    public void setNewtask(int newtask) {
        this.newtask = newtask;
    }

    public void setTasktodraw(int tasktodraw) {
        this.tasktodraw = tasktodraw;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    /**
     * Both counters are ints and default to 0 when never set.
     */
    private int following;
    private int follower;

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getMedals() {
        return medals;
    }

    public int getMembershipcount() {
        return membershipcount;
    }

    public void setMembershipcount(int membershipcount) {
        this.membershipcount = membershipcount;
    }

    public int getTasktodraw() {
        return tasktodraw;
    }

    public int getNewtask() {
        return newtask;
    }

    public int getTaskall() {
        return taskall;
    }

    public int getTaskdone() {
        return taskdone;
    }


    public int getThreadnum() {
        return threadnum;
    }


    public int getNewprompt() {
        return newprompt;
    }

    public int getNewpm() {
        return newpm;
    }


    public int getPostnum() {
        return postnum;
    }


    public int getFeeds() {
        return feeds;
    }

    public int getMissions() {
        return missions;
    }

    public int getCredit() {
        return credit;
    }

    public int getFeimi() {
        return feimi;
    }

    public int getFlowers() {
        return flowers;
    }

    public int getMoney() {
        return money;
    }



    public List<MorefuncBean> getMorefunc() {
        return morefunc;
    }

    public void setMorefunc(List<MorefuncBean> morefunc) {
        this.morefunc = morefunc;
    }

    /**
     * Returns the nested CountBean as stored, or null if setCount was never called.
     */
    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public String getExtgroupvip() {
        return extgroupvip;
    }

    public void setExtgroupvip(String extgroupvip) {
        this.extgroupvip = extgroupvip;
    }

    public List<TotaltasklistdoneBean> getTotaltasklistdone() {
        return totaltasklistdone;
    }

    public void setTotaltasklistdone(List<TotaltasklistdoneBean> totaltasklistdone) {
        this.totaltasklistdone = totaltasklistdone;
    }

    /**
     * The backing field medallogdetail is declared further down, after the nested classes; Java
     * resolves it regardless of where it appears in the class.
     */
    public MedallogdetailBean getMedallogdetail() {
        return medallogdetail;
    }

    public void setMedallogdetail(MedallogdetailBean medallogdetail) {
        this.medallogdetail = medallogdetail;
    }

    public String getIs_favhotel() {
        return is_favhotel;
    }

    public void setIs_favhotel(String is_favhotel) {
        this.is_favhotel = is_favhotel;
    }

    public String getIs_favairplane() {
        return is_favairplane;
    }

    public void setIs_favairplane(String is_favairplane) {
        this.is_favairplane = is_favairplane;
    }

    /**
     * Returns the nested bean or null. Callers that only need this month's value can use
     * getContributionCount, which handles the null case.
     */
    public ContributionBean getContribution() {
        return contribution;
    }

    public void setContribution(ContributionBean contribution) {
        this.contribution = contribution;
    }


    /**
     * Groups three count strings with a nested SigndataBean. As a static nested class it can be
     * created without an enclosing NumberBean. It does not implement Serializable even though its
     * SigndataBean does. Values stay as text, so a count such as "8841" is a String, not a number.
     */
    public static class CountBean {
        /**
         * save : 7
         * myreply : 8841
         * mythread : 34
         * signdata : {"num":"0","hotelnum":"0","citynum":"0","attachnum":"0"}
         */

        private String save;
        private String mythread;
        private String myreply;
        private SigndataBean signdata;

        /**
         * Returns the stored SigndataBean or null; no default object is created.
         */
        public SigndataBean getSigndata() {
            return signdata;
        }

        public void setSigndata(SigndataBean signdata) {
            this.signdata = signdata;
        }

        public String getSave() {
            return save;
        }

        public void setSave(String save) {
            this.save = save;
        }

        public String getMythread() {
            return mythread;
        }

        public void setMythread(String mythread) {
            this.mythread = mythread;
        }

        public String getMyreply() {
            return myreply;
        }

        public void setMyreply(String myreply) {
            this.myreply = myreply;
        }

        /**
         * Holds four count strings. It implements Serializable and all its fields are Strings, so
         * an instance can be written and read back by Java serialization on its own, apart from
         * CountBean.
         */
        public static class SigndataBean implements Serializable {
            /**
             * num : 0
             * hotelnum : 0
             * citynum : 0
             * attachnum : 0
             */
            private String num;
            private String hotelnum;
            private String citynum;
            private String attachnum;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getHotelnum() {
                return hotelnum;
            }

            public void setHotelnum(String hotelnum) {
                this.hotelnum = hotelnum;
            }

            public String getCitynum() {
                return citynum;
            }

            public void setCitynum(String citynum) {
                this.citynum = citynum;
            }

            public String getAttachnum() {
                return attachnum;
            }

            public void setAttachnum(String attachnum) {
                this.attachnum = attachnum;
            }
        }
    }

    /**
     * Wraps a single taskid string; elements of totaltasklistdone carry no other data.
     */
    public static class TotaltasklistdoneBean {
        /**
         * taskid : 25
         */

        private String taskid;

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }
    }

    /**
     * Holds a raw value and a ready-made text for this month and for last month.
     * getContributionCount reads only thiscontribution. The two str fields are set independently,
     * and nothing here keeps a text in step with its raw value.
     */
    public static class ContributionBean {
        /**
         * lastcontribution : 0
         * thiscontribution : 0
         * thiscontributionstr : 本月共累计贡献点0点
         * lastcontributionstr : 上月共累计贡献点0点
         */
        private String lastcontributionstr;
        private String lastcontribution;
        private String thiscontributionstr;
        private String thiscontribution;

        public String getLastcontributionstr() {
            return lastcontributionstr;
        }

        public void setLastcontributionstr(String lastcontributionstr) {
            this.lastcontributionstr = lastcontributionstr;
        }

        public String getLastcontribution() {
            return lastcontribution;
        }

        public void setLastcontribution(String lastcontribution) {
            this.lastcontribution = lastcontribution;
        }

        public String getThiscontributionstr() {
            return thiscontributionstr;
        }

        public void setThiscontributionstr(String thiscontributionstr) {
            this.thiscontributionstr = thiscontributionstr;
        }

        public String getThiscontribution() {
            return thiscontribution;
        }

        public void setThiscontribution(String thiscontribution) {
            this.thiscontribution = thiscontribution;
        }
    }

    /**
     * Declared after the nested classes; its getter and setter appear earlier in the class.
     */
    private MedallogdetailBean medallogdetail;

    /**
     * Holds four name parts, a local pair and an _en pair, each set and read on its own. It
     * implements Serializable with only String fields, so it can be serialized alone.
     */
    public static class MedallogdetailBean implements Serializable {
        private String firstname;
        private String lastname;
        private String firstname_en;
        private String lastname_en;

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getFirstname_en() {
            return firstname_en;
        }

        public void setFirstname_en(String firstname_en) {
            this.firstname_en = firstname_en;
        }

        public String getLastname_en() {
            return lastname_en;
        }

        public void setLastname_en(String lastname_en) {
            this.lastname_en = lastname_en;
        }
    }

    /**
     * Holds a display name, an image string and a url for one element of morefunc. It implements
     * Serializable with only String fields.
     */
    public static class MorefuncBean implements Serializable {
        /**
         * display_name : 飞屋订单
         */

        private String display_name;
        private String img;
        private String url;

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds one unparsed score string for each element of this_month_getquan.
     */
    public static class MonthGetQuanBean {
        /**
         * it618_score : 2800
         */
        private String it618_score;

        public String getIt618_score() {
            return it618_score;
        }

        public void setIt618_score(String it618_score) {
            this.it618_score = it618_score;
        }
    }

    /**
     * Has the same img and url fields as MorefuncBean, with title where that class has
     * display_name. Unlike MorefuncBean, it does not implement Serializable.
     */
    public static class Ggean {
        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Returns the rate as raw text; any numeric use needs parsing by the caller, which must also
     * handle null.
     */
    public String getCoupon_rate() {
        return coupon_rate;
    }

    public void setCoupon_rate(String coupon_rate) {
        this.coupon_rate = coupon_rate;
    }

    public String getExpire_feimi() {
        return expire_feimi;
    }

    public void setExpire_feimi(String expire_feimi) {
        this.expire_feimi = expire_feimi;
    }

    public String getIs_remind_feimi() {
        return is_remind_feimi;
    }

    public void setIs_remind_feimi(String is_remind_feimi) {
        this.is_remind_feimi = is_remind_feimi;
    }
}
