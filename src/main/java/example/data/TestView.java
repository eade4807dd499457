/*
 * A frame that inflates test_tangram_item into itself and keeps its title TextView. postBindView
 * writes the cell's id, position, parent class name and "msg" parameter into that text and tints
 * its background by position with the same rule as SingleImageView. cellInited routes clicks to
 * the cell and stores it in a field.
 */
package example.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

/**
 * 重用控件的视图
 */
public class TestView extends FrameLayout implements CellComponent {
    private TextView textView;

    public TestView(Context context) {
        super(context);
        initViews();
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.test_tangram_item, this);
        // findViewById only works after inflate, since the title view exists only once the layout
        // is attached to this frame.
        textView = (TextView) findViewById(R.id.title);
    }

    private BaseCell cell;

    @Override
    public void postBindView(BaseCell cell) {
        // 首先取对应数据进行绑定
        int p = cell.pos;
        // optParam's result is appended by string concatenation, so a null value shows as "null".
        textView.setText(cell.id + " pos: "+p+" "+cell.parent.getClass().getSimpleName()+" "+cell.optParam("msg"));

        if (p > 57) {
            textView.setBackgroundColor(0x66cccf00+128*(p-50));
        } else if (p % 2 == 0) {
            textView.setBackgroundColor(0xaaaaff55);
        } else {
            textView.setBackgroundColor(0xcceeeeee);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
        this.cell = cell;
    }
}
