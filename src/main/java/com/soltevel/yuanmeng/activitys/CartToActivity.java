/*
 * Hosts the shopping cart fragment in edit mode inside fl_container. The fragment is looked up in
 * the container first, so a recreated activity reuses the instance the fragment manager restored,
 * and a new one is created only when none is found.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.fragments.CartFragment;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 购物车
 */
public class CartToActivity extends BaseActivity {

    private FrameLayout container;
    private IconFontTextView backView;
    private IconFontTextView homeView;
    private CartFragment cartFragment;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cartto;
    }

    @Override
    protected void initViews() {
        container = (FrameLayout) findViewById(R.id.fl_container);
        initCartFragment();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
    }

    /**
     * 初始化购物车Fragment
     */
    private void initCartFragment() {
        // Reuses the existing or restored instance if there is one.
        if (cartFragment == null) {
            cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (cartFragment == null) {
            cartFragment = new CartFragment();
        }
        // Edit mode is set on the instance before any add below.
        cartFragment.setEditMode(true);
        // An instance that is already added is left in place, since adding it a second time
        // throws.
        if (cartFragment.isAdded()) {
            return;
        }
        // The transaction is committed asynchronously, so the fragment appears after this method
        // returns.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, cartFragment);
        transaction.show(cartFragment);
        transaction.commit();
    }
}
