/*
 * Glide app module that turns off parsing of Glide modules declared in the Android manifest.
 */
package com.zenratro.minman;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的配置项
 */
public class CustomAppGlideModule extends AppGlideModule {
    // 设置清单解析
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
