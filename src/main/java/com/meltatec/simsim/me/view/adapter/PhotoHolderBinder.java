/*
 * Assigns a photo grid holder's image, delete icon and count text from views found by id in a
 * source, and nulls them on unbind. Each lookup throws if its view is missing or of another type;
 * after unbind the binder holds no target, so calling unbind again throws IllegalStateException.
 */
package com.meltatec.simsim.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class PhotoHolderBinder<T extends PhotoAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public PhotoHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.ivDelete = null;
    target.tvCount = null;

    this.target = null;
  }
}
