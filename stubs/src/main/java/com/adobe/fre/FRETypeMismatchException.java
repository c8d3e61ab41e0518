package com.adobe.fre;

/** Stand-in for the AIR runtime's Java API: one of the errors a value read can raise. */
public class FRETypeMismatchException extends Exception {
}
