/*
 * Checks how Offer turns a price text into a CurrencyPrice: a BigDecimal amount with a comma
 * decimal mark and a dot thousands mark, a currency on either side, null when no price is found,
 * and ordering with null amounts first.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

public class OfferTest {

	/**
	 * Only the price text varies; every other constructor argument is fixed, so each result
	 * depends on the text alone.
	 */
	private static CurrencyPrice price(String text) {
		return new Offer("Shop", "http://shop", "http://shop/film", text, "DE", 0).curPrice;
	}

	@Test
	public void parsesPriceAndCurrencyOnEitherSide() {
		CurrencyPrice trailing = price("12,50 €");
		assertEquals("€", trailing.currency);
		assertEquals(new BigDecimal("12.50"), trailing.price);

		CurrencyPrice leading = price("$ 4,99");
		assertEquals("$", leading.currency);
		assertEquals(new BigDecimal("4.99"), leading.price);

		CurrencyPrice thousands = price("1.234,50 EUR");
		assertEquals("EUR", thousands.currency);
		assertEquals(new BigDecimal("1234.50"), thousands.price);
	}

	@Test
	public void leavesPriceNullWithoutDigits() {
		assertNull(price("free").price);
		// Even "5", a number with no currency, is expected to give a null price.
		assertNull(price("5").price);
		assertNull(price(null).currency);
	}

	@Test
	public void comparesByAmountWithNullFirst() {
		assertEquals(-1, Integer.signum(price("free").compareTo(price("10 €"))));
		// "19 €" sorts after "$ 2" on the amounts 19 and 2, even though the currencies differ.
		assertEquals(1, Integer.signum(price("19 €").compareTo(price("$ 2"))));
	}
}
