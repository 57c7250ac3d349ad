/*
 * Contract through which a thread page receives events and measurements, mostly clicks, scroll
 * positions and layout sizes, carried as plain strings or ints. Values named as positions,
 * indexes, floors or distances arrive as strings. An implementer that needs numbers must parse
 * them and cope with empty text or text that does not parse. Several methods take no arguments and
 * report only that something happened. clickSubmitVote is the only method that takes an array, and
 * its element meaning is fixed only by whoever fills it.
 */
package com.selmeria.zaltadex.base;

public interface ThreadWebJsable {

    /**
     * Takes three ints in the order titleh, rawh, scrollh; the interface fixes no unit or range
     * for them, so the caller and the implementer must agree on these.
     */
    void titleH(int titleh, int rawh, int scrollh);

    /**
     * Takes no arguments, like part below, so any context must come from the implementer's own
     * state.
     */
    void locationbox();

    void part();

    // 打赏
    void reward();

    // 评分
    void score();

    // 送花
    void flower();

    // 分享
    void share();

    // 专题
    void clickTopic();

    // 点击链接
    void allAClick(String link);

    // 加好友
    void clickAddFriend();

    // 更换封面
    void clickChangeCover();

    // 评论li(评论回复)
    void clickCommentLi(String position, String pid, String text);

    // 评论li(评论更多)
    void clickCommentMore(String uid, String uName);

    // 回复引用图片
    void clickReferReplyImage(String url);

    // 内容图片
    void clickContentImage(String url);

    // 送花
    void clickSendFLower(String position);

    // 只看楼主
    void clickJustLookLZ(String isJustLook);

    // 投票
    void clickSubmitVote(String[] params);

    // tag点击展开
    void clickTag();

    // tag继续展开
    void clickTagMore();

    // 进入版块
    void clickToForum();

    // 点击打开前往商品
    void clickGotoGoodPrice(String gotoUrl);

    // 点击前往优惠券
    void clickGotoGoodPriceCoupon(String gotoUrl);

    // 点击加价
    void clickGoodPriceIncrease();

    // 点击纠错
    void clickGoodErrorCorrection();

    // 点击卡片版块
    void clickGoodPriceCard(String url);

    // 点击列表版块
    void clickGoodPriceList(String id, String brandName, String name);

    /**
     * Takes one int height; the interface fixes no unit for it.
     */
    void mainThreadHeight(int height);

    // 物品详情图片点击
    void clickGoodImages(String index);

    // 物品引用链接
    void goodsALinks(String s);

    // 加好友
    void clickNormalAddFriend();

    // Web重试点击
    void loadFailRetry();

    // 视频开始播放
    void clickPlay(String s);

    // 点击回复引用
    void clickReferReply(String uid, String floor);

    // 点击推荐视频
    void clickRecommendVideo(String s);

    // 取消推荐视频
    void clickRecommendVideoCancel(String s);

    // 提交评论
    void editorText(String text, String type);

    // 推荐帖
    void recommendThread(String s);

    // 点击头像
    void clickOnAvatar(String uid, String authorId);

    // 评论加载完成
    void commentLoadFinished();

    // WDF楼层图片查看
    void clickWdfContentImage(String url);

    // wdf评论更多
    void clickWdfCommentMore(String uid, String uName);

    // wdf评论回复
    void clickWdfCommentLi(String uid, String uName);

    // 新帖标签
    void clickNewThreadTag(String uid, String uName);

    // 新帖标签卡片
    void clickNewThreadTagCard(String json);

    // wdf送花
    void clickSendWdfFLower(String uid);

    // 滚动到视频广告
    void scrollToVideoAdv(String dis);

    /**
     * Takes no arguments, like rewardNumber below.
     */
    void scoreNumber();

    void rewardNumber();

    // 点击热帖
    void clickTitleHotThread();

    //点击精华帖
    void clickTitleGoodThread();

    //滚动到指定位置
    void scollToLocation(String action);

    /**
     * Takes four ints in the order w, h, l, t, and the implementer must keep that order.
     */
    void loadJzvdAdv(int w, int h, int l, int t);

    // 更新视频层位置
    void updateJzvdPosition(int scrollY, int top);

    // 点击播放视频
    void videoClickPlay();

    // 点击视频广告遮罩
    void videoClickAdvMask(String link, String pic, String aid, String absTitle, String postion, String report, String tracker);

    // 网页滚动到指定位置
    void webScrollTo(int scrollY, boolean fast);

    /**
     * An argument-free pair with clickCommentUp.
     */
    void clickCommentDown();

    void clickCommentUp();

    // 评论位广告
    void clickCommentAdv(String data);

    // 点击Ai提示
    void clickAiTip();

    // 提及条
    void mentionBottom(String data);

    // 分享条
    void shareBottom(String data);

    // 评论屏蔽
    void clickCommentShield();

    // 列表位广告
    void clickCommentListAdv(String postion, String aid, String absTitle, String link, String pic, String report, String tracker, String type);

    // 测试
    void test(String s);

}
