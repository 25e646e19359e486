/*
 * Marks the app's Glide module; it overrides nothing, so Glide's defaults apply.
 */
package com.evrenia.heystars.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule {
}
