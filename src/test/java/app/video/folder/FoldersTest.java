/*
 * Robolectric tests of the folder screen, a folder's video list and its options sheet, run against
 * a media-store content provider that reads a temporary folder tree. setUp builds Clips with one
 * video and one text file and Movies with three videos created out of name order, points
 * FolderMediaStore at the tree through a system property and registers it under the MediaStore
 * authority; tearDown clears the property. AsyncTask work runs inline, and idle advances the main
 * looper so posted and short delayed tasks finish before the assertions.
 */
package app.video.folder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevio.mvvideomaster.FragmentVideo.Activity.ActivityVideoList;
import com.sollevio.mvvideomaster.FragmentVideo.Activity.VideoMainActivity;
import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.sollevio.mvvideomaster.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import c6.AppSettings;
import mediastore.FolderMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import x5.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String movies;

    @Before
    public void setUp() throws Exception {
        // Makes every AsyncTask run its work on the calling thread at once, so list loading
        // completes during activity setup and the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File clips = tmp.newFolder("Clips"), movieDir = tmp.newFolder("Movies");
        for (File f : new File[]{new File(clips, "x.mkv"), new File(clips, "notes.txt"),
                new File(movieDir, "b.mp4"), new File(movieDir, "a.mp4"), new File(movieDir, "c.mp4")}) {
            assertTrue(f.createNewFile());
        }
        // The trailing slash is kept because the tests expect the FolderPath extra in exactly this
        // form.
        movies = movieDir.getPath() + "/";
        System.setProperty(FolderMediaStore.FOLDER_PROPERTY, tmp.getRoot().getPath());
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        System.clearProperty(FolderMediaStore.FOLDER_PROPERTY);
    }

    private static void idle() {
        // idleFor moves the looper clock forward by 100 ms as well as running ready tasks, so
        // short delays also elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A null path leaves out both extras, which the activity treats as a failure.
     */
    private static ActivityVideoList list(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoList.class);
        if (path != null) {
            intent.putExtra("FolderPath", path).putExtra("FolderName", "Movies");
        }
        ActivityVideoList activity = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Maps display name to id, letting the delete test compare the surviving videos' ids before
     * and after the reload.
     */
    private static HashMap<String, String> ids(ArrayList<VideoModel> videos) {
        HashMap<String, String> ids = new HashMap<>();
        for (VideoModel video : videos) {
            ids.put(video.displayName, video.videoId);
        }
        return ids;
    }

    private static ArrayList<String> names(ArrayList<VideoModel> videos) {
        ArrayList<String> names = new ArrayList<>();
        for (VideoModel video : videos) {
            names.add(video.displayName);
        }
        return names;
    }

    @Test
    public void foldersShowWithCountsAndATapOpensTheFolder() {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        idle();
        RecyclerView rv = main.findViewById(R.id.rcvFolders);
        // Only two folders appear; Clips shows "1 Video", in the singular, because notes.txt is
        // not counted, while Movies shows "3 Videos".
        assertEquals(2, rv.getChildCount());
        assertEquals("Clips", text(rv.getChildAt(0), R.id.tvFolderName));
        assertEquals("1 Video", text(rv.getChildAt(0), R.id.tvVideosCount));
        assertEquals("3 Videos", text(rv.getChildAt(1), R.id.tvVideosCount));

        // Tapping the second row starts the list for Movies for a result, with the path ending in
        // a slash.
        rv.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        assertEquals(movies, started.intent.getStringExtra("FolderPath"));
        assertEquals(ActivityVideoList.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void storageRootIsLabelledInternalMemory() {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        FolderInfo root = new FolderInfo();
        // A bound folder whose path is the primary storage root is shown as "Internal Memory"
        // instead of its name "0".
        root.path = "/storage/emulated/0/";
        root.name = "0";
        FolderAdapter adapter = new FolderAdapter(main, new ArrayList<>(Arrays.asList(root)), main.videoFragment);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(main.videoFragment.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Internal Memory", text(holder.itemView, R.id.tvFolderName));
    }

    @Test
    public void listFollowsTheStoredOrder() {
        // Stored sort settings of display name and DESC give c, b, a, although the files were
        // created as b, a, c.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, 0).edit()
                .putString("SORT_KEY", "_display_name").putString("FILTER_KEY", "DESC").commit();
        ActivityVideoList activity = list(movies);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names(activity.videoList));
        assertEquals("Movies", text(activity.getWindow().getDecorView(), R.id.tvFolderName));
    }

    @Test
    public void withoutFolderPathItToastsAndCloses() {
        ActivityVideoList activity = list(null);
        assertTrue(activity.isFinishing());
        assertEquals("Failed to get Videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensThePlayerAfterTheAdAndBackReturnsOk() {
        ActivityVideoList activity = list(movies);
        activity.onVideoSelected(activity.videoList, activity.videoList.get(1), 1);
        // Nothing starts at once; the player intent appears only after the looper idles, and it
        // carries the tapped position 1.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("position", -1));
        assertEquals(ActivityVideoPlayer.class.getName(), started.intent.getComponent().getClassName());

        activity.findViewById(R.id.ivBack).performClick();
        // Back sets RESULT_OK and finishes the list.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAVideoRefreshesTheList() {
        ActivityVideoList activity = list(movies);
        VideoModel video = activity.videoList.get(0);
        HashMap<String, String> ids = ids(activity.videoList);
        activity.showVideoOptions(activity.videoList, video, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(video.displayName, text(sheet.getWindow().getDecorView(), R.id.tvOptionsName));
        sheet.findViewById(R.id.tvOptionsDelete).performClick();
        // Five seconds of looper time lets the delete and the reload that follows it finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(new File(video.videoUri).exists());
        assertEquals(2, activity.videoList.size());
        assertFalse(names(activity.videoList).contains(video.displayName));
        ids.remove(video.displayName);
        // With the deleted name removed, the name-to-id map is unchanged, so the reload kept each
        // surviving video's id.
        assertEquals(ids, ids(activity.videoList));
    }
}
