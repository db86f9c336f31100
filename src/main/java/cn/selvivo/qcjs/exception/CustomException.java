/*
 * A checked exception that carries only a message, with no cause.
 */
package cn.selvivo.qcjs.exception;

public class CustomException extends Exception {

	public CustomException(String message) {
		super(message);
	}
}
