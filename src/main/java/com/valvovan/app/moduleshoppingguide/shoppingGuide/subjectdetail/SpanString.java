/*
 * Builds a SpannableString whose occurrences of a keyword become clickable and styled. findIndexes
 * locates every non-overlapping occurrence in the original string, and applyClickSpans attaches a
 * SpanClickable to the chosen occurrences. Colour, underline and italic skew are copied into each
 * span when it is created, so the setters must be called before spans are added. Clicking a span
 * runs its listener and then makes the TextView's highlight colour transparent.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 可为关键词设置颜色、下划线、斜体和点击事件的 SpannableString
 */
public class SpanString extends SpannableString {

    /**
     * Kept as a String so keyword searches run on the original text; the constructor's cast needs
     * a String argument.
     */
    private String wholeString;
    private int fontcolor;
    private boolean isLine = false;
    private boolean isItalic = false;
    /**
     * Default skew used when italics are on and no non-zero skew has been given.
     */
    private float fitalic = -0.5f;
    private Context context;
    private List<SpanClickListener> listeners;

    public SpanString(CharSequence charSequence, Context context) {
        super(charSequence);
        this.context = context;
        wholeString = (String) charSequence;
        listeners = new ArrayList<>();
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    /**
     * A skew of 0 keeps the previous value, so italics can be switched on without resetting a
     * custom skew.
     */
    public void setItalic(boolean isItalic, float itallic) {
        this.isItalic = isItalic;
        if (itallic != 0) {
            this.fitalic = itallic;
        }
    }

    public void setItalicEnabled(boolean isItalic) {
        setItalic(isItalic, fitalic);
    }

    /**
     * Styles only the first occurrence (index 0), using the single listener.
     */
    public void addClickSpan(String keyWord, SpanClickListener listener) {
        listeners.add(listener);
        applyClickSpans(keyWord, Collections.singletonList(listener), 0);
    }

    /**
     * 可点击Span
     *
     * @param keyWord  关键词
     * @param listener 关键词每次出现对应的点击监听
     * @param indexs   需要设置点击的关键词出现序号，相同关键词可以出现多次，所以用序号区分
     */
    public void applyClickSpans(String keyWord, List<SpanClickListener> listener, int... indexs) {
        keyWord = Preconditions.checkNotNull(keyWord);
        indexs = Preconditions.checkArrayNotNull(indexs);
        listener = Preconditions.checkNotNull(listener);
        // Example: keyword "ab" in "xabyab" gives [1, 4], and indexs {1} styles only characters 4
        // to 6.
        List<Integer> indexsWord = findIndexes(keyWord);
        for (int i = 0; i < indexsWord.size(); i++) {
            for (int j = 0; j < indexs.length; j++) {
                if (i == indexs[j]) {
                    // The listener is picked by occurrence number i, so the list needs an entry at
                    // every selected occurrence index.
                    setSpan(new SpanClickable(fontcolor, isLine, isItalic, fitalic, listener.get(i)), indexsWord.get(i), indexsWord.get(i) + keyWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Removes each match from a working copy and adds back the total length removed so far. For
     * "xabyab" and "ab": the first match is at 1, giving "xyab"; the next is at 2 + 2*1 = 4.
     */
    public List<Integer> findIndexes(String key) {
        List<Integer> indexList = new ArrayList<>();
        int index;
        int plus = 0;
        String str = wholeString;
        boolean first = true;//第一个key出现的index等于此时的index
        while (str.contains(key)) {
            index = str.indexOf(key);
            if (first) {
                indexList.add(index);//index从0开始
                first = false;
            } else {
                indexList.add(index + key.length() * plus);//index从0开始
            }
            // Pattern.quote treats the key literally, so regex characters in it are not
            // interpreted.
            str = str.replaceFirst(Pattern.quote(key), "");
            plus++;
        }
        return indexList;
    }

    //改变selector 背景色
    private void clearHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Until this is called the colour is 0, the int field default.
     */
    public void setFontColor(int fontcolor) {
        this.fontcolor = fontcolor;
    }

    /**
     * 可点击文字设置
     */
    public class SpanClickable extends ClickableSpan {

        private int color;
        private boolean isline;
        private boolean isitalic;
        private float fItalic;
        private SpanClickListener jumpListener;

        public SpanClickable(int litecolor, boolean line, boolean italic, float mItalic, SpanClickListener linstener) {
            this.color = litecolor;
            this.isline = line;
            this.isitalic = italic;
            this.fItalic = mItalic;
            this.jumpListener = linstener;
        }

        @Override
        public void onClick(View widget) {
            jumpListener.onSpanClick(widget);
            clearHighlight(widget);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
            paint.setUnderlineText(isline);
            paint.clearShadowLayer();
            // Skew is applied only when italics are on and the stored skew is non-zero; otherwise
            // the paint keeps its current skew.
            if (isitalic && fItalic != 0f) {
                paint.setTextSkewX(fItalic);
            }
        }
    }


    public interface SpanClickListener {
        void onSpanClick(View widget);
    }
}
