/*
 * Shows a shopping-module screen with one button that, when tapped, hands control to an injected
 * guide module by calling its jump method with this activity. The guidingModule field is filled by
 * ModuleOperator.inject during onCreate. The click handler checks that field for null, so a tap
 * does nothing if injection left it empty.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.moduleshopping.R;

import framework.loader.ModuleOperator;

import unnamed.JumpModule;
import unnamed.ModuleInject;

public class TestModuleShoppingActivity extends BaseNewBaseActivity {
    private Button btn_jump_guide;

    // 引导Module
    @ModuleInject(name = "Guiding")
    JumpModule guidingModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_module_activity);
        // Injection runs after setContentView and before the listener is attached, so the module
        // is in place before any tap can reach the handler.
        ModuleOperator.inject(this);
        initViews();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the inherited refresh hook each time the screen becomes visible, not only when it
        // is first created.
        refreshOnStart();
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        btn_jump_guide = (Button) findViewById(R.id.btn_jump_guide);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        btn_jump_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidingModule != null) {
                    guidingModule.jump(TestModuleShoppingActivity.this, null);
                }
            }
        });
    }
}
