/*
 * Holds one mutable static setting that starts as yes.
 */
package com.soldavex.core;

public class ConfigValues {
	public static String moRegister = "yes";
}
