/*
 * An ImageView given a yellow background at construction; its annotated cellInited hook accepts a
 * BaseCell and ignores it.
 */
package example.data;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.tmall.wireless.tangram.structure.BaseCell;

import unnamed.CellInited;

public class FloatView extends ImageView {

    public FloatView(Context context) {
        super(context);
        setBackgroundColor(Color.YELLOW);
    }

    @CellInited
    public void cellInited(BaseCell cell) {
    }
}
