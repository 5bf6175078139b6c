package com.mivorio.dev690668.app723780;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market205866 {

	public void runIntent(Context context) {
		Resources resources = context.getApplicationContext().getResources();
		String sublink = resources.getString(
				R.string.Market205866_sublink);

		if (DeviceUtils.isAmazonStore()) {
			// This is being run on the Amazon appstore
			String asin = DeviceUtils.getAmazonAsin(sublink);

			if (asin.length() > 0) {
				String firstUrl = "amzn://apps/" + asin;
				String fallbackUrl = "http://www.amazon.com/gp/mas/dl/" + asin;

				DeviceUtils.openUrl(context, firstUrl, fallbackUrl);
			} else {
				Toast.makeText(context,
						R.string.unable_to_open_market_link,
						Toast.LENGTH_SHORT).show();
			}
		} else if (DeviceUtils.isOtherStore()) {
			String packageName = DeviceUtils.getOtherStoreUrl(context, sublink);

			// A null or empty URL from the other-store lookup opens nothing and shows no message.
			if (packageName != null && !packageName.equals("")) {
				DeviceUtils.openUrl(context, packageName, packageName);
			}
		} else {
			String firstUrl = "market://" + sublink;
			String fallbackUrl = null;

			// The prefix picks the fallback form: "details?" and "developer?" go under the store's
			// apps path over http, "dev?" goes under the same path over https, and anything else
			// goes directly under the store root.
			if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
				fallbackUrl = "http://play.google.com/store/apps/" + sublink;
			} else if (sublink.startsWith("dev?")) {
				fallbackUrl = "https://play.google.com/store/apps/" + sublink;
			} else {
				fallbackUrl = "http://play.google.com/store/" + sublink;
			}

			DeviceUtils.openUrl(context, firstUrl, fallbackUrl);
		}
	}
}
