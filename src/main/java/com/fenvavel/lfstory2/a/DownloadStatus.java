/*
 * Stages of an episode download; DownloadTask sets FINISHED or FAILED when it ends.
 */
package com.fenvavel.lfstory2.a;

public enum DownloadStatus {
	DOWNLOADING, FINISHED, FAILED
}
