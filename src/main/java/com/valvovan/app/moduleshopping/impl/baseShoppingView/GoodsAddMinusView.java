/*
 * Provides a quantity stepper made of minus and add buttons around a number field typed through a
 * custom numeric keyboard. setCheckList supplies ordered ceilings, and setPosition, called on each
 * bind, ties the buttons, the touch handling and a TextWatcher to one list position. Every change
 * ends in afterTextChanged, which clamps the value to the first exceeded ceiling or to MIN and
 * then reports the result to the OnOrderEditListener with curFlag, telling button changes from
 * typed ones. The static lastPosition is shared by all instances, so only the row last touched
 * reacts to text changes and regains focus after a rebind, while setText turns checking off so
 * programmatic values stay silent.
 */
package com.valvovan.app.moduleshopping.impl.baseShoppingView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.BackListenerEditText;

import java.util.ArrayList;

import unnamed.NumberParser;

/**商品加减view
 *
 */
public class GoodsAddMinusView extends FrameLayout{
    private Context context;
    private BackListenerEditText edit;
    private View add,del;
    private final int MIN = 1;
    private OnOrderEditListener callback;
    private TextWatcher textWatcher;

    /**
     * Gate for the watcher: set by a button click or a touch-down, and cleared by setText.
     */
    private boolean isNeedCheckNumber;
    public static int FLAG_ADD_MINUS_BTN=1;
    public static int FLAG_EDIT_TEXT=2;
    /**
     * Source of the latest change, either FLAG_ADD_MINUS_BTN or FLAG_EDIT_TEXT, passed on to the
     * callback.
     */
    public int curFlag=FLAG_ADD_MINUS_BTN;
    /**
     * Sentinel returned by findFailedCheck when no ceiling is exceeded; otherwise it returns an
     * index into checkList.
     */
    private static int CHECK_OK=-1;
    /**
     * Stays null until setPosition creates it.
     */
    public KeyboardUtil keyboardUtil;

    public GoodsAddMinusView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GoodsAddMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comm_add_minus_layout,null);
        addView(view);

        add = findViewById(R.id.add_btn);
        del = findViewById(R.id.mimus_btn);
        edit = (BackListenerEditText) findViewById(R.id.number);
        // Starts at MIN before any value or listener is set.
        edit.setText("1");
    }

    private ArrayList<CheckNumAndHintMessage> checkList;
    /**
     * Returns the index of the first ceiling strictly below the value. With checks [limit 5,
     * inventory 3], 4 gives 1 and 6 gives 0, while a value equal to a ceiling passes.
     */
    private int findFailedCheck(int goodsLimitAfterOperation) {
        if(Preconditions.isEmpty(checkList)){
            return CHECK_OK;
        }
        for(int i=0;i<checkList.size();i++) {
            if(goodsLimitAfterOperation>checkList.get(i).limitNum){
                return i;
            }
        }
        return CHECK_OK;
    }

    public int getTextNum(){
        // Falls back to 1 when the text is empty or not a number.
        int num = 1;
        String shownInEdit = edit.getText().toString();
        try{
            num = Integer.parseInt(shownInEdit);
        }catch(Exception e) {
        }
        return num;
    }

    public String getText(){
        return edit.getText().toString();
    }
    public void setText(String text){
        // Cleared before the text changes so the watcher returns early and sends no callback.
        isNeedCheckNumber = false;
        try{
            // Normalises "007" to "7"; an empty or non-numeric value becomes "1".
            edit.setText(TextUtils.isEmpty(text)?"1":String.valueOf(Integer.parseInt(text)));
        }catch(Exception e){
            edit.setText("1");
        }
    }

    /**
     * Shared by every instance: the row of the last button click or touch release, which the
     * watchers compare against their own position.
     */
    static int lastPosition;
    public void setOnOrderEditCallBack( OnOrderEditListener callback) {
        this.callback = callback;
    }

    /**
     * A private overload that takes a position; it is distinct from View.setOnClickListener.
     */
    private void setOnClickListener(final int position){

        add.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                lastPosition = position;
                String editValue = TextUtils.isEmpty(edit.getText().toString())?"1":edit.getText().toString();
                int num = Integer.parseInt(editValue);
                curFlag=FLAG_ADD_MINUS_BTN;
                isNeedCheckNumber=true;
                // Checks the value one step ahead: with text 3 and a limit of 3, the next value 4
                // fails, so the text stays and the limit message is shown.
                int index = findFailedCheck(getNextNumber(edit));
                if(index == CHECK_OK) {
                    // The new text runs the watcher, which reports it to the callback as a button
                    // change.
                    edit.setText(String.valueOf(num + 1));
                }else {
                    int failedChecKedIndex = findFailedCheck(getNextNumber(edit));
                    WpToast.makeText(getContext(),checkList.get(failedChecKedIndex).hintMessage,Toast.LENGTH_SHORT).show();
                }
                edit.setSelection(edit.getText().length());
            }
        });


        /**
         * 事件监听
         */
        del.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {

                lastPosition = position;
                String editValue = TextUtils.isEmpty(edit.getText().toString())?"1":edit.getText().toString();
                int num = Integer.parseInt(editValue);
                curFlag=FLAG_ADD_MINUS_BTN;
                isNeedCheckNumber=true;

                // Going down from 1 gives 0, which is below MIN, so the second branch rewrites "1"
                // and shows a toast instead.
                if(num-1>=MIN){
                    edit.setText(String.valueOf(num - 1));
                }
                if(num-1<MIN){
                    edit.setText(String.valueOf(MIN));
                    WpToast.makeText(getContext(),"不能再减少啦",Toast.LENGTH_SHORT).show();
                }
                edit.setSelection(edit.getText().length());
            }
        });
    }

    private int getNextNumber(EditText edit) {
        int num= NumberParser.parseInt(edit.getText().toString());
        return num+1;
    }


    public void setCheckList( ArrayList<CheckNumAndHintMessage> msgList) {
        this.checkList = msgList;
    }

    /**
     * Must be called on every bind: it rebinds the listeners to this position and creates a new
     * KeyboardUtil on rootView.
     */
    public void setPosition(final Context context, final int position, final ViewGroup rootView) {
        setOnClickListener(position);//设置加减按钮点击事件
        keyboardUtil= new KeyboardUtil(context,rootView);//自定义数字键盘
        //键盘事件监听
        final KeyboardTouchListener keyboardTouchListener=new KeyboardTouchListener(keyboardUtil, 2, -1);
        edit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Touch-up records this row as the active one, and touch-down switches to typed
                // mode with checking turned on.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    lastPosition = position;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    curFlag = FLAG_EDIT_TEXT;
                    isNeedCheckNumber = true;
                }
                keyboardTouchListener.onTouch(view, motionEvent);
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        // Removes the watcher from an earlier bind so a reused view doesn't keep one tied to its
        // old position.
        if (textWatcher != null) {
            edit.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!isNeedCheckNumber){
                    return;
                }

                // Ignores changes when another row was the last one operated.
                if(position!=lastPosition){
                    return;
                }
                String value = TextUtils.isEmpty(s.toString())?"1":s.toString();
                int number = NumberParser.parseInt(value);

                // An exceeded ceiling replaces the text with that ceiling, e.g. inventory 3 with 8
                // typed gives "3", with the watcher detached so the rewrite doesn't run it again.
                if (findFailedCheck(number)!= CHECK_OK) {
                    int failedIndex = findFailedCheck(number);
                    edit.removeTextChangedListener(this);
                    edit.setText(String.valueOf(checkList.get(failedIndex).limitNum));
                    edit.addTextChangedListener(this);
                    Toast.makeText(getContext(), checkList.get(failedIndex).hintMessage, Toast.LENGTH_SHORT).show();
                }else if (number < MIN) {
                    edit.removeTextChangedListener(this);
                    edit.setText(String.valueOf(MIN));
                    edit.addTextChangedListener(this);
                }
                if (callback != null) {
                    // Reports the value left in the field after any clamping.
                    callback.onOrderEdit(position,curFlag, NumberParser.parseInt(edit.getText().toString()));
                }
            }
        };
        edit.addTextChangedListener(textWatcher);
        edit.setLongClickable(false);
        // Focus is dropped on every bind so a reused view doesn't carry focus over from another
        // row.
        edit.clearFocus();
        if (GoodsAddMinusView.lastPosition != -1) {
            if (GoodsAddMinusView.lastPosition == position) {
                // 上次操作的条目重新获取焦点
                edit.requestFocus();
            }
        }
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edit.clearFocus();
                }
            }
        });
    }

    /**
     * Enables or disables the field and both buttons together.
     */
    public void setEnable(boolean enable) {
        edit.setEnabled(enable);
        add.setEnabled(enable);
        del.setEnabled(enable);
    }

    public BackListenerEditText getEditText() {
        return edit;
    }

    public interface OnOrderEditListener {
        void onOrderEdit(int position,  int flag,int newNumber);
    }
}
