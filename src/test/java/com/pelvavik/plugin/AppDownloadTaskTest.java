/*
 * Robolectric tests for AppDownloadTask's path from starting a download, through the
 * DownloadManager completion broadcast, to opening the package installer and cleaning up after
 * install. setUp prepares a task with a listener that logs start, complete and installed events as
 * strings. completeDownload sends the completion broadcast for the task's download id and runs the
 * main looper so the receiver handles it before assertions.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private AppDownloadTask task;

    @Before
    public void setUp() {
        // a real DownloadManager numbers downloads from 1; Robolectric's shadow starts at 0
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // After this throwaway enqueue, the task's own download gets id 1.
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/skip.apk")));
        task = new AppDownloadTask(app);
        task.appName = "Game";
        task.sourceId = "game";
        task.listener = new DownloadListener() {
            @Override
            public void onStart(String appName) {
                events.add("start " + appName);
            }

            @Override
            public void onDownloadComplete(String appName, Uri localUri) {
                events.add("complete " + localUri.getLastPathSegment());
            }

            @Override
            public void onInstalled(String pkgName) {
                events.add("installed " + pkgName);
            }
        };
    }

    private void completeDownload() {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent installerIntent() {
        // Takes the next started activity and checks it is a view intent with the APK MIME type,
        // which is how the installer is opened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return intent;
    }

    @Test
    public void downloadCompleteInstallAndRemove() {
        DownloadTaskRegistry registry = DownloadTaskRegistry.getInstance();
        // Registers the task under its URL so the test can see onInstalled remove it.
        registry.ensureTasks();
        registry.tasks.put("http://localhost/game.apk", task);

        task.startDownload("http://localhost/game.apk");
        // State is 1 after starting and 2 after the completion broadcast, and starting shows a
        // toast.
        assertEquals(1, task.state);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        completeDownload();
        assertEquals(2, task.state);
        assertEquals("game.apk", installerIntent().getData().getLastPathSegment());
        // After completion, DownloadTaskInfo's shared holder points at this task.
        assertTrue(DownloadTaskInfo.Holder.INSTANCE.task == task);

        DownloadReceiver receiver = task.receiver;
        // Installing unregisters the completion receiver, removes the task from the registry and
        // calls the listener, which completes the three events in order.
        task.onInstalled("com.example.game");
        assertTrue(receiver.unregistered);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        assertFalse(registry.tasks.containsKey("http://localhost/game.apk"));
        assertEquals("[start Game, complete game.apk, installed com.example.game]", events.toString());
    }

    @Test
    public void startingAgainTellsDownloadingThenInstallsAgain() {
        task.startDownload("http://localhost/game.apk");
        long id = task.downloadId;
        // A second start while downloading keeps the same download id and only shows the
        // downloading toast.
        task.startDownload("http://localhost/game.apk");
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertEquals(id, task.downloadId);

        completeDownload();
        installerIntent();
        // Once complete, starting again reopens the installer for the same file, and state stays
        // 2.
        task.startDownload("http://localhost/game.apk");
        assertEquals("game.apk", installerIntent().getData().getLastPathSegment());
        assertEquals(2, task.state);
    }

    @Test
    public void emptyUrlDoesNothing() {
        // An empty URL leaves state 0, registers no receiver and shows no toast.
        task.startDownload("");
        assertEquals(0, task.state);
        assertNull(task.receiver);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
