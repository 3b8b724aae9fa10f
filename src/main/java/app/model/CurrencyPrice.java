/*
 * Holds a price with its currency text, ordered by price alone.
 */
package app.model;

import java.io.Serializable;
import java.math.BigDecimal;

public final class CurrencyPrice implements Comparable<CurrencyPrice>, Serializable {

	public BigDecimal price;
	public String currency;

	@Override
	public int compareTo(CurrencyPrice cp) {
		if ((price == null) && (cp.price == null)) {
			return 0;
		}
		if (price == null) {
			return -1;
		}
		if (cp.price == null) {
			return 1;
		}
		return price.compareTo(cp.price);
	}

	@Override
	public String toString() {
		return "CurrencyPrice [currency=" + currency + ", price=" + price + "]";
	}

}
