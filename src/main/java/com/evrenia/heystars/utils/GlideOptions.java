package com.evrenia.heystars.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests stores as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
