/*
 * Stand-in for the rewarded ad network, which is not rebuilt here: it has no ad to serve (see NoFillAdNetwork).
 */
package com.mivorio.dev690668.app723780;

final class RewardedAdNetwork extends NoFillAdNetwork {
}
