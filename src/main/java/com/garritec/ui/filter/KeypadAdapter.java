/*
 * Supplies calculator keypad buttons to a grid, one Button per KeypadButton value. Each
 * constructor picks the landscape key order only for a phone not in portrait; tablets and portrait
 * use the portrait order. Both arrays hold the same 24 keys in different orders, so getCount
 * returns 24 either way. Each button's tag holds its KeypadButton, so the one click listener
 * shared by all buttons can tell the keys apart by reading the tag.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garritec.util.QbankEnums.KeypadButton;
import com.garritec.util.QbankEnums.TopLevelProduct;

import static com.garritec.util.QbankEnums.KeypadButton.*;

public class KeypadAdapter extends BaseAdapter {

	private KeypadButton mButtons[];

	private Context mContext;

	private android.view.View.OnClickListener mOnButtonClick;

	private int orientation = 0;

	private boolean isTablet = false;
	
	private TopLevelProduct topLevelProduct;

	/**
	 * Laid out as six rows of four, for a four-column grid.
	 */
	private KeypadButton[] potraitButtons = { M_ADD, M_REMOVE, MR, MC, CE, C,
			SQURROOT, DIV, SEVEN, EIGHT, NINE, MULTIPLY, FOUR, FIVE, SIX,
			MINUS, ONE, TWO, THREE, PLUS, SIGN, ZERO, DECIMAL_SEP, CALCULATE };

	/**
	 * Laid out as three rows of eight, for an eight-column grid.
	 */
	private KeypadButton[] landScapeButtons = { SEVEN, EIGHT, NINE, M_ADD,
			M_REMOVE, CE, C, SQURROOT, FOUR, FIVE, SIX, MR, MC, DIV, MULTIPLY,
			SIGN, ONE, TWO, THREE, ZERO, DECIMAL_SEP, PLUS, MINUS, CALCULATE };

	public KeypadAdapter(Context mContext, int orientation, boolean isTablet) {
		super();
		this.mContext = mContext;
		this.orientation = orientation;
		this.isTablet = isTablet;
		// Any orientation other than ORIENTATION_PORTRAIT, including undefined, counts as
		// landscape on a phone.
		if (!this.isTablet && this.orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.mButtons = landScapeButtons;
		}else{
			this.mButtons = potraitButtons;
		}
	}
	
	/**
	 * Picks the key order the same way as the constructor above and also stores the product.
	 */
	public KeypadAdapter(Context mContext, int orientation, boolean isTablet,TopLevelProduct topLevelProduct) {
		super();
		this.mContext = mContext;
		this.orientation = orientation;
		this.isTablet = isTablet;
		if (!this.isTablet && this.orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.mButtons = landScapeButtons;
		}else{
			this.mButtons = potraitButtons;
		}
		this.topLevelProduct=topLevelProduct;
	}

	@Override
	public int getCount() {
		return mButtons.length;
	}

	@Override
	public Object getItem(int position) {
		return mButtons[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so keys are told apart by the button tag set in getView, not by
		// id.
		return 0;
	}

	public void setOnButtonClickListener(android.view.View.OnClickListener l) {
		mOnButtonClick = l;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Button btn;
		if (view == null) {
			btn = new Button(mContext);
			// Bold is set only on a new button; a reused button keeps the typeface it already has.
			btn.setTypeface(null,Typeface.BOLD);
		} else {
			btn = (Button) view;
		}
		// The listener and tag are set on every bind, so a recycled button runs the action of the
		// label it shows, and a listener set after a button was created still reaches it.
		btn.setOnClickListener(mOnButtonClick);
		btn.setTag(mButtons[position]);
		// The label comes from the key itself, so its position in the chosen array decides where
		// the label shows.
		btn.setText(mButtons[position].getText());
		return btn;
	}
}
