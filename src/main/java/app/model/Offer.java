/*
 * Parses a seller's price text into a CurrencyPrice at construction, and orders offers by that
 * price, lowest first.
 */
package app.model;

import java.io.Serializable;
import java.math.BigDecimal;

public final class Offer implements Serializable, Comparable<Offer> {

	public final String url;
	public final CurrencyPrice curPrice;
	public final String sellerName;
	public final String sellerFlag;
	public final String sellerUrl;
	public final int sellerFlagId;

	public Offer(String sellerName, String sellerUrl, String url,
			String price, String logo, int logoId) {
		CurrencyPrice cp = new CurrencyPrice();
		cp.currency = null;
		cp.price = null;
		if (price != null) {
			price = price.trim();
			// Text of one character or less leaves both currency and price null.
			if (price.length() > 1) {
				char ch1=price.charAt(0);
				String price2;
				// A leading digit means the currency follows the number. "12,50 €" scans back to
				// the last digit, giving currency "€" and "12,50". That digit must lie past
				// position 0, so "5 €" yields no price.
				if (ch1 >= '0' && ch1 <= '9') {
					int k = price.length();
					while (--k >= 0) {
						ch1 = price.charAt(k);
						if (ch1 >= '0' && ch1 <= '9')
							break;
					}
					if (k > 0) {
						cp.currency = price.substring(k + 1).trim();
						price2 = price.substring(0, k + 1).trim();
					} else {
						price2 = null;
					}
				} else {
					// Otherwise the currency comes before the first digit: "€ 1.234,56" gives "€"
					// and "1.234,56". Text with no digit yields no price.
					int u = 0;
					while (u < price.length()) {
						ch1 = price.charAt(u);
						if (ch1 >= '0' && ch1 <= '9')
							break;
						u++;
					}
					if (u < price.length()) {
						cp.currency = price.substring(0, u).trim();
						price2 = price.substring(u).trim();
					} else {
						price2 = null;
					}
				}
				if (price2!=null && !"10,000.00".equals(price2)) {
					// With both marks present, dots are dropped as group separators, and the comma
					// then becomes the decimal point, so "1.234,56" becomes 1234.56. BigDecimal
					// throws NumberFormatException when the result is not a plain number.
					if (price2.contains(".") && price2.contains(",")) {
						price2 = price2.replaceAll("\\.", "");
					}
					price2 =price2
					.replaceAll("\u00A0", "").replace(
							",", ".");
					cp.price = new BigDecimal(price2);
				}
			}
		}
		this.sellerName = sellerName;
		this.sellerUrl = sellerUrl;
		curPrice = cp;
		this.url = url;
		sellerFlag = logo;
		sellerFlagId = logoId;
	}

	@Override
	public int compareTo(Offer c) {
		// Missing prices sort first, then BigDecimal order applies.
		if ((curPrice == null) && (c.curPrice == null)) {
			return 0;
		}
		if (curPrice == null) {
			return -1;
		}
		if (c.curPrice == null) {
			return 1;
		}
		BigDecimal b1 = c.curPrice.price;
		BigDecimal b2 = curPrice.price;
		if ((b1 == null) && (b2 == null)) {
			return 0;
		}
		if (b2 == null) {
			return -1;
		}
		if (b1 == null) {
			return 1;
		}
		return b2.compareTo(b1);
	}

	@Override
	public String toString() {
		return "Offer [url=" + url + ", curPrice=" + curPrice
				+ ", sellerName=" + sellerFlag + ", sellerFlagid="
				+ sellerFlagId + "]";
	}

}
