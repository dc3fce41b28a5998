/*
 * Binds H5Activity's annotated view fields and click handlers from a source view, and undoes both
 * in unbind. The constructor looks up each required view by id and fails if one is missing or of
 * the wrong type. Both buttons send their clicks to onViewClicked through debouncing listeners.
 * unbind may run only once: it clears the target's fields, detaches the listeners and drops its
 * own references.
 */
package com.galvinia.mobile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class H5Activity_ViewBinding implements Unbinder {
   private H5Activity target;
   /**
    * Kept so that unbind can remove the listeners.
    */
   private View viewBtnBack;
   private View viewBtnClose;

   public H5Activity_ViewBinding(H5Activity target, View source) {
      this.target = target;
      View view;
      target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
      target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
      target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
      this.viewBtnBack = view;
      // The debouncing listener swallows rapid repeat clicks before they reach onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
      this.viewBtnClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      H5Activity target = this.target;
      // A second unbind throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.appWebView = null;
         target.tvTitle = null;
         target.llError = null;
         target.tvError = null;
         target.ivError = null;
         this.viewBtnBack.setOnClickListener(null);
         this.viewBtnBack = null;
         this.viewBtnClose.setOnClickListener(null);
         this.viewBtnClose = null;
      }
   }
}
