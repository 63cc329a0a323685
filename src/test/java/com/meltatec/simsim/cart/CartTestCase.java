package com.meltatec.simsim.cart;

import com.meltatec.ShopTestCase;

import org.robolectric.annotation.Config;

/**
 * Base of the cart and event tests: a tall screen, so that whole lists are laid out.
 */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class CartTestCase extends ShopTestCase {
}
