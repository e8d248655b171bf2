/*
 * Singleton component for the file manager. Initializing the class loads a native library and then
 * builds the only instance, whose constructor registers a fixed list of method identifiers with
 * the inherited component loader. The component reports fixed name, version and revision strings
 * and declares no request groups. It hands out FileHandler and FileHandlerInternal objects for a
 * client, with a true or false flag.
 */
package com.teldefen.tools.fileManager;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	/**
	 * Static initializers run in source order. This null initializer runs first, the native
	 * library loads next, and the static block near the end then assigns the instance.
	 */
	private static Component _instance = null;

	// PRAGMA begin native_libs_names

	static
	{
		// Runs during class initialization, before the instance is built, so a missing native
		// library fails class initialization with UnsatisfiedLinkError.
		System.loadLibrary("mdi_fileManager_natives");
	}

	// PRAGMA end

	public synchronized int getInstanceNum()
	{
		return 0;
	}

	/**
	 * Returns an empty array, so this component declares no request groups.
	 */
	@Override
	public ReqGroup[] getReqClass()
	{
		return new ReqGroup[]
		{};
	}

	/**
	 * Private, so the static block is the only creator. Each identifier is registered once, in the
	 * order listed, on the loader inherited from the base class.
	 */
	private Component()
	{
		// PRAGMA begin loaded_methods

		// Method identifiers registered with the component loader
		_componentLoader.addLoadedMethod("aa233593a0912f9b6145a5b29f686464");
		_componentLoader.addLoadedMethod("adea430aa0204876c83de8aa8112ee45");
		_componentLoader.addLoadedMethod("d8c3281dec3d8b915fcb1fba9330b9b3");
		_componentLoader.addLoadedMethod("febc8ef1c82e9358c53c8f2e9fed117a");
		_componentLoader.addLoadedMethod("bcc7d9e5ba2679e0639084c4d59ef4bb");
		_componentLoader.addLoadedMethod("6597f741b95e26f26f1d7cb39bbc8296");
		_componentLoader.addLoadedMethod("5c5256503a3e41b64e2d366cef7e251b");
		_componentLoader.addLoadedMethod("2e0c347e3f76ae0ec0fad6b5260db6c2");
		_componentLoader.addLoadedMethod("4ab6bd3dff90c94531a8acf72dad3135");
		_componentLoader.addLoadedMethod("76700fa7ec9399978ec8cdf96696cf78");
		_componentLoader.addLoadedMethod("77593292dc1a4f5e699a19ba783e8f06");
		_componentLoader.addLoadedMethod("b7fa76f8395d721d7b154f6870c2069d");
		_componentLoader.addLoadedMethod("6e7b0a119ad372925825cfbaf9329369");
		_componentLoader.addLoadedMethod("a6fc2db2371785c3082e64a043fcc1c0");
		_componentLoader.addLoadedMethod("a7ff646bf4cea2afd18fb0646fe802fa");
		_componentLoader.addLoadedMethod("202953de9113649b4d795857458e8586");
		_componentLoader.addLoadedMethod("0ea0ce2345a26d940b2b5cbc7848710f");
		_componentLoader.addLoadedMethod("74ecef3280cb5574ef3cd3ecdc63e397");
		_componentLoader.addLoadedMethod("981c2209e45dc5f0f8b676bdb19aa18e");
		_componentLoader.addLoadedMethod("ff9544dbc6736b6d10eb5b7f1fe0ea87");
		_componentLoader.addLoadedMethod("067abbbb0e89641c5ffafb3786281f7a");
		_componentLoader.addLoadedMethod("5e406bc4bba2df560d12cf299fe8cf29");
		_componentLoader.addLoadedMethod("7dc64271a5a61d8c8f430e207fa4b5da");
		_componentLoader.addLoadedMethod("d84ec5cce0757b59f8ad8e8f3a5afc7d");
		_componentLoader.addLoadedMethod("63c40b4ae3b518d4fb5856e678b7e819");
		_componentLoader.addLoadedMethod("e6ee84b11ed065f0180b103b5c70e60d");
		_componentLoader.addLoadedMethod("a1e0ef3c7fd259b5a54f14e4adbacf97");
		_componentLoader.addLoadedMethod("6ae4a357449adadb9625f4500166456f");
		_componentLoader.addLoadedMethod("bd94b5b4099cc1eb8dface8d43e6637d");
		_componentLoader.addLoadedMethod("800e621f707c319e173fc17bfa50add0");
		_componentLoader.addLoadedMethod("fe4ed302eccb384c3455ecd2747edf38");
		_componentLoader.addLoadedMethod("9c9611b882a6c0e7fb1a90d3dbd25e10");
		_componentLoader.addLoadedMethod("8d27a31dc5d7833c0ef166f550ded4d9");
		_componentLoader.addLoadedMethod("7fba77576caa5173e6862388b76553e0");
		_componentLoader.addLoadedMethod("2cad8a2e50ab40f3efb103f34158d0b1");
		_componentLoader.addLoadedMethod("e0e662f1fc8633127a2ad303f8a38b4e");
		_componentLoader.addLoadedMethod("040df0ccc322c37b1989f945a643e34e");
		_componentLoader.addLoadedMethod("4e7b6332974c0f6afb4ef3ea30803096");

		// PRAGMA end
	}

	public static Component getInstance()
	{
		return _instance;
	}

	@Override
	public String name()
	{
		return "com.teldefen.tools.fileManager";
	}

	@Override
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	@Override
	public String revision()
	{
		return "2";
	}

	protected void start()
	{
		// Status is reported only after the base class has set _cpnInitialized; otherwise start
		// does nothing. The report passes the name, two zeros, the inherited index and the
		// category.
		if (_cpnInitialized)
		{
			updateStatus(name(), 0, 0, super._index, getCategory());
		}
	}

	/**
	 * Always reports the component as running.
	 */
	protected boolean isStopped()
	{
		return false;
	}

	/**
	 * Must stay below the _instance declaration, because that field's null initializer runs in
	 * source order and would otherwise overwrite the instance built here.
	 */
	static
	{
		_instance = new Component();
	}

	/**
	 * The handler variants differ only in the flag passed with the client: true here and false in
	 * the NE variants. Each call returns a new object.
	 */
	public FileHandler prvFileHandler(String client)
	{
		return new FileHandler(client, true);
	}

	public FileHandler prvNEFileHandler(String client)
	{
		return new FileHandler(client, false);
	}

	/**
	 * Same pairing for FileHandlerInternal: true here and false in prvNEFileHandlerInternal.
	 */
	public FileHandlerInternal prvFileHandlerInternal(String client)
	{
		return new FileHandlerInternal(client, true);
	}

	public FileHandlerInternal prvNEFileHandlerInternal(String client)
	{
		return new FileHandlerInternal(client, false);
	}
}
