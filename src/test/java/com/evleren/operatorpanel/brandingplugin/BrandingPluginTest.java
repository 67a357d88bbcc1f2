/*
 * Unit tests for the Activator's image-hash check and hex encoding, and for reading the licence
 * text, all run outside any OSGi framework.
 */
package com.evleren.operatorpanel.brandingplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BrandingPluginTest {

	private final Activator activator = new Activator();

	@Test
	public void checkImageHashAcceptsOnlyTheExactUppercaseMd5AndClosesTheStream() {
		byte[] data = "splash".getBytes(StandardCharsets.US_ASCII);
		String md5 = "CBEAD73389DA7AF0725F9E2FF09FB3D4";
		// A one-element array lets the anonymous stream subclass record that close() was called.
		boolean[] closed = { false };
		assertTrue(activator.checkImageHash(new ByteArrayInputStream(data) {
			public void close() { closed[0] = true; }
		}, md5));
		assertTrue("the stream is closed", closed[0]);
		// The same bytes checked against ProgramInfo.spalshImageHash must not match.
		assertFalse(activator.checkImageHash(new ByteArrayInputStream(data), ProgramInfo.spalshImageHash));
		// Hex case matters: the lowercase form of a matching digest is rejected.
		assertFalse(activator.checkImageHash(new ByteArrayInputStream(data), md5.toLowerCase()));
		// A null stream yields false rather than an exception.
		assertFalse(activator.checkImageHash(null, md5));
	}

	@Test
	public void byteArrayToHexStringPutsTheHighNibbleFirstInUppercase() {
		// Each byte becomes two uppercase digits, zero-padded: 0x0F gives "0F", 0xAB gives "AB".
		assertEquals("0FAB", activator.byteArrayToHexString(new byte[] { 0x0F, (byte) 0xAB }));
		// An empty array gives null, not an empty string.
		assertNull(activator.byteArrayToHexString(new byte[0]));
	}

	@Test
	public void getLicenseReturnsTheBundledText() throws Exception {
		assertTrue(License.getLicense().startsWith("Placeholder licence text."));
	}
}
