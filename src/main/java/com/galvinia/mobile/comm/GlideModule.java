/*
 * Empty AppGlideModule subclass that lets Glide's annotation processor generate the app's Glide
 * API.
 */
package com.galvinia.mobile.comm;

import com.bumptech.glide.module.AppGlideModule;

public class GlideModule extends AppGlideModule {
}
