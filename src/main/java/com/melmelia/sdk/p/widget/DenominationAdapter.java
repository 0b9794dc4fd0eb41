/*
 * Shows a list of integer amounts in which one position is marked as selected. getView inflates
 * the item layout through ReflectResource and keeps the row's TextView in a Holder stored as the
 * view's tag. Each row is painted with the checked or the default drawable and color by comparing
 * its position with currentItem. setCurrentItem and setDenominations both call
 * notifyDataSetChanged, so every visible row is repainted, and getDenomination reads the amount at
 * the selected position.
 */
package com.melmelia.sdk.p.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmelia.sdk.p.resloader.ReflectResource;

@SuppressLint("NewApi")
public class DenominationAdapter extends BaseAdapter{
	private int[] denominations;
	/**
	 * Starts at 0, so the first amount shows as selected before any call to setCurrentItem;
	 * setDenominations leaves it unchanged.
	 */
	private int currentItem = 0;//当前选择的item
	private Drawable checkedDrawable;
	private Drawable defultDrawable;
	private int checkedColor;
	private int defultColor;
	private ReflectResource resource;

	public DenominationAdapter(int[] denominations,Context ctx) {
		this.denominations = denominations;
		resource = ReflectResource.getInstance(ctx);
		// Both looks are loaded once here and shared by every row, so getView only swaps
		// references.
		checkedDrawable = resource.getDrawable("shape_theme_radius_small");
		defultDrawable = resource.getDrawable("border_radius_gray");
		checkedColor = resource.getColor("white");
		defultColor = resource.getColor("text");
	}

	@Override
	public int getCount() {
		if (denominations == null) {
			return 0;
		}
		return denominations.length;
	}

	@Override
	public Object getItem(int position) {
		if (denominations == null) {
			return null;
		}
		// The int is autoboxed to an Integer to fit the Object return type.
		return denominations[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder rHolder;
		if (convertView == null) {
			convertView = resource.getLayoutView("item_denomination");
			rHolder = new Holder(convertView);
			convertView.setTag(rHolder);
		} else {
			rHolder = (Holder) convertView.getTag();
		}
		
		if (denominations != null) {
			// Appending "" turns the int into its decimal text, so 30 becomes "30".
			rHolder.textView.setText(denominations[position] + "");
			// Both branches set the background and the color because a recycled convertView still
			// carries whatever look its previous position had.
			if (currentItem == position) {
				rHolder.textView.setBackground(checkedDrawable);
				rHolder.textView.setTextColor(checkedColor);
			} else {
				rHolder.textView.setBackground(defultDrawable);
				rHolder.textView.setTextColor(defultColor);
			}
		}
		
		return convertView;
	}

	public void setCurrentItem(int position) {
		this.currentItem = position;
		notifyDataSetChanged();
	}

	public void setDenominations(int[] denominations) {
		this.denominations = denominations;
		notifyDataSetChanged();
	}
	
	/**
	 * Expects currentItem to be a valid index into the current array.
	 */
	public int getDenomination() {
		return denominations[currentItem];
	}
	
	/**
	 * Looks the TextView up once per inflated view, so recycled rows skip the lookup.
	 */
	class Holder {
		TextView textView;
		public Holder(View view) {
			textView = (TextView) resource.getWidgetView(view, "id_item_denomination");
		}
	}
}
