/*
 * Wires a CartFragment to its layout by looking up each view by resource id, storing it in the
 * fragment's fields, and sending clicks on six views to the fragment's single onViewClicked
 * handler. All of this work happens in the constructor. unbind later reverses it, nulling the
 * fragment's fields and detaching the listeners. unbind works exactly once, because it clears
 * target and refuses to run again once target is null.
 */
package com.meltatec.simsim.cart.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;
import com.meltatec.widget.TitleBar;
import com.meltatec.widget.xrv.XRecyclerView;

public class CartFragmentUnbinder<T extends CartFragment> implements Unbinder {
   /**
    * This is null after unbind, and it is the marker unbind checks to reject a second call.
    */
   protected T target;
   /**
    * These six fields are kept so unbind can remove the click listeners. llCbContainer, rlDelete
    * and rlMove have no fragment field, so this is their only stored reference.
    */
   private View llAddMoreContainerView;
   private View tvEditView;
   private View tvCheckoutView;
   private View llCbContainerView;
   private View rlDeleteView;
   private View rlMoveView;
 
   /**
    * Every lookup is a required one, so if an id is missing from source, Finder throws and binding
    * stops partway. The quoted description names the field or method in that error message.
    */
   public CartFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
 
      // findRequiredViewAsType both finds the view and casts it to the given class in one step.
      target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
      target.lhlHandler = finder.findRequiredViewAsType(source, R.id.lhl_handler, "field 'lhlHandler'", LoadingHandlerLayout.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvSave = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // These two views are found without a cast and receive no listener.
      target.tvAddMore = finder.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
      target.ivAddMore = finder.findRequiredView(source, R.id.iv_add_more, "field 'ivAddMore'");
      View llAddMoreContainer = finder.findRequiredView(source, R.id.ll_add_more_container, "field 'llAddMoreContainer' and method 'onViewClicked'");
      target.llAddMoreContainer = llAddMoreContainer;
      llAddMoreContainerView = llAddMoreContainer;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
      // onViewClicked only once.
      llAddMoreContainer.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            // All six listeners call the same handler. The fragment can tell them apart only by
            // the view it receives.
            target.onViewClicked(view);
         }
      });
      // The view is found as a plain View first. That same object is then cast for the fragment
      // field and also kept here for listener removal.
      View tvEdit = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
      target.tvEdit = finder.castView(tvEdit, R.id.tv_edit, "field 'tvEdit'", TextView.class);
      this.tvEditView = tvEdit;
      tvEdit.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      target.rlBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rlBottomContainer'", FrameLayout.class);
      target.rlEditBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_edit_bottom_container, "field 'rlEditBottomContainer'", RelativeLayout.class);
      target.rlNormalBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_normal_bottom_container, "field 'rlNormalBottomContainer'", RelativeLayout.class);
      target.cbSelectAll = finder.findRequiredViewAsType(source, R.id.cb_a, "field 'cbSelectAll'", ImageView.class);
      View tvCheckout = finder.findRequiredView(source, R.id.tv_checkout, "field 'tvCheckout' and method 'onViewClicked'");
      target.tvCheckout = finder.castView(tvCheckout, R.id.tv_checkout, "field 'tvCheckout'", TextView.class);
      this.tvCheckoutView = tvCheckout;
      tvCheckout.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      target.titleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
      // Only the listener is attached here, because the fragment has no field for these three
      // views.
      View llCbContainer = finder.findRequiredView(source, R.id.ll_cb_container, "method 'onViewClicked'");
      this.llCbContainerView = llCbContainer;
      llCbContainer.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      View rlDelete = finder.findRequiredView(source, R.id.rl_delete, "method 'onViewClicked'");
      this.rlDeleteView = rlDelete;
      rlDelete.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      View rlMove = finder.findRequiredView(source, R.id.rl_move, "method 'onViewClicked'");
      this.rlMoveView = rlMove;
      rlMove.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
   }
 
   @Override
   public void unbind() {
      // The field is read once into a local, so the null check and the clearing below act on the
      // same reference.
      T target = this.target;
      // A repeated unbind fails here with a clear message, instead of hitting a null view field
      // further down.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing these fields stops the fragment from holding views after its layout is gone.
         target.rvContent = null;
         target.lhlHandler = null;
         target.tvPrice = null;
         target.tvSave = null;
         target.tvTip = null;
         target.tvAddMore = null;
         target.ivAddMore = null;
         target.llAddMoreContainer = null;
         target.tvEdit = null;
         target.rlBottomContainer = null;
         target.rlEditBottomContainer = null;
         target.rlNormalBottomContainer = null;
         target.cbSelectAll = null;
         target.tvCheckout = null;
         target.titleBar = null;
         // Each listener is detached before its view reference is dropped. The anonymous listeners
         // capture target, so a view still holding one would keep the fragment reachable.
         this.llAddMoreContainerView.setOnClickListener(null);
         this.llAddMoreContainerView = null;
         this.tvEditView.setOnClickListener(null);
         this.tvEditView = null;
         this.tvCheckoutView.setOnClickListener(null);
         this.tvCheckoutView = null;
         this.llCbContainerView.setOnClickListener(null);
         this.llCbContainerView = null;
         this.rlDeleteView.setOnClickListener(null);
         this.rlDeleteView = null;
         this.rlMoveView.setOnClickListener(null);
         this.rlMoveView = null;
         // This is cleared last, and any further unbind then throws.
         this.target = null;
      }
   }
}
