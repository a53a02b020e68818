/*
 * Checks that AlbumListActivity shows the files in AppPathInfo's save folder newest first, and
 * that refreshAlbum inserts a newly saved file. Files are created directly in that folder with
 * chosen modification times. Rows are read back after a forced measure and layout.
 */
package com.valsadex.bkCamera.uirelated.filenodeopen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.bkCamera.uirelated.other.AppPathInfo;
import com.valsadex.ypc_endscop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    /**
     * Creates an empty file in the save folder and sets its modification time, which drives the
     * list order. It returns the path so the path can be passed to refreshAlbum.
     */
    private static String save(String name, long time) throws Exception {
        File f = new File(AppPathInfo.getSaveCameraDataPath2AndroidO(), name);
        f.createNewFile();
        f.setLastModified(time);
        return f.getPath();
    }

    /**
     * Idles first so posted adapter updates land. A RecyclerView binds rows only during layout, so
     * an exact 480x800 pass is forced before the children are read as TextViews in on-screen
     * order.
     */
    private static List<String> rows(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void listsNewestFirstAndRefreshes() throws Exception {
        save("a.jpg", 1000000L);
        save("b.mp4", 2000000L);
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.album_file_list);
        assertEquals(Arrays.asList("b.mp4", "a.jpg"), rows(rv));
        // c.jpg gets the latest time, 3,000,000 ms, so after the refresh it heads the list above
        // b.mp4 and a.jpg.
        activity.refreshAlbum(save("c.jpg", 3000000L));
        assertEquals(Arrays.asList("c.jpg", "b.mp4", "a.jpg"), rows(rv));
    }
}
