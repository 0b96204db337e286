/*
 * Declares the custom C2D_MESSAGE permission name as a string constant.
 */
package com.qr.code.reader.scanner;

public final class Manifest {

	public static final class permission {
	    public static final String C2D_MESSAGE = "com.qr.code.reader.scanner.permission.C2D_MESSAGE";
	}
}
