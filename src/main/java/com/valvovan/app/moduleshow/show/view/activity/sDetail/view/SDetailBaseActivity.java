package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import com.valvovan.app.moduleshow.show.common.SActivity;

/**
 * Base of the show detail screens.
 */
public abstract class SDetailBaseActivity extends SActivity {
}
