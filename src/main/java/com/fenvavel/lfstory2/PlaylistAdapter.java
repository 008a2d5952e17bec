/*
 * Lists playlist categories in a side bar and picks each row's background from its position and
 * from whether it is the selected row. Rows reuse convertView, with a PlaylistViewHolder stored in
 * the tag. selectedIndex starts at 0, so the first row is highlighted until setSelectedIndex
 * changes it.
 */
package com.fenvavel.lfstory2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenvavel.lfstory2.android.R;

import java.util.ArrayList;

public final class PlaylistAdapter extends BaseAdapter{

	private Context context;
	private ArrayList items;
	private int selectedIndex;
	public PlaylistAdapter(Context context, ArrayList itemList) {
		this.context = context;
		items = itemList;
		selectedIndex = 0;
	}
	
	/**
	 * Only stores the index; a row's look changes the next time getView runs for that row.
	 */
	public final void setSelectedIndex(int index){
		selectedIndex = index;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}
	
	 @Override
	 public final View getView(int position, View convertView, ViewGroup parent) {
		 PlaylistViewHolder holder;
		 // A null convertView means a new row; otherwise the holder comes from the tag set in this
		 // branch.
		 if (convertView == null) {
		 
		 holder = new PlaylistViewHolder();
		 
		 convertView = LayoutInflater.from(this.context).inflate(R.layout.playlist_item, null);
		 holder.categoryItem = convertView.findViewById(R.id.category_item);
		 holder.playlistView = (LinearLayout) convertView.findViewById(R.id.playlist_view);
		 
		 convertView.setTag(holder);
		
		 } else {
			 holder = (PlaylistViewHolder) convertView.getTag();
		 }
		 
		 
		 // Positions 0 to 4 each have an active and an inactive drawable. For example,
		 // selectedIndex 2 gives row 2 leftbar_3_active and row 1 leftbar_2. A row at position 5
		 // or above gets no background set, so a reused view keeps its previous one.
		 if(selectedIndex == position){
			 Log.v("sam", ""+selectedIndex);
			 if (position==0)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_download_active);
		 		}
			 	else if (position==1)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_2_active);
		 		}
			 	else if (position==2)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_3_active);
		 		}
			 	else if (position==3)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_4_active);
		 		}
			 	else if (position==4)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_5_active);
		 		}
		 } else {
		 
		 		if (position==0)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_download);
		 		}
			 	else if (position==1)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_2);
		 		}
			 	else if (position==2)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_3);
		 		}
			 	else if (position==3)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_4);
		 		}
			 	else if (position==4)
		 		{
		 			holder.categoryItem.setBackgroundResource(R.drawable.leftbar_5);
		 		}
		 }
		 
		 
		 return convertView;
		 }
}
