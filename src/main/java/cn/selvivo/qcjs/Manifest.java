/*
 * Holds the name string of the custom push message permission.
 */
package cn.selvivo.qcjs;

public final class Manifest 
{ 
	public static final class permission 
	{ 
		public static final String JPUSH_MESSAGE = "cn.selvivo.qcjs.permission.JPUSH_MESSAGE"; 
	} 
}
