/*
 * Drives the period picker on two ranking screens. The txtSend button shows a popup, its
 * tv_shijian entry opens a dialog with year, month and week wheels, and text_sure applies the
 * choice. The poet test works out the expected champion by asking the same ranking endpoint for
 * the picked period through MeScreensTest.post and JsonTools. The works test picks a period with
 * no works and checks that the shown item object is kept.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.WheelView;
import com.cydevia.app.pho.ui.tools.JsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A ranking's 更多 → 时间 opens the period picker with its year, month and week wheels; 确定 reloads the board for the picked week. */
@RunWith(RobolectricTestRunner.class)
public class RankingPeriodPickerTest {

    /**
     * Reads the name label of the grid's first child, the first-placed poet.
     */
    private static String champion(GridView grid) {
        return ((TextView) grid.getChildAt(0).findViewById(R.id.poem_ranking_item_name_tv)).getText().toString();
    }

    @Test
    public void aPickedWeekReloadsTheBoard() throws Exception {
        standin.Backend.ensureStarted();
        PoemRankingAty ranking = Robolectric.buildActivity(PoemRankingAty.class).setup().get();
        GridView grid = ranking.findViewById(R.id.poem_ranking_champion_mgv);
        // The grid has children only after the ranking reply has been laid out.
        waitFor(() -> grid.getChildCount() > 0);
        String before = champion(grid);

        ranking.findViewById(R.id.txtSend).performClick();
        // The popup is found as the latest PopupWindow recorded by the application shadow.
        // tv_shijian inside it opens the picker dialog.
        shadowOf(ranking.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shijian).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.year_choose), month = picker.findViewById(R.id.mon_choose),
                week = picker.findViewById(R.id.week_choose);
        // Only the week wheel moves, to its first item, and year and month keep their defaults.
        // The query below sends week=1 for that choice.
        week.setCurrentItem(0);
        picker.findViewById(R.id.text_sure).performClick();
        // The sure button must close the dialog as well as start the reload.
        assertFalse(picker.isShowing());

        // the board the stand-in answers for that week; one with no rows (10001, no data) leaves the board as it was
        List<UserBean> board = JsonTools.getPeomRankingData(MeScreensTest.post(Constant.URL_HOME_POET_RANKING,
                "accessToken=101010101010&type=1&year=" + year.getAdapter().getItem(year.getCurrentItem())
                        + "&month=" + month.getAdapter().getItem(month.getCurrentItem()) + "&week=1").toString());
        // expected is fixed before polling, and waitFor repeats until the grid's first name equals
        // it.
        String expected = board == null ? before : board.get(0).getName();
        waitFor(() -> expected.equals(champion(grid)));
    }

    /** 诗作榜: a picked week with no works (one of 2017) is refused with the boards' toast, and the works shown stay. */
    @Test
    public void aPickedWeekWithNoWorksKeepsTheWorksBoard() throws Exception {
        standin.Backend.ensureStarted();
        WorksRankingAty ranking = Robolectric.buildActivity(WorksRankingAty.class).setup().get();
        ListView champion = ranking.findViewById(R.id.works_ranking_champion_nlv);
        // waitFor yields the adapter's first item once the adapter exists. That item is kept so it
        // can be compared by identity later.
        Object before = waitFor(() -> champion.getAdapter() == null ? null : champion.getAdapter().getItem(0));

        ranking.findViewById(R.id.txtSend).performClick();
        shadowOf(ranking.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shijian).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year_choose)).setCurrentItem(0);
        picker.findViewById(R.id.text_sure).performClick();
        waitFor(() -> "查询失败，请核对你查询时间是否正确".equals(LoginTest.toastText()));
        // assertSame checks identity: the adapter must still hold the very same item object, not a
        // reloaded equal one.
        assertSame(before, champion.getAdapter().getItem(0));
    }
}
