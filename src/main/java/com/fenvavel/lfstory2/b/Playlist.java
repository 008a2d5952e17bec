/*
 * A mutable ordered list of Song objects that the landing screen and the manager both hold by
 * reference.
 */
package com.fenvavel.lfstory2.b;

import java.util.ArrayList;

/**
 * An ordered list of Song objects: the download list or one catalog category.
 */
public final class Playlist {
	public ArrayList items = new ArrayList();
}
