/*
 * Keeps the context it creates in a static field used by the dialog classes; dispose finishes that
 * context's activity if there is one, then clears the field.
 */
package com.talneza.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class aneExtension implements FREExtension {
	public static FREContext _context;

	public void initialize() {

	}

	public FREContext createContext(String contextType) {
		_context = new aneContext();
		return _context;
	}

	public void dispose() {
		if(_context != null) {
			if(_context.getActivity() != null) {
				_context.getActivity().finish();
			}

			_context = null;
		}
	}
}
