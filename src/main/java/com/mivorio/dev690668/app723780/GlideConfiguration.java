package com.mivorio.dev690668.app723780;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
	@Override
	public final void a(GlideBuilder builder) {
		// Prefers ARGB_8888 decoding: 4 bytes per pixel, full colour with alpha.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
