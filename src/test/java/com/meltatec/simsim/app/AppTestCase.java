package com.meltatec.simsim.app;

import com.meltatec.ShopTestCase;

import org.robolectric.annotation.Config;

/**
 * The start and shell tests run the shell's tabs on the real TabHost (see RealTabHost).
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class AppTestCase extends ShopTestCase {
}
