/*
 * Checks how the product screen lays out the data of the product that an answer path leads to. The
 * checks cover the title, the detail fields and the picture. Fields a product lacks hide both
 * their heading and their value. The functional text is formatted with headings and indented
 * bullets, and the links text gets clickable anchors or plain lines.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

	@Test
	public void answerLinkingToAProductShowsItsDetails() {
		// Tapping the first answer three times leads to the NFC Controller X1.
		ProductList screen = Screens.product(0, 0, 0);
		assertEquals("NFC Controller X1", Screens.text(screen, R.id.productTitel));
		assertTrue(Screens.text(screen, R.id.description).startsWith("NFC controller with"));
		assertEquals("I2C, SPI", Screens.text(screen, R.id.interfaces));
		assertEquals("HVQFN40", Screens.text(screen, R.id.packages));
		assertEquals("NFC Forum, EMVCo", Screens.text(screen, R.id.compilance));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.head_compilance).getVisibility());
		// This product has no picture, so the image view keeps no drawable.
		assertNull(((ImageView) screen.findViewById(R.id.imageIc)).getDrawable());
	}

	@Test
	public void codesBecomeHeadingsWithIndentedBulletsAndNamedLinksClickableAnchors() {
		ProductList screen = Screens.product(0, 0, 0);
		TextView functional = (TextView) screen.findViewById(R.id.functional);
		String[] lines = functional.getText().toString().split("\n");
		assertEquals("NFC controller solution ", lines[0]);
		assertEquals("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0-ISO/IEC 14443 A and B", lines[1]);
		assertEquals("Connected NFC tag solution ", lines[6]);
		// On the first heading, lines after the first are indented further than the first line.
		LeadingMarginSpan[] indent = ((Spanned) functional.getText()).getSpans(0, 1, LeadingMarginSpan.class);
		assertTrue(indent[0].getLeadingMargin(false) > indent[0].getLeadingMargin(true));
		TextView links = (TextView) screen.findViewById(R.id.links);
		URLSpan[] anchors = ((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class);
		assertEquals(2, anchors.length);
		// The first anchor points at the product page.
		assertEquals("http://www.vendor.example/x1", anchors[0].getURL());
		// The anchor shows its name, not its URL.
		assertTrue(links.getText().toString().contains("Data sheet."));
		assertTrue(links.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void tdaProductUsesTheThreeFieldFormItsPictureAndPlainTextLines() {
		// The second answer and then the first lead to the TDA8034/AT.
		ProductList screen = Screens.product(1, 0);
		assertEquals("TDA8034/AT", Screens.text(screen, R.id.productTitel));
		// For this product the functional text is plain lines joined by newlines, with no bullets.
		assertEquals("Number of supported contact smart card: 1\nClass of supported contact smart card: \n"
				+ "Class A, B and C\nPower Supply: 2.7 V to 5.5 V", Screens.text(screen, R.id.functional));
		assertNotNull(((ImageView) screen.findViewById(R.id.imageIc)).getDrawable());
		assertEquals(View.GONE, screen.findViewById(R.id.head_compilance).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.compilance).getVisibility());
		TextView links = (TextView) screen.findViewById(R.id.links);
		// Lines without a named link stay plain text and get no URL spans.
		assertEquals("Samples on request\nAsk your sales office\n", links.getText().toString());
		assertEquals(0, ((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class).length);
	}

	@Test
	public void ntagFHidesInterfacesAndCompliance() {
		// NTAG F lacks interfaces and compliance, so both headings and both values are gone, while
		// packages still show.
		ProductList screen = Screens.product(2);
		assertEquals("NTAG F", Screens.text(screen, R.id.productTitel));
		assertEquals(View.GONE, screen.findViewById(R.id.head_interfaces).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.interfaces).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.head_compilance).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.compilance).getVisibility());
		assertFalse(Screens.text(screen, R.id.packages).isEmpty());
	}
}
