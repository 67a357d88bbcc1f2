package com.evleren.operatorpanel.brandingplugin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Scanner;

/**
 * Class to get the license for this product.
 * <p>
 * This class assumes that there is a license file that is part of the OEM branding plugin located
 * in the com.evleren.operatorpanel.brandingplugin package by the name of 
 * 'license.txt'.
 * </p>
 */
public class License 
{
	
	/**
	 * Reads the whole content of the bundled license file.
	 * 
	 * @return the license text
	 */
	public static String getLicense() 
			throws URISyntaxException, IOException
	{
		// The "\A" delimiter makes next return the whole stream as one token; an empty file throws
		// NoSuchElementException, and a missing file makes the Scanner constructor fail.
		return new Scanner(License.class.getResourceAsStream("license.txt"))
						.useDelimiter("\\A").next();
	}

}
