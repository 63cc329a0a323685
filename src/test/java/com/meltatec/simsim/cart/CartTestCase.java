package com.meltatec.simsim.cart;

import com.meltatec.ShopTestCase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Base of the cart and event tests: a tall screen, so that whole lists are laid out.
 */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class CartTestCase extends ShopTestCase {
    /**
     * ButterKnife's click listeners ignore clicks until a posted runnable enables them again; one
     * left unrun by an earlier test would swallow every later click.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
