/*
 * An ExpandableListView that reports itself as focused at all times, whatever its real focus
 * state. Otherwise it behaves exactly like its parent.
 */
package org.valvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FlowExpandableListView extends ExpandableListView
{
     public FlowExpandableListView(Context context)
    {
         super(context);
    }
 
     public FlowExpandableListView(Context context, AttributeSet attrs)
    {
         super(context, attrs);
    }
 
     public FlowExpandableListView(Context context, AttributeSet attrs,
             int defStyle)
    {
         super(context, attrs, defStyle);
    }
 
     /**
      * Returns true even when another view holds focus, so any check of isFocused on this view
      * passes.
      */
     @Override
     public boolean isFocused()
    {     
         return true ;
    }  
}
