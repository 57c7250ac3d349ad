/*
 * Robolectric tests for TaskGridLayout. Each test builds the layout in a fresh activity, with an
 * attribute set or without one. The first two tests check the text and colour of the title and
 * "see more" views. The third gives the layout two tasks inside a scrolling page and runs the main
 * looper so the grid lays out. It then reads the grid's rows and checks that a row click and a
 * "see more" click reach the listener in that order.
 */
package com.selmeria.zaltadex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The task block reads its styleable by index (0 desc, 1 desc colour, 2 title, 3 title colour),
 * shows the tasks four to a row, and reports "see more" and task clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskGridLayoutTest {
    /**
     * Recreated before every test, so no view or listener carries over between tests.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the content views set
        // later in the test can be measured and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every bean gets the same drawable, so rows differ only by name and desc.
     */
    private static TaskGridLayout.TaskGridItemBean task(String name, String desc) {
        TaskGridLayout.TaskGridItemBean bean = new TaskGridLayout.TaskGridItemBean();
        bean.setName(name);
        bean.setDesc(desc);
        bean.setImageRes(R.drawable.icon_def);
        return bean;
    }

    @Test
    public void attributesGoToTheirViews() {
        // All four styleable values are set, so a value read at the wrong index shows up as text
        // or a colour in the wrong view. The hex strings resolve to exactly Color.RED and
        // Color.GREEN.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.task_title, "新手任务")
                .addAttribute(R.attr.task_desc, "查看全部")
                .addAttribute(R.attr.task_titleColor, "#FF0000")
                .addAttribute(R.attr.task_descColor, "#00FF00")
                .build();
        TaskGridLayout layout = new TaskGridLayout(activity, attrs);
        TextView title = layout.findViewById(R.id.title);
        TextView more = layout.findViewById(R.id.see_more);
        assertEquals("新手任务", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("查看全部", more.getText().toString());
        assertEquals(Color.GREEN, more.getCurrentTextColor());
    }

    @Test
    public void defaultsWithoutAttributes() {
        // With an empty attribute set, both colours must come from the layout's own defaults.
        TaskGridLayout layout = new TaskGridLayout(activity, Robolectric.buildAttributeSet().build());
        assertEquals(Color.parseColor("#051039"), ((TextView) layout.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#959FA9"), ((TextView) layout.findViewById(R.id.see_more)).getCurrentTextColor());
    }

    @Test
    public void tasksShowAndReportClicks() {
        // Built with the one-argument constructor, so no attributes are read at all.
        TaskGridLayout layout = new TaskGridLayout(activity);
        // Records clicks in the order they arrive: the bean for a grid row, or the string "more"
        // for the description link.
        List<Object> clicks = new ArrayList<>();
        layout.setmTaskClickListener(new TaskGridLayout.TaskClickListener() {
            @Override
            public void onClickDesc() {
                clicks.add("more");
            }

            @Override
            public void onClickGridItem(TaskGridLayout.TaskGridItemBean bean) {
                clicks.add(bean);
            }
        });
        // The second task has a null desc, which must hide its desc view, while "+5" on the first
        // task keeps its desc visible.
        List<TaskGridLayout.TaskGridItemBean> tasks = Arrays.asList(task("签到", "+5"), task("发帖", null));
        layout.setTaskGridItemBeans(tasks);
        ScrollView page = new ScrollView(activity); // the block sits in a scrolling page
        page.addView(layout);
        activity.setContentView(page);
        // Idling the looper runs the pending layout pass. Without it the RecyclerView has made no
        // view holders, and findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = layout.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("发帖", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.desc).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.desc).getVisibility());

        second.performClick();
        layout.findViewById(R.id.see_more).performClick();
        // assertSame requires the listener to get the very bean from the list passed in, not an
        // equal one.
        assertSame(tasks.get(1), clicks.get(0));
        assertEquals("more", clicks.get(1));
    }
}
