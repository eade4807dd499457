// Stand-in for the CartView widget library (not served by a registry): a cart icon with a number
// badge that calls its listener when tapped.
package com.CartView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CartView extends FrameLayout {
    private final TextView numView;
    private OnCartClickListener clickListener;

    public CartView(Context context) {
        this(context, null);
    }

    public CartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numView = new TextView(context);
        numView.setTextColor(0xFFFFFFFF);
        numView.setBackgroundColor(0xFFE4393C);
        numView.setGravity(Gravity.CENTER);
        numView.setVisibility(View.GONE);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onclick(v);
            }
        });
    }

    public void setClickListener(OnCartClickListener listener) {
        this.clickListener = listener;
    }

    public void setCartNum(int num) {
        numView.setText(String.valueOf(num));
        numView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCurrentNum(int num) {
        setCartNum(num);
    }

    public void refreshCount(int num) {
        setCartNum(num);
    }

    public int getCartNum() {
        return numView.getVisibility() == View.VISIBLE ? Integer.parseInt(numView.getText().toString()) : 0;
    }

    private int defaultX, defaultY;

    /** Where on the screen the cart is, the end of the add-to-cart flight. */
    public void setViewDefaultLocation(int x, int y) {
        this.defaultX = x;
        this.defaultY = y;
    }

    /** Flies the goods picture to the cart and back to its place. */
    public void startAddAnimation(android.app.Activity activity, android.widget.ImageView icon) {
        int[] from = new int[2];
        icon.getLocationOnScreen(from);
        icon.animate().translationX(defaultX - from[0]).translationY(defaultY - from[1]).setDuration(500)
                .withEndAction(() -> icon.animate().translationX(0).translationY(0).setDuration(0).start()).start();
    }

    public interface OnCartClickListener {
        void onclick(View v);
    }
}
