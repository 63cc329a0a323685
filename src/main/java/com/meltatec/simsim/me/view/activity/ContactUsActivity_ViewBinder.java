/*
 * Implements the Butter Knife ViewBinder for ContactUsActivity by returning a new ContactUsBinder
 * built from target, finder and source.
 */
package com.meltatec.simsim.me.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsActivity_ViewBinder implements ViewBinder<ContactUsActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactUsActivity target, Object source) {
    return new ContactUsBinder<>(target, finder, source);
  }
}
