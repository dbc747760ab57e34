/*
 * Stand-in for AndAR's exception, part of the AndAR camera, marker tracker and GL renderer stand-in.
 */
package edu.dhbw.andar.exceptions;

public class AndARException extends Exception {

	public AndARException(String message) {
		super(message);
	}
}
