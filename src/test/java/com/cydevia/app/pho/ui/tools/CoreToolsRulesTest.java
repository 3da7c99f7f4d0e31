/*
 * Checks three helpers the screens use: reading a key from a reply, testing a date label, and
 * shortening server times for the lists.
 */
package com.cydevia.app.pho.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the screens rest on: a reply's status, the birthday label, the list times. */
public class CoreToolsRulesTest {

	@Test
	public void replyStatusIsReadAndABadReplyFailsTheCheck() {
		// A number comes back as its text; a missing key or a reply that isn't JSON gives an empty
		// string.
		assertEquals("200", GsonUtil.getJsonFromKey("{\"status\":200,\"msg\":\"ok\"}", "status"));
		assertEquals("", GsonUtil.getJsonFromKey("{\"msg\":\"ok\"}", "status"));
		assertEquals("", GsonUtil.getJsonFromKey("<html>502</html>", "status"));
	}

	@Test
	public void birthdayLabelIsADateOnlyWhenItIsOne() {
		// A date that fills only the date part of the pattern passes, while text and an impossible
		// date such as 30 February fail.
		assertTrue(JudgeDateTools.isDate("1990-05-12", "yyyy-MM-dd hh:ss"));
		assertFalse(JudgeDateTools.isDate("去设置", "yyyy-MM-dd hh:ss"));
		assertFalse(JudgeDateTools.isDate("1990-02-30", "yyyy-MM-dd hh:ss"));
	}

	@Test
	public void serverTimesAreShortenedForTheLists() {
		// A null first argument is accepted. What2 keeps the date, What3 keeps month, day, hour
		// and minute, and What4 drops only the seconds. Text that isn't a time comes back
		// unchanged.
		assertEquals("2019-03-05", FomatTimeTools.getCreatedatetimeWhat2(null, "2019-03-05 08:07:09"));
		assertEquals("03-05 08:07", FomatTimeTools.getCreatedatetimeWhat3(null, "2019-03-05 08:07:09"));
		assertEquals("2019-03-05 08:07", FomatTimeTools.getCreatedatetimeWhat4(null, "2019-03-05 08:07:09"));
		assertEquals("昨天", FomatTimeTools.getCreatedatetimeWhat4(null, "昨天"));
	}
}
