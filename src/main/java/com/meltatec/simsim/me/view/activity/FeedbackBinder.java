/*
 * Binds the feedback form of FeedbackActivity: two clickable rows with their checkboxes, question
 * and phone inputs, a warning label, an image list and a done button. Only rlFun, rlSot and tvDone
 * get click listeners, and all three forward to onViewClicked(View); the other seven views are
 * only assigned to fields. unbind clears all ten fields, removes the three listeners and drops the
 * target, throwing if already cleared.
 */
package com.meltatec.simsim.me.view.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FeedbackBinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View funView;

  private View sotView;

  private View doneView;

  public FeedbackBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rl_fun, "field 'rlFun' and method 'onViewClicked'");
    target.rlFun = finder.castView(view, R.id.rl_fun, "field 'rlFun'", RelativeLayout.class);
    funView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cbFunction gets no listener here, so any link between tapping rlFun and this checkbox lives
    // in the activity's onViewClicked.
    target.cbFunction = finder.findRequiredViewAsType(source, R.id.cb_function, "field 'cbFunction'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.rl_sot, "field 'rlSot' and method 'onViewClicked'");
    target.rlSot = finder.castView(view, R.id.rl_sot, "field 'rlSot'", RelativeLayout.class);
    sotView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbSot = finder.findRequiredViewAsType(source, R.id.cb_sot, "field 'cbSot'", CheckBox.class);
    target.etQuestion = finder.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", TextInputEditText.class);
    // Looked up separately from etQuestion, so a layout that drops either id fails at bind time
    // rather than leaving one of the pair null.
    target.tilQuestion = finder.findRequiredViewAsType(source, R.id.til_question, "field 'tilQuestion'", TextInputLayout.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    target.tvWarn = finder.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.rvImages = finder.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    // tvDone shares the same onViewClicked as the two rows, so that method has to branch on the
    // view it receives.
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = finder.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlFun = null;
    target.cbFunction = null;
    target.rlSot = null;
    target.cbSot = null;
    target.etQuestion = null;
    target.tilQuestion = null;
    target.etPhone = null;
    target.tvWarn = null;
    target.rvImages = null;
    target.tvDone = null;

    // Listeners are removed through the private copies rather than target.rlFun and the others,
    // which were already set to null just above.
    funView.setOnClickListener(null);
    funView = null;
    sotView.setOnClickListener(null);
    sotView = null;
    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
