/*
 * Covers the list caches behind several helpers. Each save must replace only the rows of its own
 * group (post mark, board fid, experience type, article type) and leave the other groups alone,
 * and each read must return that group. Small factory methods build beans with only the grouping
 * key and an id, so the assertions compare ids. Some helpers read into a list the caller passes in
 * and append to it, and the assertions count the entries already there.
 */
package com.selmeria.zaltadex.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.entity.ExperienceBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.model.entity.CitysBean;
import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.model.entity.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The old screens' list caches: saving a list replaces only its own group (mark, board, type),
 * reads return that group, search history gives the newest ten.
 */
@RunWith(RobolectricTestRunner.class)
public class ListCacheHelpersTest {

    /**
     * Taken from the application when the test object is built; every helper in these tests is
     * constructed with it.
     */
    private final Context context = FlyerApplication.getContext();

    private static MyPostBean post(int mark, String tid) {
        MyPostBean bean = new MyPostBean();
        bean.setMark(mark);
        bean.setTid(tid);
        return bean;
    }

    private static InvitationInfo thread(int fid, int tid) {
        InvitationInfo info = new InvitationInfo();
        info.setFid(fid);
        info.setTid(tid);
        return info;
    }

    private static ExperienceBean experience(int type, int aid) {
        ExperienceBean bean = new ExperienceBean();
        bean.setType(type);
        bean.setAid(aid);
        return bean;
    }

    private static ArticleTabBean article(String type, String aid) {
        ArticleTabBean bean = new ArticleTabBean();
        bean.setType(type);
        bean.setAid(aid);
        return bean;
    }

    private static CitysBean city(int mark, int cid, String name) {
        CitysBean bean = new CitysBean();
        bean.setMark(mark);
        bean.setCid(cid);
        bean.setCity(name);
        return bean;
    }

    @Test
    public void myPostsAreReplacedPerMark() {
        MyPostHelper helper = new MyPostHelper(context);
        helper.deteleAll();
        helper.setPostListByDB(Arrays.asList(post(1, "a"), post(1, "b")), 1);
        helper.setPostListByDB(Collections.singletonList(post(2, "c")), 2);
        // Saving mark 1 again replaces a and b with d alone, while mark 2's c stays.
        helper.setPostListByDB(Collections.singletonList(post(1, "d")), 1);
        assertEquals("d", helper.getPostListByDB(1).get(0).getTid());
        assertEquals(1, helper.getPostListByDB(1).size());
        assertEquals("c", helper.getPostListByDB(2).get(0).getTid());
    }

    @Test
    public void boardThreadsAreReplacedPerBoardAndAppendedToTheGivenList() {
        InvitationInfoHelper helper = new InvitationInfoHelper(context);
        helper.saveInvitationListByDB(5, new ArrayList<>());
        // Saving empty lists empties boards 5 and 6, since a save replaces the rows of its own
        // board.
        helper.saveInvitationListByDB(6, new ArrayList<>());
        // A successful save reports true.
        assertTrue(helper.saveInvitationListByDB(5, Arrays.asList(thread(5, 1), thread(5, 2))));
        helper.saveInvitationListByDB(6, Collections.singletonList(thread(6, 3)));
        helper.saveInvitationListByDB(5, Collections.singletonList(thread(5, 4)));
        List<InvitationInfo> shown = new ArrayList<>(Collections.singletonList(thread(0, 99)));
        // The read appends to the given list instead of returning a new one. The placeholder 99
        // stays at index 0, and board 5's only row, 4, follows it.
        helper.getInvitationListByDB(shown, 5);
        assertEquals(2, shown.size());
        assertEquals(4, shown.get(1).getTid());
    }

    @Test
    public void experiencesAndArticlesAreKeptPerType() {
        ExperienceHelper experiences = new ExperienceHelper(context);
        experiences.deteleByType(1);
        // deteleByType clears each type on its own, so both types are emptied here.
        experiences.deteleByType(2);
        experiences.saveExperienceListByDB(Collections.singletonList(experience(1, 10)), 1);
        experiences.saveExperienceListByDB(Collections.singletonList(experience(2, 20)), 2);
        experiences.saveExperienceListByDB(Collections.singletonList(experience(1, 11)), 1);
        // Type 1 keeps only aid 11 after its second save, and type 2 keeps aid 20, giving two
        // rows.
        assertEquals(2, experiences.getExperienceListByDB().size());

        ArticleHelper articles = ArticleHelper.getInstance();
        articles.deteleAll();
        List<ArticleTabBean> many = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            many.add(article("news", "n" + i));
        }
        many.add(article("deal", "d"));
        // Twelve news articles and one deal are saved in a single call.
        articles.saveArticleListByDB(many);
        // A read by type returns at most ten rows, even though twelve were stored.
        assertEquals(10, articles.getListByCatid("news").size());
        articles.deleteByCatid("news");
        // Deleting the news type leaves only the single deal.
        assertEquals(1, articles.getArticleListByDB().size());
        assertEquals("d", articles.getListByCatid("deal").get(0).getAid());
    }

    @Test
    public void dealsAreReplacedWholeAndSearchHistoryGivesTheNewestTen() {
        PreferentialHelper deals = new PreferentialHelper(context);
        deals.savePreferentialListByDB(Arrays.asList(new PreferentialBean(), new PreferentialBean()));
        assertTrue(deals.savePreferentialListByDB(Collections.singletonList(new PreferentialBean())));
        // The second save replaces the first two beans with one. The read then appends that row to
        // a list already holding one bean, so the size is 2.
        assertEquals(2, deals.getPreferentialListByDB(new ArrayList<>(Collections.singletonList(new PreferentialBean()))).size());

        SearchHistoryHelper history = new SearchHistoryHelper(context);
        history.deleteSearchHistory();
        for (int i = 0; i < 12; i++) {
            history.insertSearchHistory(new SearchHistoryBean("w" + i));
        }
        List<SearchHistoryBean> newest = history.getSearchHistoryList();
        // After twelve inserts, the history read returns only ten entries.
        assertEquals(10, newest.size());
        int max = 0;
        for (SearchHistoryBean bean : newest) {
            max = Math.max(max, bean.getId());
        }
        // The first entry has the highest id of the ten returned.
        assertEquals(max, newest.get(0).getId());
    }

    @Test
    public void citiesAreProvincesOrTheCitiesOfOneProvince() throws Exception {
        com.selmeria.zaltadex.utils.XutilsHelp.getDbUtils(context).deleteAll(CitysBean.class);
        // Rows are written straight through DbUtils. Mark 0 is read as a province and mark 1 as a
        // city, and cid groups the cities.
        com.selmeria.zaltadex.utils.XutilsHelp.getDbUtils(context).saveAll(Arrays.asList(
                city(0, 1, "广东"), city(1, 1, "广州"), city(1, 1, "深圳"), city(1, 2, "杭州")));
        CityHelper helper = new CityHelper(context);
        assertEquals("广东", helper.getShengList().get(0).getCity());
        assertEquals(1, helper.getShengList().size());
        // cid 1 has two cities. The mark-0 row that also has cid 1 is not counted.
        assertEquals(2, helper.getShiList(1).size());
    }
}
