package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's Java API: the entry class of a native extension. The runtime
 * creates it, calls initialize, then createContext, and dispose when it unloads the extension.
 */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
