/*
 * Stand-in for the native ad network, which is not rebuilt here: it has no ad to serve (see NoFillAdNetwork).
 */
package com.mivorio.dev690668.app723780;

final class NativeAdNetwork extends NoFillAdNetwork {
}
