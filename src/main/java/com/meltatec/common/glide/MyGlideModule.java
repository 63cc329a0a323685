package com.meltatec.common.glide;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.DecodeFormat;

public class MyGlideModule implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, g_2 glide) {

    }

    /**
     * Asks for ARGB_8888 decoding, four bytes per pixel, so a 500x500 image needs 1,000,000 bytes.
     */
    @Override
    public void a(Context context, h builder) {
        builder.a(DecodeFormat.PREFER_ARGB_8888);
    }
}
