/*
 * Declares an empty class with no fields or methods.
 */
package com.dalrotec.match.util;

public class ResultUtil {
	
}
