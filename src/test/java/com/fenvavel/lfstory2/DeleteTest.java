/*
 * Robolectric tests of the custom dialog builder, the trash tab's delete mode and the
 * confirm-then-delete flow for a downloaded episode. They start the landing screen through
 * LandingTest's helpers, press views directly and read the newest dialog through ShadowDialog. A
 * downloaded file is made in the music directory before launch so the catalog load counts it.
 */
package com.fenvavel.lfstory2;

import static com.fenvavel.lfstory2.LandingTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvavel.lfstory2.android.R;
import com.fenvavel.lfstory2.b.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Dialogs, delete mode and deleting an episode (jobs 10 to 12). */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

	/**
	 * Reads the text of a TextView in the dialog by its id.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Visibility of the close button on a page-0 cell of the playlist now shown.
	 */
	static int closeButton(LFLandingActivity activity, int position) {
		return cell(activity, 0, position).findViewById(R.id.close_btn).getVisibility();
	}

	@Test
	public void builderHidesUnsetPartsAndButtonsDismissThenReport() {
		LFLandingActivity activity = launch();
		// A dialog with only a title and a positive button: the message and the negative button
		// stay hidden, and the lone button takes the single-button background.
		LFDialog single = new AlertDialogBuilder(activity).setTitle("提示").setPositiveButton("好", null).create();
		single.show();
		assertEquals(View.GONE, single.findViewById(R.id.message).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.negativeButton).getVisibility());
		View only = single.findViewById(R.id.positiveButton);
		assertEquals(View.VISIBLE, only.getVisibility());
		assertEquals(R.drawable.selector_single_btn, shadowOf(only.getBackground()).getCreatedFromResId());
		only.performClick();
		// A null listener still dismisses the dialog.
		assertFalse(single.isShowing());

		final ArrayList calls = new ArrayList();
		// Records which button was pressed and whether the dialog was still showing when the
		// listener ran.
		DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				calls.add(which + " " + ((Dialog) dialog).isShowing());
			}
		};
		LFDialog both = new AlertDialogBuilder(activity).setMessage("m").setPositiveButton("是", record).setNegativeButton("否", null).create();
		both.show();
		assertEquals(View.GONE, both.findViewById(R.id.title).getVisibility());
		// A negative button given a null listener stays hidden, unlike the positive one above.
		assertEquals(View.GONE, both.findViewById(R.id.negativeButton).getVisibility());
		both.findViewById(R.id.positiveButton).performClick();
		both = new AlertDialogBuilder(activity).setPositiveButton("是", record).setNegativeButton("否", record).create();
		both.show();
		both.findViewById(R.id.negativeButton).performClick();
		// -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and false shows each
		// dialog was dismissed before its listener ran.
		assertEquals("[-1 false, -2 false]", calls.toString());
	}

	@Test
	public void trashTabTogglesCloseButtonsOnDownloadedEpisodes() throws IOException {
		// 103 is not bundled, so this file makes it a downloaded episode that takes position 2 in
		// the download list.
		downloaded("103");
		LFLandingActivity activity = launch();
		activity.trashTab.performClick();
		assertTrue(activity.trashFull);
		assertEquals(R.drawable.trash_full, shadowOf(activity.trashTab.getDrawable()).getCreatedFromResId());
		// The bundled episode at position 0 shows no close button in delete mode, while the
		// downloaded 103 at position 2 does.
		assertEquals(View.INVISIBLE, closeButton(activity, 0));
		assertEquals(View.VISIBLE, closeButton(activity, 2));
		// A second tap leaves delete mode and hides the close buttons again.
		activity.trashTab.performClick();
		assertEquals(R.drawable.trash_empty, shadowOf(activity.trashTab.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, closeButton(activity, 2));
	}

	@Test
	public void closeButtonDeletesOnlyAfterConfirm() throws IOException {
		File file = downloaded("103");
		LFLandingActivity activity = launch();
		activity.trashTab.performClick();
		cell(activity, 0, 2).findViewById(R.id.close_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确认删除", text(dialog, R.id.title));
		assertEquals("您确定要删除\"小兔子的故事3\"吗?", text(dialog, R.id.message));
		assertEquals("我再想想", text(dialog, R.id.negativeButton));
		// Cancelling leaves both the file and the download list untouched.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertTrue(file.exists());
		ArrayList downloads = ((Playlist) activity.playlists.get(0)).items;
		assertTrue(downloads.contains(song("103")));

		cell(activity, 0, 2).findViewById(R.id.close_btn).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("是的", text(dialog, R.id.positiveButton));
		// Confirming removes the file and the song; the list closes up so 201 moves into position
		// 2 and shows no close button.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(file.exists());
		assertFalse(downloads.contains(song("103")));
		assertEquals(song("201"), ((GridView) activity.pageViews.get(0)).getAdapter().getItem(2));
		assertEquals(View.INVISIBLE, closeButton(activity, 2));
		// Back in the category, 103 shows as free again now that its file is gone.
		pickPlaylist(activity, 1);
		assertEquals("免费", state(cell(activity, 0, 2)));
	}
}
