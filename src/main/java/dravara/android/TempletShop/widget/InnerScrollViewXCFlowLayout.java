package dravara.android.TempletShop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one is full. Children carry
 * MarginLayoutParams.
 */
public class InnerScrollViewXCFlowLayout extends ViewGroup {

	public InnerScrollViewXCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		int height = arrangeRows(width - getPaddingLeft() - getPaddingRight(), false)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrangeRows(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Walks the children in rows no wider than maxWidth, placing them if layout; returns the height used. */
	private int arrangeRows(int maxWidth, boolean layout) {
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
		}
		return y + rowHeight;
	}
}
