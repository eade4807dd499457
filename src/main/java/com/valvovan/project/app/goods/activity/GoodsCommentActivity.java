/*
 * Hosts the product review list: it sets up the titled screen and adds a GoodsCommentFragment to
 * fl_content. The fragment gets the "productId" extra and a "from" value of "activity".
 */
package com.valvovan.project.app.goods.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.fragment.GoodsCommentFragment;

/**
 * 描述：商品评价
 */
public class GoodsCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment_layout);
        initTitleViews();
        initBackButton();
        setBarTitle("商品评价");
        // When the state is restored, the fragment manager already re-creates the earlier
        // fragment, so adding another would stack two copies.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("productId", getIntent().getStringExtra("productId"));
        bundle.putString("from", "activity");
        transaction.add(R.id.fl_content, GoodsCommentFragment.newInstance(bundle));
        transaction.commit();
    }
}
