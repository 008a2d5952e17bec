/*
 * Keeps one shared record of which movie files exist: the names bundled under the mp4 asset
 * folder, the names found in the storage directory, and the playlists and episode map it is
 * handed. Episodes downloaded later are added through addEpisode, which also puts them in the
 * first playlist. nextEpisodeId and prevEpisodeId step through that same first playlist and wrap
 * at both ends. setPlaylists and setEpisodeMap must be called before those three methods, which
 * dereference both.
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.content.res.AssetManager;

import com.fenvavel.lfstory2.b.Playlist;
import com.fenvavel.lfstory2.b.Song;
import com.fenvavel.lfstory2.c.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AssetMovieManager {
	private List assetFiles = new ArrayList();
	private ArrayList downloadedFiles = new ArrayList();
	
	private ArrayList playlists;
	private HashMap episodeMap;
	
	/**
	 * Any failure is printed and stops the scan. If the asset listing succeeded but the directory
	 * listing comes back null, downloadedFiles has already been reset and stays empty.
	 */
	public final void load(Context context) {
		AssetManager am = context.getAssets();
		
		try {
			this.assetFiles = Arrays.asList(am.list("mp4"));
			
			String mp4Path = StorageUtil.getMusicDirectory();
			
			File mp4Dir = new File(mp4Path);
			File[] files = mp4Dir.listFiles();
			this.downloadedFiles = new ArrayList();
			
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				this.downloadedFiles.add(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void addEpisode(String episodeId) {
		// Records the episode under the file name id + ".mp4"; for example, id 12 becomes 12.mp4.
		this.downloadedFiles.add(episodeId+".mp4");
		
		// add to default playlist
		ArrayList currentPlaylist = ((Playlist)this.playlists.get(0)).items;
		Song ep = (Song)this.episodeMap.get(episodeId);
		// The Song is added only if the map knows the id and the first playlist does not already
		// hold it, so repeated calls never duplicate it.
		if(ep!=null){
			if(!currentPlaylist.contains(ep))
				currentPlaylist.add(ep);
		}
	}
	
	public final void setPlaylists(ArrayList playlists_){
		this.playlists = playlists_;
	}
	
	public final void setEpisodeMap(HashMap episodeMap_){
		this.episodeMap = episodeMap_;
	}
	
	public final HashMap getEpisodeMap(){
		return this.episodeMap;
	}
	
	public final void removeDownloaded(String fileName) {
		this.downloadedFiles.remove(fileName);
	}
	
	public final String nextEpisodeId(String episodeId){
		Song ep = (Song)this.episodeMap.get(episodeId);
		
		// look up in the default playlist, wrapping to the first item
		ArrayList currentPlaylist = ((Playlist)this.playlists.get(0)).items;
		
		int i = currentPlaylist.indexOf(ep);
		Song targetEp = null;
		
		// Wraps past the end: in [A, B, C], B gives C and C gives A.
		if(i>=0){
			if(i>=currentPlaylist.size()-1){
				targetEp = (Song)currentPlaylist.get(0);
			}else{
				targetEp = (Song)currentPlaylist.get(i+1);
			}
		}
		
		// An id that is unknown, or whose Song is not in the first playlist, gives an empty
		// string.
		if(i>=0){
			return targetEp.id;
		}else{
			return "";
		}
	}
	
	public final String prevEpisodeId(String episodeId){
		Song ep = (Song)this.episodeMap.get(episodeId);
		
		// look up in the default playlist, wrapping to the last item
		ArrayList currentPlaylist = ((Playlist)this.playlists.get(0)).items;
		
		int i = currentPlaylist.indexOf(ep);
		Song targetEp = null;
		
		// Wraps before the start: in [A, B, C], B gives A and A gives C.
		if(i>=0){
			if(i==0){
				targetEp = (Song)currentPlaylist.get(currentPlaylist.size()-1);
			}else{
				targetEp = (Song)currentPlaylist.get(i-1);
			}
		}
		
		if(i>=0){
			return targetEp.id;
		}else{
			return "";
		}
	}


	/**
	 * Returns the list held by this manager, not a copy.
	 */
	public final List getAssetFiles() {
		return this.assetFiles;
	} 

	public final ArrayList getDownloadedFiles() {
		return this.downloadedFiles;
	}
	
	/**
	 * Package-private; the single instance comes from MovieManagerHolder.
	 */
	AssetMovieManager() {
	}
	
	/**
	 * The holder class is initialised on first use, so the instance is created the first time this
	 * is called.
	 */
	public final static AssetMovieManager getInstance() {
		return MovieManagerHolder.INSTANCE;
	}
}
