/*
 * An empty activity in the search package that adds no behavior of its own to BaseActivity.
 */
package com.valvovan.project.app.search;

import com.valvovan.project.app.BaseActivity;

public class SearchActivity extends BaseActivity {

}
