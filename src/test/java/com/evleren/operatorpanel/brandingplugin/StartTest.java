/*
 * Starts an Equinox host through Launcher, installs target/classes as a bundle and checks its
 * name, version and exported package. It then activates the bundle the way the workbench does and
 * checks the activator's default instance and the icon sizes. Next it pumps the SWT event queue,
 * expecting the posted dialog to fail because no workbench runs. Finally it stops the bundle.
 * Bundle classes are reached by reflection, because the test's own copies of those classes come
 * from a different class loader.
 */
package com.evleren.operatorpanel.brandingplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.namespace.PackageNamespace;
import org.osgi.framework.wiring.BundleRevision;

public class StartTest {

	/**
	 * Invokes a public no-argument method by name; a null target calls a static method.
	 */
	private static Object call(Object target, Class<?> type, String method) throws Exception {
		return type.getMethod(method).invoke(target);
	}

	/**
	 * Reads the width and height of a bundle-loaded image, giving for example "128x128".
	 */
	private static String size(Class<?> icons, String getter) throws Exception {
		Object image = call(null, icons, getter);
		Object bounds = call(image, image.getClass(), "getBounds");
		return bounds.getClass().getField("width").get(bounds) + "x" + bounds.getClass().getField("height").get(bounds);
	}

	@Test
	public void startsInEquinoxAndPostsTheModifiedDialog() throws Exception {
		try {
			// The host's area under target/test-host is wiped and rebuilt on each run.
			BundleContext context = Launcher.startHost("test-host");
			Bundle bundle = Launcher.add(context, new File("target/classes"));
			// ProgramInfo names the bundle and its version; its package is exported to the other bundles.
			assertEquals(ProgramInfo.brandingPluginId + " " + ProgramInfo.version, bundle.getSymbolicName() + " " + bundle.getVersion());
			assertEquals(ProgramInfo.class.getPackageName(), bundle.adapt(BundleRevision.class)
					.getDeclaredCapabilities(PackageNamespace.PACKAGE_NAMESPACE).get(0).getAttributes().get(PackageNamespace.PACKAGE_NAMESPACE));
			// As the workbench does at early start-up: the class of the bundle's org.eclipse.ui.startup
			// extension is created, and loading it activates the bundle.
			Class<?> registryType = bundle.loadClass("org.eclipse.core.runtime.IExtensionRegistry");
			Class<?> elementType = bundle.loadClass("org.eclipse.core.runtime.IConfigurationElement");
			Object registry = call(null, bundle.loadClass("org.eclipse.core.runtime.RegistryFactory"), "getRegistry");
			for (Object element : (Object[]) registryType.getMethod("getConfigurationElementsFor", String.class)
					.invoke(registry, "org.eclipse.ui.startup")) {
				// Only the startup element whose class attribute names Startup is created.
				if (Startup.class.getName().equals(elementType.getMethod("getAttribute", String.class).invoke(element, "class"))) {
					elementType.getMethod("createExecutableExtension", String.class).invoke(element, "class");
				}
			}
			assertEquals(Bundle.ACTIVE, bundle.getState());
			// The bundle's Activator is a separate class from the test's, so its static default
			// must be read through the bundle's loader.
			Class<?> activator = bundle.loadClass(Activator.class.getName());
			assertNotNull(call(null, activator, "getDefault"));
			Class<?> icons = bundle.loadClass(BrandingIcon.class.getName());
			assertEquals("128x128", size(icons, "getBrandingImage"));
			assertEquals("455x295", size(icons, "getSplashScreen"));

			Class<?> displays = bundle.loadClass("org.eclipse.swt.widgets.Display");
			Object display = call(null, displays, "getCurrent");
			try {
				// readAndDispatch returns false once the queue is empty, so finishing the loop
				// means nothing posted threw.
				while ((Boolean) call(display, displays, "readAndDispatch")) {
				}
				fail("the modified-application dialog was not posted");
			} catch (InvocationTargetException e) {
				// The reflective call wraps the failure, so the root cause carries the message.
				assertEquals("Workbench has not been created yet.", rootCause(e).getMessage());
			}

			bundle.stop();
			// Stopping the bundle must clear the activator's default instance.
			assertNull(call(null, activator, "getDefault"));
		} finally {
			// Shutting down in finally keeps a failed assertion from leaving the framework
			// running.
			EclipseStarter.shutdown();
		}
	}

	private static Throwable rootCause(Throwable e) {
		// Follows the cause chain to its innermost throwable.
		return e.getCause() == null ? e : rootCause(e.getCause());
	}
}
