/*
 * Holds one catalog episode's fixed strings and the flags that say where its movie can be played
 * from. refreshLocalState recomputes bundled, downloaded and localPath from the
 * AssetMovieManager's file lists and leaves downloading alone.
 */
package com.fenvavel.lfstory2.b;

import com.fenvavel.lfstory2.AssetMovieManager;
import com.fenvavel.lfstory2.c.StorageUtil;

/**
 * One catalog episode. downloading is set and cleared by the download listeners; the other
 * flags follow the files on the device.
 */
public final class Song {
	public String id;
	public String name;
	public String iconUrl;
	public String downloadUrl;
	/**
	 * Null when the episode is neither bundled nor downloaded.
	 */
	public String localPath;
	public boolean downloaded;
	public boolean bundled;
	public boolean downloading;

	public Song(String id, String name, String iconUrl, String downloadUrl) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * A bundled episode counts as downloaded and plays from assets; a downloaded one plays
	 * from the music directory.
	 */
	public final void refreshLocalState() {
		AssetMovieManager manager = AssetMovieManager.getInstance();
		String fileName = this.id + ".mp4";
		// Both lists are matched on id plus .mp4, so id 101 matches 101.mp4 in either one.
		this.bundled = manager.getAssetFiles().contains(fileName);
		this.downloaded = this.bundled || manager.getDownloadedFiles().contains(fileName);
		if (this.bundled) {
			// A path relative to the assets, which LFMovieActivity opens through the asset manager
			// because bundled is true; the music-directory path below is an absolute file path.
			this.localPath = "mp4/" + fileName;
		} else if (this.downloaded) {
			this.localPath = StorageUtil.getMusicDirectory() + "/" + fileName;
		} else {
			this.localPath = null;
		}
	}
}
