package com.zenratro.minman;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequests stores; Glide's compiler would generate it from an
 * annotated module.
 */
public final class GlideOptions extends RequestOptions {
}
