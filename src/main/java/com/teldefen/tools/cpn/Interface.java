package com.teldefen.tools.cpn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Interface {
	
	private String _name = null;
	private Class<?> _class = null;
	private Object _instance = null;
	
	/**
	 * Parameter types of the one-String prv factory methods. Filled on first construction and
	 * shared by all instances.
	 */
	private static Class<?>[] _stringType = new Class[1];
	
	private static final String _clientName = "adminProtocol";
	
	/**
	 * Create the associated interface
	 * @param name Interface name (including package path)
	 * @throws ClassNotFoundException Interface class not found
	 */
	public Interface(String name) throws ClassNotFoundException {
		_name = name;
		_class = Class.forName(name);
		if(_stringType[0] == null)
			_stringType[0] = Class.forName("java.lang.String");
	}
	
	/**
	 * Create the interface instance
	 * @throws NoSuchMethodException Associated component method not found
	 * @throws InvocationTargetException Exception thrown while creating the instance
	 * @throws IllegalAccessException Interface creation method not accessible
	 * @throws ClassNotFoundException Associated component not found
	 */
	private void createInstance() throws ClassNotFoundException, NoSuchMethodException,
	IllegalAccessException, InvocationTargetException {
		// This interface already created
		if(_instance != null) {
			// The instance is created once and reused for all later calls.
			return;
		}
		// The component is the interface name without its last dotted part. The factory is "prv"
		// plus that last part. For example, "a.b.Config" calls "prvConfig" on component "a.b" with
		// "adminProtocol".
		Object cpn = ComponentLoader.getInstance().getComponent(_name.substring(0, _name.lastIndexOf('.')));
		if(cpn == null)
			throw new ClassNotFoundException(_name);
		_instance = cpn.getClass().getMethod(
				"prv" + _name.substring(_name.lastIndexOf('.') + 1), _stringType).
				invoke(cpn, _clientName);
		
	}
    
	/**
	 * Call an interface method
	 * @param name Name of the method
	 * @param types Parameters type
	 * @param args Parameter values
	 * @return The return type in first parameter and the return value in second parameter
	 * @throws ClassNotFoundException Associated component not found
	 * @throws NoSuchMethodException Method not found
	 * @throws InvocationTargetException Exception thrown while making the call
	 * @throws IllegalAccessException Method call not accessible
	 */
	public Object[] call(String name, Class<?>[] types, Object[] args)
	throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// Create the instance
		createInstance();
		// Looked up on the interface class, not on the instance's own class. For void methods the
		// second element is null.
		Method method = _class.getMethod(name, types);
		return new Object[]{method.getReturnType(), method.invoke(_instance, args)};
	}
}
