package com.evleren.operatorpanel.brandingplugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

/**
 * Class containing descriptive information about each brand
 */
public class ProgramInfo {

	// TODO: Set the appropriate value for each of the below
	
	public static String brandingPluginId = "XactViewBrandingPlugin"; // The id of the branding plugin

	public static String version = "2.8.2"; // The version of this plugin.
		
	public static String revision = "4975"; // The revision of this plugin.
	
	/**
	 * Kept as a string, not a number.
	 */
	public static String companyId = "6"; // The company id.

	public static String copyright = "© " + "2013 Example Vendor, LLC. All Rights Reserved\nPortions © 2013 Sample Partner Inc. All Rights Reserved"; // The copyright string of this plugin.

	/**
	 * Integer EULA revision; callers can compare it to decide whether terms changed.
	 */
	public static int eulaVersion = 1;
	
	//
	// Version information to be placed on spalsh
	//
	public static int versionPositionStyle = SWT.CENTER; // The style of the text being positioned (SWT.LEFT,SWT.RIGHT,SWT.CENTER)
	/**
	 * Y offset in pixels on the splash image; margins bound the horizontal text area used by the
	 * position style.
	 */
	public static int versionYPosition = 90; // The y position of this text on spalsh
	public static int versionLeftMargin = 5; // The left margin 
	public static int versionRightMargin = 5; // The right margin 
	/**
	 * White text for the version line.
	 */
	public static RGB versionTextColor = new RGB(255,255,255); // The text color
	public static int versionTextSize = 17; // The text size
	public static String versionTextFont = "Sans-serif"; // The text font
	
	//
	// Copyright information to be placed on spalsh
	//
	public static int copyrightPositionStyle = SWT.CENTER; // The style of the text being positioned (SWT.LEFT,SWT.RIGHT,SWT.CENTER)
	/**
	 * Placed below the version line; keep it clear of versionYPosition plus the text height.
	 */
	public static int copyrightYPosition = 176; // The y position of this text on spalsh
	public static int copyrightLeftMargin = 5; // The left margin 
	public static int copyrightRightMargin = 5; // The right margin 
	public static RGB copyrightTextColor = new RGB(172,173,173); // The text color
	public static int copyrightTextSize = 12; // The text size
	public static String copyrightTextFont = "Sans-serif"; // The text font
	
	//
	// Verification info.  This is required to be setup so tampering with the major differentiating 
	// image files in your product can be detected when the user runs it.  Please fill out the image hashes.  Please make sure when 
	// you can the images that the original logo is over written in them ( the name of the product
	// is included in the splash.png, about.png, icons/mainico.png. ) .
	//
	public static String spalshImageHash = "FD90E0FBC052828CC8526B4B86B7CF7D"; 
	/**
	 * Each hash is the uppercase MD5 hex of the matching bundle file and must be regenerated
	 * whenever that image changes, or startup shows the modified-application error and exits.
	 */
	public static String aboutImageHash = "93359866B22A16D2805ACA237B29E1CF";
	public static String mainIconPngHash = "1584F00566744CE15DA8B710866C9ADB";
	public static String mainIconIcoHash = "5B1316FD86E13E9E8CD1D6C811D9721B";
	public static String mainIconIcnsHash = "5684286AFF07C93FE94CABFE3BECFF3F";
	public static String mainIconXpmHash = "0DCE0DA05CCE438A75EC5229EAE1824D";
	/**
	 * Despite the Gif names, these three cover the 48, 32 and 16 pixel PNG icons.
	 */
	public static String mainIconGif48Hash = "47F4EED0235D8E90B0316C5905AB123D";
	public static String mainIconGif32Hash = "C72A662C1218864E1BEE469DC5E762AD";
	public static String mainIconGif16Hash = "F9A09AE1D8A03D5BA2881247F267E365";
}
