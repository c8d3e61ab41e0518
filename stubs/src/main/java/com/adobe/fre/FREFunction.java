package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's Java API: a function that ActionScript calls by the name its
 * context maps it to.
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
