/*
 * Robolectric tests of episode downloads against a local HttpServer on the loopback address, port
 * 8765. The server sends 103 as 20000 bytes at once, holds 105 after 5000 bytes until the release
 * latch opens, and returns 404 for anything else. Each test taps a cell's thumbnail, takes the
 * DownloadTask the adapter stored for that position, waits for it and idles the main looper so the
 * task's main-thread end runs. Then it checks the cell, the song flags, the files and the download
 * list.
 */
package com.fenvavel.lfstory2;

import static com.fenvavel.lfstory2.LandingTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fenvavel.lfstory2.a.DownloadTask;
import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Playlist;
import com.fenvavel.lfstory2.c.StorageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Downloads from a content server on loopback, at the catalog's port (jobs 8 and 9). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	HttpServer server;
	/**
	 * Opened by the 105 test, and again in stopServer so a held handler never outlasts its test.
	 */
	final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void startServer() throws Exception {
		// A backlog of 0 lets the server use the system default.
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
		this.server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/103.mp4")) {
				// A fixed length of 20000 gives the task a content length, so it can publish
				// percentages.
				exchange.sendResponseHeaders(200, 20000);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(new byte[20000]);
				}
			} else if (path.equals("/105.mp4")) {
				// sends a part, then the rest once the test releases it
				exchange.sendResponseHeaders(200, 20000);
				OutputStream out = exchange.getResponseBody();
				out.write(new byte[5000]);
				out.flush();
				try {
					// Waits up to 10 seconds; any error while waiting or writing drops to closing
					// the exchange.
					this.release.await(10, TimeUnit.SECONDS);
					out.write(new byte[15000]);
					out.close();
				} catch (Exception e) {
					exchange.close();
				}
			} else {
				// -1 means no body; the client's getInputStream then throws and the task fails.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		// A thread pool keeps the held 105 response from blocking other requests.
		this.server.setExecutor(Executors.newCachedThreadPool());
		this.server.start();
	}

	@After
	public void stopServer() {
		this.release.countDown();
		this.server.stop(0);
	}

	/**
	 * Taps the thumbnail to start a download and returns the task the grid adapter keeps at that
	 * position.
	 */
	static DownloadTask tap(LFLandingActivity activity, int page, int position) {
		cell(activity, page, position).findViewById(R.id.episode_thumb).performClick();
		return (DownloadTask) ((EpisodeGridAdapter) ((GridView) activity.pageViews.get(page)).getAdapter()).downloadTasks.get(position);
	}

	/**
	 * Waits for the background work, then idles the main looper so the task's main-thread end runs
	 * before the checks.
	 */
	static void finish(DownloadTask task) throws Exception {
		try {
			task.get(10, TimeUnit.SECONDS);
		} catch (CancellationException e) {
			// a stopped task ends without a result
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File file(String name) {
		// file("") yields the music directory itself.
		return new File(StorageUtil.getMusicDirectory(), name);
	}

	@Test
	public void freeEpisodeDownloadsIntoMusicDirectoryAndDownloadList() throws Exception {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		// Position 2 of category 1 is the free episode 103, so a tap starts its download at once.
		DownloadTask task = tap(activity, 0, 2);
		assertEquals("下载中", state(cell(activity, 0, 2)));
		assertTrue(song("103").downloading);
		finish(task);
		View cell = cell(activity, 0, 2);
		assertEquals("已下载", state(cell));
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.episode_progress).getVisibility());
		assertFalse(song("103").downloading);
		// The whole body is kept as 103.mp4, and the .part is gone after the rename.
		assertEquals(20000, file("103.mp4").length());
		assertFalse(file("103.part").exists());
		assertTrue(((Playlist) activity.playlists.get(0)).items.contains(song("103")));
	}

	@Test
	public void failedDownloadLeavesEpisodeFreeWithoutFile() throws Exception {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		// 104 gets a 404, so its task fails.
		finish(tap(activity, 0, 3));
		assertEquals("免费", state(cell(activity, 0, 3)));
		assertFalse(song("104").downloading);
		// The music directory stays empty because the failed .part is deleted.
		assertEquals(0, file("").list().length);
		assertFalse(((Playlist) activity.playlists.get(0)).items.contains(song("104")));
	}

	@Test
	public void stoppedDownloadLeavesNoFileAndContinueKeepsItRunning() throws Exception {
		LFLandingActivity activity = launch();
		pickPlaylist(activity, 1);
		// Page 1 of category 1 starts with 105.
		activity.nextPageButton.performClick();
		DownloadTask task = tap(activity, 1, 0);
		File part = file("105.part");
		// Polls for up to 5 seconds, 100 times 50 ms, until the first 5000 bytes reach the .part
		// file.
		for (int i = 0; i < 100 && part.length() < 5000; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// 5000 of 20000 bytes is 25 percent, so the bar must be at least 25.
		assertTrue(((ProgressBar) cell(activity, 1, 0).findViewById(R.id.episode_progress)).getProgress() >= 25);

		// Tapping a downloading cell asks whether to stop, and the negative button keeps the task
		// running.
		cell(activity, 1, 0).findViewById(R.id.episode_thumb).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("下载提醒", DeleteTest.text(dialog, R.id.title));
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(task.isCancelled());
		assertEquals("下载中", state(cell(activity, 1, 0)));

		cell(activity, 1, 0).findViewById(R.id.episode_thumb).performClick();
		// The positive button stops the download, and the cell shows free at once, before the task
		// has ended.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals("免费", state(cell(activity, 1, 0)));
		// Releasing the server lets the blocked read return, so the task sees the cancel at its
		// next block and deletes the .part.
		this.release.countDown();
		for (int i = 0; i < 100 && part.exists(); i++) {
			Thread.sleep(50);
		}
		finish(task);
		assertFalse(part.exists());
		assertFalse(file("105.mp4").exists());
		assertFalse(song("105").downloading);
	}
}
