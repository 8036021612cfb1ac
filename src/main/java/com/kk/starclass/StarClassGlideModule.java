package com.kk.starclass;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide generate {@link GlideApp} for this app.
 */
@GlideModule
public final class StarClassGlideModule extends AppGlideModule {
}
