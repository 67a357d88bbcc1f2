/*
 * Stand-in for the product that loads this plug-in: it assembles an Eclipse platform from the jars of
 * the test class path (Maven Central), adds the built bundle and runs the IDE workbench application.
 */
package com.evleren.operatorpanel.brandingplugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.FrameworkWiring;

public class Launcher {

	/**
	 * Starts Equinox afresh with every bundle of the class path installed, Batik and JXPath wrapped as
	 * directory bundles, and org.apache.felix.scr started; the host's files are made anew under target/name.
	 */
	public static BundleContext startHost(String name, String... args) throws Exception {
		File area = new File("target", name).getAbsoluteFile();
		// Files go before their directories in reverse order, so every directory is empty when it
		// is deleted and no configuration from an earlier run is reused.
		if (area.exists()) {
			try (Stream<Path> files = Files.walk(area.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// These properties are set before startup, which reads them.
		System.setProperty("osgi.configuration.area", new File(area, "configuration").getPath());
		System.setProperty("osgi.noShutdown", "false");
		BundleContext context = EclipseStarter.startup(args, null);
		List<File> batik = new ArrayList<>();
		Bundle scr = null;
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File jar = new File(entry);
			String symbolicName = null;
			// These jars are not installed one by one; they are wrapped together into a single
			// bundle once the loop ends.
			if (jar.getName().matches("(batik-|xmlgraphics-commons-|xml-apis-ext-|commons-logging-).*\\.jar")) {
				batik.add(jar);
			} else if (jar.getName().startsWith("commons-jxpath-")) {
				context.installBundle(wrap(area, "org.apache.commons.jxpath", "1.3.0", List.of(jar)));
			} else if (jar.isFile()) {
				try (JarFile file = new JarFile(jar)) {
					Manifest manifest = file.getManifest();
					symbolicName = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
				}
			}
			// The framework jar is already running as the system bundle, so it is skipped; the
			// pattern also allows directives after ';'.
			if (symbolicName != null && !symbolicName.matches("org\\.eclipse\\.osgi\\s*(;.*)?")) {
				// "reference:" installs the jar where it lies.
				Bundle bundle = context.installBundle("reference:" + jar.toURI());
				if (bundle.getSymbolicName().equals("org.apache.felix.scr")) {
					scr = bundle;
				}
			}
		}
		context.installBundle(wrap(area, "org.apache.batik.css", "1.17.0", batik));
		// This requires org.apache.felix.scr on the class path; otherwise scr is still null here.
		scr.start();
		return context;
	}

	/** Installs a bundle from location and resolves it with the others, as the product would. */
	public static Bundle add(BundleContext context, File location) throws Exception {
		Bundle bundle = context.installBundle("reference:" + location.getAbsoluteFile().toURI());
		// Passing null resolves every bundle that is not yet resolved.
		context.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
		return bundle;
	}

	/** Makes a directory bundle that holds the jars and exports all of their packages. */
	private static String wrap(File area, String symbolicName, String version, List<File> jars) throws Exception {
		File dir = new File(area, symbolicName);
		new File(dir, "META-INF").mkdirs();
		TreeSet<String> packages = new TreeSet<>();
		List<String> classPath = new ArrayList<>();
		for (File jar : jars) {
			// Files.copy fails if the file already exists; startHost clears the area first.
			Files.copy(jar.toPath(), new File(dir, jar.getName()).toPath());
			classPath.add(jar.getName());
			try (JarFile file = new JarFile(jar)) {
				for (JarEntry entry : (Iterable<JarEntry>) file.stream()::iterator) {
					int slash = entry.getName().lastIndexOf('/');
					// Classes in the default package and under META-INF give no package to export.
					if (entry.getName().endsWith(".class") && slash > 0 && !entry.getName().startsWith("META-INF/")) {
						String name = entry.getName().substring(0, slash).replace('/', '.');
						// Only the org.w3c.css.sac packages get an explicit version; the rest are
						// exported at the default version 0.0.0.
						packages.add(name.startsWith("org.w3c.css.sac") ? name + ";version=1.3.0" : name);
					}
				}
			}
		}
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", symbolicName);
		attributes.putValue("Bundle-Version", version);
		attributes.putValue("Bundle-ClassPath", String.join(",", classPath));
		attributes.putValue("Export-Package", String.join(",", packages));
		// The wrapped jars declare no imports, so this lets them load any exported package at run
		// time.
		attributes.putValue("DynamicImport-Package", "*");
		try (OutputStream out = new FileOutputStream(new File(dir, "META-INF/MANIFEST.MF"))) {
			manifest.write(out);
		}
		return "reference:" + dir.toURI();
	}

	/** Runs the workbench with the plug-in jar named by the first argument. */
	public static void main(String[] args) throws Exception {
		BundleContext context = startHost("host", "-application", "org.eclipse.ui.ide.workbench",
				"-data", new File("target/workspace").getAbsolutePath(), "-consoleLog");
		// The first argument is required.
		add(context, new File(args[0]));
		// This blocks until the workbench application returns.
		EclipseStarter.run(null);
		EclipseStarter.shutdown();
	}
}
