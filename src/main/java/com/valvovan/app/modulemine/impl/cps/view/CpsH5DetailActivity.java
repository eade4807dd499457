/*
 * Opens the cashback rules web page under a fixed title.
 */
package com.valvovan.app.modulemine.impl.cps.view;

import android.os.Bundle;

import com.valvovan.app.basexiu.base.BaseHtml5Activity;

/**
 * The share-cashback rules page.
 */
public class CpsH5DetailActivity extends BaseHtml5Activity {
    private static final String RULE_URL = "http://m.shop.example/cps/rule.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate so the url and title are already on the intent when the
        // base class's onCreate runs.
        getIntent().putExtra("url", RULE_URL).putExtra("title", "分享返现规则");
        super.onCreate(savedInstanceState);
    }
}
