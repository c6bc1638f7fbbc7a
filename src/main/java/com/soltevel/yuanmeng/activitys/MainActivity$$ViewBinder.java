/*
 * Binds MainActivity's tab bar views and click handling. bind creates an unbinder whose
 * constructor looks up each required view in source and assigns ten icon and name views plus the
 * cart tab view to the activity's fields. It also attaches a debouncing click listener to each of
 * the five tab containers, and every listener forwards to the activity's onClick. The unbinder
 * keeps its own references to those five containers so unbind can detach their listeners. unbind
 * then clears the activity fields and its own target, and a second unbind throws.
 */
package com.soltevel.yuanmeng.Activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the five clickable tab views from construction until unbind; a null
   * target marks it as already unbound.
   */
  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    private View viewTabCart;

    private View viewTabHome;

    private View viewTabClassify;

    private View viewTabCoin;

    private View viewTabUser;

    protected MainActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given type; the description string names the field in that error.
      target.tabHomeIcon = finder.findRequiredViewAsType(source, R.id.tab_home_icon, "field 'tabHomeIcon'", IconFontTextView.class);
      target.tabClassifyIcon = finder.findRequiredViewAsType(source, R.id.tab_classify_icon, "field 'tabClassifyIcon'", IconFontTextView.class);
      target.tabCoinIcon = finder.findRequiredViewAsType(source, R.id.tab_coin_icon, "field 'tabCoinIcon'", IconFontTextView.class);
      target.tabCartIcon = finder.findRequiredViewAsType(source, R.id.tab_cart_icon, "field 'tabCartIcon'", IconFontTextView.class);
      target.tabUserIcon = finder.findRequiredViewAsType(source, R.id.tab_user_icon, "field 'tabUserIcon'", IconFontTextView.class);
      target.tabHomeName = finder.findRequiredViewAsType(source, R.id.tab_home_name, "field 'tabHomeName'", TextView.class);
      target.tabClassifyName = finder.findRequiredViewAsType(source, R.id.tab_classify_name, "field 'tabClassifyName'", TextView.class);
      target.tabCoinName = finder.findRequiredViewAsType(source, R.id.tab_coin_name, "field 'tabCoinName'", TextView.class);
      target.tabCartName = finder.findRequiredViewAsType(source, R.id.tab_cart_name, "field 'tabCartName'", TextView.class);
      target.tabUserName = finder.findRequiredViewAsType(source, R.id.tab_user_name, "field 'tabUserName'", TextView.class);
      // The cart tab is both a bound field and a click source, so it is stored on the target as
      // well as here; the other four tabs are kept only in this unbinder.
      View view = finder.findRequiredView(source, R.id.tab_cart, "field 'tab_cart' and method 'onClick'");
      target.tab_cart = view;
      viewTabCart = view;
      // The debouncing listener passes only the first of rapidly repeated clicks to doClick.
      // doClick hands the view to the activity's shared onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_home, "method 'onClick'");
      viewTabHome = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_classify, "method 'onClick'");
      viewTabClassify = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_coin, "method 'onClick'");
      viewTabCoin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_user, "method 'onClick'");
      viewTabUser = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of touching
      // fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabHomeIcon = null;
      target.tabClassifyIcon = null;
      target.tabCoinIcon = null;
      target.tabCartIcon = null;
      target.tabUserIcon = null;
      target.tabHomeName = null;
      target.tabClassifyName = null;
      target.tabCoinName = null;
      target.tabCartName = null;
      target.tabUserName = null;
      target.tab_cart = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that reference the target.
      viewTabCart.setOnClickListener(null);
      viewTabCart = null;
      viewTabHome.setOnClickListener(null);
      viewTabHome = null;
      viewTabClassify.setOnClickListener(null);
      viewTabClassify = null;
      viewTabCoin.setOnClickListener(null);
      viewTabCoin = null;
      viewTabUser.setOnClickListener(null);
      viewTabUser = null;

      // Cleared last, so the null check above trips only after every field and listener has been
      // released.
      this.target = null;
    }
  }
}
