/*
 * Wraps one class loader chosen by platform: where the system loader is a URLClassLoader it builds
 * URLClassLoaders that can take more URLs later, and on Dalvik it builds PathClassLoader or
 * DexClassLoader instances by reflection from a path-separated string. The no-argument constructor
 * must run first, since it sets the static _isDalvik flag that createAppClassLoader, addURL,
 * getURLs and addExportPath read. Application loaders put an app's internal and export locations
 * before extra URLs and delegate to a parent wrapper's loader.
 */
package com.teldefen.tools.cpn;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

final class MDClassLoader
{
	/**
	 * Set once by each constructor; getClass and addURL act on it.
	 */
	private ClassLoader _classloader = null;

	// true when the system class loader is not a URLClassLoader (Dalvik)
	private static boolean _isDalvik = false;
	private static Class<?> _pathClassLoader = null;
	private static Constructor _pathClassLoader_constructor = null;
	private static Class<?> _dexClassLoader = null;
	private static Constructor _dexClassLoader_constructor = null;
	private static Class<?> _urlClassLoader = null;
	private static Class<?> _urlClass = null;
	private static Method _addUrlMethod = null;

	/**
	 * Sets the shared static flag for every instance; it is only ever set to true, never reset.
	 */
	MDClassLoader()
	{
		_classloader = ClassLoader.getSystemClassLoader();
		if (!(_classloader instanceof URLClassLoader))
			_isDalvik = true;
	}

	boolean validAddURL()
	{
		return !_isDalvik;
	}

	boolean handlesJar() {
		return !_isDalvik;
	}
	
	MDClassLoader(String classpath, MDClassLoader parent, String userAppPath) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		// With no user app path, PathClassLoader is used; otherwise DexClassLoader, which needs a
		// directory for optimized dex output.
		if (userAppPath == null)
		{
				// The reflected constructor is looked up once and cached in a static field for
				// later instances.
				if (_pathClassLoader_constructor == null)
				{
					_pathClassLoader = Class.forName("dalvik.system.PathClassLoader");
					_pathClassLoader_constructor = _pathClassLoader.getDeclaredConstructor(String.class, ClassLoader.class);
				}
				// The parent must be non-null, since its loader is read as the delegation parent.
				_classloader = (ClassLoader)_pathClassLoader_constructor.newInstance(classpath, parent._classloader);
		}
		else
		{
				if (_dexClassLoader_constructor == null)
				{
					_dexClassLoader = Class.forName("dalvik.system.DexClassLoader");
					_dexClassLoader_constructor = _dexClassLoader.getDeclaredConstructor(String.class, String.class, String.class, ClassLoader.class);
				}
				// For example, userAppPath "/data/app" gives "/data/app/dalvik-cache/"; a plain
				// file there is deleted and replaced by a directory, and a missing one is created.
				String path = userAppPath + "/dalvik-cache/";	
				File p = new File(path);
				if(p.exists() && !p.isDirectory()) {
					p.delete();
					p.mkdir();
				}
				else if(!p.exists())
					p.mkdir();

				// The null argument is the native library search path.
				_classloader = (ClassLoader)_dexClassLoader_constructor.newInstance(classpath, path, null, parent._classloader);
		}
	}

	private MDClassLoader(URL[] urls, MDClassLoader parent)
	{
		_classloader = new URLClassLoader(urls, parent._classloader);
	}

	static MDClassLoader createAppClassLoader(String path, URL[] urls, MDClassLoader parent) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, MalformedURLException, IllegalAccessException, InvocationTargetException
	{
		if (_isDalvik)
		{
			StringBuilder classpath = new StringBuilder(256);
			
			String internalDexPath = path + "/internal/internal.dex";
			File internalDex = new File(internalDexPath);
			
			// For path "/app" with internal.dex present this yields
			// "file:/app/internal/internal.dex:file:/app/export/export.dex" on Unix; otherwise
			// both directories are listed instead.
			if(internalDex.exists())
			{
				classpath.append("file:").append(internalDexPath).append(File.pathSeparator)
				.append("file:").append(path).append("/export/export.dex");
			}
			else
			{
				classpath.append("file:").append(path).append("/internal/").append(File.pathSeparator)
				.append("file:").append(path).append("/export/");
			}
				
			if (urls != null)
			{
				for (int i = 0; i < urls.length; i++)
					classpath.append(File.pathSeparator).append(urls[i].toString());
			}
			return new MDClassLoader(classpath.toString(), parent, path);
		}
		else
		{
			int i = 0;
			// Two slots for internal and export, then the extras: three URLs give five entries,
			// the app's own directories first.
			URL[] cp = new URL[(urls != null ? urls.length : 0) + 2];
			cp[i++] = new URL("file:" + path + "/internal/");
			cp[i++] = new URL("file:" + path + "/export/");
			if (urls != null)
			{
				for (URL u: urls)
					cp[i++] = u;
			}
			return new MDClassLoader(cp, parent);
		}
	}

	Class<?> getClass(String classname) throws ClassNotFoundException
    {
		// The true argument runs the class's static initializers when it is loaded.
		return Class.forName(classname, true, _classloader);
    }



	void addURL(String url) throws MalformedURLException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		addURL(new URL(url));
	}

	void addURL(URL url) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		if (url == null)
			return;

		// On Dalvik the URL is ignored without error.
		if (!_isDalvik)
		{
			// URLClassLoader.addURL is protected, so it is reached through reflection
			if (_addUrlMethod == null) {
			    _urlClassLoader = Class.forName("java.net.URLClassLoader");
			    _urlClass = Class.forName("java.net.URL");
			    _addUrlMethod = _urlClassLoader.getDeclaredMethod("addURL", _urlClass);
			    _addUrlMethod.setAccessible(true);
			}
			_addUrlMethod.invoke(_classloader, url);
		}
	}

	void addURL(URL[] urls) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		if (urls == null)
			return;

		if (!_isDalvik)
		{
			if (_addUrlMethod == null) {
			    _urlClassLoader = Class.forName("java.net.URLClassLoader");
			    _urlClass = Class.forName("java.net.URL");
			    _addUrlMethod = _urlClassLoader.getDeclaredMethod("addURL", _urlClass);
			    _addUrlMethod.setAccessible(true);
			}

			// Null entries are skipped; a null array returns before any reflection lookup.
			for (URL url : urls) {
			  if (url != null)
			      _addUrlMethod.invoke(_classloader, url);
			}
		}
	}
	
	URL[] getURLs() 
	{
	    // Dalvik loaders report no URLs; otherwise the cast relies on the flag being false.
	    if (_isDalvik) return new URL[0];
	    return ((URLClassLoader)_classloader).getURLs();
	}

	void addExportPath(String path) throws MalformedURLException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		String url = null;
		// Dalvik gets the export dex file and other platforms the export directory, matching
		// createAppClassLoader's layout.
		if (_isDalvik)
			url = path + "/export/export.dex";
		else
			url = path + "/export/";

		addURL(url);
	}
}
