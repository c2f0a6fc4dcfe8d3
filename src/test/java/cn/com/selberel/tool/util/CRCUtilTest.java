package cn.com.selberel.tool.util;

import static cn.com.selberel.tool.util.CRCUtil.checkCRC;
import static cn.com.selberel.tool.util.CRCUtil.getCRC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CRCUtilTest {

	@Test
	public void crcIsXmodemHighByteFirst() {
		assertEquals("\u00BE\u00AC", getCRC("QPI"));
	}

	@Test
	public void crcByteEqualToAParenthesisIsSentOneHigher() {
		assertEquals(")\u0002", getCRC("F")); // CRC 0x2802
	}

	@Test
	public void checkAcceptsOnlyAReplyEndingInTheCRCOfWhatStandsBefore() {
		assertTrue(checkCRC("(PI30" + getCRC("(PI30")));
		assertFalse(checkCRC("(PI31" + getCRC("(PI30")));
		assertFalse(checkCRC("(PI30"));
		assertFalse(checkCRC("("));
	}
}
