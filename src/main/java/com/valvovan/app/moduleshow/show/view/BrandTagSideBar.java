/*
 * A vertical bar of 27 letters drawn from LETTERS. A touch maps its y position to one letter,
 * shows that letter in the dialog view and scrolls the list there. The list, the dialog and the
 * head count must be set by the owner before touches can act. The list's adapter must implement
 * SectionIndexer, possibly wrapped in a HeaderViewListAdapter; otherwise only the dialog updates.
 */
package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letter bar beside the brand list: touching a letter shows it in the dialog text and moves
 * the list to the first brand of that letter (past the list's head rows).
 */
public class BrandTagSideBar extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView dialog;
	private ListView listView;
	/**
	 * List positions count header rows, while the section indexer counts only brands.
	 */
	private int headCount;

	public BrandTagSideBar(Context context) {
		this(context, null);
	}

	public BrandTagSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** The rows above the brands (the used-tags head). */
	public void setHeadCount(int headCount) {
		this.headCount = headCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal cell. For example, a height of 540 gives cells of 20, a text
		// size of 14, and a baseline of 16 for "A".
		float cell = (float) getHeight() / LETTERS.length();
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getHeight() == 0) {
			return false;
		}
		// A drag can leave the bar, so the index is clamped to 0..26. For example, y = 45 on a
		// 540-high bar gives 45/540*27 = 2.25, which becomes 2, the letter "C".
		int index = Math.max(0, Math.min(LETTERS.length() - 1, (int) (event.getY() / getHeight() * LETTERS.length())));
		// Lifting or cancelling only hides the dialog; the list keeps its last position.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (dialog != null) {
				dialog.setVisibility(View.GONE);
			}
			return true;
		}
		char letter = LETTERS.charAt(index);
		if (dialog != null) {
			dialog.setText(String.valueOf(letter));
			dialog.setVisibility(View.VISIBLE);
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				// A ListView with headers returns a wrapper from getAdapter, so the real adapter
				// is unwrapped to reach its SectionIndexer.
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The letter's char code is passed as the section number. A negative answer means
				// there is no brand for that letter, and the list stays put.
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				if (position >= 0) {
					listView.setSelection(position + headCount);
				}
			}
		}
		return true;
	}
}
