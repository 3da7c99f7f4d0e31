/*
 * Checks one round trip. A logged-in user writes a poem with a title and two lines in
 * WritePoemAty. Once that screen finishes, the picture's detail screen lists the new poem, and its
 * edit button opens XiuGaiWritePoemAty with title and body shown apart. The two screens share only
 * standin.Backend, which holds the poem between them, so the write screen must finish before the
 * detail screen is built.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A poem written for a picture, then opened in the editor from the picture's poems by its author. */
@RunWith(RobolectricTestRunner.class)
public class PoemEditTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void aPoemWrittenInTheSameRunOpensInTheEditorWithItsTitleApart() throws Exception {
        MeScreensTest.logIn("13800000003");
        WritePoemAty write = Robolectric.buildActivity(WritePoemAty.class, new Intent()
                .putExtra("url", "uploadPath/pho/pic/6.png").putExtra("userId", 3).putExtra("captionId", 6)
                .putExtra("cangtoushi", 0).putExtra("dzs", 0)).setup().get();
        ((EditText) write.findViewById(R.id.biaoti)).setText("晚风");
        ((EditText) write.findViewById(R.id.nair_et)).setText("晚风吹过小桥边\n落叶飘在水中间");
        // Clicks ll_xiandai and then title_tv. The wait on isFinishing keeps the detail screen
        // from loading before the write screen has closed.
        write.findViewById(R.id.ll_xiandai).performClick();
        write.findViewById(R.id.title_tv).performClick();
        waitFor(write::isFinishing);

        // The bean passed in the "key" bundle names the same caption id and image the poem was
        // written for. The caption id is also sent as a separate extra.
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(6);
        picture.setNameId(3);
        picture.setImageAddress("uploadPath/pho/pic/6.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        PomePicDetailAty detail = Robolectric.buildActivity(PomePicDetailAty.class,
                new Intent().putExtra("key", bundle).putExtra("captionId", 6)).setup().get();
        ListView poems = ((PullToRefreshListView) detail.findViewById(R.id.listPoem)).getRefreshableView();
        // The adapter counts header and footer rows, so the expected count adds them to the two
        // poems.
        int around = poems.getHeaderViewsCount() + poems.getFooterViewsCount();
        waitFor(() -> poems.getAdapter().getCount() == around + 2); // 柳风's 初见 and the new one
        // Position getHeaderViewsCount() is the first poem row. The test expects its edit button
        // to open the poem written above.
        View row = poems.getAdapter().getView(poems.getHeaderViewsCount(), null, poems);
        row.findViewById(R.id.dong_detail_xiugai).performClick();
        // The click only records an intent, so the editor is built from that captured intent with
        // the extras the detail screen put in it.
        XiuGaiWritePoemAty edit = Robolectric.buildActivity(XiuGaiWritePoemAty.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("晚风", ((EditText) edit.findViewById(R.id.biaoti)).getText().toString());
        // The title field holds the title alone. The body field must hold the two lines preceded
        // by exactly two newlines.
        assertEquals("\n\n晚风吹过小桥边\n落叶飘在水中间", ((EditText) edit.findViewById(R.id.nair_et)).getText().toString());
    }
}
