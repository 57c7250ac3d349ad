/*
 * Checks that files bundled under assets parse into the beans their readers expect. Every server
 * cache is cleared first, so each reader falls back to its asset. Each check goes through the
 * reader the app uses (ThreadPostManager, LocalDataManager, FileUtil with GsonTools or Gson, the
 * asset manager with BitmapFactory, and ContextUtils' image getter). A file whose shape drifts
 * therefore fails here in the same way it would in the app.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.NewUserCardRecommendBean;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.PromotionCheatsBean;
import com.selmeria.zaltadex.ui.activity.writethread.TemplatePostThreadActivity;
import com.selmeria.zaltadex.utils.ContextUtils;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** The files under assets, each read by the code that uses it when the server has given nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class AssetFilesTest {

    @Before
    public void nothingFromTheServerYet() {
        FlyDaoManager.clearAll(); // a new install: no cached server copies
    }

    @Test
    public void theGeneralTemplateOpensWithItsSections() {
        // Builds the template editor for type 30; setup() drives the lifecycle to resumed, so the
        // section list is already filled.
        TemplatePostThreadActivity editor = Robolectric.buildActivity(TemplatePostThreadActivity.class,
                new Intent().putExtra("bundle_template_type", 30)).setup().get();
        RecyclerView sections = editor.findViewById(R.id.recyclerView);
        // Three rows on screen match the three titles that ThreadPostManager reads from the asset
        // for the same type.
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals(Arrays.asList("一、概况", "二、经历", "三、总结"),
                ThreadPostManager.getInstance().getTemplateInfo(30, ThreadPostManager.SORT_TMPLATE_TITLE));
    }

    @Test
    public void eachFileHasTheShapeItsReaderParses() throws Exception {
        // the mine tab's prestige card: the next level's threshold
        assertEquals(200, LocalDataManager.getInstance().nextLevelBean(60).getCreditshigher());
        // every template type has its section titles, each with tips
        for (int type = 31; type <= 35; type++) {
            // For each of types 31 to 35, the titles must be non-empty and the tips list the same
            // size, one tips entry per title.
            List<String> titles = ThreadPostManager.getInstance().getTemplateInfo(type, ThreadPostManager.SORT_TMPLATE_TITLE);
            assertFalse("type " + type, titles.isEmpty());
            assertEquals(titles.size(), ThreadPostManager.getInstance().getTemplateInfo(type, ThreadPostManager.SORT_TMPLATE_TIPS).size());
        }
        // the 好价 new-user tasks: type 3, credits that are numbers
        List<NewUserTaskBean> tasks = GsonTools.jsonToList(FileUtil.getAssetJson("good_price_task_json.json"), NewUserTaskBean.class);
        // An empty list would let the loop below pass without checking anything.
        assertFalse(tasks.isEmpty());
        for (NewUserTaskBean task : tasks) {
            assertEquals("3", task.getType());
            // parseInt throws on a credit that is not a number, which fails the test without a
            // separate assertion.
            Integer.parseInt(task.getCredit1());
        }
        // the new-user page's flight tips and card guides
        PromotionCheatsBean fly = new Gson().fromJson(FileUtil.getAssetJson("new_user_fly_data.json"), PromotionCheatsBean.class);
        // Both the title and the data list must be present and non-empty.
        assertFalse(fly.getTitle().isEmpty());
        assertFalse(fly.getData().isEmpty());
        List<NewUserCardRecommendBean> cards = GsonTools.jsonToList(FileUtil.getAssetJson("new_user_card_data.json"), NewUserCardRecommendBean.class);
        assertFalse(cards.isEmpty());
        assertNotNull(cards.get(0).getTitle());
        // the thread page's avatar and picture placeholders, and a smiley of comment HTML
        for (String picture : new String[]{"def_face.png", "post_not_image_def.png", "template/smiley/default/smile.gif"}) {
            // try-with-resources closes each asset stream. decodeStream gives null for bytes it
            // cannot decode, so assertNotNull catches a broken or missing image.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(picture)) {
                assertNotNull(picture, BitmapFactory.decodeStream(in));
            }
        }
        // A smiley path as written in comment HTML must give a drawable with positive width, so
        // the getter both found the image and sized it.
        assertTrue(ContextUtils.getInstance(RuntimeEnvironment.getApplication()).imgGetter
                .getDrawable("static/image/smiley/default/smile.gif").getBounds().width() > 0);
    }
}
