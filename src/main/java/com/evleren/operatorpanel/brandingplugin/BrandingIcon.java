/*
 * Loads the plug-in's main icon and splash files into two shared SWT images and hands them out
 * through static getters. Activator.start calls initialize after its image hash checks, so both
 * getters return null until that call has run.
 */
package com.evleren.operatorpanel.brandingplugin;

import org.eclipse.swt.graphics.Image;

//-----------------------------------------------------------------------------
//Class:       BrandingIcon
//-----------------------------------------------------------------------------
public class BrandingIcon 
{

	   //////////////////////////////////////////////////////////////////////////
	   
	   private static Image brandingImage = null;
	   
	   private static Image splashScreen = null;
	   
	   //////////////////////////////////////////////////////////////////////////

	   /**
	    * Create the branding images
	    */
	   public static void initialize()
	   {
		   // Uses the same main icon file whose hash Activator.start checks first.
		   brandingImage = Activator.getImageDescriptor("/icons/mainico.png").createImage();
		   
		   splashScreen = Activator.getImageDescriptor("splash.png").createImage();
		   
	   }
	   
	   //////////////////////////////////////////////////////////////////////////

	   /**
	    * Get the branding image
	    */
	   public static Image getBrandingImage()
	   {
		   // Every caller gets this same shared Image instance.
		   return brandingImage;
	   }
	   
	   //////////////////////////////////////////////////////////////////////////

	   /**
	    * Gets the splashscreen
	    */
	   public static Image getSplashScreen()
	   {
		   return splashScreen;
	   }

}
