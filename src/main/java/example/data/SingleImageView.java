/*
 * A vertical, horizontally centered card with a square, center-cropped image above a 12dp title,
 * followed by an 8dp spacer. All three child views are built once in the constructor and reused
 * across binds. postBindView fills the title from the cell's id, position, parent class name and
 * "title" parameter and colors the image by position. cellInited makes the whole card forward its
 * clicks to the cell.
 */
package example.data;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import unnamed.CellComponent;

public class SingleImageView extends LinearLayout implements CellComponent {
    /**
     * Icon width and height in pixels, converted from 100dp by Style.dp2px once per instance.
     */
    private final int DEFAULT_ICON_SIZE = Style.dp2px(100.0);
    private Context context;

    /**
     * icon
     */
    public ImageView icon;

    /**
     * title
     */
    public TextView titleTextView;


    public SingleImageView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors funnel into the three-argument one, so initViews runs exactly once
     * per instance.
     */
    public SingleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context, DEFAULT_ICON_SIZE);
    }

    private void initViews(Context context, int iconSize) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xffffffff);

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconLP = new LayoutParams(iconSize, iconSize);
        iconLP.topMargin = Style.dp2px(8.0);
        addView(icon, iconLP);


        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLP.topMargin = Style.dp2px(4.0);
        addView(titleTextView, titleLP);

        // The Space adds 8dp of bottom padding below the title without drawing anything.
        addView(new Space(context), new LayoutParams(LayoutParams.MATCH_PARENT, Style.dp2px(8.0)));
    }

    @Override
    public void postBindView(BaseCell cell) {
        // 首先取对应数据进行绑定
        int p = cell.pos;
        // cell.parent must be non-null here, because its class name is read for the text.
        titleTextView.setText(cell.id + " pos: "+p+" "+cell.parent.getClass().getSimpleName()+" "+cell.optStringParam("title"));

        // Positions above 57 get a color that grows by 128 per step from 0x66cccf00; e.g. p = 58
        // adds 128*8 = 1024 = 0x400, giving 0x66ccd300. Positions up to 57 alternate between two
        // fixed colors by parity.
        if (p > 57) {
            icon.setBackgroundColor(0x66cccf00+128*(p-50));
        } else if (p % 2 == 0) {
            icon.setBackgroundColor(0xaaaaff55);
        } else {
            icon.setBackgroundColor(0xcceeeeee);
        }
    }

    /**
     * Nothing is reset on unbind; the next postBindView overwrites both the text and the icon
     * color.
     */
    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * The cell itself becomes the click listener, set once at init rather than on every bind.
     */
    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }
}
