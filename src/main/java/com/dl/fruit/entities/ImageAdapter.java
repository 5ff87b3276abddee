/*
 * Fills a grid with one cell per entry of mThumbIds, each showing that entry's thumbnail and the
 * name at the same index of fruitNm. The grid calls getCount to size itself, then getView for each
 * visible position, which reuses a recycled cell when given one or inflates frame_item, and binds
 * both views by position. Both arrays are public and static, so other code can look items up by
 * the same index.
 */
package com.dl.fruit.entities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.fruit.R;

/**
 * The items of the grid: thumbnail N is tr_imgN and its name fruitNm[N], the same item as imgN and
 * soundN.
 */
public class ImageAdapter extends BaseAdapter {
	/**
	 * Used only to get a LayoutInflater when no recycled cell is passed in.
	 */
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	/**
	 * The count comes from mThumbIds alone, so fruitNm must hold at least as many entries or
	 * getView throws at the last positions.
	 */
	public int getCount() {
		return mThumbIds.length;
	}

	/**
	 * Returns the boxed drawable id for the position, not a view.
	 */
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A non-null convertView is an earlier cell handed back by the grid; it is rebound below
		// instead of inflated again. Inflating with attachToRoot false lets the grid add the cell
		// itself.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.frame_item, parent, false);
		}
		((ImageView) view.findViewById(R.id.item_image)).setImageResource(mThumbIds[position]);
		((TextView) view.findViewById(R.id.txtFrame)).setText(fruitNm[position]);
		return view;
	}

	/**
	 * Order is the item index: GalleryTest expects position 41 to be tr_img41 named "Watermelon".
	 */
	public static Integer[] mThumbIds = {
			R.drawable.tr_img0, R.drawable.tr_img1, R.drawable.tr_img2, R.drawable.tr_img3,
			R.drawable.tr_img4, R.drawable.tr_img5, R.drawable.tr_img6, R.drawable.tr_img7,
			R.drawable.tr_img8, R.drawable.tr_img9, R.drawable.tr_img10, R.drawable.tr_img11,
			R.drawable.tr_img12, R.drawable.tr_img13, R.drawable.tr_img14, R.drawable.tr_img15,
			R.drawable.tr_img16, R.drawable.tr_img17, R.drawable.tr_img18, R.drawable.tr_img19,
			R.drawable.tr_img20, R.drawable.tr_img21, R.drawable.tr_img22, R.drawable.tr_img23,
			R.drawable.tr_img24, R.drawable.tr_img25, R.drawable.tr_img26, R.drawable.tr_img27,
			R.drawable.tr_img28, R.drawable.tr_img29, R.drawable.tr_img30, R.drawable.tr_img31,
			R.drawable.tr_img32, R.drawable.tr_img33, R.drawable.tr_img34, R.drawable.tr_img35,
			R.drawable.tr_img36, R.drawable.tr_img37, R.drawable.tr_img38, R.drawable.tr_img39,
			R.drawable.tr_img40, R.drawable.tr_img41 };

	/**
	 * Parallel to mThumbIds, 42 names, so fruitNm[i] labels mThumbIds[i].
	 */
	public static String[] fruitNm = {
			"Almond", "Apple", "Apricot", "Avocado", "Banana", "Blackberries", "Blueberries",
			"Cantaloupe", "Carambola", "Cashew Nut", "Cherry", "Coconut", "Cranberries",
			"Dragon Fruit", "Durian", "Gooseberries", "Grape", "Grapefruit", "Guava",
			"Honeydew Melon", "Jackfruit", "Kiwi", "Longan", "Lychee", "Mango", "Mangosteen",
			"Maroni", "Nectarine", "Orange", "Papaya", "Peach", "Peanut", "Pear", "Pineapple",
			"Pomelo", "Pomegranate", "Rambutan", "Raspberries", "Salak", "Strawberries", "Walnut",
			"Watermelon" };
}
