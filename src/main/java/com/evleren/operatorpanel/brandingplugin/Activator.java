package com.evleren.operatorpanel.brandingplugin;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "XactViewBrandingPlugin";

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		//
		// Verify images are original
		//
		try {
			
			// The plug-in ID is also the bundle symbolic name used for lookup; if any entry is
			// missing, getEntry returns null and openStream throws a NullPointerException, which
			// the IOException handler below does not catch, so start fails.
			if( !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("splash.png").openStream(),ProgramInfo.spalshImageHash)
					|| 	!checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/about.png").openStream(),ProgramInfo.aboutImageHash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico.png").openStream(),ProgramInfo.mainIconPngHash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico.ico").openStream(),ProgramInfo.mainIconIcoHash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico.icns").openStream(),ProgramInfo.mainIconIcnsHash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico.xpm").openStream(),ProgramInfo.mainIconXpmHash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico_48.png").openStream(),ProgramInfo.mainIconGif48Hash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico_32.png").openStream(),ProgramInfo.mainIconGif32Hash)
					||  !checkImageHash(Platform.getBundle(PLUGIN_ID).getEntry("icons/mainico_16.png").openStream(),ProgramInfo.mainIconGif16Hash)
					) {
				
				// The dialog is posted to the UI thread because start runs before the workbench
				// window exists; the shell lookup assumes an active window by the time it runs.
				Display.getDefault().asyncExec(new Runnable() {
		            public void run() {
		            	MessageDialog.openError(getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), "Application Has Been Modified", "This application has been modified from its original version. Please download the official version from http://www.vendor.example/download");
		            	// Exit status 0 is used even though startup is aborted.
		            	System.exit(0);
		            }
			    });				
			}
			
			//
			// Initialize any graphics associated with the branding
			//
			BrandingIcon.initialize();
			
		} catch (IOException ioe) {
			// An I/O failure only logs, so the branding images are not created and BrandingIcon
			// getters return null.
			System.err.println("Problem hashing branded files:" + ioe.getMessage());
		}
	}

	/**
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so getDefault returns null once shutdown begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

    /**
    * Returns an image descriptor for the image file at the given plug-in relative path
    *
    * @param path the path
    * @return the image descriptor
    */
   public static ImageDescriptor getImageDescriptor(String path) {
           return imageDescriptorFromPlugin(PLUGIN_ID, path);
   }
   
   /**
    * Returns true only when the MD5 hex of the whole stream equals verify exactly; any exception,
    * including a null stream, is printed and yields false. The stream is closed.
    */
   public boolean checkImageHash( InputStream ishmd5 , String verify )
	 {
		 boolean returnVal = false;
		 try ( ishmd5 )
		 {
	 		 // The expected values are uppercase hex with no separators, matching
	 		 // byteArrayToHexString.
	 		 MessageDigest md = MessageDigest.getInstance( "MD5" );

			 
	         // Buffer size only affects read granularity, not the digest.
	         byte[]  dataBytes = new byte[10024];

			 int nread = ishmd5.read(dataBytes);
			    
			 // read returns -1 at end of stream; a 0 return would also end the loop early.
			 while (nread > 0) { 
			   md.update(dataBytes, 0, nread);
			   nread = ishmd5.read(dataBytes); 
			 }; 
				
			 byte[]  mdbytes = md.digest();
			
			if( !(byteArrayToHexString( mdbytes ).equals( verify )) )
			{
				returnVal = false;
			}
			else
			{
				returnVal = true;
			}
        }
       catch ( Throwable th )
        {
          th.printStackTrace(  );
        }
		return returnVal;
	 }
	 
	 /**
	  * Each byte becomes two uppercase hex digits, high nibble first: 0x0F becomes "0F" and 0xAB
	  * becomes "AB". Empty or null input returns null, which never equals a hash string.
	  */
	 public String byteArrayToHexString( byte[] in ) 
	 {
        byte ch      = 0x00;
        int i       = 0; 

        if ( ( in == null ) || ( in.length <= 0 ) )
          return null;

        String    hexDigits[] = 
         {
           "0", "1", "2", "3",
           "4", "5", "6", "7",
           "8", "9", "A", "B",
           "C", "D", "E", "F"
         };

        StringBuffer out     = new StringBuffer( in.length * 2 );
        
        while ( i < in.length ) 
		{
           // High bits
		   ch = (byte) ( in[ i ] & 0xF0 );
           
           // Shift the bits down
           ch = (byte) (ch >>> 4);
           // Must do this if high order bit is on!
           ch = (byte) ( ch & 0x0F );

           // Convert the high order bits
           out.append( hexDigits[ ch ] );

           // The low nibble is always 0..15, so no sign masking is needed here.
           ch = (byte) ( in[ i ] & 0x0F );

           // Convert the low
           // order bits
           out.append( hexDigits[ ch ] );

           i++;
         }

        return new String( out );
   }
}
